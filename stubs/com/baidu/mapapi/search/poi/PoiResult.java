/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends com.baidu.mapapi.search.core.SearchResult {
    List<PoiInfo> pois = new ArrayList<>();
    public List<PoiInfo> getAllPoi() { return pois; }
    /** Address-only results (streets, bus lines); the data file has none. */
    public List<Object> getAllAddr() { return new ArrayList<>(); }
}
