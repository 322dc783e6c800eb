/*
 * Extends the base binding. After the superclass binds its part, the constructor assigns the
 * title, the divider line and both buttons of a TimingFragmentDialog. unbind clears those four
 * fields before handing over to the superclass.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TimingFragmentDialog_ViewBinding extends BaseFragmentDialog_ViewBinding {
    public TimingFragmentDialog target41;

    public TimingFragmentDialog_ViewBinding(final TimingFragmentDialog target, View source) {
        super(target, source);
        // The target is kept in its own field, apart from what the superclass stores, and serves
        // as the once-only guard in unbind.
        this.target41 = target;

        target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
        target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mHorizontalLine'");
        target.mTvDialogPositive = Utils.findRequiredViewAsType(source, R.id.tv_dialog_positive, "field 'mTvDialogPositive'", TextView.class);
        target.mTvDialogNegative = Utils.findRequiredViewAsType(source, R.id.tv_dialog_negative, "field 'mTvDialogNegative'", TextView.class);
    }

    @Override
    public void unbind() {
        TimingFragmentDialog target = this.target41;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target41 = null;

        target.mTvDialogTitle = null;
        target.mHorizontalLine = null;
        target.mTvDialogPositive = null;
        target.mTvDialogNegative = null;

        super.unbind();
    }
}
