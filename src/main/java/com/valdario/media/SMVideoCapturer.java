/*
 * Camera1 capturer whose static factories turn a RuntimeException thrown during construction into
 * a logged null result.
 */
package com.valdario.media;

import org.webrtc.Camera1Capturer;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.Logging;

public class SMVideoCapturer extends Camera1Capturer {
    public static final String TAG = "SMVideoCapturer";

    /**
     * Uses captureToTexture false.
     */
    public static SMVideoCapturer create(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return create(cameraName, eventsHandler, false);
    }

    /**
     * captureToTexture is passed straight to Camera1Capturer. Callers must check for null, because
     * construction failures are logged here and never rethrown.
     */
    @Deprecated
    public static SMVideoCapturer create(String cameraName,
                                                CameraVideoCapturer.CameraEventsHandler eventsHandler, boolean captureToTexture) {
        try {
            return new SMVideoCapturer(cameraName, eventsHandler, captureToTexture);
        } catch (RuntimeException e) {
            Logging.e(TAG, "Couldn't create camera.", e);
            return null;
        }
    }

    public SMVideoCapturer(String cameraName,
                                  CameraVideoCapturer.CameraEventsHandler eventsHandler, boolean captureToTexture) {
        super(cameraName, eventsHandler, captureToTexture);
    }
}
