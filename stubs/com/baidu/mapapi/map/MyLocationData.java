/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.map;

public class MyLocationData {
    public final float accuracy, direction;
    public final double latitude, longitude;
    MyLocationData(Builder b) { accuracy = b.accuracy; direction = b.direction; latitude = b.latitude; longitude = b.longitude; }

    public static class Builder {
        float accuracy, direction;
        double latitude, longitude;
        public Builder accuracy(float accuracy) { this.accuracy = accuracy; return this; }
        public Builder direction(float direction) { this.direction = direction; return this; }
        public Builder latitude(double latitude) { this.latitude = latitude; return this; }
        public Builder longitude(double longitude) { this.longitude = longitude; return this; }
        public MyLocationData build() { return new MyLocationData(this); }
    }
}
