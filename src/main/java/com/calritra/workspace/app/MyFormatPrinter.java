package com.calritra.workspace.app;

import log.Logger2;
import okhttp3.Request;

/**
 * Prints the HTTP requests and responses of the Retrofit client to the app log, one block each.
 */
public class MyFormatPrinter {

    public static final String TAG = "HttpLog";

    public void printRequest(Request request, String body) {
        Logger2.debug(TAG, "--> " + request.method() + " " + request.url()
                + "\n" + request.headers() + (body == null ? "" : body));
    }

    public void printResponse(String url, int code, long tookMs, String body) {
        Logger2.debug(TAG, "<-- " + code + " " + url + " (" + tookMs + "ms)"
                + "\n" + (body == null ? "" : body));
    }
}
