/*
 * Finds the state view, refresh layout and recycler view of a NotActiveTemplateFragment by id and
 * assigns them to its fields once the superclass binding has run. unbind nulls them and then lets
 * the superclass release its own views.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class NotActiveTemplateFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  /**
   * Cleared first in unbind, so any later unbind throws IllegalStateException.
   */
  public NotActiveTemplateFragment target;

  public NotActiveTemplateFragment_ViewBinding(NotActiveTemplateFragment target, View source) {
    super(target, source);
    this.target = target;

    // After unbind nulls these, the fragment's null checks on mStateView and mRefreshLayout keep
    // late presenter callbacks away from released views.
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotActiveTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mRefreshLayout = null;
    target.mRecyclerview = null;

    super.unbind();
  }
}
