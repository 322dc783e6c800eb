/*
 * Measures itself to the full size its parent offers, then limits each visible child to the
 * percentage share of that size and centres it in the percentage rectangle. The four public
 * percent fields are read only in onMeasure and onLayout. setPosition does not request a layout
 * pass, so a new rectangle shows only after the next measure and layout. Children marked GONE are
 * neither measured nor placed.
 */
package com.valdario.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a rectangle given in percent of its own size (setPosition(x, y, width,
 * height)), e.g. the small local preview over the full-size remote video.
 */
public class SMPercentFrameLayout extends ViewGroup {
    /**
     * Left edge of the sub-rectangle, as a percent of this layout's width. The defaults 0, 0, 100,
     * 100 make the rectangle cover the whole view.
     */
    public int xPercent = 0;
    public int yPercent = 0;
    public int widthPercent = 100;
    public int heightPercent = 100;

    public SMPercentFrameLayout(Context context) {
        super(context);
    }

    public SMPercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMPercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the values. A caller must trigger layout (for example requestLayout) before the
     * change is seen.
     */
    public void setPosition(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size under AT_MOST and EXACTLY, so this view takes all
        // the room it is offered. Under UNSPECIFIED it returns Integer.MAX_VALUE.
        final int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        final int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Children get an AT_MOST spec equal to the percent share, truncated by integer division.
        // For example, 1080 px wide at 25 % gives 270 px.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.AT_MOST);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        // The sub-rectangle given by the percentages; each child is centred in it.
        final int subWidth = width * widthPercent / 100;
        final int subHeight = height * heightPercent / 100;
        // Worked example for a 1080×1920 layout with setPosition(72, 72, 25, 25): subLeft = left +
        // 777 and subTop = top + 1382. The sub-rectangle is then 270×480.
        final int subLeft = left + width * xPercent / 100;
        final int subTop = top + height * yPercent / 100;
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // Leftover space is split evenly on both sides. A 270×152 child in a 270×480
                // rectangle starts (480 − 152) / 2 = 164 px below subTop.
                final int childLeft = subLeft + (subWidth - childWidth) / 2;
                final int childTop = subTop + (subHeight - childHeight) / 2;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }
}
