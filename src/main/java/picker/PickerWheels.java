/*
 * Drives five number wheels, for year, month, day, hour and minute, that together pick one date
 * and time within the range a DateRangeCalculator derives from the picker settings. Each wheel's
 * item index is an offset from the calculator's lowest allowed value given the fields above it, so
 * reading any field first reads every higher field. Changing a higher wheel rebuilds the adapters
 * of the lower wheels, so their ranges follow the new selection. Wheels hidden for the chosen
 * precision are skipped when rebuilding.
 */
package picker;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.R;
import com.jzxiang.pickerview.wheel.WheelView;

import adapter.NumericWheelAdapter;
import config.PickerSettings;
import daterange.DateRangeCalculator;
import viewutil.WheelUtils;
import wheel.OnWheelChangedListener;

import java.util.Calendar;

/**
 * @描述 时间选择轮操作
 */
public class PickerWheels {

  public Context context;
  public PickerSettings settings;
  public DateRangeCalculator calculator;

  public WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
  public NumericWheelAdapter yearAdapter, monthAdapter, dayAdapter, hourAdapter, minuteAdapter;

  public PickerWheels(View view, PickerSettings settings) {
    this.settings = settings;
    this.calculator = new DateRangeCalculator(settings);
    context = view.getContext();
    // init needs settings and calculator set first, since every step reads them.
    init(view);
  }

  /**
   * Wheels are bound and hidden first because each update checks visibility. The fields then go
   * top-down, so each one reads the values already set above it.
   */
  public void init(View view) {
    bindWheels(view);
    initYear();
    initMonth();
    initDay();
    initHour();
    initMinute();
  }

  public void bindWheels(View view) {
    yearWheel = (WheelView) view.findViewById(R.id.year);
    monthWheel = (WheelView) view.findViewById(R.id.month);
    dayWheel = (WheelView) view.findViewById(R.id.day);
    hourWheel = (WheelView) view.findViewById(R.id.hour);
    minuteWheel = (WheelView) view.findViewById(R.id.minute);
    // Any precision not listed here leaves all five wheels shown.
    switch (settings.precision) {
      case YEAR_MONTH_DAY:
        WheelUtils.hideViews(hourWheel, minuteWheel);
        break;
      case YEAR_MONTH:
        WheelUtils.hideViews(dayWheel, hourWheel, minuteWheel);
        break;
      case MONTH_DAY_HOUR_MIN:
        WheelUtils.hideViews(yearWheel);
        break;
      case HOURS_MINS:
        WheelUtils.hideViews(yearWheel, monthWheel, dayWheel);
        break;
      case YEAR:
        WheelUtils.hideViews(monthWheel, dayWheel, hourWheel, minuteWheel);
        break;
    }

    // Add listener
    yearWheel.addChangingListener(yearListener);
    // Besides its own listener, each wheel gets the listeners of every wheel below it, so a year
    // change also rebuilds days, hours and minutes, not just months. The minute wheel gets none,
    // since nothing sits below it.
    yearWheel.addChangingListener(monthListener);
    yearWheel.addChangingListener(dayListener);
    yearWheel.addChangingListener(hourListener);

    monthWheel.addChangingListener(monthListener);
    monthWheel.addChangingListener(dayListener);
    monthWheel.addChangingListener(hourListener);

    dayWheel.addChangingListener(dayListener);
    dayWheel.addChangingListener(hourListener);

    hourWheel.addChangingListener(hourListener);
  }

  /**
   * Field initialisers run before the constructor body, so these listeners already exist when
   * bindWheels adds them.
   */
  public OnWheelChangedListener yearListener = new OnWheelChangedListener() {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
      updateMonths();
    }
  };

  public OnWheelChangedListener monthListener = new OnWheelChangedListener() {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
      updateDays();
    }
  };


  public OnWheelChangedListener dayListener = new OnWheelChangedListener() {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
      updateHours();
    }
  };

  public OnWheelChangedListener hourListener = new OnWheelChangedListener() {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
      updateMinutes();
    }
  };


  public void initYear() {
    int minYear = calculator.getMinYear();
    int maxYear = calculator.getMaxYear();
    yearAdapter =
        new NumericWheelAdapter(context, minYear, maxYear, "%02d", settings.yearStartWithPrefix);
    yearAdapter.setSettings(settings);
    yearWheel.setViewAdapter(yearAdapter);
    // The index is the offset from the minimum year, e.g. current year 2024 with minimum 2020
    // selects item 4.
    yearWheel.setCurrentItem(calculator.getCurrentDate().year - minYear);
  }

  public void initMonth() {
    // The adapter must exist before the selection is set, so updateMonths runs first. The
    // selection is then the current month's offset from the minimum month of the selected year.
    updateMonths();
    int currentYear = getYear();
    int minYear = calculator.getMinMonth(currentYear);
    monthWheel.setCurrentItem(calculator.getCurrentDate().month - minYear);
    monthWheel.setCyclic(settings.cyclic);
  }

  public void initDay() {
    updateDays();
    int currentYear = getYear();
    int currentMonth = getMonth();
    int minYear = calculator.getMinDay(currentYear, currentMonth);
    dayWheel.setCurrentItem(calculator.getCurrentDate().day - minYear);
    dayWheel.setCyclic(settings.cyclic);
  }

  public void initHour() {
    updateHours();
    int currentYear = getYear();
    int currentMonth = getMonth();
    int currentDay = getDay();
    int minDay = calculator.getMinHour(currentYear, currentMonth, currentDay);
    hourWheel.setCurrentItem(calculator.getCurrentDate().hour - minDay);
    hourWheel.setCyclic(settings.cyclic);
  }

  public void initMinute() {
    updateMinutes();
    int currentYear = getYear();
    int currentMonth = getMonth();
    int currentDay = getDay();
    int currentHour = getHour();
    int minDay = calculator.getMinMinute(currentYear, currentMonth, currentDay, currentHour);
    minuteWheel.setCurrentItem(calculator.getCurrentDate().minute - minDay);
    minuteWheel.setCyclic(settings.cyclic);
  }

  public void updateMonths() {
    if (monthWheel.getVisibility() == View.GONE) {
      return;
    }
    int currentYear = getYear();
    int minMonth = calculator.getMinMonth(currentYear);
    int maxMonth = calculator.getMaxMonth(currentYear);
    monthAdapter = new NumericWheelAdapter(context, minMonth, maxMonth, "%02d", settings.monthStartWithPrefix);
    monthAdapter.setSettings(settings);
    monthWheel.setViewAdapter(monthAdapter);
    // In the minimum year the month range may start later, so the selection jumps to the first
    // allowed month; in other years the old index is kept.
    if (calculator.isMinYear(currentYear)) {
      monthWheel.setCurrentItem(0, false);
    }
  }

  public void updateDays() {
    if (dayWheel.getVisibility() == View.GONE) {
      return;
    }
    int currentYear = getYear();
    int currentMonth = getMonth();
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + yearWheel.getCurrentItem());
    calendar.set(Calendar.MONTH, currentMonth);
    int maxDay = calculator.getMaxDay(currentYear, currentMonth);
    int minDay = calculator.getMinDay(currentYear, currentMonth);
    dayAdapter = new NumericWheelAdapter(context, minDay, maxDay, "%02d", settings.dayStartWithPrefix);
    dayAdapter.setSettings(settings);
    dayWheel.setViewAdapter(dayAdapter);
    // year maybe change,change DAY data
    if (calculator.isMinMonth(currentYear, currentMonth)) {
      // In the minimum month the selection resets to the first allowed day.
      dayWheel.setCurrentItem(0, true);
    }
    // may exceed max days number
    int numDays = dayAdapter.getItemsCount();
    // A kept index can fall past the new range, e.g. day index 30 (the 31st) when moving to a
    // 30-day month whose range gives 30 items, so it moves to the last index, 29.
    if (dayWheel.getCurrentItem() >= numDays) {
      dayWheel.setCurrentItem(numDays - 1, true);
    }
  }

  public void updateHours() {
    if (hourWheel.getVisibility() == View.GONE) {
      return;
    }
    int currentYear = getYear();
    int currentMonth = getMonth();
    int currentDay = getDay();
    int minHour = calculator.getMinHour(currentYear, currentMonth, currentDay);
    int maxHour = calculator.getMaxHour(currentYear, currentMonth, currentDay);
    hourAdapter = new NumericWheelAdapter(context, minHour, maxHour, "%02d", settings.hourStartWithPrefix);
    hourAdapter.setSettings(settings);
    hourWheel.setViewAdapter(hourAdapter);
    // year maybe change,change HOUR data
    if (calculator.isMinDay(currentYear, currentMonth, currentDay)) {
      hourWheel.setCurrentItem(0, false);
    }
  }

  public void updateMinutes() {
    if (minuteWheel.getVisibility() == View.GONE) {
      return;
    }
    int currentYear = getYear();
    int currentMonth = getMonth();
    int currentDay = getDay();
    int currentHour = getHour();
    int minMinute = calculator.getMinMinute(currentYear, currentMonth, currentDay, currentHour);
    int maxMinute = calculator.getMaxMinute(currentYear, currentMonth, currentDay, currentHour);
    minuteAdapter = new NumericWheelAdapter(context, minMinute, maxMinute, "%02d", settings.minuteStartWithPrefix);
    minuteAdapter.setSettings(settings);
    minuteWheel.setViewAdapter(minuteAdapter);
    if (calculator.isMinHour(currentYear, currentMonth, currentDay, currentHour)) {
      minuteWheel.setCurrentItem(0, false);
    }
  }

  /**
   * The selected year is the minimum year plus the wheel index, e.g. minimum 2020 and index 3 give
   * 2023.
   */
  public int getYear() {
    return calculator.getMinYear() + yearWheel.getCurrentItem();
  }

  public int getMonth() {
    // The offset is from the minimum month of the selected year, so a year change that shifts that
    // minimum changes the month read, even at the same index.
    int month = calculator.getMinMonth(getYear()) + monthWheel.getCurrentItem();
    return month;
  }

  public int getDay() {
    int currentYear = getYear();
    int currentMonth = getMonth();
    return calculator.getMinDay(currentYear, currentMonth) + dayWheel.getCurrentItem();
  }

  public int getHour() {
    int currentYear = getYear();
    int currentMonth = getMonth();
    int currentDay = getDay();
    return calculator.getMinHour(currentYear, currentMonth, currentDay) + hourWheel.getCurrentItem();
  }

  public int getMinute() {
    int currentYear = getYear();
    int currentMonth = getMonth();
    int currentDay = getDay();
    int currentHour = getHour();
    // Like each getter, this rebuilds every higher field from its wheel through the calculator's
    // minimums, so getMinute repeats the year, month, day and hour reads.
    return calculator.getMinMinute(currentYear, currentMonth, currentDay, currentHour)
        + minuteWheel.getCurrentItem();
  }

}
