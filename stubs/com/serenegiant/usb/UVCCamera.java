/* Plain stand-in for the UVCCamera USB camera library (com.serenegiant.usb, a native library no registry serves): no USB device is ever attached here. */
package com.serenegiant.usb;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/** A UVC camera: opened on a control block, it offers no preview sizes (there is no device). */
public class UVCCamera {
    public int mCurrentFrameFormat = 1;
    public USBMonitor.UsbControlBlock ctrlBlock;

    public void open(USBMonitor.UsbControlBlock ctrlBlock) { this.ctrlBlock = ctrlBlock; }
    public List<Size> getSupportedSizeList() { return new ArrayList<>(); }
    public void setPreviewSize(int width, int height, int frameFormat) {
        throw new IllegalArgumentException("unsupported preview size " + width + "x" + height);
    }
    public void setPreviewDisplay(SurfaceHolder holder) {
    }
    public void setPreviewTexture(SurfaceTexture texture) {
    }
    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }
    public void startPreview() {
    }
    public void stopPreview() {
    }
    public void destroy() { ctrlBlock = null; }
}
