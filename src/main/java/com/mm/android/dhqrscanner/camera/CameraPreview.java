/*
 * A SurfaceView that runs a camera preview for the scanner once two things are both true: a camera
 * has been set and the surface exists. Whichever of setCamera and surfaceCreated happens second
 * starts the preview, and a surface change restarts it. Flash calls change the torch mode only
 * while the preview is running.
 */
package com.mm.android.dhqrscanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera preview of the scanner: the camera handed in is configured for the screen and
 * previews into this surface; the flash is switched through the torch mode.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public Camera mCamera;
    /**
     * Set only after startPreview succeeds, and cleared whenever the preview is stopped; flash
     * changes are gated on it.
     */
    public boolean mPreviewing;
    /**
     * Tracks the surface lifetime, because starting the preview before the surface exists would
     * have nothing to draw on.
     */
    public boolean mSurfaceCreated;
    public final CameraConfigurationManager mCameraConfigurationManager;

    public CameraPreview(Context context) {
        super(context);
        mCameraConfigurationManager = new CameraConfigurationManager(context);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if (mCamera != null) {
            // The preview size must be chosen here before showCameraPreview applies it; a null
            // camera skips both steps and leaves the old sizes in place.
            mCameraConfigurationManager.initFromCameraParameters(mCamera);
            requestLayout();
            showCameraPreview();
        }
    }

    public CameraConfigurationManager getCameraConfigurationManager() {
        return mCameraConfigurationManager;
    }

    public void showCameraPreview() {
        // If either the camera or the surface is missing, nothing starts here; the later of
        // setCamera and surfaceCreated calls this again.
        if (mCamera == null || !mSurfaceCreated) return;
        try {
            mCameraConfigurationManager.setDesiredCameraParameters(mCamera);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            // A failure is only printed, so mPreviewing stays false and flash changes are ignored.
            e.printStackTrace();
        }
    }

    public void stopCameraPreview() {
        if (mCamera == null) return;
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if stopping threw, so the flash code treats the preview as stopped.
        mPreviewing = false;
    }

    public void openFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        // Flash changes made while the preview is stopped are dropped, not saved for later.
        if (mCamera == null || !mPreviewing) return;
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        showCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) return;
        // The preview is stopped and started again, which reapplies the chosen size and
        // orientation to the changed surface.
        stopCameraPreview();
        showCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before stopping, so no call can start the preview again on a surface that is
        // going away.
        mSurfaceCreated = false;
        stopCameraPreview();
    }
}
