/*
 * Binds the group selector's recycler and confirm view after the base class binds its toolbar. The
 * confirm view serves as both a field and a click target, so it is looked up once, cast to
 * TextView for the field, and given a debouncing listener that calls the fragment's no-argument
 * onViewClicked. unbind releases the fields, detaches the listener and then lets the base class
 * unbind.
 */
package com.calritra.workspace.UI.fragment.selector;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreno.demo.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class GroupSelectorFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    public GroupSelectorFragment target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    public View logoutView;

    public GroupSelectorFragment_ViewBinding(final GroupSelectorFragment groupSelectorFragment, View view) {
        super(groupSelectorFragment, view);
        this.target = groupSelectorFragment;
        groupSelectorFragment.mGroupRecycler = Utils.findRequiredViewAsType(view, R.id.rv_live, "field 'mGroupRecycler'", RecyclerView.class);
        // One lookup serves both uses; castView then checks the same view is a TextView before
        // storing it in the field.
        View view2 = Utils.findRequiredView(view, R.id.set_item_logout, "field 'mSetItemLogout' and method 'onViewClicked'");
        groupSelectorFragment.mSetItemLogout = Utils.castView(view2, R.id.set_item_logout, "field 'mSetItemLogout'", TextView.class);
        logoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The handler takes no view, since this is the only click target bound here.
                groupSelectorFragment.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GroupSelectorFragment groupSelectorFragment = this.target;
        if (groupSelectorFragment != null) {
            // Nulled first so a repeated unbind reaches the exception below.
            this.target = null;
            groupSelectorFragment.mGroupRecycler = null;
            groupSelectorFragment.mSetItemLogout = null;
            // Detaching the listener drops its captured fragment reference from the view.
            this.logoutView.setOnClickListener(null);
            this.logoutView = null;
            // The base unbind runs after this class's own fields and listener are released.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
