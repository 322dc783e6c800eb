/*
 * ButterKnife binding for ListDialog: the constructor finds the R.id.recycler view in source and
 * assigns it to mRecycler, and unbind() clears that field and the target, throwing if called a
 * second time.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class ListDialog_ViewBinding implements Unbinder {
  public ListDialog target;

  @UiThread
  public ListDialog_ViewBinding(ListDialog target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
