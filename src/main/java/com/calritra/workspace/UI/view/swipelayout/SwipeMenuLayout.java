/*
 * Opens and closes the row by scrolling the layout's own content sideways: scroll 0 shows the
 * content, and scroll menuWidth shows the whole menu. onMeasure sizes the content to the row
 * width, measures the menu children at the content's height and sums their widths into menuWidth.
 * onLayout places the visible children side by side. onInterceptTouchEvent takes a gesture once it
 * moves horizontally past the touch slop; onTouchEvent then follows the finger, clamps the scroll
 * to 0..menuWidth and snaps on release.
 */
package com.calritra.workspace.UI.view.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row that swipes left to reveal menu buttons. The first child is the content and fills the
 * row; the other children are the menu, laid out to its right. A drag of more than half the menu
 * width opens it, anything less closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    public boolean swipeEnable = true;
    /**
     * Sum of the visible menu children's widths, recomputed on every measure; it is the largest
     * allowed scroll.
     */
    public int menuWidth;
    /**
     * Distance in pixels a finger must move before the gesture counts as a drag.
     */
    public final int touchSlop;
    public float downX;
    public float downY;
    public float lastX;
    /**
     * Set by whichever touch handler first sees horizontal movement past the slop; cleared on down
     * (intercept path) and after release.
     */
    public boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Disabling also closes an open row, so no menu stays revealed while swipes are ignored.
        if (!swipeEnable) {
            closeMenu();
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    public void openMenu() {
        scrollTo(menuWidth, 0);
    }

    /**
     * Children get MarginLayoutParams; checkLayoutParams rejects any other type, so those are
     * converted through generateLayoutParams(LayoutParams).
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // Under an UNSPECIFIED width the content measures itself and its width becomes the
                // row width. Otherwise it is forced to exactly the row width.
                int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                height = Math.max(height, child.getMeasuredHeight());
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = child.getMeasuredWidth();
                }
            }
        }
        // The menu children are forced to the content's height, so the buttons match the row.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Widths come from each child's own layout params; two 80 px buttons give a menuWidth
            // of 160.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    child.getLayoutParams().width), menuHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        // Vertical padding is added to the content height, then resolved against the parent's
        // height spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are laid out left to right, so the menu lies past the right edge until the
            // layout is scrolled.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded here as well, since a child that consumes the down
                // keeps it from reaching onTouchEvent.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The movement must pass the slop and be more horizontal than vertical. With a
                // slop of 8, dx 12 and dy 5 intercepts, while dx 12 and dy 20 is left to the
                // parent list. Blocking the parent keeps it from taking the gesture mid-swipe.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        // A tap on the content while the menu is open closes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() > 0 && downX < getWidth() - getScrollX()) {
            // On a 1000 px row open by 160 px, content covers x below 840. A tap at x 500 closes
            // the row; a tap at 900 reaches a menu button.
            closeMenu();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float moved = Math.abs(ev.getX() - downX);
                // The drag may already be flagged by the intercept path; this covers a gesture
                // whose down reached this view directly.
                if (!dragging && moved > touchSlop && moved > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // dx is positive when the finger moves left, which scrolls the menu in.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                // At scroll 100 with a menuWidth of 160, moving 30 px left gives 130; a further 50
                // px left stops at 160.
                int x = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                scrollTo(x, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a drag closes the row. After a drag, the half-width rule
                // applies with integer division: with a menuWidth of 160, a release at scroll 81
                // opens the menu and one at 80 closes it.
                if (!dragging) {
                    closeMenu();
                } else if (getScrollX() > menuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                dragging = false;
                // Lets the parent intercept touches again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
