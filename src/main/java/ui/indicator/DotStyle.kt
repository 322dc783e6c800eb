package ui.indicator

import android.graphics.Color
import util.display.DisplayUtils

class DotStyle() {

    var count = 0
    var currentIndex = 0
    var dotSize: Float = DisplayUtils.dpToPx(8f).toFloat()
    // Falls back to half the dot size when no positive radius is set
    var radius = 0f
        get() = if (field > 0) field else dotSize / 2
    var currentSize = dotSize
    var selectedColor = 0
    /**
     * Set once at construction, so later changes to dotSize or currentSize do not change spacing.
     */
    var spacing = currentSize
    var offset = 0f
    var activeColor: Int = Color.parseColor("#8C18171C")
    var inactiveColor: Int = Color.parseColor("#8C6C6D72")
    var borderWidth = 0

}
