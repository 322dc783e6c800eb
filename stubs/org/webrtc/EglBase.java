/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public class EglBase {
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() { return new EglBase(); }
    public static EglBase create(Context sharedContext) { return new EglBase(); }
    public Context getEglBaseContext() { return context; }
    public void release() {
    }
}
