/*
 * Animated loading wheel: a ValueAnimator drives a rotation angle, and draw paints twelve spokes,
 * each turned 30 degrees past the last and more opaque. The angle is snapped to whole 30-degree
 * steps, so the wheel jumps between twelve positions rather than turning smoothly.
 */
package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

/**
 * <p>描述：表示加载中的转轮</p>
 */
public class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    /**
     * 动画管理器
     */
    public ValueAnimator animator;
    /**
     * 上次绘制的宽度
     */
    public int           lastWidth  = 0;
    /**
     * 上次绘制的高度
     */
    public int           lastHeight = 0;
    /**
     * 旋转角度
     */
    public int           rotation   = 0;
    /**
     * 定义线样式路径
     */
    public Path          spokePath  = new Path();

    /**
     * 构造器
     */
    public SpinnerDrawable() {
        // Linear sweep (a null interpolator) from 30 to 3600 over 10 seconds, restarting forever;
        // after snapping that is 119 steps of about 84 ms each.
        this.animator = ValueAnimator.ofInt(30, 3600);
        this.animator.setDuration(10000L);
        this.animator.setInterpolator(null);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only to a stopped animator and stop removes it, so repeated
            // start calls never register it twice.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotation = (Integer) animation.getAnimatedValue();
        // Integer division snaps down, e.g. 47 / 30 * 30 = 30 and 89 gives 60.
        rotation = rotation / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        float maxSize = width;
        float center = maxSize / 2;
        // Spoke thickness scales with width but never drops below 1; with 44 px bounds the radius
        // is 2, giving a bar from x 34 to 42 with round ends reaching the right edge, rebuilt only
        // when the size changes.
        float radius = Math.max(1, maxSize / 22);

        if (lastWidth != width || lastHeight != height) {
            //重设线条样式
            spokePath.reset();
            spokePath.addCircle(width - radius, height / 2.0F, radius, Path.Direction.CW);
            spokePath.addRect(width - radius * 5, height / 2.0F - radius, width - radius, height / 2.0F + radius, Path.Direction.CW);
            spokePath.addCircle(width - radius * 5, height / 2.0F, radius, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        //转轮浮动动画
        canvas.rotate(rotation, center, height / 2.0F);
        for (int i = 0; i < 12; i++) {
            // Alpha rises with the index: i = 0 gives 85, i = 10 reaches 255, and i = 11 (272) is
            // capped at 255.
            paint.setAlpha(Math.min((i + 5) * 17, 255));
            canvas.rotate(30, center, height / 2.0F);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }
}
