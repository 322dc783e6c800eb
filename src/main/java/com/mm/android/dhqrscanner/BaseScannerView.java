/*
 * Hosts a camera preview and runs a barcode scan loop that handles one frame at a time, leaving
 * the decoding itself to subclasses through onHandleData. A scan request registers a one-shot
 * preview callback, and each frame it delivers is passed to a background HandlerThread for
 * decoding, with the outcome coming back to mDecodeResultHandler. An empty result requests the
 * next frame, while a non-empty one goes to the HandleDecodeResultListener and no further frame is
 * requested until restartScan runs again. onScanResume and onScanPause open and release the
 * camera, and onScanDestory ends the decode thread, so it belongs last.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mm.android.dhqrscanner.api.IDHScanner;
import com.mm.android.dhqrscanner.camera.CameraPreview;

public abstract class BaseScannerView extends RelativeLayout implements IDHScanner, Camera.PreviewCallback, CameraDecodeHandler.DecodeListener {
    public CameraPreview mCameraPreview;
    public Camera mCamera;
    public HandlerThread mDecodeHandlerThread;
    public CameraDecodeHandler mCameraDecodeHandler;
    public ScannerStyleView mScannerStyleView;
    public Handler mHandler;

    public HandleDecodeResultListener mHandleDecodeResultListener;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view; it receives MESSAGE_DECODE_SUCCESS from the decode thread.
     */
    public Handler mDecodeResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CameraDecodeHandler.MESSAGE_DECODE_SUCCESS:
                    String result = (String) msg.obj;
                    // A null result from a failed decode also counts as empty here, and without a
                    // listener the loop keeps requesting frames even after a code was read.
                    if(mHandleDecodeResultListener == null || TextUtils.isEmpty(result)) {
                        // Nothing decoded: request another preview frame
                        try {
                            mCamera.setOneShotPreviewCallback(BaseScannerView.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            Camera.Size size = mCamera.getParameters().getPreviewSize();
                            int width = size.width;
                            int height = size.height;
                            // The frame passed on is the unrotated buffer kept by the decode
                            // handler, paired with the camera's preview size, so width and height
                            // match its layout even in portrait.
                            mHandleDecodeResultListener.handleDecodeResult(result, mCameraDecodeHandler.getData(), width, height);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posted by restartScan; the null check lets it do nothing if the camera was released before
     * the delay elapsed.
     */
    public Runnable mOneShotPreviewCallbackRunnable = new Runnable() {
        @Override
        public void run() {
            if(mCamera != null) {
                try {
                    mCamera.setOneShotPreviewCallback(BaseScannerView.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public BaseScannerView(Context context) {
        super(context);
        addCamearView(context);
    }

    public BaseScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCamearView(context);
    }

    public BaseScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addCamearView(context);
    }

    private void addCamearView(Context context) {
        mCameraPreview = new CameraPreview(context);
        mHandler = new Handler();
        addView(mCameraPreview);
        initDecodeThread(context);
    }

    private void initDecodeThread(Context context) {
        mDecodeHandlerThread = new HandlerThread("Camera_decode");
        mDecodeHandlerThread.start();
        mCameraDecodeHandler = new CameraDecodeHandler(context, mDecodeHandlerThread.getLooper(), mDecodeResultHandler, this);
    }

    /**
     * If opening throws, mCamera stays null and the listener, if set, is told through
     * openCamerError.
     */
    private void startCameraById(int cameraId) {
        try {
            mCamera = Camera.open(cameraId);
            mCameraPreview.setCamera(mCamera);
        }catch (Exception e) {
            if(mHandleDecodeResultListener != null) {
                mHandleDecodeResultListener.openCamerError();
            }
        }
    }

    @Override
    public void onFlash(boolean isOpen) {
        if(isOpen) {
            mCameraPreview.openFlash();
        }else{
            mCameraPreview.closeFlash();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // Only queues the frame, with width in arg1, height in arg2 and the bytes in obj; decoding
        // happens on the decode thread.
        mCameraDecodeHandler.sendMessage(mCameraDecodeHandler.obtainMessage(CameraDecodeHandler.MESSAGE_DECODE_START, width, height, data));
    }

    @Override
    public void onScanDestory() {
        if(mDecodeHandlerThread != null) {
            // Once the looper quits, messages later sent to mCameraDecodeHandler are not
            // processed, so scanning cannot resume on this view.
            mDecodeHandlerThread.quit();
        }
    }

    @Override
    public void onScanPause() {
        // Queued frames, pending results, the frame callback and the delayed frame request are all
        // cleared before the camera is released, so none of that queued work runs afterwards.
        if(mCameraDecodeHandler != null) {
            mCameraDecodeHandler.removeCallbacksAndMessages(null);
        }

        if(mDecodeResultHandler != null){
            mDecodeResultHandler.removeCallbacksAndMessages(null);
        }

        if(mCamera != null) {
            try {
                mCamera.setOneShotPreviewCallback(null);
            }catch (Exception e){
            }
        }

        if(mHandler != null) {
            mHandler.removeCallbacks(mOneShotPreviewCallbackRunnable);
        }

        stopCamera();
    }

    @Override
    public void onScanResume() {
        restartScan();
    }

    @Override
    public void restartScan() {
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Removing first keeps at most one delayed request pending when restartScan is called
        // repeatedly; if the camera is already open, startCamera returns at once and only the
        // frame request is renewed.
        mHandler.removeCallbacks(mOneShotPreviewCallbackRunnable);
        mHandler.postDelayed(mOneShotPreviewCallbackRunnable, 500);
    }

    public void setHandleDecodeResuleListener(HandleDecodeResultListener listener) {
        mHandleDecodeResultListener = listener;
    }

    public void startCamera(int CAMERA_FACING) {
        if(mCamera != null) {
            return;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Opens the first camera with the requested facing; if none matches, no camera is opened
        // and no error is reported.
        for(int i=0;i<Camera.getNumberOfCameras();i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == CAMERA_FACING) {
                startCameraById(i);
                break;
            }
        }

    }

    public void stopCamera() {
        try {
            if (mCamera != null) {
                // The preview is stopped and detached before release, and mCamera is reset to null
                // so a later startCamera can open a camera again.
                mCameraPreview.stopCameraPreview();
                mCameraPreview.setCamera(null);
                mCamera.release();
                mCamera = null;
            }
        }catch (Exception e) {
        }
    }

    public interface HandleDecodeResultListener {
        void handleDecodeResult(String result, byte[] data, int width, int height);
        void openCamerError();
    }
}
