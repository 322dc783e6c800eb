/*
 * Extends the base view binding by looking up the required IjkVideoView by id and assigning it to
 * the activity's mIjkVideoView. unbind nulls that field before the base bindings are cleared, and
 * it throws IllegalStateException if called a second time.
 */
package com.calritra.workspace.UI.activity.live;

import android.view.View;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

import tcking.github.com.giraffeplayer.IjkVideoView;

public class PullStreamActivity2_ViewBinding extends StreamActivity_ViewBinding {
  public PullStreamActivity2 activity;

  public PullStreamActivity2_ViewBinding(PullStreamActivity2 target, View source) {
    super(target, source);

    this.activity = target;

    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'mIjkVideoView'", IjkVideoView.class);
  }

  @Override
  public void unbind() {
    PullStreamActivity2 target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mIjkVideoView = null;

    super.unbind();
  }
}
