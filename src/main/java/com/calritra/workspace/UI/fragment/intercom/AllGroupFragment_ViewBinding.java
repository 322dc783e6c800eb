/*
 * Binds AllGroupFragment's one required RecyclerView from the inflated layout when constructed,
 * and nulls it on unbind. A second unbind throws, because the first one clears target.
 */
package com.calritra.workspace.UI.fragment.intercom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllGroupFragment_ViewBinding implements Unbinder {
  public AllGroupFragment target;

  @UiThread
  public AllGroupFragment_ViewBinding(AllGroupFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this view or the view is not a RecyclerView.
    target.mAllGroupRecycler = Utils.findRequiredViewAsType(source, 2131296407, "field 'mAllGroupRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllGroupRecycler = null;
  }
}
