/*
 * Assigns the receiver list view to the member page's field after the parent binder has set up the
 * toolbar. On unbind it nulls that field before letting the parent clear its own, and a second
 * unbind throws IllegalStateException.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class NoticeMemberFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public NoticeMemberFragment target;

  public NoticeMemberFragment_ViewBinding(NoticeMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.notice_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
