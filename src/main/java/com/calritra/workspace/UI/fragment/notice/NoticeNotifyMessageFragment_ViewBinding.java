/*
 * Binds the fragment's required RecyclerView from the inflated source view after the parent
 * binding runs, and on unbind clears that field before the parent clears its own; a second unbind
 * throws IllegalStateException because target is nulled on the first.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class NoticeNotifyMessageFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public NoticeNotifyMessageFragment target;

  public NoticeNotifyMessageFragment_ViewBinding(NoticeNotifyMessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeNotifyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    super.unbind();
  }
}
