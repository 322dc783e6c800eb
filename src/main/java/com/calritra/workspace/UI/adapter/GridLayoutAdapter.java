/*
 * Fills grid cells with an icon, a name and a badge count from each work item. The badge is hidden
 * when the count is zero or less, and counts above 99 show as 99+.
 */
package com.calritra.workspace.UI.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.WorkItemBean;

import java.util.List;

public class GridLayoutAdapter extends BaseQuickAdapter<WorkItemBean, BaseViewHolder> {

    public GridLayoutAdapter(int layoutResId, @Nullable List<WorkItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WorkItemBean item) {
        // The stored source id is cast to int so it can be used as a drawable resource id.
        int iconId = (int) item.getSrcId();
        String name = item.getName();
        helper.setImageResource(R.id.grid_icon_view, iconId);
        helper.setText(R.id.grid_text_view, name);
        int count = item.getCount();
        if (count > 0) {
            // A count of 5 shows "5"; a count of 100 shows "99+".
            helper.setText(R.id.grid_number, count > 99 ? "99+" : (""+count));
            helper.setVisible(R.id.grid_number, true);
        } else {
            // The text is cleared too, so a recycled cell does not show an old number.
            helper.setText(R.id.grid_number, "");
            helper.setVisible(R.id.grid_number, false);
        }

        helper.getAdapterPosition();
    }
}
