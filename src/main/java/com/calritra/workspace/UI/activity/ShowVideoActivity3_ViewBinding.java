/*
 * Binds the video activity's player view on top of the toolbar that the parent binding sets up.
 * Unbind clears the player view first and then lets the parent clear the toolbar.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class ShowVideoActivity3_ViewBinding extends ToolbarActivity_ViewBinding {
  public ShowVideoActivity3 target;

  public ShowVideoActivity3_ViewBinding(ShowVideoActivity3 target, View source) {
    super(target, source);

    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, 2131297909, "field 'playerView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    ShowVideoActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;

    super.unbind();
  }
}
