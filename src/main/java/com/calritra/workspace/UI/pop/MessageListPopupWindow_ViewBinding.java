/*
 * Generated ButterKnife binding for MessageListPopupWindow. It finds the required textView, stores
 * it in mTextView and attaches a debouncing click listener that calls onViewClicked. unbind clears
 * the field, detaches the listener and throws if it is called a second time.
 */
package com.calritra.workspace.UI.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class MessageListPopupWindow_ViewBinding implements Unbinder {
  public MessageListPopupWindow target;

  /**
   * Holds the same view as mTextView so the listener can still be removed after the target's field
   * is cleared.
   */
  public View viewText;

  @UiThread
  public MessageListPopupWindow_ViewBinding(MessageListPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textView, "field 'mTextView' and method 'onViewClicked'");
    target.mTextView = Utils.castView(view, R.id.textView, "field 'mTextView'", TextView.class);
    viewText = view;
    // The debouncing listener ignores further taps until the current click has been posted
    // through, so one tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    // Removing the listener drops its reference to the popup; without this the view would keep the
    // popup reachable after unbinding.
    viewText.setOnClickListener(null);
    viewText = null;
  }
}
