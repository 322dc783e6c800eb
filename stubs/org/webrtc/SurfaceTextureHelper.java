/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public class SurfaceTextureHelper {
    private final android.graphics.SurfaceTexture surfaceTexture = new android.graphics.SurfaceTexture(0);
    public android.graphics.SurfaceTexture getSurfaceTexture() { return surfaceTexture; }
    public void dispose() { surfaceTexture.release(); }
}
