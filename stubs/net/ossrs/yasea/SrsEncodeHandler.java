/* Plain stand-in for the yasea RTMP publisher (net.ossrs.yasea, native encoders, not served): no camera, encoder or network; state goes to the app's listeners. */
package net.ossrs.yasea;

import android.os.Handler;
import android.os.Looper;

public class SrsEncodeHandler extends Handler {
    public interface SrsEncodeListener {
        void onNetworkWeak();
        void onNetworkResume();
        void onEncodeIllegalArgumentException(IllegalArgumentException e);
    }

    public final SrsEncodeListener listener;

    public SrsEncodeHandler(SrsEncodeListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }
}
