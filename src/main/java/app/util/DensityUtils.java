/*
 * Converts dp and sp sizes to pixels via TypedValue.applyDimension; dp results are rounded to
 * whole pixels, the sp result stays a float.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp / sp to pixel conversion with the display metrics of the context.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // At density 2.0, 1.3 dp gives 2.6, rounded to 3 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Uses the system display metrics, so no context is needed.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
