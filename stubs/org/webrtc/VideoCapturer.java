/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public interface VideoCapturer {
    interface CapturerObserver {
        void onCapturerStarted(boolean success);
        void onByteBufferFrameCaptured(byte[] data, int width, int height, boolean encoded, int rotation, long timeStamp);
    }

    /** Hands captured frames to the native video source; here they are counted. */
    class AndroidVideoTrackSourceObserver implements CapturerObserver {
        public final long nativeSource;
        public boolean started;
        public long frames;
        public AndroidVideoTrackSourceObserver(long nativeSource) { this.nativeSource = nativeSource; }
        @Override public void onCapturerStarted(boolean success) { started = success; }
        @Override public void onByteBufferFrameCaptured(byte[] data, int width, int height, boolean encoded, int rotation, long timeStamp) { frames++; }
    }

    void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext, CapturerObserver capturerObserver);
    void startCapture(int width, int height, int framerate);
    void stopCapture() throws InterruptedException;
    void changeCaptureFormat(int width, int height, int framerate);
    void dispose();
    boolean isScreencast();
}
