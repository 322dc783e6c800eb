/*
 * Inflates the given layout into a frame shown as its own window, takes every touch away from the
 * child views, and turns a drag into moves of that window. A drag moves nothing until setParams
 * has supplied the window's layout params and setIsShowing(true) has been called. A touch that
 * never crosses the slop still reaches the callback either way.
 */
package com.calritra.workspace.UI.window.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The floating window's view: shows the given layout, follows the finger when dragged (moving the
 * window through its layout params) and reports a tap to its Callback.
 */
public class AVCallFloatView extends FrameLayout {

    public interface Callback {
        void onCallback();
    }

    public final Callback callback;
    public final WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public boolean isShowing = false;
    public final int touchSlop;
    /**
     * Screen coordinates are used because the view travels with the window, so view-local
     * coordinates would shift under the finger while dragging.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Each move sets the window position as this start plus the total offset since the down event,
     * so nothing accumulates from one event to the next.
     */
    public int downParamX;
    public int downParamY;
    public boolean moved;

    public AVCallFloatView(Context context, int layoutRes, Callback callback) {
        super(context);
        this.callback = callback;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(layoutRes, this);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole window takes the touch, so a tap anywhere on it reaches onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (params != null) {
                    downParamX = params.x;
                    downParamY = params.y;
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 8, a finger that wanders 5 pixels and lifts counts as a tap. Once
                // past the slop, moved stays true until the next down, even if the finger comes
                // back.
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                moved = true;
                if (params != null && isShowing) {
                    // The cast truncates: a start x of 100 and a dx of 30.7 place the window at
                    // 130.
                    params.x = downParamX + (int) dx;
                    params.y = downParamY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (!moved && callback != null) {
                    callback.onCallback();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
