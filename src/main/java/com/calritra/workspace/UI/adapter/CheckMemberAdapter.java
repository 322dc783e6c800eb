/*
 * Shows each picked department user as the avatar text that NumberUtils.getAvatarText derives from
 * the display name. The caller supplies the row layout, and only the member_picked_icon view is
 * filled.
 */
package com.calritra.workspace.UI.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.DepartmentUser;

import java.util.List;

import app.util.NumberUtils;

public class CheckMemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder> {
    public CheckMemberAdapter(int layoutResId, @Nullable List<DepartmentUser> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DepartmentUser item) {
        helper.setText(R.id.member_picked_icon, NumberUtils.getAvatarText(item.getDisplayName()));
    }
}
