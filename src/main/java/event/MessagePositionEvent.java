/*
 * Pairs a MessageInfo with an int position. Unlike MessageIndexEvent, its constructor takes the
 * message first and the position second.
 */
package event;

import com.calritra.workspace.bean.MessageInfo;

public class MessagePositionEvent {

    public MessageInfo message;
    public int position;

    public int getPosition() {
        return position;
    }

    public MessageInfo getMessage(){return message;}

    public MessagePositionEvent(MessageInfo message, int position) {
        this.message = message;
        this.position = position;
    }
}
