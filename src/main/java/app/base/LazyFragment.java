/*
 * Calls lazyLoad when the fragment becomes visible, but only while its view exists. isViewReady is
 * set after onViewCreated and cleared in onDestroyView. A visible hint that arrives before the
 * view is ready is dropped, and onViewCreated loads instead if the hint is already true.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 保证onViewCreated执行完才能执行lazyLoad
 */
public abstract class LazyFragment extends BaseFragment3 {

    public boolean isViewReady;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        if (getUserVisibleHint())
            loadIfVisible();
    }

    /**
     * lazyLoad runs on every hint change to visible while the view exists, so it can run more than
     * once.
     */
    public final synchronized void loadIfVisible() {
        if (!isViewReady)
            return;
        lazyLoad();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        isViewReady = false;
        super.onDestroyView();
    }

    public abstract void lazyLoad();
}
