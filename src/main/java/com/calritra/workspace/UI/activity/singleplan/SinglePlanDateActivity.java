/*
 * Lets the user set a single plan's days and its start and end time of day, then hands the
 * finished plan to other screens. On startup, initView sets the title and fills both the rows and
 * the shared plan with defaults: 09:00 to 18:00 and all days. Each tap goes to onViewClicked,
 * which opens the weekday dialog or the time picker; their callbacks write into the same plan
 * object and update the row text. Times are stored as seconds since midnight. The create button
 * posts the plan on EventBus only when the end comes after the start, then closes the screen.
 */
package com.calritra.workspace.UI.activity.singleplan;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.bean.SinglePlan;

import datetime.DatePrecision;

import app.dialog.WeekdayDialog;

import log.Logger2;

import app.util.TimeFormatter;
import app.util.ToastUtils;

import event.SinglePlanEvent;

import org.greenrobot.eventbus.EventBus;

import listener.OnTimeSetListener;

import picker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 设置单次计划的时间.
 */
public class SinglePlanDateActivity extends SimpleToolbarActivity {

    /**
     * Row showing the day selection; tapping it opens the weekday dialog.
     */
    @BindView(R.id.punch_in_date)
    public SetItemView2 mPunchInDate;
    /**
     * Row showing the start time; tapping it opens the picker in start mode.
     */
    @BindView(R.id.punch_in_start_item)
    public SetItemView2 mPunchInStartItem;
    /**
     * Row showing the end time; tapping it opens the picker in end mode.
     */
    @BindView(R.id.punch_in_end_time)
    public SetItemView2 mPunchInEndTime;
    /**
     * Create button; it validates the plan and submits it.
     */
    @BindView(R.id.create_group)
    public TextView mCreateGroup;
    /**
     * The one plan instance that the defaults, both dialog callbacks and the create button all
     * read and write; the same object is what gets posted.
     */
    public SinglePlan plan = new SinglePlan();

    /**
     * 设置时间
     *
     * @param isStart 是否为开始时间
     * @param time 当前选择的时间
     */
    public final void showTimePicker(boolean isStart, long time) {
        Logger2.debug("UIActivity", "设置时间 time:" + time);
        // The incoming time is an offset in milliseconds since midnight, so adding today's
        // midnight gives a real timestamp for the picker's default; for example 32,400,000 plus
        // midnight becomes 09:00 today.
        long timesmorning = TimeFormatter.getTodayStartMillis();
        Logger2.debug("UIActivity", "设置时间 timesmorning:" + timesmorning);
        Logger2.debug("UIActivity", "设置时间 当前时间:" + System.currentTimeMillis());
        long inputTime = time + timesmorning;
        Logger2.debug("UIActivity", "设置时间 输入的时间:" + inputTime);
        TimePickerDialog.Builder timeBuilder = new TimePickerDialog.Builder();
        timeBuilder.setPrecision(DatePrecision.HOURS_MINS);
        // The picker returns an absolute timestamp, so the callback turns it back into a
        // time-of-day offset before storing it.
        timeBuilder.setCallback(new OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog timePickerDialog, long millseconds) {
                Logger2.debug("UIActivity", "millseconds:" + millseconds);
                Date date = new Date(millseconds);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String data = format.format(date);
                //当天零点的时间戳
                long timesmorning = TimeFormatter.getTodayStartMillis();
                Logger2.debug("UIActivity", "timesmorning:" + timesmorning);
                millseconds -= timesmorning;
                Logger2.debug("UIActivity", "millseconds:" + millseconds);

                // isStart is captured from the enclosing call, so one callback class serves both
                // rows; the number, the label and the HH:mm string are updated together.
                if (isStart) {
                    plan.setStartTime((int) (millseconds / 1000));
                    mPunchInStartItem.setText2Aligned(data, false);
                    plan.setStartTimeStr(data);
                } else {
                    plan.setEndTime((int) (millseconds / 1000));
                    mPunchInEndTime.setText2Aligned(data, false);
                    plan.setEndTimeStr(data);
                }
            }
        });
        timeBuilder.setCancelText("");
        timeBuilder.setCyclic(false);
        // The lower bound is today's midnight, so the picker cannot select a time before the start
        // of today.
        timeBuilder.setMinMillis(timesmorning);
        //设置默认选中的时间
        timeBuilder.setCurrentMillis(inputTime);
        timeBuilder.setTitle("请选择时间");
        timeBuilder.setThemeColor(getResources().getColor(R.color.colorPrimary));
        timeBuilder.setTextSize(20);
        timeBuilder.build().show(getSupportFragmentManager(), "HOURS_MINS");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_plan_date;
    }

    @Override
    public void initView() {
        super.initView();
        //设置相关信息
        initTitle();
        initPlanItems();
    }

    @OnClick({R.id.punch_in_date, R.id.punch_in_start_item, R.id.punch_in_end_time, R.id.create_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.punch_in_date:
                // Seeding the dialog with the current plan time lets it show the existing
                // selection instead of a blank one.
                WeekdayDialog weekdayDialog = WeekdayDialog.newInstance(plan.getPlanTime());
                weekdayDialog.show(getSupportFragmentManager(), "selectorBottomDialog");
                // On confirm, the raw resourceStr becomes the plan time, and the row switches to a
                // fixed label rather than listing the chosen days.
                weekdayDialog.setListener(new WeekdayDialog.WeekSelectListener() {
                    @Override
                    public void onConfirm(List<String> dayStr, Map<String, Integer> dateMap, String resourceStr) {
                        plan.setPlanTime(resourceStr);
                        mPunchInDate.setText2Aligned(getString(R.string.setting_weekdays), false);
                        weekdayDialog.dismiss();
                    }
                });
                break;
            case R.id.punch_in_start_item:
                Logger2.debug("UIActivity", "设置时间 punch_in_start_item :" + plan.getStartTime());
                // Stored seconds are converted back to milliseconds; the long literal keeps the
                // multiplication in long arithmetic.
                showTimePicker(true, plan.getStartTime() * 1000L);
                break;
            case R.id.punch_in_end_time:
                Logger2.debug("UIActivity", "设置时间 punch_in_end_time :" + plan.getEndTime());
                showTimePicker(false, plan.getEndTime() * 1000L);
                break;
            case R.id.create_group:
                //如果没有设置时间递交会有相关提示
                if (plan == null) {
                    ToastUtils.show(SinglePlanDateActivity.this, getString(R.string.values_not_empty));
                } else if (plan.getEndTime() - plan.getStartTime() <= 0) {
                    ToastUtils.show(SinglePlanDateActivity.this, getString(R.string.input_not_phone_number));
                } else {
                    // Posts the live plan object with code 0, then finishes, so subscribers
                    // receive this exact instance.
                    EventBus.getDefault().post(new SinglePlanEvent(0, plan));
                    finish();
                }
                break;
        }
    }

    public final void initPlanItems() {
        // Each row gets the same item type and its own label resource before its value text is
        // set.
        mPunchInDate.setItemType(3);
        mPunchInDate.setResource(getString(R.string.setting_time));
        mPunchInStartItem.setItemType(3);
        mPunchInStartItem.setResource(getString(R.string.set_punch_in_start_time));
        mPunchInEndTime.setItemType(3);
        mPunchInEndTime.setResource(getString(R.string.set_punch_in_end_time));
        //UI相关显示的初始化
        mPunchInDate.setText2Aligned(getString(R.string.from_monday_to_sunday), false);
        mPunchInStartItem.setText2Aligned(getString(R.string.nine_oclock), false);
        mPunchInEndTime.setText2Aligned(getString(R.string.eighteen_oclock), false);
        //plan 也相应初始化
        plan.setStartTimeStr(getString(R.string.nine_oclock));
        plan.setEndTimeStr(getString(R.string.eighteen_oclock));
        //时间以秒为单位，使用时需要乘以1000
        plan.setStartTime(9 * 3600);
        plan.setEndTime(18 * 3600);
        // The default plan time is set alongside the Monday-to-Sunday label shown above.
        plan.setPlanTime("1111111");
    }

    public final void initTitle() {
        setToolbarTitle("" + getString(R.string.single_plan_date_title));
    }
}
