/*
 * Wires SinglePlanActivity's views for Butter Knife. Display-only views, such as the member name,
 * weather, dates, status labels, chronometers and state view, are found and cast in one step with
 * findRequiredViewAsType and get no listener. Seven clickable views are also kept in this object
 * and get a debouncing listener that forwards to onViewClicked2: punch_in, statistics, apply_for,
 * both punch-in icons and both punch-in locations. unbind nulls all 25 activity fields, removes
 * the seven listeners and then defers to the base binding; calling it twice throws.
 */
package com.calritra.workspace.UI.activity.singleplan;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.WhiteToolbarActivity_ViewBinding;

public class SinglePlanActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  public SinglePlanActivity target;

  /**
   * Only the seven clickable views are kept here, because unbind needs them to remove their
   * listeners; display-only views need no such reference.
   */
  public View viewPunchIn;

  public View viewStatistics;

  public View viewApplyFor;

  public View viewPunchInIcon1;

  public View viewPunchInLocation;

  public View viewPunchInIcon2;

  public View viewPunchInLocation2;

  public SinglePlanActivity_ViewBinding(final SinglePlanActivity target, View source) {
    // The base binding runs first for the views it owns.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast, throwing if the id is missing or the view
    // is not a TextView; the two location text views get no click handling.
    target.mPunchInCompleteLocationText = Utils.findRequiredViewAsType(source, R.id.punch_in_complete_location_text, "field 'mPunchInCompleteLocationText'", TextView.class);
    target.mPunchInCompleteLocationText2 = Utils.findRequiredViewAsType(source, R.id.punch_in_complete_location_text_2, "field 'mPunchInCompleteLocationText2'", TextView.class);
    target.mSignedstatus1 = Utils.findRequiredViewAsType(source, R.id.signedstatus_1, "field 'mSignedstatus1'", TextView.class);
    target.mPunchInStatus1 = Utils.findRequiredViewAsType(source, R.id.punch_in_status_1, "field 'mPunchInStatus1'", TextView.class);
    target.mSignedstatus2 = Utils.findRequiredViewAsType(source, R.id.signedstatus_2, "field 'mSignedstatus2'", TextView.class);
    target.mPunchInStatus2 = Utils.findRequiredViewAsType(source, R.id.punch_in_status_2, "field 'mPunchInStatus2'", TextView.class);
    // The state view comes from the StateView library and is bound like any other required view.
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    // Clickable views use the two-step form, findRequiredView then castView, because the raw view
    // is also kept for its listener.
    view = Utils.findRequiredView(source, R.id.punch_in, "field 'mPunchIn' and method 'onViewClicked2'");
    target.mPunchIn = Utils.castView(view, R.id.punch_in, "field 'mPunchIn'", TextView.class);
    viewPunchIn = view;
    // The debouncing listener ignores a click arriving while an earlier debounced click is still
    // being handled, so one tap on punch in is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here shares onViewClicked2, passing the tapped view so the views
        // can be told apart.
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics, "field 'mStatistics' and method 'onViewClicked2'");
    target.mStatistics = Utils.castView(view, R.id.statistics, "field 'mStatistics'", TextView.class);
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_for, "field 'mApplyFor' and method 'onViewClicked2'");
    target.mApplyFor = Utils.castView(view, R.id.apply_for, "field 'mApplyFor'", TextView.class);
    viewApplyFor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The member, weather and date texts are display-only and bound without listeners.
    target.mMemberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'mMemberName'", TextView.class);
    target.mMemberDepartment = Utils.findRequiredViewAsType(source, R.id.member_department, "field 'mMemberDepartment'", TextView.class);
    target.mMemberNameIcon = Utils.findRequiredViewAsType(source, R.id.member_name_icon, "field 'mMemberNameIcon'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mWeather'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mStartPunchInDate = Utils.findRequiredViewAsType(source, R.id.start_punch_in_date, "field 'mStartPunchInDate'", TextView.class);
    // The first punch-in icon is an ImageView but still clickable, unlike the two icons bound just
    // below it.
    view = Utils.findRequiredView(source, R.id.punch_in_icon_1, "field 'mPunchInIcon1' and method 'onViewClicked2'");
    target.mPunchInIcon1 = Utils.castView(view, R.id.punch_in_icon_1, "field 'mPunchInIcon1'", ImageView.class);
    viewPunchInIcon1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_location, "field 'mPunchInLocation' and method 'onViewClicked2'");
    target.mPunchInLocation = Utils.castView(view, R.id.punch_in_location, "field 'mPunchInLocation'", TextView.class);
    viewPunchInLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // These two image views are bound without a listener.
    target.mSinglePlanGaryIcon1 = Utils.findRequiredViewAsType(source, R.id.single_plan_gary_icon_1, "field 'mSinglePlanGaryIcon1'", ImageView.class);
    target.mSinglePlanBlueIcon1 = Utils.findRequiredViewAsType(source, R.id.single_plan_blue_icon_1, "field 'mSinglePlanBlueIcon1'", ImageView.class);
    target.mEndPunchInDate = Utils.findRequiredViewAsType(source, R.id.end_punch_in_date, "field 'mEndPunchInDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.punch_in_icon_2, "field 'mPunchInIcon2' and method 'onViewClicked2'");
    target.mPunchInIcon2 = Utils.castView(view, R.id.punch_in_icon_2, "field 'mPunchInIcon2'", ImageView.class);
    viewPunchInIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_in_location_2, "field 'mPunchInLocation2' and method 'onViewClicked2'");
    target.mPunchInLocation2 = Utils.castView(view, R.id.punch_in_location_2, "field 'mPunchInLocation2'", TextView.class);
    viewPunchInLocation2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // Both chronometers are bound as plain Chronometer widgets; nothing here starts or stops them.
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mChronometer2 = Utils.findRequiredViewAsType(source, R.id.chronometer_2, "field 'mChronometer2'", Chronometer.class);
  }

  @Override
  public void unbind() {
    SinglePlanActivity target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 25 activity fields are nulled, display-only ones included, so the activity drops every
    // reference to the released layout.
    target.mPunchInCompleteLocationText = null;
    target.mPunchInCompleteLocationText2 = null;
    target.mSignedstatus1 = null;
    target.mPunchInStatus1 = null;
    target.mSignedstatus2 = null;
    target.mPunchInStatus2 = null;
    target.mStateView = null;
    target.mPunchIn = null;
    target.mStatistics = null;
    target.mApplyFor = null;
    target.mMemberName = null;
    target.mMemberDepartment = null;
    target.mMemberNameIcon = null;
    target.mWeather = null;
    target.mDateText = null;
    target.mStartPunchInDate = null;
    target.mPunchInIcon1 = null;
    target.mPunchInLocation = null;
    target.mSinglePlanGaryIcon1 = null;
    target.mSinglePlanBlueIcon1 = null;
    target.mEndPunchInDate = null;
    target.mPunchInIcon2 = null;
    target.mPunchInLocation2 = null;
    target.mChronometer = null;
    target.mChronometer2 = null;

    // Listeners capture the target, so each is removed before its view reference is dropped.
    viewPunchIn.setOnClickListener(null);
    viewPunchIn = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
    viewApplyFor.setOnClickListener(null);
    viewApplyFor = null;
    viewPunchInIcon1.setOnClickListener(null);
    viewPunchInIcon1 = null;
    viewPunchInLocation.setOnClickListener(null);
    viewPunchInLocation = null;
    viewPunchInIcon2.setOnClickListener(null);
    viewPunchInIcon2 = null;
    viewPunchInLocation2.setOnClickListener(null);
    viewPunchInLocation2 = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
