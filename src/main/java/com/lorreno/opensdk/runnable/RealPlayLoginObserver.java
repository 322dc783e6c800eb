/*
 * Login observer that RePlayEasy4ipRunnable registers after starting play type 1. A failed login
 * is reported to the owner's window while that window is still reachable through the owner's weak
 * reference. Login results are ignored.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;

public class RealPlayLoginObserver implements LoginListener.ILoginObserver {

    public final RePlayEasy4ipRunnable owner;

    public RealPlayLoginObserver(RePlayEasy4ipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginFailed(String message) {
        LCOpenSDK_PlayWindow playerWindow = (LCOpenSDK_PlayWindow) RePlayEasy4ipRunnable.getWindowRef(owner).get();
        if (playerWindow == null) {
            return;
        }

        playerWindow.onPlayerResult("4",
                99);
    }

    @Override
    public void onLoginResult(int type, String errorCode, int eventCode) {
    }
}
