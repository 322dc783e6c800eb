package app.util;

import android.view.View;

/**
 * Turns an expand/collapse arrow: forward to 180 degrees when a section opens, back to 0 when it
 * closes.
 */
public class ViewRotationUtil {
    private static final long DURATION = 200;

    public static void rotateForward(View view) {
        if (view != null) {
            view.animate().rotation(180f).setDuration(DURATION).start();
        }
    }

    public static void rotateBackward(View view) {
        if (view != null) {
            view.animate().rotation(0f).setDuration(DURATION).start();
        }
    }
}
