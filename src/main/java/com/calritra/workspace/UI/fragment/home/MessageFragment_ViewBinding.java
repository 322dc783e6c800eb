/*
 * Butter Knife binding for MessageFragment. The constructor resolves the version, title icon,
 * account, message list, warning and unconfirmed-count views into the fragment's fields and
 * connects six views to onViewClicked. Three of those, the address-email, check-work and fence
 * layouts, have no fragment field and are known only here and through the clicked view's id.
 * unbind nulls the fields and detaches all six listeners, and a second call throws.
 */
package com.calritra.workspace.UI.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; its null state is how a repeated unbind is detected.
   */
  public MessageFragment target;

  public View titleCoin1;

  public View titleCoin2;

  public View accountName;

  /**
   * These three binding fields are the only references to the listener-only layouts, so unbind can
   * reach them to remove their listeners.
   */
  public View addressEmailLayout;

  public View checkworkLayout;

  public View fenceLayout;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a layout missing any of these ids, or holding the wrong view type, makes
    // the binding fail here instead of leaving a null field.
    target.mVersionUpdate = Utils.findRequiredViewAsType(source, R.id.versionUpdate, "field 'mVersionUpdate'", ImageView.class);
    // Click views are found as plain View, then cast for the field and cached for unbind, because
    // both the field and the listener need them.
    view = Utils.findRequiredView(source, R.id.fragmentMessageTitleCoin1, "field 'mFragmentMessageTitleCoin1' and method 'onViewClicked'");
    target.mFragmentMessageTitleCoin1 = Utils.castView(view, R.id.fragmentMessageTitleCoin1, "field 'mFragmentMessageTitleCoin1'", ImageView.class);
    titleCoin1 = view;
    // Clicks are debounced and forwarded to onViewClicked, which must tell the six sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragmentMessageTitleCoin2, "field 'mFragmentMessageTitleCoin2' and method 'onViewClicked'");
    target.mFragmentMessageTitleCoin2 = Utils.castView(view, R.id.fragmentMessageTitleCoin2, "field 'mFragmentMessageTitleCoin2'", ImageView.class);
    titleCoin2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessageRecycler = Utils.findRequiredViewAsType(source, R.id.messageRecycler, "field 'mMessageRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.accountName, "field 'mAccountName' and method 'onViewClicked'");
    target.mAccountName = Utils.castView(view, R.id.accountName, "field 'mAccountName'", TextView.class);
    accountName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWarnLayout = Utils.findRequiredViewAsType(source, R.id.warnLayout, "field 'mWarnLayout'", RelativeLayout.class);
    target.mWarnText = Utils.findRequiredViewAsType(source, R.id.warnText, "field 'mWarnText'", TextView.class);
    target.mDingUnconfirm = Utils.findRequiredViewAsType(source, R.id.dingUnconfirm, "field 'mDingUnconfirm'", TextView.class);
    target.mTaskUnconfirm = Utils.findRequiredViewAsType(source, R.id.taskUnconfirm, "field 'mTaskUnconfirm'", TextView.class);
    target.mApproveUnconfirm = Utils.findRequiredViewAsType(source, R.id.approveUnconfirm, "field 'mApproveUnconfirm'", TextView.class);
    // Bound for clicks only, so the fragment has no direct reference to this layout.
    view = Utils.findRequiredView(source, R.id.layoutAddressEmail, "method 'onViewClicked'");
    addressEmailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCheckwork, "method 'onViewClicked'");
    checkworkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFence, "method 'onViewClicked'");
    fenceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of detaching listeners from views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any MessageFragment code that runs late sees null views and has to check for
    // them.
    target.mVersionUpdate = null;
    target.mFragmentMessageTitleCoin1 = null;
    target.mFragmentMessageTitleCoin2 = null;
    target.mMessageRecycler = null;
    target.mAccountName = null;
    target.mWarnLayout = null;
    target.mWarnText = null;
    target.mDingUnconfirm = null;
    target.mTaskUnconfirm = null;
    target.mApproveUnconfirm = null;

    // Each listener is removed before its reference is dropped, so the detached fragment receives
    // no further clicks.
    titleCoin1.setOnClickListener(null);
    titleCoin1 = null;
    titleCoin2.setOnClickListener(null);
    titleCoin2 = null;
    accountName.setOnClickListener(null);
    accountName = null;
    addressEmailLayout.setOnClickListener(null);
    addressEmailLayout = null;
    checkworkLayout.setOnClickListener(null);
    checkworkLayout = null;
    fenceLayout.setOnClickListener(null);
    fenceLayout = null;
  }
}
