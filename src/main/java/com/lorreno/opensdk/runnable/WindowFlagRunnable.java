/*
 * When run, sets the flag on a play window to the boolean given at construction. The window is
 * held weakly, so a run after it has been collected does nothing.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class WindowFlagRunnable extends RunnableRest {

    public WeakReference<PlayWindow> windowRef;
    public boolean enable;

    public WindowFlagRunnable(PlayWindow playerWindow, boolean enable) {
        this.windowRef = new WeakReference<>(playerWindow);
        this.enable = enable;
    }

    @Override
    public void run(long threadId) {
        PlayWindow playerWindow = windowRef.get();
        if (playerWindow == null) {
            return;
        }

        playerWindow.setFlag(enable);
    }
}
