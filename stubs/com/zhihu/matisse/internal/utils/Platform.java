/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): platform version checks.
 */
package com.zhihu.matisse.internal.utils;

import android.os.Build;

public final class Platform {

    /** True on Android 4.0 (ICE_CREAM_SANDWICH) and later. */
    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
