/*
 * Assigns the recycler view of a SystemNotifyMessageFragment after the superclass binding runs.
 * unbind nulls it before the superclass releases its own views, and a second unbind throws.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class SystemNotifyMessageFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public SystemNotifyMessageFragment target;

  public SystemNotifyMessageFragment_ViewBinding(SystemNotifyMessageFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // After unbind nulls this field, the update that initData posts sees the null and drops its
    // result.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemNotifyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    super.unbind();
  }
}
