package com.calritra.workspace.UI.fragment.home;

import com.calritra.workspace.bean.IntercomGroupMember;

import listener.MemberClickListener;

/**
 * The buttons of a member row of IntercomFragment3 call that member (type 0 listen, 1 forbid is
 * passed on as the call's event).
 */
public class ItemClickListener implements MemberClickListener {

    public final IntercomFragment3 fragment;

    public ItemClickListener(IntercomFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int type, int position) {
        if (position < 0 || position >= fragment.mMembers.size()) {
            return;
        }
        IntercomGroupMember member = fragment.mMembers.get(position);
        if (member == null || member.getSccid() <= 0) {
            return;
        }
        fragment.startDelayedCall(fragment.mCurrentGroupId, member.getSccid(), type, false);
    }
}
