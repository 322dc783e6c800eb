/*
 * A single process-wide instance, created from the application context on the first getInstance
 * call, reacts only to activity start and stop callbacks, and only after register. startedCount
 * moves from 0 to 1 on a start and from 1 to 0 on a stop; only those two transitions are logged.
 * The other lifecycle callbacks are empty.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import log.Logger2;

/**
 * The app's foreground/background tracker: once registered (a second register() does nothing), it
 * counts the application's started activities and logs when the app comes to the front or leaves it.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppLifecycle";
    /**
     * Created and read under getInstance's class lock.
     */
    private static AppLifecycle instance;

    private final Application application;
    private boolean registered;
    /**
     * Changed only in lifecycle callbacks, which Android delivers on the main thread.
     */
    private int startedCount;

    private AppLifecycle(Application application) {
        this.application = application;
    }

    public static synchronized AppLifecycle getInstance(Context context) {
        if (instance == null) {
            // The application context is cast to Application. Later calls ignore the context they
            // pass and return the first instance.
            instance = new AppLifecycle((Application) context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void register() {
        if (registered) return;
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the message is logged only when the count was 0 before this start.
        if (startedCount++ == 0) Logger2.debug(TAG, "foreground");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The greater-than-zero guard keeps the count from going negative when a stop arrives
        // without a matching counted start, such as an activity started before registration.
        if (startedCount > 0 && --startedCount == 0) Logger2.debug(TAG, "background");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
