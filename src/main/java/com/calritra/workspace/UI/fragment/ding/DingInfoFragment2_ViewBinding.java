/*
 * Binds a fragment's state view, member list, submit button and refresh layout to views found in
 * the source view, on top of the toolbar bindings set up by the parent binding class. The
 * constructor fills the target's fields and wires the submit click, and unbind clears them again,
 * so each instance is bound once and unbound at most once.
 */
package com.calritra.workspace.UI.fragment.ding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class DingInfoFragment2_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public DingInfoFragment2 target;

  /**
   * Holds the submit view so unbind can still detach its listener after the target's field is
   * cleared.
   */
  public View submitView;

  public DingInfoFragment2_ViewBinding(final DingInfoFragment2 target, View source) {
    super(target, source);

    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mDingMemberRecycler = Utils.findRequiredViewAsType(source, R.id.ding_member_recycler, "field 'mDingMemberRecycler'", RecyclerView.class);
    // A single lookup serves both the field and the click handler.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener filters out repeated rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.membersInfo_refresh, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DingInfoFragment2 target = this.target;
    // Unbinding is one-shot, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mDingMemberRecycler = null;
    target.mSubmit = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the view's hold on the target through the anonymous listener.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
