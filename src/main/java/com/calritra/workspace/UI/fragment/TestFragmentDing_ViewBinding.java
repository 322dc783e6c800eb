/*
 * Binds TestFragmentDing's four buttons. button1 to button3 are stored in fields, and all four
 * send their clicks to onViewClicked, which tells them apart by the view it receives. The
 * superclass constructor binds the toolbar before these lookups, and super.unbind releases it
 * after them.
 */
package com.calritra.workspace.UI.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TestFragmentDing_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public TestFragmentDing target;

  public View view2131296540;

  public View view2131296541;

  public View view2131296542;

  public View view2131296543;

  @UiThread
  public TestFragmentDing_ViewBinding(final TestFragmentDing target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button1, "field 'mButton1' and method 'onViewClicked'");
    target.mButton1 = Utils.castView(view, R.id.button1, "field 'mButton1'", Button.class);
    view2131296540 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'mButton2' and method 'onViewClicked'");
    target.mButton2 = Utils.castView(view, R.id.button2, "field 'mButton2'", Button.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "field 'mButton3' and method 'onViewClicked'");
    target.mButton3 = Utils.castView(view, R.id.button3, "field 'mButton3'", Button.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // button4 has no field on the fragment. Only its listener is set, and the view is held only so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.button4, "method 'onViewClicked'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestFragmentDing target = this.target;
    // target is copied to a local and the field is cleared first, so a second unbind fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton1 = null;
    target.mButton2 = null;
    target.mButton3 = null;

    // Listeners are removed through the held views because the fragment's button fields are
    // already null at this point, and button4 never had a field.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;

    super.unbind();
  }
}
