/*
 * Shows toasts from any thread by running the make-and-show step on the main looper, at once when
 * already there or through a posted task. A single static Toast reference is shared by all calls;
 * each new toast cancels it before taking its place, so messages never queue up behind each other.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast helper. Callers run on worker threads too (ESL callbacks), so every toast is shown from
 * the main looper; a new toast replaces the one still on screen.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside the main-thread task, so no lock guards it.
     */
    private static Toast current;

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * All public variants funnel here and differ only in the duration.
     */
    private static void show(Context context, final CharSequence message, final int duration) {
        // A null context or message is dropped without any toast.
        if (context == null || message == null) {
            return;
        }
        // The application context outlives a finishing activity, so a delayed toast never keeps
        // one alive.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(appContext, message, duration);
                current.show();
            }
        };
        // Off the main thread the toast appears later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
