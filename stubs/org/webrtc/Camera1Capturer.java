/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

/** A camera capturer: reports opening and closing to its events handler; no frames. */
public class Camera1Capturer implements CameraVideoCapturer {
    public final String cameraName;
    public final CameraEventsHandler eventsHandler;
    public CapturerObserver capturerObserver;

    public Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext, CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override public void startCapture(int width, int height, int framerate) {
        if (eventsHandler != null) eventsHandler.onCameraOpening(cameraName);
        if (capturerObserver != null) capturerObserver.onCapturerStarted(true);
    }

    @Override public void stopCapture() {
        if (eventsHandler != null) eventsHandler.onCameraClosed();
    }

    @Override public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override public void dispose() {
    }

    @Override public boolean isScreencast() { return false; }

    @Override public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(false);
    }
}
