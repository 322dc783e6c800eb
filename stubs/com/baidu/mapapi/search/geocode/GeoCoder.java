/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Reverse geocoding from the Places data: the address of the nearest place and the places around. */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<PoiInfo> near = Places.near(option.location, option.radius, null);
        result.poiList = near;
        if (near.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.address = near.get(0).address;
        handler.post(new Runnable() { public void run() { if (listener != null) listener.onGetReverseGeoCodeResult(result); } });
        return true;
    }

    public void destroy() { listener = null; }
}
