/*
 * Shuts the application down and answers two device queries: the phone brand, and whether a named
 * process appears among running processes. exitApp works in a fixed order: it closes every
 * activity, then stops the SIP, ESL and intercom layers, then clears app data, and only then ends
 * the process.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.calritra.esllib.EslEngine;
import com.calritra.workspace.SCCAPP;

import io.kvh.media.amr.intercom.IntercomEngine;

import java.util.List;

import app.mvp.ActivityStack;
import log.Logger2;

public class AppExiter {

    public static void exitApp() {
        ActivityStack.getInstance().finishAll();
        SCCAPP.getInstance().stopSipService();

        // Unregistering comes before stopService, so the engine drops its registration while its
        // service is still running.
        EslEngine.getInstance().unregistered();
        EslEngine.getInstance().stopService();

        IntercomEngine intercomEngine = IntercomEngine.getInstance();
        // getInstance can return null; the intercom step is then skipped.
        if (intercomEngine != null) {
            intercomEngine.unregister();
        }

        AppCleaner.clean(SCCAPP.appContext);
        //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        boolean isAppAlive = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();
        // Matches the exact, case-sensitive process name; the first hit ends the scan, and false
        // is logged only when nothing matched.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).processName.equals(processName)) {
                Logger2.info("NotificationLaunch", String.format("the %s is running, isAppAlive return true", processName));
                isAppAlive = true;
                break;
            }
        }
        if (!isAppAlive) {
            Logger2.info("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", processName));
        }
        return isAppAlive;
    }

}
