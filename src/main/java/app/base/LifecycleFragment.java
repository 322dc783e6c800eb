/*
 * Connects ImmersionBar's SimpleImmersionProxy to the fragment lifecycle. Each overridden callback
 * lets the superclass run first and then passes the same argument to the proxy.
 */
package app.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

import app.mvp.MvpFragment;
import app.mvp.MvpPresenter;

public abstract class LifecycleFragment<T extends MvpPresenter> extends MvpFragment<T> implements SimpleImmersionOwner {

    /**
     * Built in a field initializer with this fragment as owner, so the proxy exists before any
     * forwarded callback reaches it.
     */
    public SimpleImmersionProxy lifecycleHelper = new SimpleImmersionProxy(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true turns immersion styling on for every subclass. A subclass overrides this
        // to opt out.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleHelper.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleHelper.setUserVisibleHint(isVisibleToUser);
    }
}
