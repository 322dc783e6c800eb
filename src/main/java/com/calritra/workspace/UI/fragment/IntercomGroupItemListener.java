/*
 * Maps a tap on a row to the group at that position and opens its chat.
 */
package com.calritra.workspace.UI.fragment;

import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.bean.IntercomGroup;

import listener.MemberClickListener;

/**
 * A tap on a row of IntercomGroupListFragment opens that group's chat.
 */
public class IntercomGroupItemListener implements MemberClickListener {

    public final IntercomGroupListFragment fragment;

    public IntercomGroupItemListener(IntercomGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // A tap on a position no longer in the list, or on a detached fragment, is ignored.
        if (position < 0 || position >= fragment.groups.size() || fragment.getContext() == null) {
            return;
        }
        IntercomGroup group = fragment.groups.get(position);
        if (group != null) {
            // The true flag is passed to ChatActivity together with the group.
            ChatActivity.launchSessionInfo(fragment.getContext(), ChatActivity.class, true, group);
        }
    }
}
