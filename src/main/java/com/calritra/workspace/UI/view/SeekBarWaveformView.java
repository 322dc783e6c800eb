/*
 * Draws a seek bar as a row of bars built from packed 5-bit waveform samples and lets the user
 * drag a thumb across them. The view passes layout size, drawing and touch events to its
 * WaveformPainter, and setWaveform and setProgress hand data to the painter and then invalidate.
 * The painter's thumbX is the shared state: setProgress2 and touch drags write it, and
 * drawWaveform reads it to paint the bars left of it with the outer paint. A progress set while
 * the width is still 0 is held and reapplied when setSize receives a non-zero width.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import log.Logger2;
import app.util.DensityUtils;

public class SeekBarWaveformView extends View {

    /**
     * Static and shared by every instance; cmToPx reads its dpi fields.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    public WaveformPainter painter;

    public SeekBarWaveformView(Context context) {
        super(context);
        painter = new WaveformPainter(context);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        painter = new WaveformPainter(context);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        painter = new WaveformPainter(context);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        painter = new WaveformPainter(context);
    }

    /**
     * Converts to inches (cm / 2.54) and multiplies by the dots per inch on the chosen axis; for
     * example, 0.2 cm at 320 dpi gives about 25.2 px.
     */
    public static float cmToPx( float cm, boolean xAxis ) {
        return cm / 2.54F * (xAxis ? displayMetrics.xdpi : displayMetrics.ydpi);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colours are reset on every draw, so a setColors call made on the painter from
        // elsewhere is overwritten before painting.
        painter.setColors(-6107400, -1, 16773120);
        painter.drawWaveform(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Progress can only map to a pixel position after this call, and setSize also applies any
        // progress that arrived while the width was 0.
        painter.setSize(right - left, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The painter returns true only for gestures it is tracking, and the view then redraws so
        // the moved thumb shows.
        boolean processed = painter.onTouch(event.getAction(), event.getX(), event.getY());
        if (processed) {
            event.getAction();
            invalidate();
        }
        return processed || super.onTouchEvent(event);
    }

    public void setWaveform(byte[] array) {
        // The array is stored as is, not copied, so later edits to it appear on the next redraw.
        painter.setWaveform2( array );
        invalidate();
    }
    public void setProgress(float progress) {
        // Progress is a fraction of the width, and the resulting position is clamped to the ends.
        painter.setProgress2( progress );
        invalidate();
    }

    public static class WaveformPainter {
        /**
         * These are static, so one pair of Paint objects is shared by all painters; drawWaveform
         * sets their colours on each call.
         */
        public static Paint innerPaint;
        public static Paint outerPaint;
        public byte[] waveform;
        public int normalColor;
        public int selectedColor;
        public int outerColor;
        public int width;
        public int height;
        /**
         * The pixel x up to which bars are painted with the outer paint; it is kept within
         * 0..width.
         */
        public int thumbX = 0;
        /**
         * Holds a progress received while the width was 0, and is null otherwise.
         */
        private Float pendingProgress;
        /**
         * Finger x minus thumbX at touch down, so during a drag the thumb stays the same distance
         * from the finger instead of jumping to it.
         */
        public int touchOffset = 0;
        /**
         * Set to -1 once the drag threshold is crossed, which stops further threshold checks for
         * the rest of the gesture.
         */
        public float downX;
        public boolean dragging = false;
        public boolean tracking = false;
        /**
         * Selects selectedColor over normalColor for the inner paint.
         */
        public boolean highlighted;
        /**
         * When set and attached, its parent is asked to stop intercepting touches once a drag
         * starts.
         */
        public View view;

        public WaveformPainter(Context context) {
            if (innerPaint == null) {
                innerPaint = new Paint();
                outerPaint = new Paint();
            }
        }

        public void setSize(int w, int h) {
            width = w;
            height = h;
            Logger2.info("SeekBarWaveformView", "width:" + width + " , height:" + height);
            // A null pendingProgress or a zero width leaves thumbX unchanged.
            if (pendingProgress != null && width != 0) {
                setProgress2(pendingProgress);
            }
        }

        public void setColors(int normal, int outer, int selected) {
            normalColor = normal;
            outerColor = outer;
            selectedColor = selected;
        }

        public void setWaveform2(byte[] array) {
            waveform = array;
        }

        public void drawWaveform( Canvas canvas ){
            if (waveform == null || width == 0) {
                return;
            }
            // The number of 3dp bar slots that fit across the width; for example, 300 px at 3 px
            // per slot gives 100 slots.
            float barDrawFactor = width / DensityUtils.dpToPx(3.0F);
            // Guards the division below against a near-zero slot count.
            if (barDrawFactor <= 0.1f) {
                return;
            }

            int nextPx = 0;

            // Each sample takes 5 bits, so a 10-byte array holds 16 samples, and leftover bits are
            // dropped.
            int barCount = waveform.length * 8 / 5;
            // Samples used per slot: 16 samples over 32 slots gives 0.5, so each sample fills two
            // slots, while over 8 slots it gives 2, so only every second sample is drawn.
            float samplesPerBar = barCount / barDrawFactor;
            float barCounter = 0;
            // Counts the bar slots drawn so far; each bar's x is this count times 3dp.
            int byteOffset = 0;

            innerPaint.setColor(highlighted ? selectedColor : normalColor);
            outerPaint.setColor(outerColor);

            // Half of the height left after 14dp; every bar's bottom edge sits 56dp below this.
            int lineHeight = (height - DensityUtils.dpToPx(14.0f) ) / 2;
            int value = 0;
            for (int bar = 0; bar < barCount; bar++) {
                // Only sample indices that reach the running slot counter are decoded, and the
                // samples in between are skipped.
                if (bar == nextPx) {
                    // every sample is a 5-bit value packed into the byte array
                    int index = bar * 5 / 8;
                    // The bit position inside the byte: sample 3 starts at bit 15, giving index 1
                    // and toAdd 7.
                    int toAdd = bar * 5 % 8;
                    value = 0;
                    // (2 << (n - 1)) - 1 is a mask of n low bits; it takes up to 5 bits starting
                    // at toAdd and also strips the sign bits the byte shift brings in.
                    value |= (waveform[index] >> toAdd & ((2 << (Math.min(5, 8 - toAdd) - 1)) - 1));
                    // When a sample crosses a byte boundary, the bits already read shift up and
                    // the low bits of the next byte fill in below; for sample 3 that is 1 bit and
                    // then 4. At the last byte the missing bits are left out.
                    if (5 - (8 - toAdd) > 0 && index + 1 < waveform.length) {
                        value <<= (5 - (8 - toAdd));
                        value |= (waveform[index + 1] & ((2 << (5 - (8 - toAdd) - 1)) - 1));
                    }

                    int drawBarCount = 0;
                    int followingPx = nextPx;
                    // Advances the fractional counter until its whole part moves past the current
                    // sample, counting how many slots this sample fills; at 0.5 per slot that is
                    // two.
                    while (nextPx == followingPx) {
                        barCounter += samplesPerBar;
                        followingPx = (int) barCounter;
                        drawBarCount++;
                    }
                    Logger2.info("SeekBarWaveformView", "thumbX:" + thumbX + " ,drawBarCount:" + drawBarCount);
                    //draw same color bars count ( first thumbX colored )
                    for (int barIndex = 0; barIndex < drawBarCount; barIndex++) {
                        // Bars are placed 3dp apart and drawn 2dp wide.
                        int x = DensityUtils.dpToPx(3.0f) * byteOffset;
                        // A bar lying fully left of the thumb is painted with the outer paint.
                        if (x < thumbX && x + DensityUtils.dpToPx(2) < thumbX) {
                            Logger2.debug("SeekBarWaveformView", "paintOuter");
                            // The bar height is value * 14 / 20 dp, at least 1dp: a value of 10
                            // gives 7dp, and the largest value, 31, gives 21.7dp.
                            canvas.drawRect(x, lineHeight + DensityUtils.dpToPx(56.0F - Math.max(1.0F, value * 14.0F / 20.0F)), x + DensityUtils.dpToPx(2), lineHeight  + DensityUtils.dpToPx(56), outerPaint);
                        }else{
                            Logger2.debug("SeekBarWaveformView", "paintInner");
                            canvas.drawRect(x, lineHeight + DensityUtils.dpToPx(56.0F - Math.max(1.0F, value * 14.0F / 20.0F)), x + DensityUtils.dpToPx(2), lineHeight  + DensityUtils.dpToPx(56), innerPaint);
                            // The thumb falls inside this bar, so its part from x up to thumbX is
                            // painted over with the outer paint.
                            if (x < thumbX) {
                                canvas.drawRect(x, lineHeight + DensityUtils.dpToPx(56.0F - Math.max(1.0F, value * 14.0F / 20.0F)), thumbX, lineHeight  + DensityUtils.dpToPx(56), outerPaint);
                            }
                        }
                        byteOffset++;
                    }
                    nextPx = followingPx;
                }
            }

        }

        public void setProgress2( float progress ){
            // The value is kept for setSize while there is no layout yet; a call made after layout
            // clears it.
            pendingProgress = width == 0 ? Float.valueOf(progress) : null;
            // For example, width 300 and progress 0.5 give 150, while progress 1.2 gives 360,
            // which is clamped to 300; with width 0 the result is 0.
            thumbX = (int) Math.ceil((width ) * progress);
            if (thumbX < 0) {
                thumbX = 0;
            } else if (thumbX > width ) {
                thumbX = width ;
            }
        }

        public boolean onTouch(int action, float x, float y) {
            if (action == MotionEvent.ACTION_DOWN) {
                // A touch that starts outside the width-by-height box is not claimed.
                if (0 <= x && x <= width && y >= 0 && y <= height) {
                    downX = x;
                    tracking = true;
                    touchOffset = (int) (x - thumbX);
                    dragging = false;
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The end of a gesture is claimed only if this painter started tracking it.
                if (tracking) {
                    tracking = false;
                    return true;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (tracking) {
                    // On the move that crosses the threshold, dragging is still false here, so the
                    // thumb first moves on the next move event.
                    if (dragging) {
                        thumbX = (int) (x - touchOffset);
                        if (thumbX < 0) {
                            thumbX = 0;
                        } else if (thumbX > width ) {
                            thumbX = width ;
                        }
                    }
                    // The threshold is 0.2 cm of horizontal travel, checked only once per gesture
                    // because downX then becomes -1.
                    if (downX != -1 && Math.abs(x - downX) > cmToPx( 0.2f, true )) {
                        if (view != null && view.getParent() != null) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        dragging = true;
                        downX = -1;
                    }
                    // Every move in a tracked gesture is claimed, even before the drag starts.
                    return true;
                }
            }
            return false;
        }
    }
}
