/*
 * Per-activity delegate that ties a SupportActivity to the Fragmentation library: it owns the
 * TransactionDelegate that loads and pops fragments, a DebugStackDelegate set up with the
 * FragmentationConfig mode, and the host's FragmentAnimator. onCreate must run before loading,
 * popping, registering the back callback or reading the animator, because it creates the
 * transaction delegate and stores the animator. A back press goes first to the active fragment and
 * reaches the host's onBackPressed2 only when no fragment consumes it.
 */
package support;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.TransactionDelegate;

import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.debug.DebugStackDelegate;
import me.yokeyword.fragmentation.queue.Action;

public class FragmentationHelper {
    public FragmentActivity activity;
    public SupportActivity    host;
    public DebugStackDelegate        stackHandler;
    public TransactionDelegate transactionDelegate;
    public FragmentAnimator    fragmentAnimator;
    public boolean animating = false;

    //是否响应touch事件
    public boolean touchable = true;
    public int stackLevel = 0;

    public FragmentationHelper(SupportActivity support) {
        // The host must also be a FragmentActivity, since the support fragment manager comes from
        // it; anything else fails at construction.
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.host = support;
        this.activity = (FragmentActivity) support;
        this.stackHandler = new DebugStackDelegate(activity);

    }

    public final FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Reuses a delegate created earlier through obtainTransactionDelegate instead of building
        // a second one.
        transactionDelegate = obtainTransactionDelegate();
        fragmentAnimator = host.getFragmentAnimator();
        stackHandler.onCreate(FragmentationConfig.getInstance().getMode());
    }

    public void onPostCreate(Bundle savedInstanceState) {
        stackHandler.onPostCreate(FragmentationConfig.getInstance().getMode());
    }

    /**
     * 是否有Touch事件
     */
    public boolean shouldConsumeTouch(MotionEvent ev) {
        // True means the touch should be swallowed; the back action resets touchable to true.
        return !touchable;
    }

    public TransactionDelegate obtainTransactionDelegate() {
        if (transactionDelegate == null) {
            transactionDelegate = new TransactionDelegate(host);
        }
        return transactionDelegate;
    }

    public void registerBackPressedCallback() {
        // Queued on the transaction delegate's action queue instead of running at once; the steps
        // below execute when the queue runs it.
        transactionDelegate.mActionQueue.enqueue(new Action(Action.ACTION_BACK) {
            @Override
            public void run() {
                // Re-enables touch before the back press is dispatched.
                if (!touchable) {
                    touchable = true;
                }

                SupportFragment activeFragment = FragmentHelper.getActiveFragment(fragmentManagerOf(FragmentationHelper.this));

                // A true result means a fragment consumed the back press, so the host is not told.
                if (transactionDelegateOf(FragmentationHelper.this).dispatchBackPressedEvent(activeFragment)) {
                    return;
                }
                // 将回退事件派发到Activity
                hostOf(FragmentationHelper.this).onBackPressed2();
            }
        });

    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator.copy();
    }

    public void handleBackPressed() {
        // Pops only while more than one entry exists, so the root fragment stays; otherwise
        // ActivityCompat.finishAfterTransition(activity) runs.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            popTopFragment();
        } else {
            androidx.core.app.ActivityCompat.finishAfterTransition(activity);
        }
    }

    public FragmentAnimator createFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public int getStackLevel() {
        return stackLevel;
    }

    public void removeTagFromStack(String tag) {
        // Passes the tag on to the stack handler's logFragmentRecords.
        stackHandler.logFragmentRecords(tag);
    }

    public void releaseHandler() {
        stackHandler.onDestroy();
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        // Defaults: the root fragment goes on the back stack and is added without animation.
        loadRootFragmentWith(containerId, toFragment, true, false);
    }

    public void loadRootFragmentWith(int containerId, SupportFragment toFragment,
                                        boolean addToBackStack, boolean allowAnimation) {
        transactionDelegate.loadRootTransaction(getFragmentManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void popTopFragment() {
        transactionDelegate.pop(getFragmentManager());
    }

    /**
     * Static accessors let the anonymous back Action reach this helper's members through
     * FragmentationHelper.this.
     */
    public static FragmentManager fragmentManagerOf(FragmentationHelper helper) {
        return helper.getFragmentManager();
    }

    public static TransactionDelegate transactionDelegateOf(FragmentationHelper helper) {
        return helper.transactionDelegate;
    }

    public static SupportActivity hostOf(FragmentationHelper helper) {
        return helper.host;
    }
}
