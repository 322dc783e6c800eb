/*
 * Binds the state view of any StateViewFragment and releases it in unbind. It implements Unbinder
 * directly, with no superclass binding to chain to.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;

public class StateViewFragment_ViewBinding implements Unbinder {
  public StateViewFragment target;

  public StateViewFragment_ViewBinding(StateViewFragment target, View source) {
    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
  }

  @Override
  public void unbind() {
    StateViewFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
  }
}
