/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status); }
}
