/*
 * Binds TestActivity's view fields from a source view, wires both buttons to onViewClicked, and
 * releases everything in unbind. The constructor does every lookup at once; Utils.findRequiredView
 * fails with an exception naming the field when an id is missing. The clickable views are kept in
 * fields so that unbind can detach their listeners.
 */
package com.calritra.workspace;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ossrs.yasea.SrsCameraView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View buttonView;

  private View button2View;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview_camera, "field 'mCameraView'", SrsCameraView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    // DebouncingOnClickListener ignores a rapid second tap, so onViewClicked gets one call per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCameraView2 = Utils.findRequiredViewAsType(source, R.id.glsurfaceview_camera2, "field 'mCameraView2'", SrsCameraView.class);
    view = Utils.findRequiredView(source, R.id.button2, "field 'mButton2' and method 'onViewClicked'");
    target.mButton2 = Utils.castView(view, R.id.button2, "field 'mButton2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mButton = null;
    target.mCameraView2 = null;
    target.mButton2 = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops the views from calling into the target activity after unbind.
    buttonView.setOnClickListener(null);
    buttonView = null;
    button2View.setOnClickListener(null);
    button2View = null;
  }
}
