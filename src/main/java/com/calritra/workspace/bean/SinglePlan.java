/*
 * Serializable, so whole plans can be written out as objects, which requires IntercomGroup and
 * LoginUserCfg to be serializable as well. The fields fall into two halves: the configured plan,
 * from planId through intercomGroup, and the sign-in state, from loginUserCfg through
 * notRangLocation. isCreateComplete checks only part of the first half. toString prints most of
 * the first half and none of the second.
 */
package com.calritra.workspace.bean;

import com.calritra.esllib.LoginUserCfg;

import java.io.Serializable;

/**
 * A group's sign-in (punch-in) plan: work hours in seconds of the day, the place and its range,
 * the week days (planTime, e.g. "0011111"), and the user's current position when signing in.
 */
public class SinglePlan implements Serializable {

    public int planId;
    public int planStatus;
    public String planTime;
    /**
     * Seconds since midnight: 09:00 is 32400 and 18:00 is 64800.
     */
    public int startTime;
    public int endTime;
    /**
     * The display strings are stored rather than derived from startTime and endTime, so the two
     * pairs must be set together.
     */
    public String startTimeStr;
    public String endTimeStr;
    /**
     * Coordinates are kept as strings, both for the plan's place and for the current position.
     */
    public String latitude;
    public String longitude;
    public String locationStr;
    public int rang;
    public IntercomGroup intercomGroup;
    public LoginUserCfg loginUserCfg;
    public String currentLatitude;
    public String currentLongitude;
    public String currentLocationStr;
    /**
     * Millisecond and second times are separate fields, and nothing here keeps them consistent.
     */
    public long currentTimeMillis;
    public long currentTimeSecond;
    public boolean startWork;
    public int notRangLocation;

    /**
     * True when the group, a time span, the place and the week days are all set.
     */
    public boolean isCreateComplete() {
        // With startTime 32400, endTime 64800 and the other fields set, this returns true. Equal
        // times give false, and so does a span past midnight such as 79200 to 7200. locationStr
        // and rang are not checked.
        return intercomGroup != null && endTime > startTime
                && !isEmpty(latitude) && !isEmpty(longitude) && !isEmpty(planTime);
    }

    /**
     * Whitespace such as " " does not count as empty here, so a blank coordinate passes.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public void setRang(int rang) {
        this.rang = rang;
    }

    public IntercomGroup getIntercomGroup() {
        return intercomGroup;
    }

    public void setIntercomGroup(IntercomGroup intercomGroup) {
        this.intercomGroup = intercomGroup;
    }

    public LoginUserCfg getLoginUserCfg() {
        return loginUserCfg;
    }

    public void setLoginUserCfg(LoginUserCfg loginUserCfg) {
        this.loginUserCfg = loginUserCfg;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getCurrentLocationStr() {
        return currentLocationStr;
    }

    public void setCurrentLocationStr(String currentLocationStr) {
        this.currentLocationStr = currentLocationStr;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setCurrentTimeSecond(long currentTimeSecond) {
        this.currentTimeSecond = currentTimeSecond;
    }

    public boolean isStartWork() {
        return startWork;
    }

    public void setStartWork(boolean startWork) {
        this.startWork = startWork;
    }

    public int getNotRangLocation() {
        return notRangLocation;
    }

    public void setNotRangLocation(int notRangLocation) {
        this.notRangLocation = notRangLocation;
    }

    /**
     * Leaves out the display times, the login user and every current-position field.
     */
    @Override
    public String toString() {
        return "SinglePlan{" +
                "planId=" + planId +
                ", planStatus=" + planStatus +
                ", planTime='" + planTime + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", locationStr='" + locationStr + '\'' +
                ", rang=" + rang +
                ", intercomGroup=" + intercomGroup +
                '}';
    }
}
