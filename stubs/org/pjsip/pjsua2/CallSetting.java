/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class CallSetting {
    private long flag, audioCount = 1, videoCount = 1;
    public long getFlag() { return flag; }
    public void setFlag(long value) { flag = value; }
    public long getAudioCount() { return audioCount; }
    public void setAudioCount(long value) { audioCount = value; }
    public long getVideoCount() { return videoCount; }
    public void setVideoCount(long value) { videoCount = value; }
}
