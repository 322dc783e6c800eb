/*
 * Looks up the three views of a chat session member row by id and stores them in a
 * ChatSessionInfoViewHolder's fields. unbind clears those fields again.
 */
package com.calritra.workspace.UI.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class ChatSessionInfoAdapter$ChatSessionInfoViewHolder_ViewBinding implements Unbinder {
  public ChatSessionInfoAdapter.ChatSessionInfoViewHolder target;

  @UiThread
  public ChatSessionInfoAdapter$ChatSessionInfoViewHolder_ViewBinding(
      ChatSessionInfoAdapter.ChatSessionInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or has the wrong type.
    target.mMemberIcon = Utils.findRequiredViewAsType(source, R.id.member_icon, "field 'mMemberIcon'", ImageView.class);
    target.mMemberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'mMemberName'", TextView.class);
    target.mMemberTextIcon = Utils.findRequiredViewAsType(source, R.id.member_text_icon, "field 'mMemberTextIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatSessionInfoAdapter.ChatSessionInfoViewHolder target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberIcon = null;
    target.mMemberName = null;
    target.mMemberTextIcon = null;
  }
}
