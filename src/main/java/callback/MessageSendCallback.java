package callback;

import com.calritra.workspace.bean.MessageInfo;

/**
 * Progress of sending a chat message: MessageHelper reports a status code (0 sending, 1 sent,
 * 2 failed) with the message. Callers listen under either name; the one not overridden passes the
 * call on to the other.
 */
public interface MessageSendCallback {

    default void onResult(int statusCode, MessageInfo messageInfo) {
        onSendResult(statusCode, messageInfo);
    }

    default void onSendResult(int statusCode, MessageInfo messageInfo) {
        onResult(statusCode, messageInfo);
    }
}
