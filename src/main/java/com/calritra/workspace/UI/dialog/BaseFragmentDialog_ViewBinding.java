/*
 * Wires BaseFragmentDialog's cancel and save buttons to its onViewClicked through debounced click
 * listeners, and removes those listeners on unbind. ButterKnife creates an instance when
 * BaseFragmentDialog calls ButterKnife.bind, and the dialog keeps it as its Unbinder.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zxing.R;

public class BaseFragmentDialog_ViewBinding implements Unbinder {
  public BaseFragmentDialog target;

  public View cancelView;

  public View saveView;

  public BaseFragmentDialog_ViewBinding(BaseFragmentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view;
    // The debouncing listener ignores further clicks until the main thread's next frame, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The target is cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
