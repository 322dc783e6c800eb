/*
 * Part of a small stand-in for the MVPArms pieces the app calls (me.jessyan:arms, not served by any
 * registry): the HTTP log level (RequestInterceptor.Level) GlobalConfiguration chooses.
 */
package x9;

public class Logger {

    public enum Level {
        NONE,
        REQUEST,
        RESPONSE,
        ALL
    }
}
