/*
 * Chat screen that behaves like ChatActivity but uses the group chat layout.
 */
package com.calritra.workspace.UI.activity;

import com.calritra.workspace.R;

public class GroupChatActivity extends ChatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat;
    }

}
