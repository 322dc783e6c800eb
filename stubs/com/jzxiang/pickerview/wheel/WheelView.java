/*
 * Part of a small working replacement for the jzxiang time picker (com.jzxiang.pickerview, not
 * served by any registry), written from the calls of the in-tree picker/PickerWheels: a wheel that
 * shows its adapter's items around the current one (highlighted in the theme colour) and moves
 * by dragging.
 */
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adapter.NumericWheelAdapter;
import wheel.OnWheelChangedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericWheelAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        viewAdapter = adapter;
        if (currentItem >= adapter.getItemsCount()) currentItem = Math.max(0, adapter.getItemsCount() - 1);
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Sets the current item (wrapped when cyclic, else clamped) and tells the listeners. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored and the change is immediate, where the library scrolls to
        // the item when animated is true. A non-cyclic index out of range is clamped here, for
        // example -3 becomes 0, while the library leaves the wheel unchanged for such an index.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        int count = viewAdapter.getItemsCount();
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    private float itemHeight() {
        return textSize() * 2.4f;
    }

    private float textSize() {
        int sp = viewAdapter != null && viewAdapter.getSettings() != null ? viewAdapter.getSettings().textSize : 14;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) return;
        int count = viewAdapter.getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize());
        int selected = viewAdapter.getSettings() != null ? viewAdapter.getSettings().themeColor : Color.BLACK;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) index = ((index % count) + count) % count;
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) continue;
            paint.setColor(i == 0 ? selected : Color.GRAY);
            float y = centerY + i * itemHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging moves one item per full item height and has no fling or inertia, unlike
                // the library's scroller-driven wheel. On release the leftover offset is rounded
                // and snapped at once instead of being animated.
                int steps = (int) (dragOffset / itemHeight());
                if (steps != 0) {
                    dragOffset -= steps * itemHeight();
                    setCurrentItem(currentItem - steps, false);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int rest = Math.round(dragOffset / itemHeight());
                dragOffset = 0;
                if (rest != 0) setCurrentItem(currentItem - rest, false);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
