/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays, the map status and my-location data. Loading and status changes are
 * reported to the listeners on the main thread, as the SDK does after drawing.
 */
public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public static final int REASON_DEVELOPER_ANIMATION = 3;
    final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Overlay> overlays = new ArrayList<>();
    public MapStatus mapStatus = new MapStatus.Builder().build();
    public MyLocationData myLocationData;
    public boolean myLocationEnabled;
    public OnMarkerClickListener markerClickListener;
    public OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) { this.view = view; }

    /**
     * Calls back once, on the next main-thread turn, whether or not anything has been drawn; the
     * SDK waits until the map has loaded.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() { public void run() { if (callback != null) callback.onMapLoaded(); } });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusChangeListener = listener; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    /**
     * Only stored here; nothing is drawn, unlike the SDK, which shows it on its my-location layer.
     */
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public MapStatus getMapStatus() { return mapStatus; }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) added.add(o.newOverlay());
        overlays.addAll(added);
        return added;
    }

    public void clear() { overlays.clear(); }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && (bounds == null || bounds.contains(((Marker) o).getPosition()))) markers.add((Marker) o);
        }
        return markers;
    }

    public void setMapStatus(MapStatusUpdate update) { changeStatus(update.status); }
    /**
     * Jumps to the new status at once and reports it as setMapStatus does; the SDK animates there
     * over time.
     */
    public void animateMapStatus(MapStatusUpdate update) { changeStatus(update.status); }

    private void changeStatus(final MapStatus status) {
        mapStatus = status;
        handler.post(new Runnable() {
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l == null) return;
                l.onMapStatusChangeStart(status);
                l.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            }
        });
    }

    /** A tap on a marker, as a test would make it. */
    public boolean clickMarker(Marker marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }
}
