/*
 * Wraps one MessageInfo for a receiver, read back through getMessage or the public field.
 */
package event;

import com.calritra.workspace.bean.MessageInfo;

public class MessageDetailEvent {


    public MessageDetailEvent(MessageInfo message, int position) {
        this.message = message;
    }

    public MessageInfo message;

    public MessageInfo getMessage(){return message;}
}
