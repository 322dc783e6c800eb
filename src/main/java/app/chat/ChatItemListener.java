package app.chat;

import android.view.View;

import com.calritra.workspace.bean.MessageInfo;

/**
 * What the chat rows report to their list (set once through BaseMessageHolder.setListener): taps,
 * long presses (handled as child clicks: they open the message menu) and message updates (a
 * download finished or failed).
 */
public abstract class ChatItemListener {

    public abstract void onItemClick(int position, MessageInfo messageInfo);

    public abstract void onItemChildClick(View view, int position, MessageInfo messageInfo);

    public abstract void onDataChanged(Object msg);

    public void onItemLongClick(View view, int position, MessageInfo messageInfo) {
        onItemChildClick(view, position, messageInfo);
    }

    public void onMessageUpdated(MessageInfo messageInfo) {
        onDataChanged(messageInfo);
    }
}
