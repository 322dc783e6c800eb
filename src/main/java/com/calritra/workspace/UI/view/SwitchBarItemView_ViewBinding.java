/*
 * Binds SwitchBarItemView's label, Switch, parent layout and divider from the inflated layout, and
 * sets them back to null on unbind.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calritra.workspace.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwitchBarItemView_ViewBinding implements Unbinder{

    public SwitchBarItemView target;

    public SwitchBarItemView_ViewBinding(SwitchBarItemView target, View source) {
        this.target = target;
        target.mSItemText1 = Utils.findRequiredViewAsType(source, R.id.sitem_text1, "field 'mSItemText1'", TextView.class);
        // Throws when the id is absent or the view is not a Switch.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", Switch.class);

        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.setitem_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
        target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mHorizontalLine'");
    }

    @Override
    public void unbind() {
        SwitchBarItemView target = this.target;
        // Unbinding twice throws, because the target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSItemText1 = null;
        target.mSeekBar = null;

        target.mParentLayout = null;
        target.mHorizontalLine = null;
    }
}
