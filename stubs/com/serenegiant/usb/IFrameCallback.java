/* Plain stand-in for the UVCCamera USB camera library (com.serenegiant.usb, a native library no registry serves): no USB device is ever attached here. */
package com.serenegiant.usb;

public interface IFrameCallback {
    void onFrame(java.nio.ByteBuffer frame);
}
