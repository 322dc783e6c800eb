/*
 * Fills SimpleToolbarActivity's own mToolbar after the parent binding has filled ToolbarActivity's
 * field from the same id. Unbind clears it before the parent unbinds.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

public class SimpleToolbarActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public SimpleToolbarActivity target;

  public SimpleToolbarActivity_ViewBinding(SimpleToolbarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131297751, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SimpleToolbarActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    super.unbind();
  }
}
