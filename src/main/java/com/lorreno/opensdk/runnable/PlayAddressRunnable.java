/*
 * Starts play on a window through a fetched play address. Each run gets device status, builds a
 * request path from the play type and the device's encryption and ability flags, fetches an
 * address for that path, and passes a JSON PlayerParam to the window's player. The window is held
 * weakly, and getBreakPoint is checked after each blocking network call. Failures go either to the
 * window listener or to the window's own onPlayerResult. The window's video parameter is read
 * throughout and is set to null at the end of any run that gets past both break checks and the
 * error-code check.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class PlayAddressRunnable extends RunnableRest {

    /**
     * Held weakly so the runnable does not keep the window reachable; run() does nothing once the
     * reference is cleared.
     */
    public WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public PlayAddressRunnable(LCOpenSDK_PlayWindow playerWindow) {
        this.windowRef = new WeakReference<>(playerWindow);
    }

    @Override
    public void run(long threadId) {
        LCOpenSDK_PlayWindow playerWindow = this.windowRef.get();
        if (playerWindow == null) {
            return;
        }

        // The returned Device supplies the encryption flag and ability string used below. The
        // outcome of the call is read from the inherited mErrorCode, where "0" means the run
        // continues.
        Device device = getDeviceStatus(playerWindow.getVideoParameter().getToken(),
                playerWindow.getVideoParameter().getDeviceId(), "");
        // Checked right after the blocking status call: when it is true for this thread id, the
        // run ends with no callback and the video parameter is left in place.
        if (getBreakPoint(threadId)) {
            return;
        }
        if (!mErrorCode.equals("0")) {
            playerWindow.getWindowListener().onPlayerResult(playerWindow.getIndex(),
                    mErrorCode, 99);
            return;
        }

        String url = "";
        // Example for play type 1 with channel 0 and stream type 1, on an encrypted device whose
        // abilities hold RTSV2 and TCM: the path becomes /real/0/1/encrypt/RTSV1/TCM.
        if (playerWindow.getVideoParameter().getPlayType() == 1) {
            if (device.isEncrypt()) {  //设备是否加密
                url = "/real/" + playerWindow.getVideoParameter().getChannelId() +
                        "/" + playerWindow.getVideoParameter().getStreamType() + "/encrypt";
            } else {
                url = "/real/" + playerWindow.getVideoParameter().getChannelId() +
                        "/" + playerWindow.getVideoParameter().getStreamType();
            }

            // RTSV1 and RTSV2 both append the same /RTSV1 segment, and TCM is appended after it.
            if (device.getAbility().contains("RTSV1") ||
                    device.getAbility().contains("RTSV2")) {
                url = url + "/RTSV1";
            }
            if (device.getAbility().contains("TCM")) {
                url = url + "/TCM";
            }
        } else if (playerWindow.getVideoParameter().getPlayType() == 3) {
            // Start and end times are divided by 1000 with integer division and joined with a
            // dash. For example, 5000 and 65999 give 5-65, so the path becomes
            // /playback/<channel>/5-65.
            long start = playerWindow.getVideoParameter().getStartTime() / 1000;
            long end = playerWindow.getVideoParameter().getEndTime() / 1000;
            String time = start + "-" + end;
            url = "/playback/" + playerWindow.getVideoParameter().getChannelId() + "/" + time;
            // Here the encrypt segment follows the time range, and the suffix order is encrypt,
            // PBSV1, TCM.
            if (device.isEncrypt()) {
                url = url + "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") ||
                    device.getAbility().contains("PBSV2")) {
                url = url + "/PBSV1";
            }
            if (device.getAbility().contains("TCM")) {
                url = url + "/TCM";
            }
        } else {
            // Any other play type uses the stored record path instead of a channel and time range,
            // and adds the same suffixes as play type 3.
            url = "/playback/" + playerWindow.getVideoParameter().getRecordPath();
            if (device.isEncrypt()) {
                url = url + "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") ||
                    device.getAbility().contains("PBSV2")) {
                url = url + "/PBSV1";
            }
            if (device.getAbility().contains("TCM")) {
                url = url + "/TCM";
            }
        }

        // Uses the same token and device id as the status call. A null result is treated as
        // failure and reported with mErrorCode.
        String playAddress = getPlayAddress(url,
                playerWindow.getVideoParameter().getToken(),
                playerWindow.getVideoParameter().getDeviceId(),
                false,
                "first"
        );
        // Second break check, after the address call; like the first, it leaves without any
        // callback.
        if (getBreakPoint(threadId)) {
            return;
        }

        if (playAddress != null) {
            // The encryption type is 0 by default and 1 for an encrypted device. TCM overrides
            // either value because its check runs last.
            int encryptType = 0;
            if (device.isEncrypt()) {
                encryptType = 1;
            }
            if (device.getAbility().contains("TCM")) {
                encryptType = 3;//TCM加密置为3，用于区分普通加密类型
            }
            PlayerParam param;
            // Devices with any of these four abilities get the long PlayerParam form and all
            // others get the short form. In both forms, the first argument is true for every play
            // type other than 1.
            if (device.getAbility().contains("PBSV1") ||
                    device.getAbility().contains("RTSV1") ||
                    device.getAbility().contains("PBSV2") ||
                    device.getAbility().contains("RTSV2")) {

                param = new PlayerParam(playerWindow.getVideoParameter().getPlayType() != 1 ? true : false,
                        playAddress, "", "",
                        encryptType, playerWindow.getVideoParameter().getDeviceId(),
                        0.0, playerWindow.getVideoParameter().getDeviceId(),
                        "", 0, "", false);
            } else {
                param = new PlayerParam(playerWindow.getVideoParameter().getPlayType() != 1,
                        playAddress, encryptType, playerWindow.getVideoParameter().getDeviceId(), 0.0);
            }
            param.setContext(playerWindow.getCustomContext());
            // A nonzero return from play is reported through the window's own onPlayerResult, not
            // the listener used for network errors.
            if (playerWindow.getPlayWindow().play(param.toJsonString()) != 0) {
                playerWindow.onPlayerResult("4", 99);
            }
        } else {
            playerWindow.getWindowListener().onPlayerResult(playerWindow.getIndex(),
                    mErrorCode, 99);
        }

        // Reached on success, on play failure and on a null address. RePlayEasy4ipRunnable reports
        // failure when the video parameter is null, so a replay needs it set again.
        playerWindow.setVideoParameter(null);
    }
}
