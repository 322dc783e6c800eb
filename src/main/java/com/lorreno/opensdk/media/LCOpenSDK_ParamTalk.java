/*
 * Adds just an isOpt flag, with a getter and setter, to the base connection parameters for talk
 * sessions.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamTalk extends LCOpenSDK_Param {
    public boolean isOpt;

    public LCOpenSDK_ParamTalk(String accessToken, String deviceId, int channel, String psk, String playToken,boolean isOpt) {
        super(accessToken, deviceId, channel, psk, playToken);
        this.isOpt = isOpt;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }
}
