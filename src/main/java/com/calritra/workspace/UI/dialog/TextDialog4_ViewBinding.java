/*
 * ButterKnife binding for TextDialog4. The constructor looks up the title, divider, checkbox and
 * both buttons in source, failing if any is missing or of the wrong type. Each button gets a
 * debouncing listener that forwards to target.onViewClicked. The button views are held here so
 * unbind() can detach those listeners after it nulls every bound field. A second unbind() throws,
 * since target is then null.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TextDialog4_ViewBinding implements Unbinder {
  public TextDialog4 target;

  /**
   * Held only so unbind() can remove its click listener.
   */
  public View positiveView;

  public View negativeView;

  @UiThread
  public TextDialog4_ViewBinding(final TextDialog4 target, View source) {
    this.target = target;

    View view;
    target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
    target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mHorizontalLine'");
    // A view of another type under R.id.checkBox fails here at bind time rather than on the first
    // positive click.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_positive, "field 'mTvDialogPositive' and method 'onViewClicked'");
    target.mTvDialogPositive = Utils.castView(view, R.id.tv_dialog_positive, "field 'mTvDialogPositive'", TextView.class);
    positiveView = view;
    // Repeat taps arriving too quickly are dropped before reaching onViewClicked.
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
    TextDialog4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogTitle = null;
    target.mHorizontalLine = null;
    target.mCheckBox = null;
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
