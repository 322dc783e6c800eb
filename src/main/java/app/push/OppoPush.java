/*
 * Registers with the Heytap push service on OPPO devices and logs what its callbacks report.
 * register initializes the manager, checks support, then registers with the static key, the secret
 * and the shared pushCallback. On a successful onRegister the callback stores the id in
 * PushHelper.registerId and passes it to PushHelper.handleLogin for upload. Every other callback
 * only logs.
 */
package app.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.calritra.workspace.SCCAPP;

import log.Logger2;

public class OppoPush {

    public static String appKey = "YOUR_OPPO_APP_KEY";
    public static String appSecret = "YOUR_OPPO_APP_SECRET";
    //定义一个oppo的 全局回调
    public static ICallBackResultService pushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int i, String s) {
            // Code 0 takes the success path: the id is kept for later logout uploads, and it is
            // sent now if a user is online.
            if (0 == i) {
                OppoPush.logStatus("注册成功", "registerId:" + s);
                PushHelper.registerId = s;
                PushHelper.handleLogin(SCCAPP.appContext, s);
            } else {
                OppoPush.logStatus("注册失败", "code=" + i + ",msg=" + s);
            }
        }

        @Override
        public void onUnRegister(int i) {
            if (0 == i) {
                OppoPush.logStatus("注销成功", "code=" + i);
            } else {
                OppoPush.logStatus("注销失败", "code=" + i);
            }
        }

        @Override
        public void onSetPushTime(int i, String s) {
            OppoPush.logStatus("SetPushTime", "code=" + i + ",result:" + s);
        }

        @Override
        public void onGetPushStatus(final int code, int status) {
            // Push status is logged as normal only when both code and status are 0.
            if (code == 0 && status == 0) {
                OppoPush.logStatus("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                OppoPush.logStatus("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(final int code, final int status) {
            if (code == 0 && status == 0) {
                OppoPush.logStatus("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                OppoPush.logStatus("通知状态错误", "code=" + code + ",status=" + status);
            }
        }
    };

    /**
     * logStatus and logMessage both end in one debug line under "OppoConfig", with tag and text
     * joined without a separator.
     */
    public static void logStatus(String tag, String s) {
        logMessage(tag, s);
    }

    public static void logMessage(String tag, String s) {
        Logger2.debug("OppoConfig", tag + s);
    }

    public static void register(Context context) {
        try {
            Logger2.info("OppoConfig", "调用register接口");
            HeytapPushManager.init(context, true);
            // If the device reports no push support, nothing is registered and no notification
            // permission is requested.
            boolean support = HeytapPushManager.isSupportPush();
            Logger2.info("OppoConfig", "调用register接口:" + support);
            if (support) {
                HeytapPushManager.register(context, appKey, appSecret, pushCallback);
                HeytapPushManager.requestNotificationPermission();
            }
        } catch (Exception e) {
            // Any exception during init or registration is printed and swallowed, so callers never
            // see a failure.
            e.printStackTrace();
        }
    }

    public static boolean isOppo() {
        // This is a substring match on two exact casings, so a value such as "Oppo" does not
        // match.
        if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")) {
            return true;
        }
        return false;
    }
}
