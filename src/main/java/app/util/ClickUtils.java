package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Click guard (fast-click and throttle), main-thread posting, id/number checks and the small
 * start-activity / dial helpers, plus the SIP registration flags.
 */
public class ClickUtils {
    /** true while a SIP registration is in progress (set by SipRegistrationMonitor). */
    public static volatile boolean isRegistering = false;
    /** set once LoginActivity has added the SIP account. */
    public static volatile boolean sipAccountAdded = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ALLOW_INTERVAL = 1000;
    private static final int THROTTLE_INTERVAL = 500;
    private static long lastClickTime;
    private static long lastAllowedTime;
    private static long lastThrottleTime;

    /** true when the previous click was less than {@code intervalMs} ago (the click is then dropped). */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** true unless the last allowed tap was less than a second ago. */
    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowedTime != 0 && now - lastAllowedTime < ALLOW_INTERVAL) {
            return false;
        }
        lastAllowedTime = now;
        return true;
    }

    /** Runs the task on the main thread, at most once per throttle interval. */
    public static void throttle(Runnable task) {
        synchronized (ClickUtils.class) {
            long now = SystemClock.elapsedRealtime();
            if (lastThrottleTime != 0 && now - lastThrottleTime < THROTTLE_INTERVAL) {
                return;
            }
            lastThrottleTime = now;
        }
        post(task);
    }

    public static Handler getHandler() {
        return MAIN;
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    /** Posts the task to the main looper. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Runs the task at once on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void postToMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /** Only decimal digits, at least one. */
    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A numeric id that Integer.parseInt accepts. */
    public static boolean isValidId(String id) {
        return isNumeric(id) && id.length() <= 10 && Long.parseLong(id) <= Integer.MAX_VALUE;
    }

    public static boolean isValidUid(String uid) {
        return isValidId(uid);
    }

    /** A coordinate given as text: a finite decimal number. */
    public static boolean isValid(String coordinate) {
        if (TextUtils.isEmpty(coordinate)) {
            return false;
        }
        try {
            double d = Double.parseDouble(coordinate.trim());
            return !Double.isNaN(d) && !Double.isInfinite(d);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
