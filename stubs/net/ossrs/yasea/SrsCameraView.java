/* Plain stand-in for the yasea RTMP publisher (net.ossrs.yasea, native encoders, not served): no camera, encoder or network; state goes to the app's listeners. */
package net.ossrs.yasea;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The camera preview view; no camera is opened here. */
public class SrsCameraView extends SurfaceView {
    public static class CameraCallbacksHandler {
        public void onCameraParameters(Camera.Parameters params) {
        }
    }

    public CameraCallbacksHandler cameraCallbacksHandler = new CameraCallbacksHandler();
    public int cameraId = -1;
    public int previewWidth, previewHeight, orientation;
    public boolean previewing;

    public SrsCameraView(Context context) { super(context); }
    public SrsCameraView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCameraCallbacksHandler(CameraCallbacksHandler handler) { cameraCallbacksHandler = handler; }
}
