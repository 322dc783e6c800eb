/*
 * Binds SetNewNotifyFragment's fields to its inflated layout and wires clicks on items 1 to 4 into
 * onViewClicked. The constructor lets the parent binding run, then looks up each id. For each
 * clickable item it keeps the view in a Ref field and attaches a debouncing click listener. unbind
 * nulls the fragment's fields, detaches those listeners through the Ref fields, and then defers to
 * the parent.
 */
package com.calritra.workspace.UI.fragment.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.UI.view.SwitchBarItemView;

public class SetNewNotifyFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public SetNewNotifyFragment target;

  /**
   * Kept only so that unbind can remove the click listeners. They are set together in the
   * constructor and cleared together in unbind.
   */
  public View setItemView1Ref;
  public View setItemView2Ref;
  public View setItemView3Ref;
  public View setItemView4Ref;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public SetNewNotifyFragment_ViewBinding(final SetNewNotifyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mSwitchBarItemView1 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view1, "field 'mSwitchBarItemView1'", SwitchBarItemView.class);
    target.mSwitchBarItemView2 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view2, "field 'mSwitchBarItemView2'", SwitchBarItemView.class);
    target.mSwitchBarItemView3 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view3, "field 'mSwitchBarItemView3'", SwitchBarItemView.class);
    View view;
    // The lookup and the cast are split because the same view is needed both for the field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.set_item_view1, "field 'mSetItemView1' and method 'onViewClicked'");
    target.mSetItemView1 = Utils.castView(view, R.id.set_item_view1, "field 'mSetItemView1'", SetItemView2.class);
    setItemView1Ref = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // item 4 does not push two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_view2, "field 'mSetItemView2' and method 'onViewClicked'");
    target.mSetItemView2 = Utils.castView(view, R.id.set_item_view2, "field 'mSetItemView2'", SetItemView2.class);
    setItemView2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_view3, "field 'mSetItemView3' and method 'onViewClicked'");
    target.mSetItemView3 = Utils.castView(view, R.id.set_item_view3, "field 'mSetItemView3'", SetItemView2.class);
    setItemView3Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_view4, "field 'mSetItemView4' and method 'onViewClicked'");
    target.mSetItemView4 = Utils.castView(view, R.id.set_item_view4, "field 'mSetItemView4'", SetItemView2.class);
    setItemView4Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain field with no listener, since item 5's id is not in onViewClicked's list.
    target.mSetItemView5 = Utils.findRequiredViewAsType(source, R.id.set_item_view5, "field 'mSetItemView5'", SetItemView2.class);
    target.mMessageNotifyLayout = Utils.findRequiredViewAsType(source, R.id.message_notify_layout, "field 'mMessageNotifyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetNewNotifyFragment target = this.target;
    // Throws if unbind runs twice. This also keeps the listener removal below from running on
    // already-nulled Ref fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mTvTitle = null;
    target.mToolbarLayout = null;
    target.mSwitchBarItemView1 = null;
    target.mSwitchBarItemView2 = null;
    target.mSwitchBarItemView3 = null;
    target.mSetItemView1 = null;
    target.mSetItemView2 = null;
    target.mSetItemView3 = null;
    target.mSetItemView4 = null;
    target.mSetItemView5 = null;
    target.mMessageNotifyLayout = null;

    // Each anonymous listener holds the fragment, so removing the listeners keeps the views from
    // retaining it after unbind.
    setItemView1Ref.setOnClickListener(null);
    setItemView1Ref = null;
    setItemView2Ref.setOnClickListener(null);
    setItemView2Ref = null;
    setItemView3Ref.setOnClickListener(null);
    setItemView3Ref = null;
    setItemView4Ref.setOnClickListener(null);
    setItemView4Ref = null;

    // The parent's fields are released last, after this class's fields and listeners.
    super.unbind();
  }
}
