/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public class VideoSource extends MediaSource {
    public VideoSource(long nativeSource) { super(nativeSource); }
}
