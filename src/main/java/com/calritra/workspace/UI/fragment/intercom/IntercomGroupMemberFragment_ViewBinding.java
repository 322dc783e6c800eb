/*
 * Binds the fragment's list and state view to the inflated layout by view id, after the base
 * binding has done its own part. unbind clears these two fields and then calls the base unbind.
 */
package com.calritra.workspace.UI.fragment.intercom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class IntercomGroupMemberFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public IntercomGroupMemberFragment target;

  public IntercomGroupMemberFragment_ViewBinding(IntercomGroupMemberFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mIntercomGroupRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_intercom_group, "field 'mIntercomGroupRecycler'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
  }

  @Override
  public void unbind() {
    IntercomGroupMemberFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared once;
    // afterwards mStateView is null, and the fragment's callbacks check for that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntercomGroupRecycler = null;
    target.mStateView = null;

    super.unbind();
  }
}
