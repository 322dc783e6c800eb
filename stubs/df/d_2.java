/*
 * Part of the small working replacement for MagicIndicator (not served): the name the app gives
 * the title view type (df.d_2); every IPagerTitleView is one.
 */
package df;

public interface d_2 {
}
