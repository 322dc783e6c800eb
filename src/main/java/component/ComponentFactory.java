/*
 * Builds MainActivity's dependencies by hand. The builder collects an AppComponent and a
 * ProgressView, and build() passes them unchanged into a new factory. Each inject call creates a
 * MainPresenter from the app component's ServiceFactory and the stored view, hands it to the
 * activity through BaseActivityInjector, and then assigns the activity's keyValue field.
 */
package component;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.bean.KeyValue;

import app.contract.ProgressView;
import app.mvp.BaseActivityInjector;
import app.presenter.MainPresenter;
import di.AppComponent;

/**
 * The MainComponent that Dagger would generate: a new presenter and a new KeyValue for every
 * injected activity.
 */
public final class ComponentFactory implements MainComponent {

    private final AppComponent appComponent;
    private final ProgressView view;

    private ComponentFactory(AppComponent appComponent, ProgressView view) {
        this.appComponent = appComponent;
        this.view = view;
    }

    public static MainComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MainActivity activity) {
        // No null check is made here or in the builder. If appComponent was never set on the
        // builder, this line throws a NullPointerException at inject time, not at build time.
        BaseActivityInjector.injectPresenter(activity, new MainPresenter(appComponent.getApiFactory(), view));
        activity.keyValue = new KeyValue();
    }

    /**
     * Setters may be called in any order and more than once; the last value wins. build() performs
     * no validation.
     */
    private static final class Builder implements MainComponent.Builder {
        private AppComponent appComponent;
        private ProgressView view;

        @Override
        public MainComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        @Override
        public MainComponent.Builder view(ProgressView view) {
            this.view = view;
            return this;
        }

        @Override
        public MainComponent build() {
            return new ComponentFactory(appComponent, view);
        }
    }
}
