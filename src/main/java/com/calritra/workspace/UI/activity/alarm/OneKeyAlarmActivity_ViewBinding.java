/*
 * Butter Knife binding for OneKeyAlarmActivity. It assigns the location text, title icon and alarm
 * button to the activity's fields. The location text and the alarm button get debounced click
 * listeners that forward to onViewClicked. view keeps the location text and view2 keeps the button
 * so unbind can remove those listeners. unbind clears target first, so a second call throws, then
 * nulls the fields and the listeners before the superclass unbinds.
 */
package com.calritra.workspace.UI.activity.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity_ViewBinding;

public class OneKeyAlarmActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public OneKeyAlarmActivity target;

  public View view;

  public View view2;

  public OneKeyAlarmActivity_ViewBinding(final OneKeyAlarmActivity target, View source) {
    super(target, source);
    this.target = target;

    // The description string names both the field and the handler, so a missing view is reported
    // with both in the error.
    View view = Utils.findRequiredView(source, R.id.tv_location, "field 'mLocationText' and method 'onViewClicked'");
    target.mLocationText = Utils.castView(view, R.id.tv_location, "field 'mLocationText'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title icon gets no listener here. initToolbar attaches its click handler.
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'mTitleIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_one_key_alarm, "field 'mOneKeyAlarm' and method 'onViewClicked'");
    target.mOneKeyAlarm = Utils.castView(view, R.id.btn_one_key_alarm, "field 'mOneKeyAlarm'", Button.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OneKeyAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationText = null;
    target.mTitleIcon = null;
    target.mOneKeyAlarm = null;

    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;

    super.unbind();
  }
}
