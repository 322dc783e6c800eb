/*
 * Fills the fragment's three annotated view fields from the inflated root view and sets them back
 * to null on unbind.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.R;

public class CoworkerFlowItemFragment_ViewBinding implements Unbinder {
    public CoworkerFlowItemFragment target;

    public CoworkerFlowItemFragment_ViewBinding(CoworkerFlowItemFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type.
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_coworker_contacts, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CoworkerFlowItemFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
