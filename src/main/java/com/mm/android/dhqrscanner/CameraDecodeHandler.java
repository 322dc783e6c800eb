/*
 * Decodes camera frames on the looper it is given, which BaseScannerView backs with a background
 * thread, and posts each outcome to a result handler. A MESSAGE_DECODE_START message carries the
 * frame and its size. The frame is kept for getData, rotated when the device is in portrait, and
 * passed to the DecodeListener. The text is then sent back as MESSAGE_DECODE_SUCCESS even when it
 * is empty.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

public class CameraDecodeHandler extends Handler {
    public static final int MESSAGE_DECODE_START = 1;
    public static final int MESSAGE_DECODE_SUCCESS = 2;

    public Context mContext;
    public DecodeListener mListener;
    public byte[] mData;
    public Handler mResultHandler;

    public CameraDecodeHandler(Context context, Looper looper, Handler resultHandler, DecodeListener listener) {
        super(looper);
        mContext = context;
        mListener = listener;
        mResultHandler = resultHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MESSAGE_DECODE_START:
                int width, height;
                byte[] data = (byte[]) msg.obj;
                if(data == null) {
                    return;
                }
                // Keeps the unrotated frame from the latest message so the result handler can
                // fetch it through getData.
                mData = data;
                width = msg.arg1;
                height = msg.arg2;
                if(QRScannerHelper.isPortOrientation(mContext)) {
                    // Rotate the frame by 90 degrees for portrait orientation
                    byte[] rotationData = new byte[mData.length];
                    for(int x=0;x<height;x++) {
                        for(int y=0;y<width;y++) {
                            // Rotates the luminance plane clockwise: with width 4 and height 2,
                            // the pixel at row 0, column 0 (index 0) lands at 0*2+2-0-1 = 1, the
                            // end of the first row of a 2-wide, 4-tall image; only width*height
                            // bytes are written and the rest of the buffer stays zero.
                            rotationData[y*height + height - x - 1] = mData[x * width + y];
                        }
                    }
                    int tmp = width;
                    width = height;
                    height = tmp;
                    data = rotationData;
                }

                String result = "";
                if(mListener == null) {
                    // Without a listener nothing is posted back, so the view requests no further
                    // frame.
                    return;
                }
                try {
                    result = mListener.onHandleData(data, width, height, false);
                } catch (Exception e) {
                    try {
                        // The inverted retry runs only when the first call throws; a second
                        // failure yields an empty result.
                        result = mListener.onHandleData(data, width, height, true);
                    } catch (Exception e2) {
                        result = "";
                    }
                }
                mResultHandler.sendMessage(mResultHandler.obtainMessage(CameraDecodeHandler.MESSAGE_DECODE_SUCCESS, result));
                break;
        }
    }

    public interface DecodeListener {
        String onHandleData(byte[] data, int width, int height, boolean isInverted);
    }

    public byte[] getData() {
        return mData;
    }
}
