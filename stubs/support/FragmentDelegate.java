/*
 * Part of a small working replacement for Fragmentation (me.yokeyword:fragmentationx, not served by
 * any registry), written from the app's calls: SupportFragmentDelegate, which app/base/BaseFragment2
 * forwards its lifecycle and stack calls to, under the class name the app uses. It tells the
 * fragment when it is first shown (onEnterAnimationEnd, onLazyInitView), becomes visible
 * (onSupportVisible) or hidden (onSupportInvisible), and starts, pops and returns results through
 * the activity's TransactionDelegate.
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
    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
        if (activity instanceof SupportActivity) {
            transactionDelegate = ((SupportActivity) activity).getSupportDelegate().obtainTransactionDelegate();
        }
    }

    /** The host activity. */
    public FragmentActivity getActivity() {
        return activity;
    }

    /** onCreate and view creation: keeps the saved state for the first-show callbacks. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) this.savedInstanceState = savedInstanceState;
    }

    /** onActivityCreated: the fragment's view is ready, so it is shown for the first time. */
    public void onActivityCreated(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        if (!activityCreated) {
            activityCreated = true;
            supportFragment.onEnterAnimationEnd(this.savedInstanceState);
        }
        if (fragment.isResumed() && visibleNow()) dispatchVisible(true);
    }

    /** onCreateAnimation: the transaction's own animations are used. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onHiddenChanged */
    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden && visibleNow());
    }

    /** setUserVisibleHint */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed() && activityCreated) dispatchVisible(isVisibleToUser && visibleNow());
    }

    /** onResume */
    public void onResume() {
        if (activityCreated && visibleNow()) dispatchVisible(true);
    }

    /** onPause */
    public void onPause() {
        dispatchVisible(false);
    }

    /** onDestroyView: a new view is shown for the first time again. */
    public void onDestroyView() {
        activityCreated = false;
        lazyInitDone = false;
        supportVisible = false;
    }

    /** onDestroy: a fragment started for a result hands it back. */
    public void onDestroy() {
        if (transactionDelegate != null) transactionDelegate.handleResultRecord(fragment);
    }

    /** onSaveInstanceState: the stack state travels in the fragments' arguments. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Default bodies of the fragment's hooks: onNewBundle, onEnterAnimationEnd, onLazyInitView,
     * onSupportInvisible, onSupportVisible, onFragmentResult.
     */
    public void onNewBundle(Bundle args) {
    }

    public void onEnterAnimationEnd(Bundle outState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportInvisible() {
    }

    public void onSupportVisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** onBackPressedSupport: the fragment itself does not take the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** getFragmentAnimator: the host activity's animator. */
    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null && activity instanceof SupportActivity) {
            fragmentAnimator = ((SupportActivity) activity).getFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /** isSupportVisible */
    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** hideSoftInput */
    public void hideSoftInput() {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = fragment.getView();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** showSoftInput */
    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** pop */
    public void pop() {
        hideSoftInput();
        transactionDelegate.pop(fragment.getParentFragmentManager());
    }

    /** Refresh: shown again to the user. */
    public void y() {
        dispatchVisible(false);
        dispatchVisible(visibleNow());
    }

    /** setFragmentResult */
    public void setFragmentResult(int resultCode, Bundle data) {
        transactionDelegate.setFragmentResult(fragment, resultCode, data);
    }

    /** start */
    public void start(SupportFragment toFragment) {
        start(toFragment, TransactionDelegate.STANDARD);
    }

    /** start with a launch mode */
    public void start(SupportFragment toFragment, int launchMode) {
        hideSoftInput();
        transactionDelegate.start(fragment, toFragment, -1, launchMode);
    }

    /** startForResult */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        hideSoftInput();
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
                supportFragment.onLazyInitView(savedInstanceState);
            }
            supportFragment.onSupportVisible();
        } else {
            supportFragment.onSupportInvisible();
        }
    }
}
