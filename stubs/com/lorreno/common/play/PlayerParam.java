/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.common.play;

import org.json.JSONObject;

/** Parameters of one play request, passed to PlayWindow.play as JSON. */
public class PlayerParam {
    public final JSONObject json = new JSONObject();
    public Object context;

    private PlayerParam put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public PlayerParam(boolean isPlayback, String playAddress, String psk, String playToken, int encryptType, String deviceId,
                       double speed, String requestId, String userName, int port, String password, boolean isOpt) {
        put("isPlayback", isPlayback).put("playAddress", playAddress).put("psk", psk).put("playToken", playToken)
                .put("encryptType", encryptType).put("deviceId", deviceId).put("speed", speed).put("requestId", requestId)
                .put("userName", userName).put("port", port).put("password", password).put("isOpt", isOpt);
    }

    public PlayerParam(boolean isPlayback, String playAddress, int encryptType, String deviceId, double speed) {
        put("isPlayback", isPlayback).put("playAddress", playAddress).put("encryptType", encryptType)
                .put("deviceId", deviceId).put("speed", speed);
    }

    public PlayerParam(int channelId, int streamType, long netsdk) {
        put("channelId", channelId).put("streamType", streamType).put("netsdk", netsdk);
    }

    public PlayerParam(int channelId, int recordType, long netsdk, long startTime, long endTime, int offset) {
        put("channelId", channelId).put("recordType", recordType).put("netsdk", netsdk)
                .put("startTime", startTime).put("endTime", endTime).put("offset", offset);
    }

    public void setContext(Object context) { this.context = context; }

    public String toJsonString() { return json.toString(); }
}
