/*
 * Looks up five views of a TaskInfoFragment's layout by id, checks each against its expected type,
 * and stores them in the fragment's fields on top of what the parent binding sets. unbind reverses
 * this: it nulls those fields and then hands over to the parent. The held target reference marks
 * whether the binding is still live.
 */
package com.calritra.workspace.UI.fragment.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.CommonBottomEditLayout;
import com.calritra.workspace.UI.view.CommonPostFooter;

public class TaskInfoFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public TaskInfoFragment target;

  public TaskInfoFragment_ViewBinding(TaskInfoFragment target, View source) {
    // The parent binding binds its own views on the same target and source before the fields below
    // are set.
    super(target, source);

    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mProgressRecycler = Utils.findRequiredViewAsType(source, R.id.recycle_view_progress, "field 'mProgressRecycler'", RecyclerView.class);
    target.mCommonPostFooter = Utils.findRequiredViewAsType(source, R.id.common_post_bottom_bar, "field 'mCommonPostFooter'", CommonPostFooter.class);
    target.mBottomEditLayout = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomEditLayout'", CommonBottomEditLayout.class);
  }

  @Override
  public void unbind() {
    TaskInfoFragment target = this.target;
    // A second call finds the target already nulled and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mRefreshLayout = null;
    target.mProgressRecycler = null;
    target.mCommonPostFooter = null;
    target.mBottomEditLayout = null;

    // The parent is cleared last, the reverse of the constructor, which binds it first.
    super.unbind();
  }
}
