/*
 * Part of a small stand-in for the MVPArms pieces the app calls (me.jessyan:arms, not served by any
 * registry): Preconditions under the name the app calls it by; a() is checkNotNull with a message
 * template.
 */
package aa;

public final class c_2 {

    public static <T> T a(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }
}
