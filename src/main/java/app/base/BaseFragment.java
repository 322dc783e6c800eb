/*
 * Base fragment that keeps one root view for its whole lifetime and applies ImmersionBar styling
 * to either a status bar view or the toolbar. Back clicks, hide events and messages go through a
 * Navigator that bindBackView creates. The isToastShown flag, which markLoaded sets, decides
 * whether showMessage navigates or shows a toast.
 */
package app.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;

import callback.SecondaryItem;
import callback.TertiaryItem;
import app.mvp.MvpPresenter;
import app.navigation.Navigator;
import app.navigation.NavigatorHelper;
import app.util.ToastUtils;

public abstract class BaseFragment<T extends MvpPresenter> extends LifecycleFragment<T> {

    /**
     * 根布局View
     */
    public View contentView;
    /**
     * 显示的toolbar
     */
    public Toolbar toolbar;
    /**
     * 显示的statusBar，不为空时优先于toolbar使用
     */
    public View statusBarView;
    /**
     * 标记数据是否已加载完毕，加载完毕后消息以Toast显示
     */
    public boolean isToastShown = false;

    /**
     * Only bindBackView sets this. While it is null, showMessage and markLoaded do nothing and
     * onHide falls back to the superclass.
     */
    public Navigator navigator;

    public BaseFragment() {
        getClass().getSimpleName();
    }

    @Override
    public void onHide() {
        // When a navigator is bound, hiding the fragment navigates to TertiaryItem and skips the
        // superclass hide handling.
        if (navigator != null) {
            navigator.navigateTo(TertiaryItem.class);
        } else {
            super.onHide();
        }
    }

    @Override
    public void initImmersionBar() {
        // keyboardEnable(true) makes ImmersionBar adjust the content when the soft keyboard opens,
        // and the navigation bar takes the cornflower colour resource.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarColor(R.color.cornflower)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBar();
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call. Later calls reuse contentView but first
        // detach it from its old parent, because a View can have only one parent and adding it
        // again would throw IllegalStateException.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }


        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        updateStatusBar();
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is found only after super.onViewCreated. On first creation the earlier
        // updateStatusBar call sees a null toolbar, and this later call applies the bar to the
        // toolbar just found.
        toolbar = view.findViewById(R.id.toolbar);
        updateStatusBar();
    }

    /**
     * A non-null statusBarView takes precedence over toolbar. Call this again whenever either
     * field changes, as onViewCreated and onConfigurationChanged do.
     */
    public final void updateStatusBar() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else {
            ImmersionBar.setTitleBar(this, toolbar);
        }

    }

    /**
     * 数据尚未加载完毕时切换到SecondaryItem，否则以Toast显示消息
     */
    public void showMessage(String message) {

        if (navigator != null) {
            if (!isToastShown) {
                navigator.navigateTo(SecondaryItem.class);
            } else {
                ToastUtils.show(getContext(), message);
            }
        }
    }

    /**
     * 设置数据加载完毕
     */
    public void markLoaded() {
        if (navigator != null) {
            isToastShown = true;
            navigator.onLoaded();
        }
    }

    /**
     * Replaces any earlier navigator with the one bound to the back view. Clicks on that view
     * reach onBackClick, which is empty unless a subclass overrides it.
     */
    public void bindBackView(View back) {
        navigator = NavigatorHelper.getInstance().bind(back, v -> {
            onBackClick();
        });
    }

    public void onBackClick() {
    }

}
