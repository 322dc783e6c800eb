/*
 * Declares two string comparisons, one for names, one for line values.
 */
package app.compare;

public interface StringComparer {
    int compareNames(String name1, String name2);

    int compareValues(String line1, String line2);

}
