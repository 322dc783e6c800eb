/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.media;

import com.lorreno.common.play.PlayWindow;

/** A player window: its parameters, listener and login observer. */
public class LCOpenSDK_PlayWindow {
    /** What to play: real time (playType 1), device record by time (3) or by file (other). */
    public static class VideoParameter {
        public String token = "", deviceId = "", recordPath = "";
        public int playType = 1, channelId, streamType;
        public long startTime, endTime;
        public String getToken() { return token; }
        public String getDeviceId() { return deviceId; }
        public int getPlayType() { return playType; }
        public int getChannelId() { return channelId; }
        public int getStreamType() { return streamType; }
        public long getStartTime() { return startTime; }
        public long getEndTime() { return endTime; }
        public String getRecordPath() { return recordPath; }
    }

    public final int index;
    public final PlayWindow playWindow;
    public Object customContext;
    public VideoParameter videoParameter;
    public IPlayerListener windowListener;
    public LoginListener.ILoginObserver loginObserver;
    public boolean p2pPortSuccess;

    public LCOpenSDK_PlayWindow(int index, IPlayerListener listener) {
        this.index = index;
        this.windowListener = listener;
        playWindow = new PlayWindow(index);
    }

    public int getIndex() { return index; }
    public PlayWindow getPlayWindow() { return playWindow; }
    public Object getCustomContext() { return customContext; }
    public VideoParameter getVideoParameter() { return videoParameter; }
    public void setVideoParameter(VideoParameter p) { videoParameter = p; }
    public IPlayerListener getWindowListener() { return windowListener; }
    public LoginListener.ILoginObserver getLoginObserver() { return loginObserver; }
    public void setLoginObserver(LoginListener.ILoginObserver o) { loginObserver = o; }
    public boolean hasGetP2pPortSuccess() { return p2pPortSuccess; }
    public void setHasGetP2PPortSuccess(boolean success) { p2pPortSuccess = success; }
    /** No stream is ever opened here, so no player result asks for a replay. */
    public boolean isReplayWithLorreno(String msg) { return false; }
    public boolean isReplayWithEasy4ip(String msg) { return false; }
    public void onPlayerResult(String code, int type) { if (windowListener != null) windowListener.onPlayerResult(index, code, type); }
    public void stopRtspReal(boolean keepLastFrame) { playWindow.stop(); }
}
