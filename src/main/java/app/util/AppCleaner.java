package app.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Last step before the process is killed on exit: removes the app's notifications, which would
 * otherwise stay in the status bar with nothing behind them.
 */
public class AppCleaner {

    public static void clean(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
