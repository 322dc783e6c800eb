/*
 * Generated ButterKnife binding for IntercomGroupPop. It finds the required intercom_recycler view
 * as a RecyclerView and stores it in mIntercomRecycler. unbind sets that field back to null.
 */
package com.calritra.workspace.UI.pop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class IntercomGroupPop_ViewBinding implements Unbinder {
  public IntercomGroupPop target;

  @UiThread
  public IntercomGroupPop_ViewBinding(IntercomGroupPop target, View source) {
    this.target = target;

    target.mIntercomRecycler = Utils.findRequiredViewAsType(source, R.id.intercom_recycler, "field 'mIntercomRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntercomGroupPop target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntercomRecycler = null;
  }
}
