/*
 * Contract for the main content view inside a refresh layout. It reports whether scrolling up or
 * down is still possible and receives touch and scroll events. initKernel links it to a
 * RefreshKernel together with the content view and the fixed-header view.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * 拉到中部的主View
 */
public interface RefreshContent {
    View getScrollableView();

    /**
     * 获取主View
     */
    View getView();

    boolean canScrollUp();

    /**
     * 可不可以下划
     */
    boolean canScrollDown();

    /**
     * 设置嵌套滚动
     */
    void setEnableNestedScroll(boolean enabled);

    /**
     * 设置滚动边界
     */
    void setScrollBoundary(ScrollBoundaryDecider rect);

    void handleTouch(MotionEvent ev);

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int defaultPadding);
    void onScrollChanged(int dx, int dy, int oldDy);
    void initKernel(RefreshKernel kernel, View contentView, View fixedHeaderView);
}
