/*
 * Binds CreateGroupActivity's department name text and search layout, and attaches click listeners
 * to four views. Every listener passes the clicked view to onViewClicked, which picks the action
 * by id. Only the department text and the search layout are stored in activity fields, and the
 * other three views are kept here only so that unbind can detach their listeners. Any missing view
 * makes construction throw.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateGroupActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
    public CreateGroupActivity target;

    public View searchLayoutView;
    public View departmentView;
    public View departmentEntryView;
    public View footerView;

    public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mMyDepartment = Utils.findRequiredViewAsType(source, 2131297256, "field 'mMyDepartment'", TextView.class);
        // The search layout is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, 2131297523, "field 'mSearchLayout' and method 'onViewClicked'");
        target.mSearchLayout = Utils.castView(view, 2131297523, "field 'mSearchLayout'", RelativeLayout.class);
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This and the two following views are bound only for clicks. They get no activity field,
        // but are kept in this class's fields for unbind.
        view = Utils.findRequiredView(source, 2131297257, "method 'onViewClicked'");
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297310, "method 'onViewClicked'");
        departmentEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296882, "method 'onViewClicked'");
        footerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CreateGroupActivity target = this.target;
        // unbind may run only once, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyDepartment = null;
        target.mSearchLayout = null;

        // Each of the four listeners is detached before its reference is dropped, so none can call
        // the released activity.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
        departmentEntryView.setOnClickListener(null);
        departmentEntryView = null;
        footerView.setOnClickListener(null);
        footerView = null;

        // The superclass is unbound last, the reverse of the constructor, which bound it first.
        super.unbind();
    }
}
