package listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops those that follow it within half a second.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_INTERVAL = 500;

    private long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }
}
