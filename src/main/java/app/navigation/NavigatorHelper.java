package app.navigation;

import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

/**
 * Binds a content view to the state pages that SCCAPP registered with LoadSir and hands back the
 * Navigator that switches them; the listener runs when a state page is tapped.
 */
public class NavigatorHelper {
    private static final NavigatorHelper INSTANCE = new NavigatorHelper();

    public static NavigatorHelper getInstance() {
        return INSTANCE;
    }

    public Navigator bind(View target, Callback.OnReloadListener listener) {
        return new Navigator(LoadSir.getDefault().register(target, listener));
    }
}
