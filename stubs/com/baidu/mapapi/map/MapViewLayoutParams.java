/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;

/**
 * MapView here is a plain FrameLayout, so a child keeps only width and height; the point and
 * alignment the SDK uses to place it are ignored.
 */
public class MapViewLayoutParams extends ViewGroup.LayoutParams {
    public final int alignX, alignY;
    public final Point point;

    MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        alignX = b.alignX;
        alignY = b.alignY;
        point = b.point;
    }

    public static class Builder {
        int width = WRAP_CONTENT, height = WRAP_CONTENT, alignX, alignY;
        Point point = new Point();
        public Builder align(int alignX, int alignY) { this.alignX = alignX; this.alignY = alignY; return this; }
        public Builder point(Point point) { this.point = point; return this; }
        public Builder width(int width) { this.width = width; return this; }
        public Builder height(int height) { this.height = height; return this; }
        public MapViewLayoutParams build() { return new MapViewLayoutParams(this); }
    }
}
