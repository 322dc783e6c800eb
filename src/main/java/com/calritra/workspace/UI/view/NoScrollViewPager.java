/*
 * A ViewPager whose swiping is off by default and turned on with setNoScroll(false); changing
 * pages from code still works. setCurrentItem(int) goes through the two-argument form with
 * scrollAnim, so setScrollAnim(false) makes plain page jumps happen without the slide.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    // true --> no scroll     false --> scroll
    public boolean noScroll = true;

    // true --> has scrolling anim
    public boolean scrollAnim = true;


    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Not intercepting while paging is off lets views inside the pages still receive their
     * touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        /*No scroll*/
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        /*No scroll*/
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(arg0);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, this.scrollAnim);
    }
}
