/*
 * Callbacks that a pull-down header receives from the refresh layout. Drag progress arrives
 * through onPulling and onMoving, followed by release, animator start, state changes and finish.
 * onFinish returns an int to the layout.
 */
package app.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.api.RefreshComponent;

/**
 * 下拉头部
 */
public interface RefreshHeader extends RefreshComponent {
    boolean isSupportHorizontalDrag();
    int onFinish(RefreshLayout layout, boolean success);
    void onStateChanged(RefreshLayout refreshLayout, int oldState, int newState);

    void onPulling(float percent, int offset, int headerHeight);
    SpinnerStyle getSpinnerStyle();

    View getView();

    void onStartAnimator(RefreshKernel kernel, int headerHeight, int extendHeight);
    void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight);
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    void setPrimaryColors(int... colors);
}
