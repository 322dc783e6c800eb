package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

import sj.keyboard.EvlaTix;

/**
 * Binds the emoticon keyboard bar, the message list and the live button by id. A missing view or
 * wrong type fails at bind time.
 */
public class ChatActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEkBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'mEkBar'", EvlaTix.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mLvChat'", RecyclerView.class);
    target.mStartLive = Utils.findRequiredViewAsType(source, R.id.iv_to_combat, "field 'mStartLive'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEkBar = null;
    target.mLvChat = null;
    target.mStartLive = null;

    super.unbind();
  }
}
