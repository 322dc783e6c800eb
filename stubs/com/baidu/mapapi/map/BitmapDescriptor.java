/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final android.view.View view;
    BitmapDescriptor(android.view.View view) { this.view = view; }
}
