/*
 * Supplies the decoding step for BaseScannerView by reading barcodes from camera frames with a
 * ZXing MultiFormatReader configured with QRScannerHelper.DECODEHINTS. Frames arrive on the decode
 * thread as luminance data. Decoding covers either the whole frame or, when scan-in-rect mode is
 * on, the rectangle reported by the ScannerStyleView child. A failed normal pass is retried once
 * on the inverted image, and the method returns the decoded text or null.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.common.HybridBinarizer;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

public class DHScannerView extends BaseScannerView {
    public MultiFormatReader mMultiFormatReader;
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

    private void init() {
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(QRScannerHelper.DECODEHINTS);
    }

    @Override
    public String onHandleData(byte[] data, int width, int height, boolean isInverted) {
        Result rawResult = null;

        try {
            PlanarYUVLuminanceSource data2;
            if(mIsScanInRect) {
                if(mScannerStyleView == null) {
                    // Looked up among this view's children on first use and cached; if it is
                    // absent, the full frame is used.
                    mScannerStyleView = (ScannerStyleView) findViewById(R.id.dh_scannerstyle_view);
                }
                Rect r = null;
                if(mScannerStyleView != null) {
                    r = mScannerStyleView.getScanRect(mCameraPreview.getCameraConfigurationManager().getScreenResolution(),
                            mCameraPreview.getCameraConfigurationManager().getPreviewResolution());
                }
                // Example: in a 1080x1920 portrait frame, a rect at left 140 with width 800 ends
                // at 940, within 1080, so if its bottom also fits, only that region is read.
                if(r != null) {
                    // Fall back to the full frame when the scan rect does not fit into it
                    data2 = (r.left + r.width()) <= width && (r.top + r.height()) <= height
                            ? new PlanarYUVLuminanceSource(data, width, height, r.left, r.top, r.width(), r.height(), false)
                            : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                }else{
                    data2 = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                }
            }else {
                data2 = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            }

            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(isInverted ? data2.invert() : data2));
            try {
                rawResult = mMultiFormatReader.decodeWithState(binaryBitmap);
            } catch (ReaderException re) {
                // An inverted pass does not retry, and the rethrown exception is caught below so
                // the method returns null.
                if (isInverted) {
                    throw re;
                }
                mMultiFormatReader.reset();
                // The reset clears the reader's state from the failed attempt before the inverted
                // image is tried.
                rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(data2.invert())));
            }
        }catch (Exception iae) {
            iae.printStackTrace();
        }finally {
            // Resetting after every call keeps state from one frame out of the next
            // decodeWithState.
            mMultiFormatReader.reset();
        }
        return rawResult==null?null:rawResult.getText();
    }

    @Override
    public void setScanInRect(boolean isScanInRect) {
        mIsScanInRect = isScanInRect;
    }
}
