/*
 * Wraps a list of chats given at construction, keeping the list reference exactly as passed.
 */
package event;

import com.calritra.workspace.bean.ChatBean;

import java.util.List;

public class ChatListEvent {

    public List<ChatBean> chats;
    public ChatListEvent(List<ChatBean> chats){
        this.chats = chats;
    }

    public List<ChatBean> getChats() {
        return chats;
    }
}
