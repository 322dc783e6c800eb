/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }
    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public int scanSpan;
    public boolean isNeedAddress, openGps, isNeedLocationDescribe;
    public String coorType = "gcj02";
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setCoorType(String type) { coorType = type; }
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
}
