/*
 * Assigns the seven views of a TopDialog from an inflated layout and routes cancel and confirm
 * taps to its onViewClicked. The two clickable views are also stored here, so unbind can detach
 * their listeners, clear every view field on the dialog, and refuse a second call.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TopDialog_ViewBinding implements Unbinder {
    public TopDialog target;

    public View cancelView;
    public View confirmView;

    public TopDialog_ViewBinding(final TopDialog target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mLeftText1 = Utils.findRequiredViewAsType(source, R.id.left_text_1, "field 'mLeftText1'", TextView.class);
        target.mLeftText2 = Utils.findRequiredViewAsType(source, R.id.left_text_2, "field 'mLeftText2'", TextView.class);
        // Each clickable view is looked up once and used twice: it is cast into the dialog's field
        // and given the click listener. The description names both uses, so a missing or
        // wrong-typed view reports which member needed it.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        cancelView = view;
        // Debouncing ignores a tap that follows another before the first has been handled, so a
        // quick double tap yields one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRightText1 = Utils.findRequiredViewAsType(source, R.id.right_text_1, "field 'mRightText1'", TextView.class);
        target.mRightText2 = Utils.findRequiredViewAsType(source, R.id.right_text_2, "field 'mRightText2'", TextView.class);
    }

    @Override
    public void unbind() {
        TopDialog target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mLeftText1 = null;
        target.mLeftText2 = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mRightText1 = null;
        target.mRightText2 = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
