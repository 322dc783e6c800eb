/*
 * A small working replacement for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served
 * by any registry), written from the app's calls: a layout around one scrolling child; pulling down
 * at its top starts a refresh (header shown, onRefresh), pulling up at its bottom starts a load-more
 * (onLoadMore); finishRefreshing/finishLoadmore end them.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private SinaRefreshView headerView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(SinaRefreshView header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void startRefresh() {
        if (refreshing || !enableRefresh) return;
        refreshing = true;
        if (headerView != null) {
            headerView.startAnim();
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) listener.onRefresh(this);
    }

    /**
     * The stub shows no footer view while a load-more runs; TwinklingRefreshLayout shows its
     * bottom view then.
     */
    public void startLoadMore() {
        if (loadingMore || !enableLoadmore) return;
        loadingMore = true;
        if (listener != null) listener.onLoadMore(this);
    }

    /**
     * The stub hides the header at once, with no animation; TwinklingRefreshLayout animates the
     * header back up when a refresh finishes.
     */
    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
            headerView.onPullingDown();
        }
        if (listener != null) listener.onFinishRefresh();
    }

    public void finishLoadmore() {
        if (!loadingMore) return;
        loadingMore = false;
        if (listener != null) listener.onFinishLoadMore();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (content == null || refreshing || loadingMore) break;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) return true;
                if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) return true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null && (enableOverScroll || dy > 0)) content.setTranslationY(dy / 2);
                if (headerView != null && dy > threshold) {
                    headerView.onPullReleasable();
                    headerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > threshold) {
                    startRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy < -threshold) {
                    startLoadMore();
                } else if (!refreshing && headerView != null) {
                    headerView.setVisibility(GONE);
                    if (dy > 0 && listener != null) listener.onRefreshCanceled();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
