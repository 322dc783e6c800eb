/*
 * Plain data holder for one message whose file transfer has not finished: public fields with
 * matching getters and setters, and a toString that prints every field. Nothing here checks or
 * derives a value, so whatever a caller sets is stored as given, null strings included.
 */
package com.calritra.workspace.bean;

/**
 * A message whose file transfer has started but not finished, kept so that a restart can clean up.
 */
public class UndoneMessage {

    public boolean comeMessage;
    public String messageId;
    /**
     * The session id is an int here, while UnreadMessage keeps its session id as a String.
     */
    public int messageSessionId;
    /**
     * The session time is kept as text, so no parsing or format check happens when it is set.
     */
    public String messageSessionTime;
    /**
     * toString prints this path inside quotes, so a null path appears as the bare text null.
     */
    public String localPath;

    public boolean isComeMessage() {
        return comeMessage;
    }

    public void setComeMessage(boolean comeMessage) {
        this.comeMessage = comeMessage;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageSessionId() {
        return messageSessionId;
    }

    public void setMessageSessionId(int messageSessionId) {
        this.messageSessionId = messageSessionId;
    }

    public String getMessageSessionTime() {
        return messageSessionTime;
    }

    public void setMessageSessionTime(String messageSessionTime) {
        this.messageSessionTime = messageSessionTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        return "UndoneMessage{" +
                "comeMessage=" + comeMessage +
                ", messageId='" + messageId + '\'' +
                ", messageSessionId=" + messageSessionId +
                ", messageSessionTime='" + messageSessionTime + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
