/*
 * Turns the screen on if it is off and dismisses the keyguard, using the application context for
 * both system services.
 */
package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.calritra.workspace.SCCAPP;

public class ScreenUnlocker {
    // 点亮 屏幕并解除键盘锁

    public static void wakeAndUnlock() {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) SCCAPP.appContext
                .getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time; the lock is taken with a
            // 10-second timeout and released right after.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "bright");
            //点亮屏幕
            wakeLock.acquire(10000);
            //释放
            wakeLock.release();
        }
        //得到键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) SCCAPP.appContext
                .getSystemService(Context.KEYGUARD_SERVICE);
        // A fresh KeyguardLock is made on each call; the final disableKeyguard leaves the keyguard
        // off.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //重新启用键盘锁
        kl.reenableKeyguard();
        //禁用键盘锁
        kl.disableKeyguard();
    }
}
