/*
 * Binds IntercomGroupListFragment's recycler view from the source view and clears it on unbind;
 * the lookup throws when the id is missing from the layout.
 */
package com.calritra.workspace.UI.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class IntercomGroupListFragment_ViewBinding implements Unbinder {
  private IntercomGroupListFragment target;

  public IntercomGroupListFragment_ViewBinding(IntercomGroupListFragment target, View source) {
    this.target = target;

    target.mIntercomGroupRecycler = Utils.findRequiredViewAsType(source, R.id.intercom_group_list_recycler, "field 'mIntercomGroupRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntercomGroupListFragment target = this.target;
    // Unbind can run once; target is set to null here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntercomGroupRecycler = null;
  }
}
