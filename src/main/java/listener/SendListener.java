package listener;

/**
 * A finished message from the chat input: its content type, text and the file it carries.
 */
public interface SendListener {

    void onSendMessage(int type, String messageText, String filePath);
}
