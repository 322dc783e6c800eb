/*
 * Draws a rolling bar graph of at most MAX_BARS amplitudes. addAmplitude and clear change the list
 * while holding its lock, then call invalidate. onDraw reads the list under the same lock, so a
 * draw never sees it half changed.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Voice wave shown while someone talks: each amplitude added becomes a bar at the right end and
 * older bars move left; clear() empties it.
 */
public class WaveView extends View {

    /**
     * Also fixes the bar spacing: each bar gets width / 60 of the view, whether or not the list is
     * full.
     */
    public static final int MAX_BARS = 60;

    public final LinkedList<Short> amplitudes = new LinkedList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#4A90E2"));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addAmplitude(short amplitude) {
        synchronized (amplitudes) {
            amplitudes.addLast(amplitude);
            // Keeps only the newest 60: adding the 61st amplitude drops the oldest one.
            while (amplitudes.size() > MAX_BARS) {
                amplitudes.removeFirst();
            }
        }
        invalidate();
    }

    public void clear() {
        synchronized (amplitudes) {
            amplitudes.clear();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The bars are drawn half a slot wide with round caps. On a 600 px wide view the slot is
        // 10 px, the stroke is 5 px and the newest bar sits at x = 595.
        float step = (float) width / MAX_BARS;
        paint.setStrokeWidth(Math.max(1f, step / 2));
        float centerY = height / 2f;
        synchronized (amplitudes) {
            float x = width - step / 2;
            for (int i = amplitudes.size() - 1; i >= 0; i--) {
                // Bars are scaled to half the height. On a 200 px tall view an amplitude of 16383
                // gives a level of about 0.5 and a half-length of about 50, so the bar runs from y
                // 50 to 150. The 1 px minimum keeps silence visible as dots.
                float level = Math.abs((float) amplitudes.get(i)) / Short.MAX_VALUE;
                float half = Math.max(1f, level * centerY);
                canvas.drawLine(x, centerY - half, x, centerY + half, paint);
                x -= step;
            }
        }
    }
}
