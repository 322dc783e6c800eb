/*
 * Holds one shared lifecycle-callbacks object that logs, through Logger2.debug under the
 * ActivityTracker tag, the simple class name of each activity as it is created, resumed, paused
 * and destroyed; start, stop and state saving are left empty. Output therefore follows Logger2's
 * switches.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import log.Logger2;

/**
 * Application-wide activity lifecycle callbacks (SCCAPP registers them): each activity's creation,
 * showing, hiding and destruction goes to the log.
 */
public class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only the simple name is logged, so activities of the same name in different packages
            // look alike.
            Logger2.debug(TAG, "created:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resumed and paused entries show which activity is in the foreground.
            Logger2.debug(TAG, "resumed:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger2.debug(TAG, "paused:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger2.debug(TAG, "destroyed:" + activity.getClass().getSimpleName());
        }
    };
}
