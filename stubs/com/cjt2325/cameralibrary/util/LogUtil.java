/*
 * A small working replacement for CJT2325 CameraView's LogUtil (com.cjt2325.cameralibrary, not
 * served by any registry), written from the app's calls: debug and error lines to android.util.Log.
 */
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
