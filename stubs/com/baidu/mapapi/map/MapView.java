/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view holding a BaiduMap; children added with MapViewLayoutParams sit on top. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    public boolean zoomControls = true, scaleControl = true;
    public Point scaleControlPosition;

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public static void setMapCustomEnable(boolean enable) {
    }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) { zoomControls = show; }
    public void showScaleControl(boolean show) { scaleControl = show; }
    public void setScaleControlPosition(Point point) { scaleControlPosition = point; }
    public void onResume() {
    }
    public void onPause() {
    }
    public void onDestroy() { map.clear(); }
}
