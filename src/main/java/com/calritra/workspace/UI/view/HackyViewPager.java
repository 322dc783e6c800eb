package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 用户界面类----ViewPager增强布局
 */

public class HackyViewPager extends ViewPager {

    /**
     * 是否锁定ViewPager
     * locked true 锁定 不响应触摸事件
     * locked false 解锁 响应触摸事件
     */
    public boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 覆盖onInterceptTouchEvent方法
     * 未锁定时交给ViewPager处理，并忽略其抛出的IllegalArgumentException
     *
     * @param ev MotionEvent触摸事件数据
     * @return 是否拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, the pager never intercepts, so child views receive every touch.
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 覆盖onTouchEvent方法
     * 锁定时不处理触摸事件
     *
     * @param ev MotionEvent触摸事件数据
     * @return 是否消费了触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, the base class is not called at all, so no drag can start.
        return !locked && super.onTouchEvent(ev);

    }

    /**
     * 设置locked标志
     *
     * @param locked 是否锁定
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
