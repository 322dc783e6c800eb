/*
 * Keeps the app and device environment report in one shared, lazily created instance. Chained
 * setters fill appName, appVersion, appSoloId, mobileVersion and a report time, and toString
 * renders them as a JSON-style object. No reset method exists here, so values stay on the shared
 * instance until they are overwritten.
 */
package com.lorreno.opensdk.data;

public class UserEnvironmentData {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile UserEnvironmentData userEnvironmentData;

    // 事件名称
    public String event = "userEnvironment";
    // 应用名称
    public String appName;
    // 应用版本号
    public String appVersion;
    // 应用 SoloId
    public String appSoloId;
    // 客户端的系统版本
    public String mobileVersion;
    // 上报时间
    public String time;

    /**
     * Checks for null both outside and inside the class lock, so only the first caller creates the
     * instance and later calls take no lock.
     */
    public static UserEnvironmentData getInstance() {
        if (userEnvironmentData == null) {
            synchronized (UserEnvironmentData.class) {
                if (userEnvironmentData == null) {
                    userEnvironmentData = new UserEnvironmentData();
                }
            }
        }

        return userEnvironmentData;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSoloId() {
        return appSoloId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    /**
     * time is a string whose format is whatever the caller supplies.
     */
    public String getTime() {
        return time;
    }

    /**
     * Setters return this so a caller can fill the record in one chain, e.g.
     * getInstance().setAppName(n).setTime(t).
     */
    public UserEnvironmentData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public UserEnvironmentData setAppSoloId(String appSoloId) {
        this.appSoloId = appSoloId;
        return this;
    }

    public UserEnvironmentData setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public UserEnvironmentData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return this;
    }

    public UserEnvironmentData setTime(String time) {
        this.time = time;
        return this;
    }

    @Override
    public String toString() {
        // Every value, including time, is quoted, and unset fields print as "null".
        return "{"
                + "\""
                + "event"
                + "\""
                + ":"
                + "\""
                + event
                + "\""
                + ", "
                + "\""
                + "appName"
                + "\""
                + ":"
                + "\""
                + appName
                + "\""
                + ", "
                + "\""
                + "appVersion"
                + "\""
                + ":"
                + "\""
                + appVersion
                + "\""
                + ", "
                + "\""
                + "appSoloId"
                + "\""
                + ":"
                + "\""
                + appSoloId
                + "\""
                + ", "
                + "\""
                + "mobileVersion"
                + "\""
                + ":"
                + "\""
                + mobileVersion
                + "\""
                + ", "
                + "\""
                + "time"
                + "\""
                + ":"
                + "\""
                + time
                + "\""
                + "}";
    }
}
