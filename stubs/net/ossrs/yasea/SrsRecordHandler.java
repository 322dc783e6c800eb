/* Plain stand-in for the yasea RTMP publisher (net.ossrs.yasea, native encoders, not served): no camera, encoder or network; state goes to the app's listeners. */
package net.ossrs.yasea;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class SrsRecordHandler extends Handler {
    public interface SrsRecordListener {
        void onRecordPause();
        void onRecordResume();
        void onRecordStarted(String msg);
        void onRecordFinished(String msg);
        void onRecordIllegalArgumentException(IllegalArgumentException e);
        void onRecordIOException(IOException e);
    }

    public final SrsRecordListener listener;

    public SrsRecordHandler(SrsRecordListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }
}
