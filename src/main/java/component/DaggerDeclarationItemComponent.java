/*
 * Hand-built counterpart of a Dagger component for DeclarationItemFragment. The builder gathers an
 * AppComponent and an ApplyListView, and build() stores them. Each inject call wires a
 * DeclarationItemPresenter, made from the app component's ServiceFactory and the stored view, into
 * the fragment through MvpFragmentInjector. It then fills the fragment's systemInfoUtil field.
 */
package component;

import com.calritra.workspace.UI.fragment.work.DeclarationItemFragment;

import app.contract.ApplyListView;
import app.mvp.MvpFragmentInjector;
import app.presenter.DeclarationItemPresenter;
import app.util.AppExiter;
import di.AppComponent;

/**
 * The DeclarationItemComponent that Dagger would generate: a new presenter and a new AppExiter
 * for every injected fragment.
 */
public final class DaggerDeclarationItemComponent implements DeclarationItemComponent {

    private final AppComponent appComponent;
    private final ApplyListView view;

    private DaggerDeclarationItemComponent(AppComponent appComponent, ApplyListView view) {
        this.appComponent = appComponent;
        this.view = view;
    }

    public static DeclarationItemComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(DeclarationItemFragment fragment) {
        // getRepository returns the same ServiceFactory as every other AppComponent accessor. If
        // appComponent was never set on the builder, this call throws a NullPointerException here.
        MvpFragmentInjector.injectPresenter(fragment,
                new DeclarationItemPresenter(appComponent.getRepository(), view));
        // The field named systemInfoUtil receives an AppExiter; each inject call gives a new
        // instance.
        fragment.systemInfoUtil = new AppExiter();
    }

    /**
     * Stores whatever is passed and checks nothing. Calling a setter again replaces the earlier
     * value.
     */
    private static final class Builder implements DeclarationItemComponent.Builder {
        private AppComponent appComponent;
        private ApplyListView view;

        @Override
        public DeclarationItemComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        @Override
        public DeclarationItemComponent.Builder view(ApplyListView view) {
            this.view = view;
            return this;
        }

        @Override
        public DeclarationItemComponent build() {
            return new DaggerDeclarationItemComponent(appComponent, view);
        }
    }
}
