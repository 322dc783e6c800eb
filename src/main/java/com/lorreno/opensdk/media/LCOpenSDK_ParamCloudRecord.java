/*
 * Extends the base connection parameters with the settings for cloud record playback: record
 * region id, record type, offset time and timeout. The constructor passes the first five arguments
 * to the base class and stores the last four itself. The accessors do nothing but read and write
 * those fields.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamCloudRecord extends LCOpenSDK_Param {
    public String recordRegionId;
    public int recordType;
    public int offsetTime; //偏移时间
    public int timeout;

    public LCOpenSDK_ParamCloudRecord(String accessToken, String deviceId, int channel, String psk,String playToken,String recordRegionId,
                                      int recordType,int offsetTime,int timeout) {
        // The base fields are set first; the four subclass fields are then assigned exactly as
        // given.
        super(accessToken, deviceId, channel, psk, playToken);
        this.recordRegionId = recordRegionId;
        this.recordType = recordType;
        this.offsetTime = offsetTime;
        this.timeout = timeout;
    }


    public int getOffsetTime() {
        return offsetTime;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // Does not call super.toString(), so the base fields, including the token and device id,
        // are left out of this text.
        return "LCOpenSDK_ParamCloudRecord{" +
                "recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", offsetTime=" + offsetTime +
                ", timeout=" + timeout +
                '}';
    }
}
