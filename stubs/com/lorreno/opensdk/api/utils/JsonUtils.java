/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.api.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();
    public static String toJson(Object o) { return gson.toJson(o); }
    public static <T> T fromJson(org.json.JSONObject json, Class<T> type) { return json == null ? null : gson.fromJson(json.toString(), type); }
    public static <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }
}
