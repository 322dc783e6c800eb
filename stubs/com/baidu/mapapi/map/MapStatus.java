/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** Where the map looks: target and zoom; bound is the area shown (a 1000 px square at that zoom). */
public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        double half = 1000 * 360.0 / 256 / Math.pow(2, zoom) / 2;
        bound = new LatLngBounds(new LatLng(target.latitude + half, target.longitude + half), new LatLng(target.latitude - half, target.longitude - half));
    }

    public static class Builder {
        LatLng target = new LatLng(0, 0);
        float zoom = 12f;
        public Builder() {
        }
        public Builder(MapStatus status) { target = status.target; zoom = status.zoom; }
        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public MapStatus build() { return new MapStatus(target, zoom); }
    }
}
