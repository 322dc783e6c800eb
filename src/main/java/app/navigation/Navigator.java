package app.navigation;

import com.kingja.loadsir.core.LoadService;

/**
 * Switches a bound content view between its state pages (the LoadSir callbacks registered in
 * SCCAPP: loading, empty, error) and the loaded content.
 */
public class Navigator {
    private final LoadService loadService;

    public Navigator(LoadService loadService) {
        this.loadService = loadService;
    }

    /** Shows the state page of the given callback class over the content. */
    @SuppressWarnings("unchecked")
    public void navigateTo(Class<?> page) {
        loadService.showCallback((Class) page);
    }

    /** Shows the content itself. */
    public void onLoaded() {
        loadService.showSuccess();
    }
}
