/*
 * Binds IntercomGroupListActivity's single recycler view when constructed and fails if the layout
 * lacks it. unbind clears the view again, and a second call throws because the target reference
 * was dropped on the first.
 */
package com.calritra.workspace.UI.activity.intercom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;

public class IntercomGroupListActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  public IntercomGroupListActivity target;

  public IntercomGroupListActivity_ViewBinding(IntercomGroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIntercomGroupRecycler = Utils.findRequiredViewAsType(source, R.id.imcom_group_recycler, "field 'mIntercomGroupRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntercomGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this field is null, postRefresh and setSelectedGroup skip their work.
    target.mIntercomGroupRecycler = null;

    super.unbind();
  }
}
