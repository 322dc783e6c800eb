package com.calritra.workspace.bean;

/**
 * A position report sent as a SIP text message during a one-key alarm.
 * gpsType is 1 for a GPS fix, 11 otherwise.
 */
public class ReportGpsJson {

    public int gpsType;
    public double longitude;
    public double latitude;
    public float angle;
    public float speed;

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
