/*
 * Butter Knife binding for PushStreamActivity2. It lets the StreamActivity binding wire the
 * inherited views first, then sets the camera view and frame layout and sends debounced clicks on
 * switch_origan to onViewClicked2. unbind nulls these, removes the listener and then calls the
 * parent unbind; a second unbind throws.
 */
package com.calritra.workspace.UI.activity.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

import net.ossrs.yasea.SrsCameraView;

public class PushStreamActivity2_ViewBinding extends StreamActivity_ViewBinding {
  public PushStreamActivity2 target;

  public View viewClickView;

  public PushStreamActivity2_ViewBinding(PushStreamActivity2 target, View source) {
    super(target, source);

    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SrsCameraView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    // The view is kept in a field only so unbind can remove its listener.
    viewClickView = Utils.findRequiredView(source, R.id.switch_origan, "method 'onViewClicked2'");
    viewClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushStreamActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mFrameLayout = null;

    viewClickView.setOnClickListener(null);
    viewClickView = null;

    super.unbind();
  }
}
