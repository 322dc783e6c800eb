/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi;

public class SDKInitializer {
    public static boolean initialized;
    public static void initialize(android.content.Context context) { initialized = true; }
}
