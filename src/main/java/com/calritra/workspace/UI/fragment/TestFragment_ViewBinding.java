/*
 * Binds only the RecyclerView with id intercomRecycler into TestFragment and clears it on unbind.
 * It implements Unbinder directly, so no toolbar is looked up.
 */
package com.calritra.workspace.UI.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TestFragment_ViewBinding implements Unbinder {
  public TestFragment target;

  @UiThread
  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    target.mIntercomRecycler = Utils.findRequiredViewAsType(source, R.id.intercomRecycler, "field 'mIntercomRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntercomRecycler = null;
  }
}
