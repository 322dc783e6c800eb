/*
 * Holds the connection parameters shared by the real-time, record and talk parameter classes:
 * access token, device id, channel, psk and play token. Values are stored as passed in and are
 * reachable through public fields or through plain getters and setters.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_Param {
    public String accessToken;

    public String deviceID;
    public int channelId;
    public String psk;
    public String playToken;
    /**
     * Nothing is checked or copied here; a null argument stays null in the field.
     */
    public LCOpenSDK_Param(String accessToken, String deviceId, int channel, String psk,String playToken) {
        this.accessToken = accessToken;
        this.deviceID = deviceId;
        this.channelId = channel;
        this.psk = psk;
        this.playToken = playToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getPlayToken() {
        return playToken;
    }

    public String getPsk() {
        return psk;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPlayToken(String playToken) {
        this.playToken = playToken;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    @Override
    public String toString() {
        // Labels the channel as "channel=" even though the field is channelId. The token and psk
        // values are printed as they are.
        return "LCOpenSDK_Param{" +
                "accessToken='" + accessToken + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", channel=" + channelId +
                ", psk='" + psk + '\'' +
                ", playToken='" + playToken + '\'' +
                '}';
    }
}
