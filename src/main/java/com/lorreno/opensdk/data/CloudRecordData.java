/*
 * Carries the fields of one cloud recording playback event as public strings, with plain getters
 * and setters and a toString that joins them into a JSON-style object. The event name is fixed at
 * creation, and every other field starts null until it is set. Nothing here computes consume from
 * beginTime and endTime, so each of the three must be filled in separately.
 */
package com.lorreno.opensdk.data;

/**
 * Each instance holds one playback record; this class has no shared instance and no
 * synchronization.
 */
public class CloudRecordData {
    // 事件名称
    public String event = "cloudRecordPlay";
    // 设备ID
    public String did;
    // 站点id
    public String cid;
    // 录像id
    public String recordId;
    // 录像播放加密模式，码流是否加密
    public String encryptMode;
    // 错误码
    public String code;
    // 开始播放录像的时间
    public String beginTime;
    // 停止播放录像的时间
    public String endTime;
    // 播放录像总时长
    public String consume;
    // 客户端的系统版本
    public String mobileVersion;
    // 客户端的网络类型
    public String clientNetworkType;

    /**
     * Getters hand back the stored reference as it is; because the fields are public, code can
     * also read them directly.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public String getCid() {
        return cid;
    }

    public String getClientNetworkType() {
        return clientNetworkType;
    }

    public String getCode() {
        return code;
    }

    /**
     * consume is kept as a string, and no unit or format is enforced here.
     */
    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    public String getEncryptMode() {
        return encryptMode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Setters assign without checks, so null, empty or non-numeric times are stored as given and
     * appear that way in toString.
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

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        // Keys follow declaration order, starting with event. Every value is wrapped in quotes and
        // pairs are joined by comma-space, so an unset code becomes "code":"null" rather than a
        // JSON null or a missing key.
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
                + "recordId"
                + "\""
                + ":"
                + "\""
                + recordId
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
