/*
 * Connects the four views in the plan-date layout to the activity's fields and sends their clicks
 * to onViewClicked. The constructor first lets the toolbar base class bind its own views, then
 * looks up, casts and wires each view. It keeps its own reference to every view so that unbind can
 * detach the listeners. unbind clears this binding and then the base one, and it may run only
 * once.
 */
package com.calritra.workspace.UI.activity.singleplan;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;

public class SinglePlanDateActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  /**
   * Held only until unbind; it becomes null afterwards, which marks the binding as cleared.
   */
  public SinglePlanDateActivity target;

  /**
   * View references are kept here because unbind needs them after the activity's fields have been
   * set to null.
   */
  public View punchInDateView;

  public View punchInStartView;

  public View punchInEndView;

  public View createGroupView;

  public SinglePlanDateActivity_ViewBinding(SinglePlanDateActivity target, View source) {
    // The base binding runs first, so the toolbar parts are ready before this class wires its own
    // views.
    super(target, source);

    this.target = target;

    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks the type, so a layout change shows up when binding instead of when the view
    // is used.
    View punchInDateView =
        Utils.findRequiredView(source, R.id.punch_in_date, "field 'mPunchInDate' and method 'onViewClicked'");
    target.mPunchInDate = Utils.castView(punchInDateView, R.id.punch_in_date, "field 'mPunchInDate'", SetItemView2.class);
    this.punchInDateView = punchInDateView;
    // The debouncing listener collapses rapid repeated clicks; all four views send clicks to the
    // single onViewClicked, which tells them apart by id.
    punchInDateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View punchInStartView =
        Utils.findRequiredView(source, R.id.punch_in_start_item, "field 'mPunchInStartItem' and method 'onViewClicked'");
    target.mPunchInStartItem = Utils.castView(punchInStartView, R.id.punch_in_start_item, "field 'mPunchInStartItem'", SetItemView2.class);
    this.punchInStartView = punchInStartView;
    punchInStartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View punchInEndView =
        Utils.findRequiredView(source, R.id.punch_in_end_time, "field 'mPunchInEndTime' and method 'onViewClicked'");
    target.mPunchInEndTime = Utils.castView(punchInEndView, R.id.punch_in_end_time, "field 'mPunchInEndTime'", SetItemView2.class);
    this.punchInEndView = punchInEndView;
    punchInEndView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View createGroupView =
        Utils.findRequiredView(source, R.id.create_group, "field 'mCreateGroup' and method 'onViewClicked'");
    target.mCreateGroup = Utils.castView(createGroupView, R.id.create_group, "field 'mCreateGroup'", TextView.class);
    this.createGroupView = createGroupView;
    createGroupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SinglePlanDateActivity target = this.target;
    // A second unbind throws here, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPunchInDate = null;
    target.mPunchInStartItem = null;
    target.mPunchInEndTime = null;
    target.mCreateGroup = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    punchInDateView.setOnClickListener(null);
    this.punchInDateView = null;
    punchInStartView.setOnClickListener(null);
    this.punchInStartView = null;
    punchInEndView.setOnClickListener(null);
    this.punchInEndView = null;
    createGroupView.setOnClickListener(null);
    this.createGroupView = null;

    // The base unbind runs last, which reverses the order used in the constructor.
    super.unbind();
  }
}
