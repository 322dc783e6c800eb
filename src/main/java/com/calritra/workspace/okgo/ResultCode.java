/*
 * Contract for a result: a success flag, a numeric code and a message.
 */
package com.calritra.workspace.okgo;

public interface ResultCode {
    boolean success();
    int code();
    String message();
}
