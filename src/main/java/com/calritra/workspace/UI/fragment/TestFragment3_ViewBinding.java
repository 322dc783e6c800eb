/*
 * Binds TestFragment3's RecyclerView on top of the parent toolbar binding and clears it again in
 * unbind.
 */
package com.calritra.workspace.UI.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TestFragment3_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public TestFragment3 target;

  @UiThread
  public TestFragment3_ViewBinding(TestFragment3 target, View source) {
    // The parent binds first, so its views exist before the RecyclerView is added.
    super(target, source);

    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment3 target = this.target;
    // A second unbind throws here; the field is cleared before super.unbind, so the parent clears
    // last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    super.unbind();
  }
}
