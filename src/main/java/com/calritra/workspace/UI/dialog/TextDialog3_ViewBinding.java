/*
 * ButterKnife binding for TextDialog3. The constructor looks up the title, divider and both
 * buttons in source, failing if any is missing or of the wrong type. It gives each button a
 * debouncing listener that forwards the click to target.onViewClicked. The button views are also
 * held here so unbind() can detach those listeners after it nulls the target's fields. A second
 * unbind() throws because target is already null.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TextDialog3_ViewBinding implements Unbinder {
  public TextDialog3 target;

  /**
   * Held only so unbind() can remove its click listener.
   */
  public View positiveView;

  public View negativeView;

  @UiThread
  public TextDialog3_ViewBinding(final TextDialog3 target, View source) {
    this.target = target;

    View view;
    target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
    target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mHorizontalLine'");
    view = Utils.findRequiredView(source, R.id.tv_dialog_positive, "field 'mTvDialogPositive' and method 'onViewClicked'");
    target.mTvDialogPositive = Utils.castView(view, R.id.tv_dialog_positive, "field 'mTvDialogPositive'", TextView.class);
    positiveView = view;
    // Rapid repeat taps are filtered out before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_negative, "field 'mTvDialogNegative' and method 'onViewClicked'");
    target.mTvDialogNegative = Utils.castView(view, R.id.tv_dialog_negative, "field 'mTvDialogNegative'", TextView.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextDialog3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogTitle = null;
    target.mHorizontalLine = null;
    target.mTvDialogPositive = null;
    target.mTvDialogNegative = null;

    // Detaching the listeners drops their reference to target, which the anonymous classes
    // capture.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
