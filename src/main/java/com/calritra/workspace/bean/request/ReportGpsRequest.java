/*
 * Carries one location report for a user: a gps string, latitude and longitude as text, a
 * description, the report time and speed as ints, and a heading angle as text.
 */
package com.calritra.workspace.bean.request;

/**
 * 上报GPS调度
 */


public class ReportGpsRequest {
    public String gps;
    public String sccid;
    /**
     * Coordinates stay strings here, so their format and precision are whatever the caller
     * supplies; nothing parses or range-checks them.
     */
    public String latitude;
    public String longitude;
    public String description;
    /**
     * Report time and speed are ints and default to 0 if never set.
     */
    public int reportTime;
    public int speed;
    public String angle;

    public String getAngle() {
        return angle;
    }

    public String getDescription() {
        return description;
    }

    public String getGps() {
        return gps;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getReportTime() {
        return reportTime;
    }

    public String getSccid() {
        return sccid;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }

    public void setSccid(String sccid) {
        this.sccid = sccid;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "ReportGpsRequest{" +
                "gpsType='" + gps + '\'' +
                ", sccid='" + sccid + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", description='" + description + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", speed='" + speed + '\'' +
                ", angle='" + angle + '\'' +
                '}';
    }
}
