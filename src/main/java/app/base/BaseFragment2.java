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

    /**
     * Final and created during construction, so it exists before onAttach and before every
     * forwarded call.
     */
    public final support.FragmentDelegate delegate = new support.FragmentDelegate(this);
    public FragmentationActivity activity2;

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        delegate.b(savedInstanceState);
    }

    @Override
    public void onNewBundle(Bundle args) {
        delegate.c(args);
    }

    @Override
    public void onSaveState(Bundle outState) {
        delegate.d(outState);
    }

    @Override
    public boolean onBackPressedSupport() {
        return delegate.p();
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator getFragmentAnimator() {
        return delegate.q();
    }

    @Override
    public support.FragmentDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public final boolean isSupportVisible() {
        return delegate.n();
    }

    @Override
    public void onEnterAnimationEnd() {
        delegate.v();
    }

    @Override
    public void onDestroyView2() {
        delegate.w();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.a(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.a(activity);
        // The object delegate.b() returns must be a FragmentationActivity; any other type makes
        // this cast throw ClassCastException.
        activity2 = (FragmentationActivity) delegate.b();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.b(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation comes entirely from the delegate; the inherited onCreateAnimation is not
        // called.
        return delegate.a(transit, enter, nextAnim);
    }


    @Override
    public void onDestroy() {
        // The delegate is notified before super tears the fragment down; onDestroyView follows the
        // same order.
        delegate.r();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        delegate.s();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.a(hidden);
    }


    @Override
    public void onPause() {
        // Here super runs first and the delegate second, as in onResume, onHiddenChanged,
        // onSaveInstanceState and setUserVisibleHint.
        super.onPause();
        delegate.t();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.u();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.f(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.b(isVisibleToUser);
    }

    public void onPageEnter() {
        delegate.m();
    }

    public void pop() {
        delegate.x();
    }

    public void onPageRefresh() {
        delegate.y();
    }


    public void setFragmentResult(int resultCode, Bundle args) {
        delegate.a(resultCode, args);
    }

    public void startForResult(support.SupportFragment targetFragment, int resultCode) {
        delegate.b(targetFragment, resultCode);
    }


    public void bindDelegateView(View view) {
        delegate.b(view);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        delegate.a(requestCode, resultCode, data);
    }


    @Override
    public void onLazyInit(@Nullable Bundle savedInstanceState) {
        delegate.e(savedInstanceState);
    }

    public void start(support.SupportFragment toFragment) {
        delegate.a(toFragment);
    }

    public void start(support.SupportFragment toFragment, int launchMode) {
        delegate.a(toFragment, launchMode);
    }
}
