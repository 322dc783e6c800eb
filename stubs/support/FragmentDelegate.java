/*
 * Part of a small working replacement for Fragmentation (me.yokeyword:fragmentationx, not served by
 * any registry), written from the app's calls: SupportFragmentDelegate, which app/base/BaseFragment2
 * forwards its lifecycle and stack calls to, under the letters BaseFragment2 calls. It tells the
 * fragment when it is first shown (onSaveState, onLazyInit), becomes visible (onDestroyView2) or
 * hidden (onEnterAnimationEnd), and starts, pops and returns results through the activity's
 * TransactionDelegate.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.TransactionDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class FragmentDelegate {

    private final SupportFragment supportFragment;
    private final Fragment fragment;
    private FragmentActivity activity;
    private TransactionDelegate transactionDelegate;
    private FragmentAnimator fragmentAnimator;
    private Bundle savedInstanceState;
    private boolean activityCreated;
    private boolean lazyInitDone;
    private boolean supportVisible;

    public FragmentDelegate(SupportFragment fragment) {
        this.supportFragment = fragment;
        this.fragment = (Fragment) fragment;
    }

    /** onAttach */
    public void a(Activity activity) {
        this.activity = (FragmentActivity) activity;
        if (activity instanceof SupportActivity) {
            transactionDelegate = ((SupportActivity) activity).getSupportDelegate().obtainTransactionDelegate();
        }
    }

    /** The host activity. */
    public FragmentActivity b() {
        return activity;
    }

    /** onCreate and view creation: keeps the saved state for the first-show callbacks. */
    public void b(Bundle savedInstanceState) {
        if (savedInstanceState != null) this.savedInstanceState = savedInstanceState;
    }

    /** onActivityCreated: the fragment's view is ready, so it is shown for the first time. */
    public void a(Bundle savedInstanceState) {
        b(savedInstanceState);
        if (!activityCreated) {
            activityCreated = true;
            supportFragment.onSaveState(this.savedInstanceState);
        }
        if (fragment.isResumed() && visibleNow()) dispatchVisible(true);
    }

    /** onCreateAnimation: the transaction's own animations are used. */
    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onHiddenChanged */
    public void a(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden && visibleNow());
    }

    /** setUserVisibleHint */
    public void b(boolean isVisibleToUser) {
        if (fragment.isResumed() && activityCreated) dispatchVisible(isVisibleToUser && visibleNow());
    }

    /** onResume */
    public void u() {
        if (activityCreated && visibleNow()) dispatchVisible(true);
    }

    /** onPause */
    public void t() {
        dispatchVisible(false);
    }

    /** onDestroyView: a new view is shown for the first time again. */
    public void s() {
        activityCreated = false;
        lazyInitDone = false;
        supportVisible = false;
    }

    /** onDestroy: a fragment started for a result hands it back. */
    public void r() {
        if (transactionDelegate != null) transactionDelegate.handleResultRecord(fragment);
    }

    /** onSaveInstanceState: the stack state travels in the fragments' arguments. */
    public void f(Bundle outState) {
    }

    /** Hooks of onNewBundle, onSaveState, onLazyInit, onEnterAnimationEnd, onDestroyView2, onFragmentResult. */
    public void c(Bundle args) {
    }

    public void d(Bundle outState) {
    }

    public void e(Bundle savedInstanceState) {
    }

    public void v() {
    }

    public void w() {
    }

    public void a(int requestCode, int resultCode, Bundle data) {
    }

    /** onBackPressedSupport: the fragment itself does not take the back press. */
    public boolean p() {
        return false;
    }

    /** getFragmentAnimator: the host activity's animator. */
    public FragmentAnimator q() {
        if (fragmentAnimator == null && activity instanceof SupportActivity) {
            fragmentAnimator = ((SupportActivity) activity).getFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /** isSupportVisible */
    public boolean n() {
        return supportVisible;
    }

    /** hideSoftInput */
    public void m() {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = fragment.getView();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** showSoftInput */
    public void b(final View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** pop */
    public void x() {
        m();
        transactionDelegate.pop(fragment.getParentFragmentManager());
    }

    /** Refresh: shown again to the user. */
    public void y() {
        dispatchVisible(false);
        dispatchVisible(visibleNow());
    }

    /** setFragmentResult */
    public void a(int resultCode, Bundle data) {
        transactionDelegate.setFragmentResult(fragment, resultCode, data);
    }

    /** start */
    public void a(SupportFragment toFragment) {
        a(toFragment, TransactionDelegate.STANDARD);
    }

    /** start with a launch mode */
    public void a(SupportFragment toFragment, int launchMode) {
        m();
        transactionDelegate.start(fragment, toFragment, -1, launchMode);
    }

    /** startForResult */
    public void b(SupportFragment toFragment, int requestCode) {
        m();
        transactionDelegate.start(fragment, toFragment, requestCode, TransactionDelegate.STANDARD);
    }

    private boolean visibleNow() {
        Fragment parent = fragment.getParentFragment();
        return !fragment.isHidden() && fragment.getUserVisibleHint()
                && (parent == null || (!parent.isHidden() && parent.getUserVisibleHint()));
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                supportFragment.onLazyInit(savedInstanceState);
            }
            supportFragment.onDestroyView2();
        } else {
            supportFragment.onEnterAnimationEnd();
        }
    }
}
