/*
 * Part of a small stand-in for the MVPArms pieces the app calls (me.jessyan:arms, not served by any
 * registry): RequestInterceptor, here only its HTTP log level (Level) GlobalConfiguration chooses.
 */
package com.jess.arms.http.log;

public class RequestInterceptor {

    public enum Level {
        NONE,
        REQUEST,
        RESPONSE,
        ALL
    }
}
