/*
 * Carries six values given to the constructor (message id, toSccid, dingStatus, message type,
 * result and dingMsg), all kept in public fields with no getters.
 */
package event;

public class DingConfirmEvent {
    public int messageId;
    public int toSccid;
    public int dingStatus;
    public int messageType;
    public int result;
    public String dingMsg;

    public DingConfirmEvent(int messageId, int toSccid, int dingStatus, int messageType, int result, String dingMsg) {
        this.messageId = messageId;
        this.toSccid = toSccid;
        this.dingStatus = dingStatus;
        this.messageType = messageType;
        this.result = result;
        this.dingMsg = dingMsg;
    }

    /**
     * Lists every field for logging, with dingMsg wrapped in single quotes so an empty or null
     * message still shows.
     */
    @Override
    public String toString() {
        return "DingConfirmEvent{" +
                "messageId=" + messageId +
                ", toSccid=" + toSccid +
                ", dingStatus=" + dingStatus +
                ", messageType=" + messageType +
                ", result=" + result +
                ", dingMsg='" + dingMsg + '\'' +
                '}';
    }
}
