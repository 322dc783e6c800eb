/*
 * Wires CreateSinglePlanActivity's nine views for Butter Knife. The constructor looks up each id
 * in the source view, casts it to the field's type, stores it in the activity and attaches a
 * debouncing click listener that forwards to onViewClicked. The found views are also kept in this
 * object so unbind can later detach their listeners. unbind reverses the work: it clears the
 * activity's fields, removes every listener and then lets the base binding clean up its own part.
 * A second unbind call throws.
 */
package com.calritra.workspace.UI.activity.singleplan;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;

public class CreateSinglePlanActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  public CreateSinglePlanActivity target;

  /**
   * Each clickable view is kept here, apart from the activity field, so unbind can remove its
   * listener after the activity fields are cleared.
   */
  public View viewPunchInGroupName;

  public View viewPunchInGroupCreater;

  public View viewPunchInGroupMember;

  public View viewPunchInGroupType;

  public View viewPunchInGroupDate;

  public View viewPunchInGroupLocation;

  public View viewPunchInGroupRange;

  public View viewPunchInGroupTo;

  public View viewSave;

  public CreateSinglePlanActivity_ViewBinding(final CreateSinglePlanActivity target, View source) {
    // The base binding runs first for the views it owns.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the description string
    // to name the field and method in the message.
    view = Utils.findRequiredView(source, R.id.punch_in_group_name, "field 'mPunchInGroupName' and method 'onViewClicked'");
    // castView throws if the found view is not a SetItemView2, so a layout mismatch fails at bind
    // time rather than at first use.
    target.mPunchInGroupName = Utils.castView(view, R.id.punch_in_group_name, "field 'mPunchInGroupName'", SetItemView2.class);
    viewPunchInGroupName = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a double tap does not open a screen or send a save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onViewClicked, which chooses the action from the view
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_creater, "field 'mPunchInGroupCreater' and method 'onViewClicked'");
    target.mPunchInGroupCreater = Utils.castView(view, R.id.punch_in_group_creater, "field 'mPunchInGroupCreater'", SetItemView2.class);
    viewPunchInGroupCreater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_member, "field 'mPunchInGroupMember' and method 'onViewClicked'");
    target.mPunchInGroupMember = Utils.castView(view, R.id.punch_in_group_member, "field 'mPunchInGroupMember'", SetItemView2.class);
    viewPunchInGroupMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_type, "field 'mPunchInGroupType' and method 'onViewClicked'");
    target.mPunchInGroupType = Utils.castView(view, R.id.punch_in_group_type, "field 'mPunchInGroupType'", SetItemView2.class);
    viewPunchInGroupType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_date, "field 'mPunchInGroupDate' and method 'onViewClicked'");
    target.mPunchInGroupDate = Utils.castView(view, R.id.punch_in_group_date, "field 'mPunchInGroupDate'", SetItemView2.class);
    viewPunchInGroupDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_location, "field 'mPunchInGroupLocation' and method 'onViewClicked'");
    target.mPunchInGroupLocation = Utils.castView(view, R.id.punch_in_group_location, "field 'mPunchInGroupLocation'", SetItemView2.class);
    viewPunchInGroupLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_range, "field 'mPunchInGroupRange' and method 'onViewClicked'");
    target.mPunchInGroupRange = Utils.castView(view, R.id.punch_in_group_range, "field 'mPunchInGroupRange'", SetItemView2.class);
    viewPunchInGroupRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_group_to, "field 'mPunchInGroupTo' and method 'onViewClicked'");
    target.mPunchInGroupTo = Utils.castView(view, R.id.punch_in_group_to, "field 'mPunchInGroupTo'", SetItemView2.class);
    viewPunchInGroupTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save button is bound as a plain TextView rather than a SetItemView2.
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateSinglePlanActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields of an already released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer refers to the released layout.
    target.mPunchInGroupName = null;
    target.mPunchInGroupCreater = null;
    target.mPunchInGroupMember = null;
    target.mPunchInGroupType = null;
    target.mPunchInGroupDate = null;
    target.mPunchInGroupLocation = null;
    target.mPunchInGroupRange = null;
    target.mPunchInGroupTo = null;
    target.mSave = null;

    // Each listener captures the target, so it is removed before the view reference is dropped.
    viewPunchInGroupName.setOnClickListener(null);
    viewPunchInGroupName = null;
    viewPunchInGroupCreater.setOnClickListener(null);
    viewPunchInGroupCreater = null;
    viewPunchInGroupMember.setOnClickListener(null);
    viewPunchInGroupMember = null;
    viewPunchInGroupType.setOnClickListener(null);
    viewPunchInGroupType = null;
    viewPunchInGroupDate.setOnClickListener(null);
    viewPunchInGroupDate = null;
    viewPunchInGroupLocation.setOnClickListener(null);
    viewPunchInGroupLocation = null;
    viewPunchInGroupRange.setOnClickListener(null);
    viewPunchInGroupRange = null;
    viewPunchInGroupTo.setOnClickListener(null);
    viewPunchInGroupTo = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
