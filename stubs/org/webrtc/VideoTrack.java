/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

import java.util.LinkedList;

public class VideoTrack extends MediaStreamTrack {
    public final LinkedList<VideoRenderer> renderers = new LinkedList<>();
    public VideoTrack(long nativeTrack) { super(nativeTrack); }
    public void addRenderer(VideoRenderer renderer) { renderers.add(renderer); }
    public void removeRenderer(VideoRenderer renderer) { renderers.remove(renderer); }
    @Override public void dispose() { renderers.clear(); }
}
