/*
 * Looks up the notice page's state view, list and refresh layout by id in the inflated layout and
 * assigns them to the fragment's fields. findRequiredViewAsType fails at construction if a view is
 * missing or has the wrong type. unbind nulls the three fields so the fragment no longer holds the
 * views.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NoticeItemFragment_ViewBinding implements Unbinder {
  public NoticeItemFragment target;

  public NoticeItemFragment_ViewBinding(NoticeItemFragment target, View source) {
    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeItemFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
