/*
 * Keeps one process-wide list of weak references to ABaseActivity instances in the order
 * addActivity registered them, so the newest sits at the end. Removal matches on getDebugName,
 * finishing works from the end backwards, and dispatchEvent hands an event to every activity that
 * is still reachable, on that activity's UI thread.
 */
package app.mvp;

import android.app.Activity;

import com.calritra.parent.base.ABaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public List<WeakReference<ABaseActivity>> activities = new ArrayList<WeakReference<ABaseActivity>>();

    //自身的实例
    public static ActivityStack instance;

    /**
     * Creates the shared stack on first use; synchronized so two first callers cannot each build
     * one.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 从队列删除
     *
     * @param activity
     */
    public void removeActivity(ABaseActivity activity) {
        removeActivityByName(activity.getDebugName());
    }

    /**
     * 从队列添加
     *
     * @param activity
     */
    public void addActivity(ABaseActivity activity) {
        activities.add(new WeakReference<ABaseActivity>(activity));
    }

    /**
     * 按名称从队列删除
     *
     * @param name
     */
    public final void removeActivityByName(String name) {
        // Walks from the end so a removal does not shift indices still to be visited; every live
        // entry whose name matches is removed, while cleared references are skipped and stay in
        // the list.
        for (int i = activities.size() - 1; i >= 0; i--) {
            WeakReference<ABaseActivity> weakReference = activities.get(i);
            ABaseActivity activity = weakReference.get();
            if (activity == null) {
                continue;
            }
            if (activity.getDebugName().equals(name)) {
                activities.remove(weakReference);
            }
        }
    }

    /**
     * 关闭所有activity
     */
    public void finishAll() {
        // Terminates because each finishTop call removes the last entry, even one whose activity
        // was already collected.
        while (activities.size() > 0) {
            finishTop();
        }
    }

    /**
     * 关闭栈顶 activity
     */
    public void finishTop() {
        // Needs a non-empty list, since an empty one makes this get(-1) and throw
        // IndexOutOfBoundsException.
        WeakReference<ABaseActivity> weakReference = activities.get(activities.size() - 1);
        Activity activity = weakReference.get();
        if (activity != null) {
            activity.finish();
        }
        activities.remove(weakReference);
    }

    /**
     * 派发事件
     *
     * @param event
     * @param data
     */
    public void dispatchEvent(final int event, final Object data) {
        for (int i = 0; i < activities.size(); i++) {
            final ABaseActivity activity = activities.get(i).get();
            if (activity == null) {
                continue;
            }
            // Posting through runOnUiThread lets callers dispatch from any thread while fragments
            // receive the event on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run()

                {
                    activity.dispatchEventToFragments(event, data);
                }
            });
        }
    }

}
