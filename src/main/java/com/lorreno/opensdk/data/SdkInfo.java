/*
 * Holds the shared SDK credentials and identity in a lazily created singleton. Its constructor
 * fixes platform and a default SDK version, and chained setters fill the key, secret, user token
 * and version.
 */
package com.lorreno.opensdk.data;

public class SdkInfo {
    public static volatile SdkInfo instance;

    public String appKey;
    public String appSecret;
    public String userToken;
    public String platform;
    public String sdkVersion;

    public static SdkInfo getInstance() {
        if (instance == null) {
            synchronized (SdkInfo.class) {
                if (instance == null) {
                    instance = new SdkInfo();
                }
            }
        }

        return instance;
    }

    /**
     * These defaults apply to every new instance; platform has no setter, so it changes only
     * through the public field.
     */
    public SdkInfo() {
        platform = "Android";
        sdkVersion = "3.11.1";
    }

    /**
     * Setters return this; e.g. getInstance().setAppKey(k).setAppSecret(s) fills both in one
     * chain.
     */
    public SdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SdkInfo setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public SdkInfo setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public SdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

}
