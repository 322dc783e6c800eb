/* Plain stand-in for the UVCCamera USB camera library (com.serenegiant.usb, a native library no registry serves): no USB device is ever attached here. */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.List;

/** Watches USB attach/detach and permission grants; this machine has no USB devices. */
public class USBMonitor {
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);
        void onDettach(UsbDevice device);
        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);
        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);
        void onCancel(UsbDevice device);
    }

    public static final class UsbControlBlock {
        public final UsbDevice device;
        public UsbControlBlock(UsbDevice device) { this.device = device; }
        public UsbDevice getDevice() { return device; }
        public void close() {
        }
    }

    public final Context context;
    public final OnDeviceConnectListener listener;
    public boolean registered;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() { registered = true; }
    public void unregister() { registered = false; }
    public List<UsbDevice> getDeviceList(DeviceFilter filter) { return new ArrayList<>(); }

    /** No device to ask for: the request is cancelled. */
    public boolean requestPermission(UsbDevice device) {
        listener.onCancel(device);
        return false;
    }
}
