/*
 * ButterKnife binding for PunchInDialog. The constructor looks up each annotated view in source,
 * failing if one is missing or of the wrong type, and stores it on the target. Both buttons get a
 * debouncing listener that forwards to target.onViewClicked. The button views are also kept here
 * so unbind() can detach their listeners after nulling the target's fields, and calling unbind()
 * twice throws.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class PunchInDialog_ViewBinding implements Unbinder {
  public PunchInDialog target;

  /**
   * Kept only so unbind() can remove the click listener set in the constructor.
   */
  public View negativeView;

  public View positiveView;

  @UiThread
  public PunchInDialog_ViewBinding(final PunchInDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, com.zxing.R.id.title, "field 'mTitle'", TextView.class);
    target.mPunchInStatusImage = Utils.findRequiredViewAsType(source, R.id.punch_in_status_img, "field 'mPunchInStatusImage'", ImageView.class);
    // The lookup message names both the field and the method, since this view backs both.
    view = Utils.findRequiredView(source, R.id.tv_dialog_negative, "field 'mTvDialogNegative' and method 'onViewClicked'");
    target.mTvDialogNegative = Utils.castView(view, R.id.tv_dialog_negative, "field 'mTvDialogNegative'", TextView.class);
    negativeView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap is
    // reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_positive, "field 'mTvDialogPositive' and method 'onViewClicked'");
    target.mTvDialogPositive = Utils.castView(view, R.id.tv_dialog_positive, "field 'mTvDialogPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mHorizontalLine'");
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchInDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPunchInStatusImage = null;
    target.mTvDialogNegative = null;
    target.mTvDialogPositive = null;
    target.mHorizontalLine = null;
    target.mTextTime = null;

    // Removing the listeners stops these views from holding the dialog through the anonymous
    // classes, which capture target.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
