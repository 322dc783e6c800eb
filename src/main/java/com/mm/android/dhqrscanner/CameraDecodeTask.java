/*
 * Runs the same rotate-then-decode step as CameraDecodeHandler as an AsyncTask on one stored
 * frame, reading the preview size from the camera inside doInBackground. start launches it and
 * returns the task so the caller can keep it for stopTask. The decoded text, or null, is the task
 * result.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

public class CameraDecodeTask extends AsyncTask<Void, Void, String> {
    public Camera mCamera;
    public byte[] mData;
    public DecodeListener mDecodeListener;
    public Context mContext;

    public CameraDecodeTask(Context context, Camera camera, byte[] data, DecodeListener listener) {
        mCamera = camera;
        mData = data;
        mDecodeListener = listener;
        mContext = context;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        mDecodeListener = null;
    }

    @Override
    public String doInBackground(Void... params) {
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        byte[] data = mData;
        if(QRScannerHelper.isPortOrientation(mContext)) {
            // Rotate the frame by 90 degrees for portrait orientation
            byte[] rotationData = new byte[mData.length];
            for(int x=0;x<height;x++) {
                for(int y=0;y<width;y++) {
                    rotationData[y*height + height - x - 1] = mData[x * width + y];
                }
            }
            int tmp = width;
            width = height;
            height = tmp;
            data = rotationData;
        }

        try {
            if(mDecodeListener == null) {
                return null;
            }
            return mDecodeListener.onHandleData(data, width, height, false);
        }catch (Exception e) {
            try {
                // Retried with an inverted image only when the first call throws; a second failure
                // returns null.
                return mDecodeListener.onHandleData(data, width, height, true);
            }catch (Exception ee) {
                return null;
            }
        }

    }

    public CameraDecodeTask start() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On Honeycomb and later, plain execute runs tasks one after another, so the thread
            // pool executor is used to let several tasks run in parallel.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            execute();
        }
        return this;
    }

    public void stopTask() {
        if(getStatus() != Status.FINISHED) {
            // Passing true also interrupts the thread running doInBackground.
            cancel(true);
        }
    }

    public interface DecodeListener {
        String onHandleData(byte[] data, int width, int height, boolean isInverted);
    }
}
