/*
 * Bottom-sheet dialog fragment that shows the time wheels and reports the picked moment as epoch
 * milliseconds. A Builder fills a PickerSettings, and build hands it to a new instance. The
 * settings must be set before the dialog is created, because onCreateDialog inflates the view,
 * applies title, button texts and theme color from them, and builds the PickerWheels. Confirm
 * turns the wheels into a Calendar, passes the millis to the settings' callback if one is present,
 * and closes; cancel, a tap outside or back just closes.
 */
package picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jzxiang.pickerview.R;

import config.PickerSettings;
import datetime.DateParts;
import datetime.DatePrecision;
import app.dialog.BaseDialogFragment;
import listener.OnTimeSetListener;

import java.util.Calendar;

/**
 * @描述 时间选择Dialog
 */
public class TimePickerDialog extends BaseDialogFragment implements View.OnClickListener {

  public PickerSettings settings;
  public long timeMillis;
  public PickerWheels wheels;

  public static TimePickerDialog create(PickerSettings setting) {
    return newInstance(setting);
  }

  public static TimePickerDialog newInstance(PickerSettings settings) {
    TimePickerDialog dialog = new TimePickerDialog();
    dialog.setSettings(settings);
    return dialog;
  }

  public final void setSettings(PickerSettings settings) {
    this.settings = settings;
  }


  public View createView() {
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.timepicker_layout, null);
    TextView cancel = view.findViewById(R.id.tv_cancel);
    cancel.setOnClickListener(this);
    TextView confirm = view.findViewById(R.id.tv_sure);
    confirm.setOnClickListener(this);

    TextView tvTitle = view.findViewById(R.id.tv_title);
    View toolBar = view.findViewById(R.id.toolbar);

    tvTitle.setText(settings.title);
    cancel.setText(settings.cancelText);
    confirm.setText(settings.confirmText);
    toolBar.setBackgroundColor(settings.themeColor);

    wheels = new PickerWheels(view, settings);
    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_cancel) {
      dismiss();
    } else if (id == R.id.tv_sure) {
      submit();
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Asks the host activity's window to keep the soft keyboard hidden while the picker is in use.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(createView());
    return dialog;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sizing is applied in onResume, after the dialog window exists: full width, height from the
    // picker_height dimension, pinned to the bottom.
    int screenHeight = getResources().getDimensionPixelSize(R.dimen.picker_height);
    Window window = getDialog().getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
    window.setGravity(Gravity.BOTTOM);
  }

  public void submit() {
    Calendar calendar = Calendar.getInstance();
    // clear() zeroes every field first, so seconds and milliseconds in the result are 0 and only
    // the wheel values count.
    calendar.clear();
    calendar.set(Calendar.YEAR, wheels.getYear());
    // Calendar.MONTH is zero-based while the wheels give 1-12, e.g. wheel month 3 becomes 2, which
    // is March.
    calendar.set(Calendar.MONTH, wheels.getMonth() - 1);
    calendar.set(Calendar.DAY_OF_MONTH, wheels.getDay());
    calendar.set(Calendar.HOUR_OF_DAY, wheels.getHour());
    calendar.set(Calendar.MINUTE, wheels.getMinute());
    timeMillis = calendar.getTimeInMillis();
    // timeMillis is stored before the callback runs, and the dialog closes whether or not a
    // callback is set.
    OnTimeSetListener callback = settings.callback;
    if (callback != null) {
      callback.onTimeSet(this, timeMillis);
    }
    dismiss();
  }

  /**
   * Each setter writes into one shared PickerSettings and returns the builder for chaining. The
   * millisecond setters convert to DateParts at call time, and any setting not set keeps whatever
   * PickerSettings starts with.
   */
  public static class Builder {

    public PickerSettings settings;

    public Builder() {
      settings = new PickerSettings();
    }

    public Builder setPrecision(DatePrecision precision) {
      settings.precision = precision;
      return this;
    }

    public Builder setTitle(String title) {
      settings.title = title;
      return this;
    }

    public Builder setMinMillis(long minMillis) {
      settings.minDateParts = new DateParts(minMillis);
      return this;
    }

    public Builder setThemeColor(int themeColor) {
      settings.themeColor = themeColor;
      return this;
    }

    public Builder setTextSize(int textSize) {
      settings.textSize = textSize;
      return this;
    }

    public Builder setCancelText(String cancelText) {
      settings.cancelText = cancelText;
      return this;
    }

    public Builder setMaxMillis(long maxMillis) {
      settings.maxDateParts = new DateParts(maxMillis);
      return this;
    }

    public Builder setCyclic(boolean cyclic) {
      settings.cyclic = cyclic;
      return this;
    }

    public Builder setCurrentMillis(long currentMillis) {
      settings.currentDateParts = new DateParts(currentMillis);
      return this;
    }

    public Builder setCallback(OnTimeSetListener listener) {
      settings.callback = listener;
      return this;
    }

    public TimePickerDialog build() {
      return TimePickerDialog.create(settings);
    }

  }

}
