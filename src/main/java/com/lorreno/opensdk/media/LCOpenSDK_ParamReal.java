/*
 * Extends the base connection parameters with a bateMode int and an isOpt flag for real-time
 * playback. It also declares a two-value DEFINITION_MODE enum. The accessors only read and write
 * the public fields.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamReal extends LCOpenSDK_Param {

    /**
     * Stored as a plain int, with no link to DEFINITION_MODE or its ordinals in this class's code.
     */
    public int bateMode;
    public boolean isOpt;

    public LCOpenSDK_ParamReal(String accessToken, String deviceID, int channelId, String psk, String playToken,
                               int bateMode,boolean isOpt) {
        super(accessToken, deviceID, channelId, psk, playToken);
        this.bateMode = bateMode;
        this.isOpt = isOpt;
    }

    public int getBateMode() {
        return bateMode;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setBateMode(int bateMode) {
        this.bateMode = bateMode;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    @Override
    public String toString() {
        // Prints only bateMode and isOpt, never the base connection fields.
        return "LCOpenSDK_ParamReal{" +
                "bateMode=" + bateMode +
                ", isOpt=" + isOpt +
                '}';
    }

    public enum DEFINITION_MODE{
        DEFINITION_MODE_HG,  //高清
        DEFINITION_MODE_SD; //普清
    }
}
