/*
 * Records the screen size and chooses a camera preview size for it, then applies that size and a
 * display orientation to the camera. initFromCameraParameters must run before
 * setDesiredCameraParameters, because the second reads mPreviewResolution, which only the first
 * sets. The ratios compare the long side over the short side of the screen with width over height
 * of each preview size.
 */
package com.mm.android.dhqrscanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Screen size and the camera preview size chosen for it: the supported preview size whose aspect
 * ratio is nearest the screen's (landscape order, as the camera gives it), largest on a tie.
 */
public class CameraConfigurationManager {
    public final Context mContext;
    public Point mScreenResolution;
    public Point mPreviewResolution;

    public CameraConfigurationManager(Context context) {
        mContext = context;
    }

    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenResolution = new Point(dm.widthPixels, dm.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        // This is the long side over the short side, whatever the device orientation; for a
        // 1080x2340 screen it is 2340/1080, about 2.167. Math.max(1, ...) avoids a division by
        // zero.
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        // The current preview size is the fallback when the camera reports no supported sizes.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // For example, with screenRatio 2.167, the size 1920x1080 (1.778) gives a diff of
                // about 0.389. A 2160x1080 size (2.0) gives 0.167 and would win.
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                // Because bestDiff starts at Float.MAX_VALUE, the first listed size always
                // replaces the fallback. On an exact tie, such as 1280x720 and 1920x1080, both at
                // 1.778, the wider size wins.
                if (diff < bestDiff || diff == bestDiff && size.width > best.width) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        mPreviewResolution = new Point(best.width, best.height);
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(mPreviewResolution.x, mPreviewResolution.y);
        camera.setParameters(parameters);
        // In portrait the display is turned 90 degrees, since the preview sizes compared above are
        // landscape.
        camera.setDisplayOrientation(mContext.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
    }

    public Point getScreenResolution() {
        return mScreenResolution;
    }

    public Point getPreviewResolution() {
        return mPreviewResolution;
    }
}
