/*
 * Keeps one process-wide record of a network configuration event. getInstance lazily creates the
 * shared object, chained setters fill its fields, resetConfigData blanks them for the next
 * attempt, and toString renders the result as a JSON-style object. Because the same instance is
 * shared, values set by one caller stay visible to every other caller until a reset.
 */
package com.lorreno.opensdk.data;

public class ConfigData {

    /**
     * Volatile, so the double-checked lock in getInstance does not hand another thread a partly
     * built object.
     */
    public static volatile ConfigData configData;

    // 事件名称
    public String event = "deviceDistributeNetwork";
    // 设备ID
    public String did;
    // 配网方式
    public String configMode;
    // 错误码
    public String code;
    // 开始设备配网时间
    public String beginTime;
    // 结束设备配网时间
    public String endTime;
    // 设备配网总时长
    public String consume;
    // 客户端的系统版本
    public String mobileVersion;
    // 客户端正在使用的网络类型
    public String clientNetwork;

    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static ConfigData getInstance() {
        if (configData == null) {
            synchronized (ConfigData.class) {
                if (configData == null) {
                    configData = new ConfigData();
                }
            }
        }

        return configData;
    }

    /**
     * Getters return fields unchanged; after resetConfigData they return empty strings.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public String getClientNetwork() {
        return clientNetwork;
    }

    public String getCode() {
        return code;
    }

    public String getConfigMode() {
        return configMode;
    }

    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    /**
     * 清空内存数据
     */
    public ConfigData resetConfigData() {
        // Sets every field except event to an empty string rather than null, so after a reset
        // toString prints "did":"" instead of "did":"null". Returning this lets a caller reset and
        // then chain setters, e.g. getInstance().resetConfigData().setDid(id).
        setBeginTime("");
        setEndTime("");
        setConsume("");
        setConfigMode("");
        setCode("");
        setDid("");
        setMobileVersion("");
        setClientNetwork("");
        return this;
    }

    /**
     * Each setter returns the same instance so calls can be chained; none of them validates or
     * trims its argument.
     */
    public ConfigData setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public ConfigData setClientNetwork(String clientNetwork) {
        this.clientNetwork = clientNetwork;
        return this;
    }

    public ConfigData setCode(String code) {
        this.code = code;
        return this;
    }

    public ConfigData setConfigMode(String configMode) {
        this.configMode = configMode;
        return this;
    }

    public ConfigData setConsume(String consume) {
        this.consume = consume;
        return this;
    }

    public ConfigData setDid(String did) {
        this.did = did;
        return this;
    }

    public ConfigData setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ConfigData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return this;
    }

    @Override
    public String toString() {
        // Output follows the field order with event first, and every value is quoted, including
        // beginTime, endTime and consume.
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
                + "configMode"
                + "\""
                + ":"
                + "\""
                + configMode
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
                + "clientNetwork"
                + "\""
                + ":"
                + "\""
                + clientNetwork
                + "\""
                + "}";
    }
}
