/*
 * Binds the member screen's recycler, letter bar and letter popup into the activity, and sends
 * clicks on the search area to its no-argument onViewClicked(). unbind clears those fields,
 * removes the listener and then calls the parent unbind. A second unbind throws.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.view.QuickIndexBar;

public class ChatSessionMemberActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public ChatSessionMemberActivity target;

  /**
   * Kept only so unbind can remove the search area's click listener.
   */
  public View viewSearchLayout;

  public ChatSessionMemberActivity_ViewBinding(final ChatSessionMemberActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.members_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mQuickIndexBar = Utils.findRequiredViewAsType(source, R.id.quick_index_bar, "field 'mQuickIndexBar'", QuickIndexBar.class);
    target.tv_showLetter = Utils.findRequiredViewAsType(source, R.id.tv_showLetter, "field 'tv_showLetter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_search_layout, "method 'onViewClicked'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSessionMemberActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mQuickIndexBar = null;
    target.tv_showLetter = null;

    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;

    super.unbind();
  }
}
