/*
 * Fragment base that runs the subclass's lazyLoad once per view lifetime, and only after the view
 * exists and the fragment is visible to the user. onViewCreated and setUserVisibleHint both route
 * through dispatchLazyLoad, so whichever of the two happens last triggers the load. onDestroyView
 * resets both flags, so a recreated view loads again.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import app.R;
import app.base.BaseFragment;
import app.mvp.MvpPresenter;
import log.Logger2;

/**
 * 懒加载 Fragment 基类：视图创建完成且对用户可见时只加载一次
 */
public abstract class BaseLazyFragment<T extends MvpPresenter> extends BaseFragment {

    public boolean viewCreated;
    public boolean firstLoad = true;

    public abstract void lazyLoad();

    /**
     * 设置导航栏颜色，关闭键盘适配
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.black_alpha95).keyboardEnable(false).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
        viewCreated = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            dispatchLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
    }

    public void onHide2() {
        Logger2.log("MainActivityFragment", "hide ");
    }

    /**
     * 触发懒加载
     */
    public final synchronized void dispatchLazyLoad() {
        // Visibility can arrive before the view exists; this early return defers loading until
        // onViewCreated calls back here.
        if (!viewCreated) {
            return;
        }
        // The flag is cleared before lazyLoad runs, so a repeated visible hint cannot load twice;
        // synchronized keeps two callers from both passing this check.
        if (firstLoad) {
            firstLoad = false;
            lazyLoad();
        }
    }

    public void onShow() {
        Logger2.log("MainActivityFragment", "show ");
    }
}
