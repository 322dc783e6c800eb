package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.calritra.workspace.UI.activity.FragmentationActivity;

import app.mvp.MvpPresenter;

/**
 * Forwards lifecycle callbacks and the te.c_2 methods to a single delegate created with this
 * fragment.
 */
public abstract class BaseFragment2<T extends MvpPresenter> extends BaseFragment<T> implements te.c_2 {
    public static final String TAG = BaseFragment2.class.getSimpleName();

    /**
     * Final and created during construction, so it exists before onAttach and before every
     * forwarded call.
     */
    public final te.e_2 delegate = new te.e_2(this);
    public FragmentationActivity activity2;

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        delegate.b(savedInstanceState);
    }

    @Override
    public void b(Bundle args) {
        delegate.c(args);
    }

    @Override
    public void c(Bundle outState) {
        delegate.d(outState);
    }

    @Override
    public boolean d() {
        return delegate.p();
    }

    @Override
    public ue.b_2 e() {
        return delegate.q();
    }

    @Override
    public te.e_2 f() {
        return delegate;
    }

    @Override
    public final boolean j() {
        return delegate.n();
    }

    @Override
    public void k() {
        delegate.v();
    }

    @Override
    public void m() {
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

    public void onPageLeave() {
        delegate.x();
    }

    public void onPageRefresh() {
        delegate.y();
    }


    public void onDelegateArgs(int resultCode, Bundle args) {
        delegate.a(resultCode, args);
    }

    public void startForResult(te.c_2 targetFragment, int resultCode) {
        delegate.b(targetFragment, resultCode);
    }


    public void bindDelegateView(View view) {
        delegate.b(view);
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        delegate.a(requestCode, resultCode, data);
    }


    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        delegate.e(savedInstanceState);
    }

    public void start(te.c_2 toFragment) {
        delegate.a(toFragment);
    }

    public void start(te.c_2 toFragment, int requestCode) {
        delegate.a(toFragment, requestCode);
    }
}
