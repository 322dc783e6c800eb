/*
 * Carries one talk session event: string identifiers, stream type, encryption mode, error code and
 * timing, plus three boolean flags, each with a getter and a setter. toString joins them into a
 * JSON-style object. The event name is fixed at creation; strings start null and flags start false
 * until set.
 */
package com.lorreno.opensdk.data;

/**
 * A per-event record; this class has no shared instance and no synchronization.
 */
public class TalkData {
    // 事件名称
    public String event = "talk";
    // 设备 ID
    public String did;
    // 站点id
    public String cid;
    // 码流类型
    public String streamType;
    // 加密模式，码流是否加密
    public String encryptMode;
    // 是否优化
    public boolean isOptimize;
    // 是否私有协议
    public boolean isPrivate;
    // 是否共享
    public boolean isShare;
    // 错误码
    public String code;
    // 开始时间
    public String beginTime;
    // 结束时间
    public String endTime;
    // 总时长
    public String consume;
    // 客户端系统版本
    public String mobileVersion;
    // 客户端的网络类型
    public String clientNetworkType;

    /**
     * Getters return fields as stored; all fields are public, so they can also be read directly.
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * cid is a string here, as in CloudRecordData and DeviceRecordData, but an int in
     * RealPlayData.
     */
    public String getCid() {
        return cid;
    }

    public String getClientNetworkType() {
        return clientNetworkType;
    }

    public String getCode() {
        return code;
    }

    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    /**
     * encryptMode is a string here, in contrast to the int used by RealPlayData.
     */
    public String getEncryptMode() {
        return encryptMode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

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
     * isShare appears only in this event type among the records in this package, and it defaults
     * to false.
     */
    public boolean isShare() {
        return isShare;
    }

    /**
     * String setters assign without validation, so null or empty input is kept and printed as it
     * is.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClientNetworkType(String clientNetworkType) {
        this.clientNetworkType = clientNetworkType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * consume is set on its own; it is not derived from beginTime and endTime.
     */
    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * The flag setters omit the is prefix in their names but write isOptimize, isPrivate and
     * isShare.
     */
    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // Strings are quoted while the three flags are written bare, so a fresh record yields
        // "isShare":false beside "code":"null". Keys run in declaration order from event to
        // clientNetworkType.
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
                + "isShare"
                + "\""
                + ":"
                + isShare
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
