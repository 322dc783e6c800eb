/* Plain stand-in for the UVCCamera USB camera library (com.serenegiant.usb, a native library no registry serves): no USB device is ever attached here. */
package com.serenegiant.usb;

/** Logging facade of the UVC camera module, through android.util.Log. */
public class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
}
