/*
 * Generated ButterKnife binding that ChatPopupWindow's constructor creates through
 * ButterKnife.bind. It stores the required recycler view into mRecycler. unbind clears that field
 * and throws if it is called a second time.
 */
package com.calritra.workspace.UI.pop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class ChatPopupWindow_ViewBinding implements Unbinder {
  public ChatPopupWindow target;

  @UiThread
  public ChatPopupWindow_ViewBinding(ChatPopupWindow target, View source) {
    this.target = target;

    // Throws if the content has no recycler id or the view there is not a RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
