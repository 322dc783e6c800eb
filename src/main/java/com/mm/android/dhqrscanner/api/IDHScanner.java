package com.mm.android.dhqrscanner.api;

/**
 * Controls of a QR scanner view, driven by the hosting screen's lifecycle and its flash button.
 */
public interface IDHScanner {
    void onFlash(boolean isOpen);

    void onScanResume();

    void onScanPause();

    void onScanDestory();

    void restartScan();

    /** Decode only the framed rectangle of the preview, not the whole frame. */
    void setScanInRect(boolean isScanInRect);
}
