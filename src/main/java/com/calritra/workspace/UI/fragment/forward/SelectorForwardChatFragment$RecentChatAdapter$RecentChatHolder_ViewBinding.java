/*
 * Binds the check icon of one recent-chat row holder to its view and clears it again. The
 * constructor looks up `search_checkedMember_miv` in the row view and stores it in `checkIcon`.
 */
package com.calritra.workspace.UI.fragment.forward;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class SelectorForwardChatFragment$RecentChatAdapter$RecentChatHolder_ViewBinding implements Unbinder {
  public SelectorForwardChatFragment.RecentChatAdapter.RecentChatHolder target;

  @UiThread
  public SelectorForwardChatFragment$RecentChatAdapter$RecentChatHolder_ViewBinding(
      SelectorForwardChatFragment.RecentChatAdapter.RecentChatHolder target, View source) {
    this.target = target;

    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.search_checkedMember_miv, "field 'checkIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectorForwardChatFragment.RecentChatAdapter.RecentChatHolder target = this.target;
    // A second `unbind` finds `target` already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIcon = null;
  }
}
