/*
 * Serializable record of one call: whether it is video, its id, its direction and the remote
 * number, plus service, payload, duration, voice ports and a flag for the newest call. The
 * four-argument constructor sets only the first four of these; the rest stay at their defaults
 * until set.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;

public class CallInfo implements Serializable {
    public boolean isVideo;
    public int callId;
    public boolean isCallOut;
    public String callNumber;

    public String service;
    public int payload;
    public long timeLen;
    // 语音端口
    public int localPort;
    public int remotePort;
    // 最新呼叫
    public boolean isNewCall;

    public CallInfo() {
    }

    public CallInfo(boolean videoCall, int callId, boolean isCallOut, String callNumber) {
        isVideo = videoCall;
        this.callId = callId;
        this.isCallOut = isCallOut;
        this.callNumber = callNumber;
    }

    /**
     * Takes a CallInfo parameter, so it overloads rather than overrides Object.equals; collections
     * and calls through an Object reference do not use it. Two calls match when direction, video
     * flag and number agree, and two null numbers count as equal. callId and the other fields are
     * ignored, so the same number dialled twice compares equal.
     */
    public boolean equals(CallInfo obj) {
        if (obj == null) {
            return false;
        } else {
            return isCallOut == obj.isCallOut &&
                    isVideo == obj.isVideo &&
                    (callNumber == null ? obj.callNumber == null : callNumber.equals(obj.callNumber));
        }
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public boolean isCallOut() {
        return isCallOut;
    }

    public void setCallOut(boolean callOut) {
        isCallOut = callOut;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getPayload() {
        return payload;
    }

    public void setPayload(int payload) {
        this.payload = payload;
    }

    public long getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public boolean isNewCall() {
        return isNewCall;
    }

    public void setNewCall(boolean newCall) {
        isNewCall = newCall;
    }

    /**
     * Lists only the video flag, id, direction and number; ports, payload, service and duration
     * are left out.
     */
    @Override
    public String toString() {
        return "CallInfo{" +
                "isVideo=" + isVideo +
                ", callId=" + callId +
                ", isCallOut=" + isCallOut +
                ", callNumber='" + callNumber + '\'' +
                '}';
    }
}
