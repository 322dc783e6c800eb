package com.calritra.parent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import api.ApiClient;

import log.Logger2;

import di.AppComponent;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen that binds views, runs injection, attaches the presenter and, when enabled,
 * registers with EventBus.
 */
public abstract class BaseActivity<T extends MvpPresenter> extends ABaseActivity implements MvpView {


    public Unbinder unbinder;

    public T presenter;
    //等待框
    public View loadingContainer;
    public AVLoadingIndicatorView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here skips binding, injection and initData2, so onDestroy must cope with a
        // null presenter and unbinder.
        if (shouldFinishOnCreate()) {
            finish();
            return ;
        }
        // A layout id of 0 means no content view is set and no ButterKnife binding is made.
        if (getLayoutId() != 0) {
            Logger2.debug("BaseActivity", "绑定了view0");
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            Logger2.debug("BaseActivity", "绑定了view1");
        }
        // Injection runs before attachView, so a presenter assigned during handleEvent is attached
        // in the next step.
        handleEvent(ApiClient.getAppComponent(this));
        if (null != presenter) {
            presenter.attachView(this);
        }

        if(isEventBusEnabled()){
            //注册事件
            EventBus.getDefault().register(this);
        }

        initData2(savedInstanceState);
    }



    public void handleEvent(AppComponent appComponent){

    }


    public abstract void initData2(Bundle savedInstanceState);


    @Override
    public void onDestroy() {
        // Unregistering uses the same check as registering, so isEventBusEnabled must return the
        // same value for the whole lifetime of the activity.
        if(isEventBusEnabled()){
            //销毁事件
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    public abstract int getLayoutId();

    //得到loading布局资源id
    public int getLoadingLayoutId(){
        return 0;
    }

    //得到loadingView的id
    public int getLoadingViewId(){
        return 0;
    }

    public boolean shouldFinishOnCreate() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return false;
    }


    // 隐藏等待框
    @Override
    public void detachView() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    // 显示等待框，首次使用时创建
    @Override
    public void onHide() {
        // The overlay is built lazily, and only when both resource ids are non-zero; otherwise
        // showing it does nothing.
        if (loadingContainer == null && getLoadingLayoutId() != 0 && getLoadingViewId() != 0) {
            initLoadingView();
        }
        if (loadingContainer != null) {
            loadingContainer.bringToFront();
            loadingContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each call adds another overlay, so it must run once; onHide guards this with the null check
     * on loadingContainer.
     */
    public final void initLoadingView() {

        // Inflating with a null parent drops the layout params of the XML root, so the
        // MATCH_PARENT params below decide the size.
        loadingContainer = LayoutInflater.from(this).inflate(getLoadingLayoutId(), null);
        loadingView = loadingContainer.findViewById(getLoadingViewId());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Consuming every touch keeps the screen underneath from reacting while the overlay is
        // visible.
        loadingContainer.setOnTouchListener((view, motionEvent) -> true);

        loadingView.show();
        addContentView(loadingContainer, layoutParams);
    }

}
