package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Media jobs: what the system does for the app's own services (binding them, running their start commands). */
public final class MediaSupport {
    private MediaSupport() {
    }

    /** the app's sounds (raw resources) as the device's media player finds them: MediaPlayer.create then gives a player */
    public static void sounds(int... rawIds) {
        Application app = RuntimeEnvironment.getApplication();
        for (int id : rawIds) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    "android.resource://" + app.getPackageName() + "/" + id),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** builds and creates the service, and makes bindService to it answer with its binder */
    public static <T extends Service> ServiceController<T> bindable(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<T> c = Robolectric.buildService(cls).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                new ComponentName(app, cls), c.get().onBind(new Intent(app, cls)));
        return c;
    }

    /** runs onStartCommand of the service for each start request the app made to it */
    public static int deliverStarts(Service service) {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Robolectric records bindService (a bare intent) here too: only start requests, which carry extras, run onStartCommand
            if (next.getComponent() != null && next.getComponent().getClassName().equals(service.getClass().getName())
                    && next.getExtras() != null) {
                service.onStartCommand(next, 0, ++n);
            }
        }
        return n;
    }
}
