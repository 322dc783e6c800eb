/*
 * Binds the state view, recycler view and refresh layout of ReportItemFragment from its layout,
 * and nulls those three fields on unbind. The fragment's listeners and callbacks use these fields.
 */
package com.calritra.workspace.UI.fragment.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;

public class ReportItemFragment_ViewBinding implements Unbinder {
    public ReportItemFragment target;

    @UiThread
    public ReportItemFragment_ViewBinding(ReportItemFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout
        // lacking any of the three fails in this constructor.
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The view with id refreshLayout must be a RefreshLayout, or findRequiredViewAsType throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", com.scwang.smart.refresh.layout.api.RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportItemFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
