/*
 * Binds the required toolbar view into WhiteToolbarFragmentation.mToolbar and clears it on unbind.
 * The fragment-specific bindings extend this class and call its unbind last.
 */
package com.calritra.workspace.UI.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class WhiteToolbarFragmentation_ViewBinding implements Unbinder {
  public WhiteToolbarFragmentation target;

  @UiThread
  public WhiteToolbarFragmentation_ViewBinding(WhiteToolbarFragmentation target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, rather than returning null, when the id is absent from the
    // layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteToolbarFragmentation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
