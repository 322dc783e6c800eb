/*
 * Enables or disables a play window when run, as chosen by the boolean passed at construction. The
 * window is held weakly, so the run does nothing once it is gone.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class WindowToggleRunnable extends RunnableRest {

    public WeakReference<PlayWindow> windowRef;
    /**
     * True calls enable() and false calls disable(). The field is public, so it can be changed
     * before run.
     */
    public boolean enable;

    public WindowToggleRunnable(PlayWindow playerWindow, boolean enable) {
        this.windowRef = new WeakReference<>(playerWindow);
        this.enable = enable;
    }

    @Override
    public void run(long threadId) {
        PlayWindow playerWindow = windowRef.get();
        if (playerWindow == null) {
            return;
        }

        if (enable) {
            playerWindow.enable();
        } else {
            playerWindow.disable();
        }
    }
}
