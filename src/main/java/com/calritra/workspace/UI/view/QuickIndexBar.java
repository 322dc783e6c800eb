/*
 * A vertical index of '#' and A to Z that splits its height into 27 equal rows, draws each letter
 * centred in its row and reports the letter under the finger. onSizeChanged stores the width and
 * row height that onDraw and onTouchEvent both use. A touch maps y to a row, highlights it and
 * calls the listener when the row changes; lifting the finger clears the highlight.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calritra.workspace.R;

import app.util.DensityUtils;

public class QuickIndexBar extends View {

    public static final String[] LETTERS = {
            "#", "A", "B", "C",
            "D", "E", "F", "G",
            "H", "I", "J", "K",
            "L", "M", "N", "O",
            "P", "Q", "R", "S",
            "T", "U", "V", "W",
            "X", "Y", "Z"};

    public Paint paint;
    public float itemHeight;
    public int viewWidth;
    public int currentIndex = -1;
    public OnLetterChangedListener letterChangedListener;
    public Rect textBounds;
    public int previousIndex = -1;


    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final void initPaint(Context context){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(DensityUtils.sp2px(context,12.0f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < LETTERS.length; i++){
            paint.getTextBounds(LETTERS[i],0,1,textBounds);
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();

            float x = viewWidth * 0.5f - textWidth * 0.5f;
            // With 27 rows in 810 px, itemHeight is 30, so row 2 ('B') centres at 75 and its
            // baseline sits half the letter's height below that.
            float y = (itemHeight * 0.5f) + (textHeight * 0.5f) + (itemHeight * i);

            paint.setColor(currentIndex == i ? getResources().getColor(R.color.primaryColor) : Color.GRAY);
            canvas.drawText(LETTERS[i],x,y,paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        itemHeight = getMeasuredHeight() * 1.0f / LETTERS.length;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over while the finger slides along the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            float y = event.getY();
            previousIndex = currentIndex;
            // With itemHeight 30, y 95 gives row 3 ('C'); y at or past the bottom gives 27 or
            // more, which the check below skips.
            currentIndex = (int)(y / itemHeight);
            if (currentIndex >= 0 && currentIndex < LETTERS.length){
                // Comparing with the previous row fires the listener once per row entered, not on
                // each move.
                if (letterChangedListener != null && previousIndex != currentIndex){
                    letterChangedListener.onLetterChanged(LETTERS[currentIndex]);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                // Clearing to -1 means the next ACTION_DOWN counts as a change even on the same
                // letter.
                currentIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the whole gesture, ACTION_UP included, coming to this view.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener letterChangedListener){
        this.letterChangedListener = letterChangedListener;
    }

    public interface OnLetterChangedListener{
        void onLetterChanged(String letter);
    }

}
