/*
 * Shows each member as one text line holding the display name passed through NumberUtils.format.
 * The protected constructor hands layout id 0 to the base adapter.
 */
package com.calritra.workspace.UI.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.IntercomGroupMember;

import app.util.NumberUtils;

public class MessageIntercomAdapter  extends BaseQuickAdapter<IntercomGroupMember, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, IntercomGroupMember item) {
        helper.setText(R.id.tv_member_name, NumberUtils.format(item.getDisplayName()));


    }

    protected MessageIntercomAdapter() {
        super(0);
    }
}
