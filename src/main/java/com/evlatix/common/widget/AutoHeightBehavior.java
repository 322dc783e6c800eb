package com.evlatix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import sj.keyboard.widget.AutoHeightLayout;

/**
 * Scrolling behavior that also tells an AutoHeightLayout child how much height is left beside the
 * dependency.
 */
public class AutoHeightBehavior extends AppBarLayout.ScrollingViewBehavior {

    public HeightChangeListener listener;

    public AutoHeightBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(HeightChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The super result is returned unchanged; the extra work runs only for AutoHeightLayout
        // children.
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        // The usable height is the child's height minus the dependency's, e.g. 1200 - 200 = 1000.
        if (child instanceof AutoHeightLayout) {
            ((AutoHeightLayout) child).updateMaxParentHeight(child.getHeight() - dependency.getHeight());
            if (listener != null) {
                listener.onHeightChanged(parent, child, dependency);
            }
        }
        return result;
    }

    public interface HeightChangeListener {
        void onHeightChanged(CoordinatorLayout parent, View child, View dependency);
    }
}
