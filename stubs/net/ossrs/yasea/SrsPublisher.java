/* Plain stand-in for the yasea RTMP publisher (net.ossrs.yasea, native encoders, not served): no camera, encoder or network; state goes to the app's listeners. */
package net.ossrs.yasea;

import com.github.faucamp.simplertmp.RtmpHandler;

/**
 * Publisher: startPublish reports connecting, connected and streaming to the RtmpHandler;
 * stopPublish reports stopped. Nothing is captured or sent.
 */
public class SrsPublisher {
    public SrsCameraView cameraView;
    public RtmpHandler rtmpHandler;
    public SrsEncodeHandler encodeHandler;
    public SrsRecordHandler recordHandler;
    public String url;
    public boolean publishing, encoding;

    public SrsPublisher(SrsCameraView view) { cameraView = view; }

    public void setCameraView(SrsCameraView view) { cameraView = view; }
    public void setRtmpHandler(RtmpHandler handler) { rtmpHandler = handler; }
    public void setEncodeHandler(SrsEncodeHandler handler) { encodeHandler = handler; }
    public void setRecordHandler(SrsRecordHandler handler) { recordHandler = handler; }
    public void setPreviewResolution(int width, int height) { cameraView.previewWidth = width; cameraView.previewHeight = height; }
    public void setOutputResolution(int width, int height) {
    }
    public void setVideoHDMode() {
    }
    public void setScreenOrientation(int orientation) { cameraView.orientation = orientation; }
    public int getCameraId() { return Math.max(cameraView.cameraId, 0); }
    public void setCameraId(int id) { cameraView.cameraId = id; }
    public void startCamera() { cameraView.previewing = true; }
    public void stopCamera() { cameraView.previewing = false; }
    public void switchCameraFace(int id) { cameraView.cameraId = id; }
    public void startEncode() { encoding = true; }
    public void stopEncode() { encoding = false; }
    public void stopRecord() {
    }

    /**
     * No connection is made: every event is reported at once on the caller's thread, whereas yasea
     * reports each one as the RTMP connection actually reaches it.
     */
    public void startPublish(String rtmpUrl) {
        url = rtmpUrl;
        publishing = true;
        encoding = true;
        if (rtmpHandler != null) {
            rtmpHandler.notifyRtmpConnecting("connecting " + rtmpUrl);
            rtmpHandler.notifyRtmpConnected("connected " + rtmpUrl);
            rtmpHandler.notifyRtmpVideoStreaming();
            rtmpHandler.notifyRtmpAudioStreaming();
        }
    }

    public void stopPublish() {
        if (publishing && rtmpHandler != null) rtmpHandler.notifyRtmpStopped();
        publishing = false;
        encoding = false;
    }
}
