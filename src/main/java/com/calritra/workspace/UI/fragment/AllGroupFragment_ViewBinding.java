/*
 * Binds AllGroupFragment's recycler view and clears it later; the lookup throws if the layout
 * lacks the id, and a second unbind throws because target is set to null on the first.
 */
package com.calritra.workspace.UI.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class AllGroupFragment_ViewBinding implements Unbinder {
  private AllGroupFragment target;

  public AllGroupFragment_ViewBinding(AllGroupFragment target, View source) {
    this.target = target;

    target.mAllGroupRecycler = Utils.findRequiredViewAsType(source, R.id.all_group_list_recycler, "field 'mAllGroupRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at once.
    this.target = null;

    target.mAllGroupRecycler = null;
  }
}
