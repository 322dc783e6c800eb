package mb;

/**
 * The file picker's display settings. Hidden files stay out of the lists unless switched on.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private boolean showHiddenFiles = false;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isShowHiddenFiles() {
        return showHiddenFiles;
    }
}
