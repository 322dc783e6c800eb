/*
 * Butter Knife binding for PushStreamActivity, run after the ToolbarActivity binding. It sets the
 * camera view, three clickable TextViews, the resolution label and the frame layout. All three
 * clicks go to one onViewClicked, which must tell them apart by view id. unbind nulls every field
 * and listener, then calls the parent unbind.
 */
package com.calritra.workspace.UI.activity.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity_ViewBinding;

import net.ossrs.yasea.SrsCameraView;

public class PushStreamActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public PushStreamActivity target;

  public View screenChangeView;

  public View startStopView;

  public View cameraChangeView;

  public PushStreamActivity_ViewBinding(final PushStreamActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SrsCameraView.class);
    // Each clickable view is looked up once, cast to TextView for its field, and kept so unbind
    // can remove its listener. A missing view or wrong type is reported with the field name.
    View view = Utils.findRequiredView(source, R.id.screen_change, "field 'mScreenChange' and method 'onViewClicked'");
    target.mScreenChange = Utils.castView(view, R.id.screen_change, "field 'mScreenChange'", TextView.class);
    screenChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_stop, "field 'mStartStopButton' and method 'onViewClicked'");
    target.mStartStopButton = Utils.castView(view, R.id.start_stop, "field 'mStartStopButton'", TextView.class);
    startStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'mCameraChange' and method 'onViewClicked'");
    target.mCameraChange = Utils.castView(view, R.id.switch_camera, "field 'mCameraChange'", TextView.class);
    cameraChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.resolution, "field 'mTextView'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PushStreamActivity target = this.target;
    // The first unbind nulls target, so calling unbind again fails here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mScreenChange = null;
    target.mStartStopButton = null;
    target.mCameraChange = null;
    target.mTextView = null;
    target.mFrameLayout = null;

    screenChangeView.setOnClickListener(null);
    screenChangeView = null;
    startStopView.setOnClickListener(null);
    startStopView = null;
    cameraChangeView.setOnClickListener(null);
    cameraChangeView = null;

    super.unbind();
  }
}
