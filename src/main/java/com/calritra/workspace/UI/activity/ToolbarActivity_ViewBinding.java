/*
 * Root of the toolbar binding chain. The constructor fills mToolbar from the source view and fails
 * if the id is missing or is not a Toolbar. unbind clears it once and throws on a repeat call.
 * Subclass bindings call the constructor first and call unbind last.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ToolbarActivity_ViewBinding implements Unbinder {
  public ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131297751, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
