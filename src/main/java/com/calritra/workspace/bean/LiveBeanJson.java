/*
 * Holds an int liveType and a baseUrl string, with accessors and a toString that prints both,
 * without any validation.
 */
package com.calritra.workspace.bean;

public class LiveBeanJson {
    /**
     * liveType reads 0 when never set.
     */
    public int liveType;

    public String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    @Override
    public String toString() {
        return "LiveBeanJson{" +
                "baseUrl='" + baseUrl + '\'' +
                ", liveType=" + liveType +
                '}';
    }
}
