/*
 * Draws a breadcrumb trail of organization nodes. The last entry is white and hides its trailing
 * icon, while every earlier entry uses the darker primary color with the icon shown. The Context
 * passed in supplies the color resources.
 */
package com.calritra.workspace.UI.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.OrganizationNode;

import java.util.List;

public class BreadCrumbsAdapter extends BaseQuickAdapter<OrganizationNode, BaseViewHolder> {
    public Context context;
    public BreadCrumbsAdapter(int layoutResId, @Nullable List<OrganizationNode> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrganizationNode item) {
        int count = getData().size();
        int order = helper.getAdapterPosition();
        helper.setText(R.id.tv_breadcrumb, item.getName());
        // With 3 crumbs, positions 0 and 1 take the else branch and position 2 (count - 1) gets
        // the last-crumb style. Both branches leave ll_breadcrumb enabled.
        if (order == count - 1) {
            helper.setTextColor(R.id.tv_breadcrumb, context.getResources().getColor(R.color.white));
            helper.setVisible(R.id.iv_breadcrumb, false);
            helper.setEnabled(R.id.ll_breadcrumb, true);
        } else {
            helper.setTextColor(R.id.tv_breadcrumb, context.getResources().getColor(R.color.colorPrimaryDark));
            helper.setVisible(R.id.iv_breadcrumb, true);
            helper.setEnabled(R.id.ll_breadcrumb, true);
        }
    }
}
