/*
 * Part of a small working replacement for the jzxiang time picker (com.jzxiang.pickerview, not
 * served by any registry) that the in-tree picker/TimePickerDialog and picker/PickerWheels copy,
 * written from their calls.
 * The numbers min..max of one wheel, formatted and followed by the unit.
 */
package adapter;

import android.content.Context;

import config.PickerSettings;

public class NumericWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String unit;
    private PickerSettings settings;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit;
    }

    public void setSettings(PickerSettings settings) {
        this.settings = settings;
    }

    public PickerSettings getSettings() {
        return settings;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        String text = format != null ? String.format(format, minValue + index) : Integer.toString(minValue + index);
        return unit == null ? text : text + unit;
    }
}
