/*
 * While showProgress is true, draws a percentage ring in place of the image: a dark grey circle, a
 * white arc for the progress share and the value as centred text. init builds the Paint and
 * geometry on the first such draw, when the view's size is known. setProgress stores a value and
 * redraws only while showProgress is on.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom view for progress display
 */

public class ProgressImageView extends AppCompatImageView {
    public int centerX;
    public int centerY;
    public int radius;
    public int circleDiameter;
    public RectF arcBounds;
    public Context mContext;
    public Paint paint;
    public int strokeWidth;
    public int textSize;
    public int progress;         //percentage
    public float textBaselineY;
    public boolean showProgress; // 是否显示进度

    public ProgressImageView(Context context) {
        super(context);
        mContext = context;
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public final void init() {
        float mDensity = mContext.getResources().getDisplayMetrics().density;
        textSize      = (int) (14 * mDensity);
        circleDiameter  = (int) (50 * mDensity);
        strokeWidth  = (int) (7 * mDensity);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius = circleDiameter / 2;
        // At textSize 42 px the baseline sits 11*42/28 = 16.5 px below the centre, which drops the
        // digits to about the vertical middle.
        textBaselineY = centerY + 11 * textSize / 28f;      /** fix value */
        arcBounds = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showProgress) {
            // A zero centre means init has not run, or ran before layout; it also creates the
            // Paint the lines below need.
            if (centerX == 0 || centerY == 0) {
                init();
            }

            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(centerX, centerY, radius, paint);

            /* Draw text*/
            paint.setStrokeWidth(0);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progress + "%", centerX, textBaselineY, paint);

            /* Draw Arc*/
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.WHITE);
            // Integer maths: progress 25 sweeps 90 degrees clockwise from 3 o'clock; 33 gives
            // 11880/100 = 118.
            canvas.drawArc(arcBounds, 0, progress * 360 / 100, false, paint);
        } else {
            super.onDraw(canvas);
        }
    }


    public void setProgress(int progress) {
        if (showProgress) {
            this.progress = progress;
            invalidate();
        }
    }
}
