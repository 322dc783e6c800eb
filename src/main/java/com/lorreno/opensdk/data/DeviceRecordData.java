/*
 * Carries one device recording playback event: string fields for identifiers, types, error code
 * and timing, plus two boolean flags, each with a getter and a setter. toString turns the record
 * into a JSON-style object. The event name is set at creation; the other strings start null and
 * both flags start false until set.
 */
package com.lorreno.opensdk.data;

/**
 * Each instance is a separate record; unlike ConfigData, InterfaceStatisticsData, SdkInfo and
 * UserEnvironmentData, this class has no getInstance.
 */
public class DeviceRecordData {
    // 事件名称
    public String event = "deviceRecordPlay";
    // 设备 ID
    public String did;
    // 站点id
    public String cid;
    // 录像id
    public String recordId;
    // 面板录像类型
    public String recordType;
    // 码流类型
    public String streamType;
    // 录像播放加密模式，码流是否加密
    public String encryptMode;
    // 是否优化
    public boolean isOptimize;
    // 是否私有协议
    public boolean isPrivate;
    // 错误码
    public String code;
    // 开始播放录像的时间
    public String beginTime;
    // 停止播放录像的时间
    public String endTime;
    // 播放录像的总时长
    public String consume;
    // 客户端的系统版本
    public String mobileVersion;
    // 客户端的网络类型
    public String clientNetworkType;


    /**
     * Getters return fields as stored; the fields are also public, so the accessors are not the
     * only way to read them.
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

    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    /**
     * encryptMode is a string in this class, unlike the int used by RealPlayData.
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

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    /**
     * streamType is free text here, and no set of allowed values is checked.
     */
    public String getStreamType() {
        return streamType;
    }

    /**
     * The boolean getters are named isOptimize and isPrivate, the same as the fields they read.
     */
    public boolean isOptimize() {
        return isOptimize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * String setters store the argument as given, so null or empty values reach toString
     * unchanged.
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

    /**
     * endTime and beginTime are stored separately, and consume is not derived from them; the
     * caller must set all three.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * setOptimize and setPrivate drop the is prefix in their names but assign the isOptimize and
     * isPrivate fields.
     */
    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // Strings are emitted in quotes, while isOptimize and isPrivate are written bare. A
        // default record therefore produces "isOptimize":false, "isPrivate":false next to
        // "did":"null". Keys keep declaration order from event through clientNetworkType.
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
                + "recordType"
                + "\""
                + ":"
                + "\""
                + recordType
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
