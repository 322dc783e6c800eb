/*
 * Data holder for one unread count, keyed by a session id, an account mark and a session type that
 * are all set in the constructor.
 */
package com.calritra.workspace.bean;

/**
 * Unread counter of one message session of one account (uniqueMark).
 */
public class UnreadMessage {

    /**
     * Kept as a String, unlike the int session id of UndoneMessage, so comparisons between the two
     * need a conversion.
     */
    public String messageSessionId;
    public int count;
    public String uniqueMark;
    public int messageSessionType;

    public UnreadMessage(String messageSessionId, int count, String uniqueMark, int messageSessionType) {
        this.messageSessionId = messageSessionId;
        this.count = count;
        this.uniqueMark = uniqueMark;
        this.messageSessionType = messageSessionType;
    }

    public String getMessageSessionId() {
        return messageSessionId;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count is the only field with a setter; the key fields have getters only, though as
     * public fields they can still be assigned directly.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public int getMessageSessionType() {
        return messageSessionType;
    }

    @Override
    public String toString() {
        return "UnreadMessage{" +
                "messageSessionId='" + messageSessionId + '\'' +
                ", count=" + count +
                ", uniqueMark='" + uniqueMark + '\'' +
                ", messageSessionType=" + messageSessionType +
                '}';
    }
}
