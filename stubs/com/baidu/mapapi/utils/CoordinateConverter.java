/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.utils;

/** Coordinate system conversion; the stand-in map has one system, so points are kept as they are. */
public class CoordinateConverter {
    public enum CoordType { GPS, COMMON, BD09LL, BD09MC }
    private com.baidu.mapapi.model.LatLng coord;
    public CoordinateConverter from(CoordType type) { return this; }
    public CoordinateConverter coord(com.baidu.mapapi.model.LatLng latLng) { coord = latLng; return this; }
    public com.baidu.mapapi.model.LatLng convert() { return coord; }
}
