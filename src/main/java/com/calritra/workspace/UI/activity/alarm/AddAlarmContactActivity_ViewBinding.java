/*
 * Butter Knife binding for AddAlarmContactActivity. The constructor first runs the superclass
 * bindings. It then finds each view by id in source, checks its type and assigns it to the
 * matching activity field. A missing view makes Utils throw with the field name in the message.
 * unbind reverses this: it clears target, sets every bound field back to null and then unbinds the
 * superclass. The activity's runOnUiThread callbacks test those null fields to find out that the
 * screen is gone.
 */
package com.calritra.workspace.UI.activity.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;
import com.calritra.workspace.UI.view.swipelayout.SwipeMenuLayout;

public class AddAlarmContactActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  public AddAlarmContactActivity target;

  public AddAlarmContactActivity_ViewBinding(AddAlarmContactActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mMessageSessionIcon = Utils.findRequiredViewAsType(source, R.id.itemIntercomIcon, "field 'mMessageSessionIcon'", ImageView.class);
    target.mMessageSessionIconName = Utils.findRequiredViewAsType(source, R.id.itemIntercomIconName, "field 'mMessageSessionIconName'", TextView.class);
    target.mIntercomGroupName = Utils.findRequiredViewAsType(source, R.id.tv_ptt_group_name, "field 'mIntercomGroupName'", TextView.class);
    target.mIntercomMemberStatus = Utils.findRequiredViewAsType(source, R.id.intercom_member_status, "field 'mIntercomMemberStatus'", TextView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
    target.mTextShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'mTextShow'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAlarmContactActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageSessionIcon = null;
    target.mMessageSessionIconName = null;
    target.mIntercomGroupName = null;
    target.mIntercomMemberStatus = null;
    target.mConstraintLayout = null;
    target.mSwipeMenuLayout = null;
    target.mTextShow = null;
    target.mRecyclerview = null;

    // This subclass's fields are cleared before the parent releases its own bindings.
    super.unbind();
  }
}
