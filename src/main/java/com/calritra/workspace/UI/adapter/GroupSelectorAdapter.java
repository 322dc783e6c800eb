/*
 * Shows intercom groups as a selectable list, with each row's check mark taken from the group's
 * own check flag. It also picks one of two icons, depending on whether the group's creator id
 * equals currentUserId. clearChecks resets the flags on every group in the backing list.
 */
package com.calritra.workspace.UI.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.IntercomGroup;

import java.util.List;

public class GroupSelectorAdapter extends BaseQuickAdapter<IntercomGroup, BaseViewHolder> {
    /**
     * Compared with each group's creator id in convert; it is set only through the constructor or
     * by direct assignment.
     */
    public int currentUserId = 0;

    public GroupSelectorAdapter(int layoutResId, List<IntercomGroup> data, int currentUserId) {
        super(layoutResId, data);
        this.currentUserId = currentUserId;
    }

    @Override
    public void convert(BaseViewHolder helper, IntercomGroup item) {
        // Concatenating with "" makes a null group name show as the text "null".
        helper.setText(R.id.tv_item_name, item.getGroupName() + "");

        helper.setVisible(R.id.select_iv,item.isCheck());
        // 当前用户创建的组群显示群主图标
        helper.setImageResource(R.id.type_iv,currentUserId == (item.getGroupCreater()) ? R.drawable.icon_intercom_host: R.drawable.icon_intercom_manager);
    }

    /**
     * Changes only the model flags; rows show the cleared state once the caller notifies the
     * adapter.
     */
    public void clearChecks() {
        List<IntercomGroup> mData = getData();
        if (mData != null) {
            for (IntercomGroup item : mData) {
                item.setCheck(false);
            }
        }
    }
}
