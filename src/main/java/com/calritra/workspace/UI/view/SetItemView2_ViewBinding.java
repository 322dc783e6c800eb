/*
 * Looks up the six views of SetItemView2 in the inflated layout, stores them in the view's public
 * fields, and sets those fields back to null on unbind.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calritra.workspace.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 自定义控件setItem2里的控件绑定类
 * @see SetItemView2
 *
 */
public class SetItemView2_ViewBinding implements Unbinder {
    public SetItemView2 target;

    public SetItemView2_ViewBinding(SetItemView2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout lacking any of these ids fails here.
        target.mItemLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_left_icon, "field 'mItemLeftIcon'", ImageView.class);
        target.mSetItemText1 = Utils.findRequiredViewAsType(source, R.id.set_item_text1, "field 'mSetItemText1'", TextView.class);
        target.mSetItemText2 = Utils.findRequiredViewAsType(source, R.id.set_item_text2, "field 'mSetItemText2'", TextView.class);
        target.mItemRightIcon = Utils.findRequiredViewAsType(source, R.id.item_right_icon, "field 'mItemRightIcon'", ImageView.class);
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.setitem_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
        // Stored as a plain View, so no type check is made.
        target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mHorizontalLine'");
    }

    @Override
    public void unbind() {
        SetItemView2 target = this.target;
        // A second unbind throws; the target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemLeftIcon = null;
        target.mSetItemText1 = null;
        target.mSetItemText2 = null;
        target.mItemRightIcon = null;
        target.mParentLayout = null;
        target.mHorizontalLine = null;
    }
}
