/*
 * Wraps one MessageInfo passed at construction and returned unchanged by getMessage.
 */
package event;

import com.calritra.workspace.bean.MessageInfo;

public class MessageEvent {


    public MessageEvent(MessageInfo message) {
        this.message = message;
    }

    public MessageInfo message;

    public MessageInfo getMessage(){return message;}
}
