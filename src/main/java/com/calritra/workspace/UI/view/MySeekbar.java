/*
 * A SeekBar that ignores touch until setTouch(true) is called, so by default only code can move
 * it.
 */
package com.calritra.workspace.UI.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class MySeekbar extends SeekBar {
    public boolean touchEnabled = false;
    public MySeekbar(Context context) {
        this(context, null);
    }

    public MySeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MySeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled it returns false without calling super, so the bar neither moves nor
        // consumes the gesture.
        if(touchEnabled){
           return super.onTouchEvent(event);
        }
        else return false;
    }

    public void setTouch(boolean flag){
        touchEnabled = flag;
    }
}
