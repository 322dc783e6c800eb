/*
 * Connects a TextDialog5 to its inflated layout. The constructor fills the two text fields and
 * sends taps on the negative and positive buttons to onViewClicked. It keeps those button views so
 * unbind can later detach their listeners and clear the target's fields.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TextDialog5_ViewBinding implements Unbinder {
    public TextDialog5 target;

    public View negativeView;
    public View positiveView;

    public TextDialog5_ViewBinding(final TextDialog5 target, View source) {
        this.target = target;

        View view;
        target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
        // The button views are required even though no dialog field holds them, so a missing id
        // fails here at bind time.
        view = Utils.findRequiredView(source, R.id.tv_dialog_negative, "method 'onViewClicked'");
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_positive, "method 'onViewClicked'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TextDialog5 target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDialogTitle = null;
        target.mContentText = null;

        // Removing the listeners cuts the path from the views back to the dialog.
        negativeView.setOnClickListener(null);
        negativeView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
    }
}
