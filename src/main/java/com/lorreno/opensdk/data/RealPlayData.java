/*
 * Carries one live playback event, with cid and encryptMode held as ints, the other identifiers
 * and timing values as strings, and two boolean flags. Getters and setters expose each field, and
 * toString joins them into a JSON-style object. The event name is fixed at creation; strings start
 * null, ints start at 0 and flags start false.
 */
package com.lorreno.opensdk.data;

/**
 * A plain per-event record with no shared instance or locking.
 */
public class RealPlayData {
    // 事件名称
    public String event = "realPlay";
    // 设备 ID
    public String did;
    // 站点id
    public int cid;
    // 码流类型
    public String streamType;
    // 直播播放加密模式，码流是否加密
    public int encryptMode;
    // 是否优化
    public boolean isOptimize;
    // 是否私有协议
    public boolean isPrivate;
    // 错误码
    public String code;
    // 开始播放直播的时间
    public String beginTime;
    // 停止播放直播的时间
    public String endTime;
    // 播放直播的总时长
    public String consume;
    // 客户端系统版本
    public String mobileVersion;
    // 客户端的网络类型
    public String clientNetworkType;

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * cid is an int here, while CloudRecordData, DeviceRecordData and TalkData keep it as a
     * string, so callers moving a value between them must parse or format it.
     */
    public int getCid() {
        return cid;
    }

    public String getClientNetworkType() {
        return clientNetworkType;
    }

    public String getCode() {
        return code;
    }

    /**
     * consume is a string and is not computed from beginTime and endTime here.
     */
    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    /**
     * encryptMode is also an int in this class and defaults to 0 when never set.
     */
    public int getEncryptMode() {
        return encryptMode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    /**
     * streamType stays a free string, and no allowed values are checked.
     */
    public String getStreamType() {
        return streamType;
    }

    public boolean isOptimize() {
        return isOptimize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * String setters store values as given, without checks.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setClientNetworkType(String clientNetworkType) {
        this.clientNetworkType = clientNetworkType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * The flag setters drop the is prefix but write the isOptimize and isPrivate fields.
     */
    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // Although they are ints, cid and encryptMode are wrapped in quotes like the strings, so
        // an unset record prints "cid":"0" and "encryptMode":"0". isOptimize and isPrivate are
        // written bare as true or false.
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
                + "did"
                + "\""
                + ":"
                + "\""
                + did
                + "\""
                + ", "
                + "\""
                + "cid"
                + "\""
                + ":"
                + "\""
                + cid
                + "\""
                + ", "
                + "\""
                + "streamType"
                + "\""
                + ":"
                + "\""
                + streamType
                + "\""
                + ", "
                + "\""
                + "encryptMode"
                + "\""
                + ":"
                + "\""
                + encryptMode
                + "\""
                + ", "
                + "\""
                + "isOptimize"
                + "\""
                + ":"
                + isOptimize
                + ", "
                + "\""
                + "isPrivate"
                + "\""
                + ":"
                + isPrivate
                + ", "
                + "\""
                + "code"
                + "\""
                + ":"
                + "\""
                + code
                + "\""
                + ", "
                + "\""
                + "beginTime"
                + "\""
                + ":"
                + "\""
                + beginTime
                + "\""
                + ", "
                + "\""
                + "endTime"
                + "\""
                + ":"
                + "\""
                + endTime
                + "\""
                + ", "
                + "\""
                + "consume"
                + "\""
                + ":"
                + "\""
                + consume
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
                + "clientNetworkType"
                + "\""
                + ":"
                + "\""
                + clientNetworkType
                + "\""
                + "}";
    }
}
