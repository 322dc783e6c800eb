/*
 * Fills SetItemView's four bound fields from the inflated layout and clears them on unbind,
 * throwing if unbind is called twice.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritra.workspace.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 自定义控件setItem里的控件绑定类
 * @see SetItemView
 */
public class SetItemView_ViewBinding implements Unbinder {
    public SetItemView target;

    public SetItemView_ViewBinding(SetItemView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.mItemLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_left_icon, "field 'mItemLeftIcon'", ImageView.class);
        target.mSetItemText1 = Utils.findRequiredViewAsType(source, R.id.set_item_text1, "field 'mSetItemText1'", TextView.class);
        target.mSetItemText2 = Utils.findRequiredViewAsType(source, R.id.set_item_text2, "field 'mSetItemText2'", TextView.class);
        target.mItemRightIcon = Utils.findRequiredViewAsType(source, R.id.item_right_icon, "field 'mItemRightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SetItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so this binding cannot be unbound again.
        this.target = null;

        target.mItemLeftIcon = null;

        target.mSetItemText1 = null;
        target.mSetItemText2 = null;

        target.mItemRightIcon = null;
    }
}
