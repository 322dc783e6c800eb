package component;

import com.calritra.workspace.MainActivity;

import app.contract.ProgressView;
import di.AppComponent;

/**
 * Injects MainActivity with its presenter, built for the activity's view from the app component's
 * ServiceFactory, and its KeyValue.
 */
public interface MainComponent {

    void inject(MainActivity activity);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder view(ProgressView view);

        MainComponent build();
    }
}
