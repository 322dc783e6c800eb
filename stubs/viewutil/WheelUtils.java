/*
 * Part of a small working replacement for the jzxiang time picker (com.jzxiang.pickerview, not
 * served by any registry) that the in-tree picker/TimePickerDialog and picker/PickerWheels copy,
 * written from their calls.
 */
package viewutil;

import android.view.View;

public class WheelUtils {

    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }
}
