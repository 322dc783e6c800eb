/*
 * Extends the base connection parameters with the settings for device record playback: file id,
 * start and end times, offset time, definition mode and the isOpt flag. The constructor passes the
 * first five arguments to the base class and stores the other six as given. The getters and
 * setters only read and write those public fields.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamDeviceRecord extends LCOpenSDK_Param {
    public String fileId;
    /**
     * Both times are longs taken as given; this class does not enforce that startTime precedes
     * endTime.
     */
    public long startTime;
    public long endTime;
    public int offsetTime;
    public int definitionMode;
    /**
     * The getter is isOpt() and the setter is setOpt, so bean-style tools see the property as
     * "opt", not "isOpt".
     */
    public boolean isOpt;

    public LCOpenSDK_ParamDeviceRecord(String accessToken, String deviceID, int channelId, String psk, String playToken,String fileId,
                                       long startTime,long endTime,int offsetTime,int definitionMode,boolean isOpt) {
        
        // Base fields first, then the record-specific fields, each with no check or conversion.
        super(accessToken, deviceID, channelId, psk, playToken);
        this.fileId = fileId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.offsetTime = offsetTime;
        this.definitionMode = definitionMode;
        this.isOpt = isOpt;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFileId() {
        return fileId;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Only the six subclass fields are printed; the base fields are left out because
        // super.toString() is not called.
        return "LCOpenSDK_ParamDeviceRecord{" +
                "fileId='" + fileId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", offsetTime=" + offsetTime +
                ", definitionMode=" + definitionMode +
                ", isOpt=" + isOpt +
                '}';
    }
}
