/*
 * Binds IntercomGroupListFragment's one required RecyclerView from the inflated layout when
 * constructed, and nulls that field on unbind. unbind can run once, because it clears target and a
 * second call throws.
 */
package com.calritra.workspace.UI.fragment.intercom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntercomGroupListFragment_ViewBinding implements Unbinder {
  public IntercomGroupListFragment target;

  @UiThread
  public IntercomGroupListFragment_ViewBinding(IntercomGroupListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not a RecyclerView.
    target.mIntercomGroupRecycler = Utils.findRequiredViewAsType(source, 2131296973, "field 'mIntercomGroupRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomGroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntercomGroupRecycler = null;
  }
}
