/*
 * Identifies a message by a message id and a group id, both strings, plus a boolean group flag.
 * All three are fixed by the constructor and read through getters.
 */
package event;

public class DingConfirmEvent2 {
    public String messageId;
    public String groupId;
    public boolean group;

    public boolean isGroup() {
        return group;
    }

    /**
     * Mind the argument order: the flag comes first, then messageId, then groupId.
     */
    public DingConfirmEvent2(boolean group, String messageId, String groupId) {
        this.group = group;
        this.messageId = messageId;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "DingConfirmEvent2{" +
                "isGroup=" + group +
                ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
