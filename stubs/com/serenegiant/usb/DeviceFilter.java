/* Plain stand-in for the UVCCamera USB camera library (com.serenegiant.usb, a native library no registry serves): no USB device is ever attached here. */
package com.serenegiant.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.ArrayList;
import java.util.List;

/** A usb-device entry of an xml resource (vendor-id, product-id, class, subclass, protocol; -1 = any). */
public class DeviceFilter {
    public final int mVendorId, mProductId, mClass, mSubclass, mProtocol;

    public DeviceFilter(int vendorId, int productId, int clasz, int subclass, int protocol) {
        mVendorId = vendorId;
        mProductId = productId;
        mClass = clasz;
        mSubclass = subclass;
        mProtocol = protocol;
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(deviceFilterXmlId)) {
            for (int e = parser.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlResourceParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(parser.getAttributeIntValue(null, "vendor-id", -1), parser.getAttributeIntValue(null, "product-id", -1),
                            parser.getAttributeIntValue(null, "class", -1), parser.getAttributeIntValue(null, "subclass", -1), parser.getAttributeIntValue(null, "protocol", -1)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return filters;
    }
}
