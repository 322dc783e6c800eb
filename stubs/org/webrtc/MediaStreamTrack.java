/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public class MediaStreamTrack {
    public final long nativeTrack;
    private boolean enabled = true;
    public MediaStreamTrack(long nativeTrack) { this.nativeTrack = nativeTrack; }
    public boolean enabled() { return enabled; }
    public boolean setEnabled(boolean enable) { enabled = enable; return true; }
    public void dispose() {
    }
}
