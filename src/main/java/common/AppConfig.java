package common;

/**
 * App-wide constants: the log tag of the work screens, the input length limits of their text
 * fields and the video sizes of calls (index = "camera_switch_witch" preference) and live push.
 */
public class AppConfig {

    public static final String TAG = "UIActivity";
    public static final String LOG_TAG = TAG;

    public static final int maxInputLength = 500;
    public static final int MAX_INPUT_LENGTH = maxInputLength;
    public static final int MAX_CONTENT_LENGTH = maxInputLength;

    public static final int[] RESOLUTION_WIDTH = {640, 960, 1280};
    public static final int[] RESOLUTION_HEIGHT = {360, 540, 720};

    public static final int[] previewResolution = {640, 360};
}
