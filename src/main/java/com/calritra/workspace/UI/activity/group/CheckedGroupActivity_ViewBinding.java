/*
 * Binds CheckedGroupActivity's views. The constructor finds the recycler and the create button in
 * the source view and fails if either is missing. It sends the button's clicks, through a
 * debouncing listener, to onViewClicked. unbind clears both fields and the listener before the
 * superclass unbinds.
 */
package com.calritra.workspace.UI.activity.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.WhiteToolbarActivity_ViewBinding;

public class CheckedGroupActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public CheckedGroupActivity target;

  public View createGroupView;

  public CheckedGroupActivity_ViewBinding(final CheckedGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCheckedGroupView = Utils.findRequiredViewAsType(source, R.id.rv_checked_group, "field 'mCheckedGroupView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_createGroup, "field 'mCreateGroup' and method 'onViewClicked'");
    target.mCreateGroup = Utils.castView(view, R.id.tv_createGroup, "field 'mCreateGroup'", TextView.class);
    // The button view is kept so that unbind can detach its click listener.
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckedGroupActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckedGroupView = null;
    target.mCreateGroup = null;

    createGroupView.setOnClickListener(null);
    createGroupView = null;

    super.unbind();
  }
}
