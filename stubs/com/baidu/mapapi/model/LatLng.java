/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLng implements Parcelable {
    public final double latitude, longitude;
    public LatLng(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }
    @Override public String toString() { return "latitude: " + latitude + ", longitude: " + longitude; }
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
    public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
        public LatLng createFromParcel(Parcel in) { return new LatLng(in.readDouble(), in.readDouble()); }
        public LatLng[] newArray(int size) { return new LatLng[size]; }
    };
}
