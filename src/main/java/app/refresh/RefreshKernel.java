package app.refresh;

import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 内核
 */
public interface RefreshKernel {

    /**
     * Each method returns the kernel itself so calls can be chained. animateTo instead returns the
     * ValueAnimator that moves the spinner.
     */
    ValueAnimator animateTo(final int endYPos);

    RefreshKernel finishAll();

    /**
     * @param header   Header
     * @param duration 时长
     */
    RefreshKernel startRefreshHeader(RefreshHeader header, int duration);

    /**
     * 定位 以默认动画方式移动到指定的位置
     *
     * @param spinner 滑动到哪像素
     */
    RefreshKernel animateSpinner(int spinner, boolean always);

    /**
     * @param startLayoutInfo 样式
     */
    RefreshKernel setSpinnerStyle(RefreshState startLayoutInfo);

    RefreshLayout getRefreshLayout();
}
