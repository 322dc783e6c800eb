/*
 * Part of a small working replacement for the jzxiang time picker (com.jzxiang.pickerview, not
 * served by any registry) that the in-tree picker/TimePickerDialog and picker/PickerWheels copy,
 * written from their calls.
 * Told the chosen time when the picker'"'"'s confirm button is pressed.
 */
package listener;

import picker.TimePickerDialog;

public interface OnTimeSetListener {

    void onTimeSet(TimePickerDialog timePickerDialog, long millseconds);
}
