/*
 * Converts dp to pixels using system density and places indicator dots horizontally.
 */
package util.display

import android.content.res.Resources
import ui.indicator.DotStyle

object DisplayUtils {
    fun dpToPx(dp: Float): Int {
        val densityDpi = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values, e.g. density 2.75 and 8dp give
        // 22.5, stored as 22.
        return (densityDpi * dp + 0.5f).toInt()
    }

    fun getIndicatorX(dotStyle: DotStyle, offset: Float, index: Int): Float {
        // Offset 24, dotSize 8, spacing 8, index 2 gives 12 + 32 = 44.
        return offset / 2 + (dotStyle.dotSize + dotStyle.spacing) * index
    }

    fun getHalfSize(size: Float): Float {
        return size / 2
    }
}
