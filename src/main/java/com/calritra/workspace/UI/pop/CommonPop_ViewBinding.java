/*
 * Generated ButterKnife binding that CommonPop's constructor creates through ButterKnife.bind. It
 * stores the required pop_recycler view into mPopRecycler. unbind clears that field and throws if
 * it is called a second time.
 */
package com.calritra.workspace.UI.pop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class CommonPop_ViewBinding implements Unbinder {
  public CommonPop target;

  @UiThread
  public CommonPop_ViewBinding(CommonPop target, View source) {
    this.target = target;

    // Throws if the content has no such id or the view found there is not a RecyclerView.
    target.mPopRecycler = Utils.findRequiredViewAsType(source, R.id.pop_recycler, "field 'mPopRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopRecycler = null;
  }
}
