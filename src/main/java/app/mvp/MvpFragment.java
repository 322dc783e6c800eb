/*
 * Fragment base for MVP screens: it inflates getLayoutId, lets a subclass inject and then attaches
 * a presenter, binds ButterKnife views, optionally registers with EventBus, and undoes these in
 * the destroy callbacks. onAttach records the host, and detachView and onHide forward to it when
 * it is a BaseActivity.
 */
package app.mvp;

import api.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calritra.parent.base.BaseActivity;

public abstract class MvpFragment<T extends MvpPresenter> extends BaseFragment implements MvpView {

    public T                 presenter;
    public Activity hostActivity;
    public Unbinder unbinder;
    public BaseActivity activity;

    @Override
    public void detachView() {
        if (activity != null) {
            activity.detachView();
        }
    }

    @Override
    public void onHide() {
        if (activity != null) {
            activity.onHide();
        }
    }

    /**
     * 使用注解绑定ButterKnife
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs first so a presenter set in setupComponent is attached just below; the
        // default setupComponent does nothing, leaving presenter null unless a subclass fills it.
        setupComponent(ApiClient.getAppComponent(getActivity()));
        if (presenter != null) {
            presenter.attachView(this);
        }

        unbinder = ButterKnife.bind(this, view);

        if (useEventBus()) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // Runs last, so subclasses already see bound views and an attached presenter.
        initView2(savedInstanceState, view);

    }

    public abstract void initView2(Bundle savedInstanceState, View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for hosts that are not a BaseActivity, which turns detachView and
        // onHide into no-ops.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        hostActivity = (Activity) context;
    }


    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * evnetBus 注册标志
     *
     * @return
     */
    public boolean useEventBus() {
        // Default false; an override must return the same value for the fragment's whole life so
        // register and unregister stay paired.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter disposes its subscriptions here and the fragment then drops it.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {

            if (useEventBus()) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            }

        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setupComponent(di.AppComponent component) {
    }
}
