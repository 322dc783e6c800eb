/*
 * Stops a play window when run. The window is held weakly, so a runnable that outlives it does
 * nothing.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class WindowStopRunnable extends RunnableRest {

    public WeakReference<PlayWindow> windowRef;

    public WindowStopRunnable(PlayWindow playerWindow) {
        this.windowRef = new WeakReference<>(playerWindow);
    }

    @Override
    public void run(long threadId) {
        PlayWindow playerWindow = windowRef.get();
        if (playerWindow == null) {
            return;
        }

        playerWindow.stop();
    }
}
