/*
 * Reports whether another audio or video service is already active, checking in a fixed order: the
 * media call service, then the push stream service, then the live service (only when
 * checkWalkieTalkie is true). The first service with a live instance makes it return true, after
 * an optional toast giving the reason.
 */
package app.util;

import android.content.Context;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.service.LiveService;
import com.calritra.workspace.service.MediaCallService;
import com.calritra.workspace.service.PushStreamService;

public class BusyChecker {
    /**
     * Runs the same check with the toast always shown.
     */
    public static boolean isBusy(boolean checkWalkieTalkie) {
        return isBusy(checkWalkieTalkie, true);
    }

    public static boolean isBusy(boolean checkWalkieTalkie, boolean showToast) {
        // A running call is checked first, so its message is the one shown even when the other
        // services are also up.
        if (MediaCallService.getInstance() != null) {
            if (showToast) {
                Context context = SCCAPP.appContext;
                ToastUtils.show(context, context.getString(2131886401));
            }
            return true;
        }
        if (PushStreamService.getInstance() != null) {
            if (showToast) {
                Context context = SCCAPP.appContext;
                ToastUtils.show(context, context.getString(R.string.walkie_busy));
            }
            return true;
        }
        if (checkWalkieTalkie && LiveService.getInstance() != null) {
            if (showToast) {
                Context context = SCCAPP.appContext;
                ToastUtils.show(context, context.getString(R.string.voice_busy));
            }
            return true;
        }
        return false;
    }
}
