package com.calritra.workspace.bean;

/**
 * Event bus event: the user picked a chat message to forward.
 */
public class SelectorForwardChatEvent {

    public MessageInfo messageInfo;

    public SelectorForwardChatEvent(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }
}
