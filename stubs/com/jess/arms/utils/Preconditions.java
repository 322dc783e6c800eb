/*
 * Part of a small stand-in for the MVPArms pieces the app calls (me.jessyan:arms, not served by any
 * registry): Preconditions; checkNotNull takes a message template.
 */
package com.jess.arms.utils;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }
}
