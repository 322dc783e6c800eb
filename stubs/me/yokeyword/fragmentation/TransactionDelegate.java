/*
 * Part of a small working replacement for Fragmentation (me.yokeyword:fragmentationx, not served by
 * any registry), written from the app's calls: the fragment stack of one activity over the AndroidX
 * FragmentManager. loadRootTransaction(fm, container, root, ...) loads the root fragment, start(...)
 * adds a fragment above the current one (hiding it), pop(fm) pops the top one,
 * dispatchBackPressedEvent(fragment) hands a back press to the active fragment and its parents, and
 * results of startForResult go back to the requester when the started fragment is destroyed.
 * mActionQueue is the action queue the activity helper posts back presses to.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import support.FragmentationConfig;
import support.SupportActivity;
import support.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.ExceptionHandler;
import me.yokeyword.fragmentation.queue.Action;

public class TransactionDelegate {

    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;

    static final String ARG_RESULT_RECORD = "fragmentation_arg_result_record";
    private static final String REQUEST_CODE = "requestCode";
    private static final String RESULT_CODE = "resultCode";
    private static final String RESULT_DATA = "resultBundle";
    private static final String FROM_TAG = "fromTag";

    public final ActionQueue mActionQueue = new ActionQueue();
    private final SupportActivity host;

    public TransactionDelegate(SupportActivity host) {
        this.host = host;
    }

    /** Runs queued actions on the main thread, in order. */
    public static class ActionQueue {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void enqueue(final Action action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.run();
                    }
                });
            }
        }
    }

    /** loadRootFragment */
    public void loadRootTransaction(FragmentManager fm, int containerId, SupportFragment to, boolean addToBackStack,
                  boolean allowAnimation) {
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (allowAnimation) animate(ft, to);
        ft.add(containerId, toFragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        commit(fm, ft);
    }

    /** pop */
    public void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) return;
        try {
            if (fm.isStateSaved()) {
                fm.popBackStack();
            } else {
                fm.popBackStackImmediate();
            }
        } catch (IllegalStateException e) {
            handle(e);
        }
    }

    /** dispatchBackPressedEvent: true when the fragment or one of its parents took the back press. */
    public boolean dispatchBackPressedEvent(SupportFragment activeFragment) {
        if (activeFragment == null) return false;
        if (activeFragment.onBackPressedSupport()) return true;
        Fragment parent = ((Fragment) activeFragment).getParentFragment();
        return parent instanceof SupportFragment && dispatchBackPressedEvent((SupportFragment) parent);
    }

    /** start / startForResult: requestCode < 0 asks for no result. */
    public void start(Fragment from, SupportFragment to, int requestCode, int launchMode) {
        FragmentManager fm = from.getParentFragmentManager();
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        if (launchMode != STANDARD) {
            Fragment existing = fm.findFragmentByTag(tag);
            if (existing instanceof SupportFragment && (launchMode == SINGLETASK || existing == from)) {
                if (existing != from) {
                    fm.popBackStackImmediate(tag, 0);
                }
                ((SupportFragment) existing).onNewBundle(toFragment.getArguments());
                return;
            }
        }
        if (requestCode >= 0) {
            Bundle args = toFragment.getArguments();
            if (args == null) {
                args = new Bundle();
                toFragment.setArguments(args);
            }
            Bundle record = new Bundle();
            record.putInt(REQUEST_CODE, requestCode);
            record.putInt(RESULT_CODE, 0);
            record.putString(FROM_TAG, from.getTag());
            args.putBundle(ARG_RESULT_RECORD, record);
        }
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to);
        ft.add(from.getId(), toFragment, tag);
        ft.hide(from);
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    /** setFragmentResult: kept with the fragment until it is destroyed. */
    public void setFragmentResult(Fragment fragment, int resultCode, Bundle data) {
        Bundle args = fragment.getArguments();
        Bundle record = args == null ? null : args.getBundle(ARG_RESULT_RECORD);
        if (record == null) return;
        record.putInt(RESULT_CODE, resultCode);
        record.putBundle(RESULT_DATA, data);
    }

    /** Gives the result of a fragment started for a result to the fragment that started it. */
    public void handleResultRecord(Fragment fragment) {
        Bundle args = fragment.getArguments();
        Bundle record = args == null ? null : args.getBundle(ARG_RESULT_RECORD);
        if (record == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        args.remove(ARG_RESULT_RECORD);
        Fragment from = fragment.getParentFragmentManager().findFragmentByTag(record.getString(FROM_TAG));
        if (from instanceof SupportFragment) {
            ((SupportFragment) from).onFragmentResult(record.getInt(REQUEST_CODE),
                    record.getInt(RESULT_CODE), record.getBundle(RESULT_DATA));
        }
    }

    private void animate(FragmentTransaction ft, SupportFragment to) {
        FragmentAnimator animator = to.getFragmentAnimator();
        if (animator == null) animator = host.getFragmentAnimator();
        if (animator != null) {
            ft.setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit);
        }
    }

    private void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            handle(new IllegalStateException("Fragment transaction after onSaveInstanceState"));
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    private void handle(IllegalStateException e) {
        ExceptionHandler handler = FragmentationConfig.getInstance().getStrategy();
        if (handler == null) throw e;
        handler.onException(e);
    }
}
