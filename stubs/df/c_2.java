/*
 * Part of the small working replacement for MagicIndicator (not served): the name the app gives
 * the indicator type (df.c_2); every IPagerIndicator is one.
 */
package df;

public interface c_2 {
}
