/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places the stand-in geocoder and POI search know: places.json beside this class (copied to
 * the class path from stubs/), or a file a test names in the system property "baidu.places".
 */
public class Places {
    private static List<PoiInfo> places;

    public static synchronized List<PoiInfo> all() {
        if (places != null) return places;
        places = new ArrayList<>();
        try {
            String file = System.getProperty("baidu.places");
            InputStream in = file != null ? new java.io.FileInputStream(file) : Places.class.getResourceAsStream("places.json");
            if (in == null) in = new java.io.FileInputStream("stubs/com/baidu/mapapi/search/core/places.json");
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            JSONArray a = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                PoiInfo p = new PoiInfo();
                p.uid = o.optString("uid");
                p.name = o.optString("name");
                p.address = o.optString("address");
                p.province = o.optString("province");
                p.city = o.optString("city");
                p.area = o.optString("area");
                p.street_id = o.optString("street_id");
                p.phoneNum = o.optString("phoneNum");
                p.postCode = o.optString("postCode");
                p.location = new LatLng(o.getDouble("latitude"), o.getDouble("longitude"));
                places.add(p);
            }
        } catch (Exception e) {
            android.util.Log.e("Places", "no places data: " + e);
        }
        return places;
    }

    /** Places within radius metres of center whose name or address holds keyword (any if null), nearest first. */
    public static List<PoiInfo> near(final LatLng center, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : all()) {
            if (DistanceUtil.getDistance(center, p.location) <= radius
                    && (keyword == null || p.name.contains(keyword) || p.address.contains(keyword))) found.add(p);
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location), DistanceUtil.getDistance(center, b.location));
            }
        });
        return found;
    }
}
