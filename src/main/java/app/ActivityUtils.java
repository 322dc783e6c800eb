package app;

import android.app.Activity;

/**
 * Closes a screen (no-op for one already finishing).
 */
public class ActivityUtils {

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
