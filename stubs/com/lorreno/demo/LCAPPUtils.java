/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.demo;

/** The SDK demo's start-up hook: keeps the application context for the SDK. */
public class LCAPPUtils {
    public static android.content.Context context;
    public static void init(android.content.Context ctx) { context = ctx.getApplicationContext(); }
}
