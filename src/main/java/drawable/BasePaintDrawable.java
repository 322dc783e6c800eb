/*
 * Base drawable that owns one Paint, set up as an antialiased fill, which subclasses draw with;
 * colour, alpha and colour filter changes all write into that Paint, and getOpacity always reports
 * translucent.
 */
package drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * <p>描述：通过Paint来绘制图像的基类</p>
 */
public abstract class BasePaintDrawable extends Drawable {
    /**
     * 绘图画笔
     */
    public Paint paint;

    /**
     * 构造器
     */
    public BasePaintDrawable() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xffaaaaaa);
    }

    /**
     * 设置图形颜色
     */
    public void setColor(int color) {
        // Paint.setColor also replaces the alpha, so call setAlpha after it when both are needed.
        this.paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
