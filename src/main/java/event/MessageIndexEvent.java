/*
 * Pairs a MessageInfo with an int index; the constructor takes the index first, then the message.
 */
package event;

import com.calritra.workspace.bean.MessageInfo;

public class MessageIndexEvent {
    public MessageIndexEvent(int index, MessageInfo message) {
        this.index = index;
        this.message = message;
    }

    public int index;
    public MessageInfo message;

    public MessageInfo getMessage(){return message;}

    public int getIndex() {
        return index;
    }
}
