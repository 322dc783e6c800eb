/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult extends com.baidu.mapapi.search.core.SearchResult {
}
