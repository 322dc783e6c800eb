/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast, southwest;
    public LatLngBounds(LatLng northeast, LatLng southwest) { this.northeast = northeast; this.southwest = southwest; }
    public boolean contains(LatLng p) {
        return p.latitude <= northeast.latitude && p.latitude >= southwest.latitude
                && p.longitude <= northeast.longitude && p.longitude >= southwest.longitude;
    }
    public LatLng getCenter() { return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2); }
}
