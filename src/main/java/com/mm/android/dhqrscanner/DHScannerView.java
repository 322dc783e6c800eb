package com.mm.android.dhqrscanner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import c6.j_2;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

import w5.c_2;
import w5.k_2;
import w5.n_2;
import w5.r_2;

public class DHScannerView extends BaseScannerView {
    public k_2 mMultiFormatReader;
    public boolean mIsScanInRect = false;

    public DHScannerView(Context context) {
        super(context);
        init();
    }

    public DHScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DHScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the super constructor has already started the decode thread.
     */
    private void init() {
        mMultiFormatReader = new k_2();
        mMultiFormatReader.a(QRScannerHelper.DECODEHINTS);
    }

    @Override
    public String onHandleData(byte[] data, int width, int height, boolean isInverted) {
        r_2 rawResult = null;

        try {
            n_2 data2;
            if(mIsScanInRect) {
                // Looked up lazily. If the view is not found, the lookup repeats on every frame
                // and the full frame is used.
                if(mScannerStyleView == null) {
                    mScannerStyleView = (ScannerStyleView) findViewById(R.id_2.dh_scannerstyle_view);
                }
                Rect r = null;
                if(mScannerStyleView != null) {
                    r = mScannerStyleView.getScanRect(mCameraPreview.getCameraConfigurationManager().getScreenResolution(),
                            mCameraPreview.getCameraConfigurationManager().getPreviewResolution());
                }
                // Width and height are the frame as decoded, rotated in portrait. Example: 720
                // wide, a rect at left 100 with width 500 ends at 600 and fits.
                if(r != null) {
                    // Fall back to the full frame when the scan rect does not fit into it
                    data2 = (r.left + r.width()) <= width && (r.top + r.height()) <= height
                            ? new n_2(data, width, height, r.left, r.top, r.width(), r.height(), false)
                            : new n_2(data, width, height, 0, 0, width, height, false);
                }else{
                    data2 = new n_2(data, width, height, 0, 0, width, height, false);
                }
            }else {
                data2 = new n_2(data, width, height, 0, 0, width, height, false);
            }

            c_2 binaryBitmap = new c_2(new j_2(data2));
            rawResult = mMultiFormatReader.b(binaryBitmap);
        }catch (Exception iae) {
            iae.printStackTrace();
        }finally {
            // The reader is reused for every frame, so it is reset whether decoding succeeded or
            // threw.
            mMultiFormatReader.reset();
        }
        // null when nothing was found or any step threw.
        return rawResult==null?null:rawResult.e();
    }

    @Override
    public void setScanInRect(boolean isScanInRect) {
        mIsScanInRect = isScanInRect;
    }
}
