/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static Context context;

    public static void init(Context ctx, boolean debug) { context = ctx.getApplicationContext(); }

    public static boolean isSupportPush() { return context != null; }

    /** The register id is handed to the callback on the main thread. */
    public static void register(Context ctx, String appKey, String appSecret, final ICallBackResultService callback) {
        final String id = "oppo-" + java.util.UUID.nameUUIDFromBytes((appKey + ctx.getPackageName()).getBytes());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (callback != null) callback.onRegister(0, id); }
        });
    }

    public static void requestNotificationPermission() {
    }
}
