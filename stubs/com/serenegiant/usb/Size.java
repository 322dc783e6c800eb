/* Plain stand-in for the UVCCamera USB camera library (com.serenegiant.usb, a native library no registry serves): no USB device is ever attached here. */
package com.serenegiant.usb;

public class Size {
    public int type, frame_type, index, width, height;
    public Size(int type, int frame_type, int index, int width, int height) {
        this.type = type;
        this.frame_type = frame_type;
        this.index = index;
        this.width = width;
        this.height = height;
    }
    @Override public String toString() { return width + "x" + height; }
}
