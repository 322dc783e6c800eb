/*
 * Turns on vivo push when the device supports it and hands the resulting registration id to
 * PushHelper. initVivo initializes the client, checks the manifest, enables push, then reads the
 * id immediately and passes it to reportRegId. reportRegId stores the id in PushHelper.registerId
 * and runs handleLogin on a new thread.
 */
package app.push;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import log.Logger2;

public class VivoPush {
    public static boolean isVivo() {
        // This is a substring match on two exact casings only.
        if (Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo")) {
            return true;
        }
        return false;
    }

    public static void initVivo(Application context) {
        PushClient pushClient = PushClient.getInstance(context);
        boolean support = pushClient.isSupport();
        String regId = null;
        // Unsupported devices return before any id is reported, so registerId stays unchanged.
        if (!support) {
            Logger2.warn("VivoConfig", "不支持推送");
            return;
        }
        pushClient.initialize();
        try {
            // A manifest problem is only logged, and setup continues.
            pushClient.checkManifest();
        } catch (VivoPushException e) {
            e.printStackTrace();
            Logger2.warn("VivoConfig", "不支持推送22222222");
        }

        pushClient.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Logger2.warn("VivoConfig", "开关状态处理:" + state + "  " + Thread.currentThread().getName());
            }
        });
        regId = pushClient.getRegId();
        Logger2.info("VivoConfig", "regId:" + regId + "  " + Thread.currentThread().getName());
        // The id is reported even if null; logoutWithCallback later sends a null registerId as a
        // single space.
        reportRegId(context, regId);
    }

    public static void reportRegId(final Context context, final String regId) {
        PushHelper.registerId = regId;
        Logger2.info("VivoConfig", "regId:" + regId);

        // handleLogin runs off the caller's thread, and the upload it starts is itself
        // asynchronous.
        new Thread() {
            @Override
            public void run() {
                PushHelper.handleLogin(context, regId);
            }
        }.start();
    }
}
