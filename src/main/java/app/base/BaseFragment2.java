/*
 * Gives BaseFragment page navigation through the support delegate: start, startForResult, pop,
 * fragment results, lazy init and visibility callbacks. Every call is handed to the single
 * FragmentDelegate. The lifecycle overrides keep a fixed order: for attach, create, resume, pause,
 * save and the hint or hidden changes, the superclass runs first and the delegate second.
 * onDestroy and onDestroyView reverse this and tear down the delegate before the superclass.
 * Because delegate is final and built in a field initializer, it exists before the first lifecycle
 * callback.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.calritra.workspace.UI.activity.FragmentationActivity;

import app.mvp.MvpPresenter;

/**
 * Forwards lifecycle callbacks and the SupportFragment methods to a single delegate created with this
 * fragment.
 */
public abstract class BaseFragment2<T extends MvpPresenter> extends BaseFragment<T> implements support.SupportFragment {
    public static final String TAG = BaseFragment2.class.getSimpleName();

    public final support.FragmentDelegate delegate = new support.FragmentDelegate(this);
    /**
     * Stays null until onAttach has run, so subclasses can read it only after attachment.
     */
    public FragmentationActivity activity2;

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onNewBundle(Bundle args) {
        delegate.onNewBundle(args);
    }

    @Override
    public void onEnterAnimationEnd(Bundle outState) {
        delegate.onEnterAnimationEnd(outState);
    }

    @Override
    public boolean onBackPressedSupport() {
        return delegate.onBackPressedSupport();
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    @Override
    public support.FragmentDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public final boolean isSupportVisible() {
        return delegate.isSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        delegate.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        delegate.onSupportVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate sees onActivityCreated only after the superclass, which includes
        // LifecycleFragment's immersion proxy, has handled it.
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.onAttach(activity);
        // The object delegate.getActivity() returns must be a FragmentationActivity; any other type makes
        // this cast throw ClassCastException.
        activity2 = (FragmentationActivity) delegate.getActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The superclass animation is never consulted, so the delegate alone decides every enter
        // and exit transition.
        return delegate.onCreateAnimation(transit, enter, nextAnim);
    }


    @Override
    public void onDestroy() {
        // The delegate is torn down before super.onDestroy, the reverse of the order used in
        // onCreate.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Same reversed order as onDestroy: the delegate gives up its view state before the
        // superclass destroys the view.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint reaches the superclass chain first, including the immersion proxy, and then the
        // delegate.
        delegate.setUserVisibleHint(isVisibleToUser);
    }

    public void onPageEnter() {
        // Page entry hides the soft keyboard through the delegate, while bindDelegateView shows it
        // for a given view.
        delegate.hideSoftInput();
    }

    public void pop() {
        delegate.pop();
    }

    public void onPageRefresh() {
        delegate.y();
    }


    public void setFragmentResult(int resultCode, Bundle args) {
        delegate.setFragmentResult(resultCode, args);
    }

    /**
     * The started fragment's result comes back through onFragmentResult, which also forwards to
     * the delegate.
     */
    public void startForResult(support.SupportFragment targetFragment, int resultCode) {
        delegate.startForResult(targetFragment, resultCode);
    }


    public void bindDelegateView(View view) {
        delegate.showSoftInput(view);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        delegate.onFragmentResult(requestCode, resultCode, data);
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        delegate.onLazyInitView(savedInstanceState);
    }

    public void start(support.SupportFragment toFragment) {
        delegate.start(toFragment);
    }

    public void start(support.SupportFragment toFragment, int launchMode) {
        // launchMode is passed to the delegate unchanged. The one-argument start leaves the mode
        // to the delegate's default.
        delegate.start(toFragment, launchMode);
    }
}
