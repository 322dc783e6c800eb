/*
 * Binds a TextDialog to its layout by assigning the title and content text views and wiring both
 * buttons to the dialog's onViewClicked. unbind reverses this and may run only once.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TextDialog_ViewBinding implements Unbinder {
    public TextDialog target;

    public View negativeView;
    public View positiveView;

    public TextDialog_ViewBinding(final TextDialog target, View source) {
        this.target = target;

        View view;
        target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_negative, "method 'onViewClicked'");
        negativeView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same local is reused for the positive button; negativeView already holds the first
        // one.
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
        TextDialog target = this.target;
        // target doubles as the "still bound" flag. It is cleared first, so a repeated call fails
        // with IllegalStateException before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDialogTitle = null;
        target.mContentText = null;

        negativeView.setOnClickListener(null);
        negativeView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
    }
}
