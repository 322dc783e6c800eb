/*
 * Shows each group member's display name in the content view, through a holder that makes every
 * row focusable, including in touch mode. The constructor passes layout id 0, and because it is
 * protected, only this package and subclasses can create the adapter directly.
 */
package com.calritra.workspace.UI.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.IntercomGroupMember;

public class GroupMemberAdapter extends BaseQuickAdapter<IntercomGroupMember, GroupMemberAdapter.GroupMemberViewHolder> {
    @Override
    public void convert(GroupMemberViewHolder helper, IntercomGroupMember item) {
        helper.setText(R.id.content, item.getDisplayName());
    }

    protected GroupMemberAdapter() {
        super(0);
    }

    public class GroupMemberViewHolder extends BaseViewHolder {

        public GroupMemberViewHolder(View view) {
            super(view);
            view.setFocusableInTouchMode(true);
            view.setFocusable(true);
        }

    }
}
