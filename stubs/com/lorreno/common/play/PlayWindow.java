/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.common.play;

/** A play window of the native player: play() is refused (no stream can be opened here). */
public class PlayWindow {
    public final int windowIndex;
    public boolean enabled = true, flag, playing;
    public String lastParam;

    public PlayWindow(int windowIndex) { this.windowIndex = windowIndex; }

    public int getWindowIndex() { return windowIndex; }
    public int play(String paramJson) { lastParam = paramJson; return -1; }
    public void stop() { playing = false; }
    public void prepareReplay() { playing = false; }
    public void enable() { enabled = true; }
    public void disable() { enabled = false; }
    public void setFlag(boolean flag) { this.flag = flag; }
}
