/*
 * Binds DepartmentActivity's organization and breadcrumb lists, three buttons, the number field
 * and the close icon to views under the given root, and wires up two click handlers. The close
 * icon calls onViewClicked with the clicked view, while the search layout calls onViewClicked2
 * with no arguments. The search layout gets no field on the activity and is held only in
 * searchLayoutView. unbind nulls the activity's fields, detaches both listeners and unbinds the
 * superclass, and calling it twice throws.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreno.demo.R;

public class DepartmentActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
    public DepartmentActivity target;

    public View closeView;
    public View searchLayoutView;

    public DepartmentActivity_ViewBinding(final DepartmentActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Every lookup here is required, so a missing view or a wrong type throws during
        // construction.
        target.mOrganizationRecycler = Utils.findRequiredViewAsType(source, R.id.organization_recycler, "field 'mOrganizationRecycler'", RecyclerView.class);
        target.mBreadCrumbs = Utils.findRequiredViewAsType(source, R.id.bread_crumbs, "field 'mBreadCrumbs'", RecyclerView.class);
        target.mEnter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'mEnter'", Button.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", Button.class);
        target.mEditNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'mEditNumber'", EditText.class);
        target.mLevelTo = Utils.findRequiredViewAsType(source, R.id.level_to, "field 'mLevelTo'", Button.class);
        // The close icon is both a field and a click target, so it is found once, cast for mClose,
        // and kept in closeView for unbind.
        view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
        target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search layout is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked2'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2();
            }
        });
    }

    @Override
    public void unbind() {
        DepartmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrganizationRecycler = null;
        target.mBreadCrumbs = null;
        target.mEnter = null;
        target.mLevel = null;
        target.mEditNumber = null;
        target.mLevelTo = null;
        target.mClose = null;

        // Both listeners are detached before their references are dropped, so neither can reach
        // the released activity.
        closeView.setOnClickListener(null);
        closeView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;

        super.unbind();
    }
}
