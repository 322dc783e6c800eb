/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

/** Ties a track to a view (Callbacks); frames never arrive here. */
public class VideoRenderer {
    public interface Callbacks {
    }

    public final Callbacks callbacks;
    public VideoRenderer(Callbacks callbacks) { this.callbacks = callbacks; }
    public void dispose() {
    }
}
