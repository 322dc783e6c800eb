/*
 * Binds CheckedMemberActivity's search layout, checked-member list and create-group button to
 * views under the given root, and releases them again in unbind. The constructor runs the
 * superclass binding first and then looks up each required view by id. A missing view or a view of
 * the wrong type makes ButterKnife's Utils throw during construction. The create-group view is
 * kept in a field so that unbind can detach its click listener.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckedMemberActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
    /**
     * Cleared by unbind, so a second unbind call finds null and throws IllegalStateException.
     */
    public CheckedMemberActivity target;

    public View createGroupView;

    public CheckedMemberActivity_ViewBinding(final CheckedMemberActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSearchLayout = Utils.findRequiredViewAsType(source, 2131297523, "field 'mSearchLayout'", RelativeLayout.class);
        target.mCheckedMemberView = Utils.findRequiredViewAsType(source, 2131296597, "field 'mCheckedMemberView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, 2131296646, "field 'mCreateGroup' and method 'onViewClicked'");
        target.mCreateGroup = Utils.castView(view, 2131296646, "field 'mCreateGroup'", TextView.class);
        createGroupView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before the previous click
        // has been handled, so onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CheckedMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchLayout = null;
        target.mCheckedMemberView = null;
        target.mCreateGroup = null;

        // The listener is detached before the reference is dropped, so the view can no longer call
        // into the released activity.
        createGroupView.setOnClickListener(null);
        createGroupView = null;

        // The superclass is cleared last, the reverse of the constructor, which bound it first.
        super.unbind();
    }
}
