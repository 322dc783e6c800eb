/*
 * Part of a small working replacement for MagicIndicator (com.github.hackware1993:MagicIndicator,
 * not served by any registry), written from the app's calls: a tab strip that shows its titles and
 * follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private List<Integer> colors;
    private List<View> titleViews = Collections.emptyList();
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line height and width are fixed here at 3 dp and 10 dp; the library lets the app set them.
     */
    private final float lineHeight;
    private final float lineWidth;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> views) {
        titleViews = views;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        offset = 0;
        invalidate();
    }

    private float[] edges(int index) {
        View view = titleViews.get(Math.min(index, titleViews.size() - 1));
        float left = view.getLeft();
        float right = view.getRight();
        View content = view instanceof BadgePagerTitleView ? ((BadgePagerTitleView) view).getInnerView() : view;
        float center = (left + right) / 2;
        if (mode == MODE_WRAP_CONTENT && content instanceof TextView) {
            TextView text = (TextView) content;
            float width = text.getPaint().measureText(String.valueOf(text.getText()));
            return new float[] {center - width / 2, center + width / 2};
        } else if (mode == MODE_EXACTLY) {
            return new float[] {center - lineWidth / 2, center + lineWidth / 2};
        }
        return new float[] {left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty()) return;
        float[] from = edges(position);
        float[] to = edges(position + 1);
        float left = from[0] + (to[0] - from[0]) * offset;
        float right = from[1] + (to[1] - from[1]) * offset;
        if (colors != null && !colors.isEmpty()) {
            // Color is taken by position with no blending toward the next tab while scrolling, and
            // positions past the list keep the last color; the library cycles colors by position
            // and blends them by the offset.
            paint.setColor(colors.get(Math.min(position, colors.size() - 1) % colors.size()));
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
