/*
 * Binds CoworkerFlowInfoFragment's state view, refresh layout, progress recycler and post footer
 * after the superclass has bound the toolbar views. unbind clears those four fields again before
 * delegating to the superclass.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.CommonPostFooter;
import com.zxing.R;

public class CoworkerFlowInfoFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    public CoworkerFlowInfoFragment target;

    public CoworkerFlowInfoFragment_ViewBinding(CoworkerFlowInfoFragment target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws when its id is missing from source or holds another view type, so the
        // layout must provide all four views.
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.statview, "field 'mStateView'", StateView.class);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);

        target.mProgressRecycler = Utils.findRequiredViewAsType(source, R.id.progress_recycler, "field 'mProgressRecycler'", RecyclerView.class);

        target.mCommonPostFooter = Utils.findRequiredViewAsType(source, R.id.approve_post_footer, "field 'mCommonPostFooter'", CommonPostFooter.class);
    }

    @Override
    public void unbind() {
        CoworkerFlowInfoFragment target = this.target;
        // A null target means unbind already ran, so a repeat call throws. Otherwise the field is
        // cleared first, then the view fields are nulled and super.unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateView = null;

        target.mRefreshLayout = null;

        target.mProgressRecycler = null;

        target.mCommonPostFooter = null;

        super.unbind();
    }
}
