/*
 * Restarts play on a window using a handle from getNetsdk. Each run checks that the window, its
 * video parameter and a prior p2p port success are present, then fetches device status. For play
 * types 1 and 3 it gets a handle, passes a JSON PlayerParam to the window's player and registers a
 * login observer keyed by device id. The port flag is cleared after each handle request, so every
 * later run needs it set again. Other play types stop after the status check with no callback.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class RePlayEasy4ipRunnable extends RunnableRest {

    public static final String TAG = "RePlayEasy4ipRunnable";
    /**
     * Held weakly. The login observers reach the window through getWindowRef, so they report
     * nothing once it is cleared.
     */
    public WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public RePlayEasy4ipRunnable(LCOpenSDK_PlayWindow playerWindow) {
        this.windowRef = new WeakReference<>(playerWindow);
    }

    // 供登录回调访问窗口的弱引用
    public static WeakReference getWindowRef(RePlayEasy4ipRunnable runnable) {
        // Returned as a raw WeakReference, so callers cast the result of get() to
        // LCOpenSDK_PlayWindow.
        return runnable.windowRef;
    }

    @Override
    public void run(long threadId) {

        // 1.校验弱引用的 window 是否为null
        LCOpenSDK_PlayWindow playerWindow = windowRef.get();
        if (playerWindow == null) {
            return;
        }

        // 2.校验 playerWindow.getVideoParameter() 是否为null
        if (playerWindow.getVideoParameter() == null) {
            Logger.e(TAG, " RePlayEasy4ipRunnable, " + "Replay failed:[The videoParameter is null]");
            playerWindow.onPlayerResult("4", 99);
            return;
        }

        // 3.检查是否 获取 p2pPort 端口，如果没有，则不执行
        if (!playerWindow.hasGetP2pPortSuccess()) {
            Logger.e(TAG, " RePlayEasy4ipRunnable, " + "Replay failed:[Get p2p Port failed]");
            playerWindow.onPlayerResult("4",
                    99);
            return;
        }

        // 3.获取设备的可用状态
        getDeviceStatus(playerWindow.getVideoParameter().getToken(),
                playerWindow.getVideoParameter().getDeviceId(), "");
        // A true break point after the blocking status call ends the run without any callback.
        if (getBreakPoint(threadId)) {
            return;
        }
        // Only the error code from the status call is used; the returned Device is not kept.
        if (!mErrorCode.equals("0")) {
            playerWindow.getWindowListener().onPlayerResult(playerWindow.getIndex(),
                    mErrorCode, 99);
            return;
        }

        // 4.开始播放
        if (playerWindow.getVideoParameter().getPlayType() == 1) {
            long netsdk = getNetsdk(playerWindow.getVideoParameter().getToken(),
                    playerWindow.getVideoParameter().getDeviceId(), 0);
            // Cleared whether or not a handle came back, so the port check at the top fails on the
            // next run until the flag is set true again.
            playerWindow.setHasGetP2PPortSuccess(false);
            // A zero handle is reported with code "3" rather than "4", and no observer is
            // registered.
            if (netsdk != 0) {
                PlayerParam param = new PlayerParam(playerWindow.getVideoParameter().getChannelId(),
                        playerWindow.getVideoParameter().getStreamType(), netsdk);
                param.setContext(playerWindow.getCustomContext());
                if (playerWindow.getPlayWindow().play(param.toJsonString()) != 0) {
                    Logger.e(TAG, "RePlayEasy4ipRunnable, " + "real rePlay failed");
                    playerWindow.onPlayerResult("4",
                            99);
                }
                // 4-2.将LoginListener回调参数传入ILoginObserver,用于逻辑回调
                playerWindow.setLoginObserver(new RealPlayLoginObserver(RePlayEasy4ipRunnable.this));
                // Registered even when play returned nonzero. The observer holds this runnable
                // strongly but reaches the window only through its weak reference.
                LoginListener.getInstance().addObserver(playerWindow.getLoginObserver(),
                        playerWindow.getVideoParameter().getDeviceId());
            } else {
                playerWindow.onPlayerResult("3",
                        99);
            }
        } else if (playerWindow.getVideoParameter().getPlayType() == 3) {
            long netsdk = getNetsdk(playerWindow.getVideoParameter().getToken(),
                    playerWindow.getVideoParameter().getDeviceId(), 0);
            playerWindow.setHasGetP2PPortSuccess(false);
            if (netsdk != 0) {
                // Playback passes its times in seconds, e.g. 5000 ms becomes 5. The 1 and 0
                // arguments are the same for every replay.
                PlayerParam param = new PlayerParam(playerWindow.getVideoParameter().getChannelId(),
                        1,
                        netsdk, playerWindow.getVideoParameter().getStartTime() / 1000L,
                        playerWindow.getVideoParameter().getEndTime() / 1000L, 0);
                param.setContext(playerWindow.getCustomContext());
                if (playerWindow.getPlayWindow().play(param.toJsonString()) != 0) {
                    Logger.e(TAG, "RePlayEasy4ipRunnable, " + "playback rePlay failed");
                    playerWindow.onPlayerResult("4",
                            99);
                }
                // 4-2.将LoginListener回调参数传入ILoginObserver,用于逻辑回调
                playerWindow.setLoginObserver(new PlaybackLoginObserver(
                        RePlayEasy4ipRunnable.this));
                LoginListener.getInstance().addObserver(playerWindow.getLoginObserver(),
                        playerWindow.getVideoParameter().getDeviceId());
            } else {
                playerWindow.onPlayerResult("3",
                        99);
            }
        }
    }
}
