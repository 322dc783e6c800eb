/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Nearby keyword search in the Places data, one page at a time, nearest first. */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> near = Places.near(option.location, option.radius, option.keyword);
        int from = Math.min(near.size(), option.pageNum * option.pageCapacity);
        result.pois.addAll(near.subList(from, Math.min(near.size(), from + option.pageCapacity)));
        if (result.pois.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(new Runnable() { public void run() { if (listener != null) listener.onGetPoiResult(result); } });
        return true;
    }

    public void destroy() { listener = null; }
}
