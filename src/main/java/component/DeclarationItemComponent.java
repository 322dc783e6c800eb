package component;

import com.calritra.workspace.UI.fragment.work.DeclarationItemFragment;

import app.contract.ApplyListView;
import di.AppComponent;

/**
 * Injects DeclarationItemFragment with its presenter, built for the fragment's view from the app
 * component's ServiceFactory.
 */
public interface DeclarationItemComponent {

    void inject(DeclarationItemFragment fragment);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder view(ApplyListView view);

        DeclarationItemComponent build();
    }
}
