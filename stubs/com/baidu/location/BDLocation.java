/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public double latitude, longitude, altitude;
    public float radius = 10f, speed, direction;
    public int locType = TypeGpsLocation, gpsAccuracyStatus = 1, gpsCheckStatus;
    public String addrStr = "";
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public float getDirection() { return direction; }
    public int getLocType() { return locType; }
    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }
    public int getGpsCheckStatus() { return gpsCheckStatus; }
    public String getAddrStr() { return addrStr; }
}
