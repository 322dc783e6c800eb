/*
 * Registers with MiPush on Xiaomi devices, only from the app's main process, and routes the MiPush
 * SDK's own log output to Logcat.
 */
package app.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.util.List;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class XiaomiPush {
    public static boolean isXiaomi() {
        // The manufacturer must equal "xiaomi", ignoring case; a substring does not match.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前进程是否为可以注册的
     */
    public static boolean isMainProcess(Application context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        String component = context.getApplicationInfo().processName;
        int myPid = Process.myPid();
        // Returns true only when a running process has both this process's pid and the
        // application's default process name. Processes running under another name return false.
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == myPid && component.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void initXiaomi(Application app) {
        // Registration is skipped outside the main process, but the logger below is installed in
        // every process that calls this method.
        if (isMainProcess(app)) {
            MiPushClient.registerPush(app, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }
        Logger.setLogger(app, new LoggerInterface() {
            @Override
            public void log(String s, Throwable throwable) {
                // Both overloads log at debug level under the tag "xiaomipush".
                Log.d("xiaomipush", s, throwable);
            }

            @Override
            public void log(String s) {
                Log.d("xiaomipush", s);
            }
        });
    }
}
