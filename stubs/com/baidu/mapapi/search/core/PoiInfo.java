/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name, uid, address, province, city, area, street_id, phoneNum, postCode;
    public int detail;
    public LatLng location;
    public boolean hasCaterDetails, isPano;
}
