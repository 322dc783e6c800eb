/*
 * handleTouch is fed each touch action of the button: ACTION_DOWN calls start, which opens a
 * MediaRecorder writing AMR to a fresh file, ACTION_MOVE keeps the cancelled flag up to date, and
 * ACTION_UP or ACTION_CANCEL calls finish, which stops and releases the recorder and either sends
 * the file or deletes it. The recorder, file and start time are shared between these calls, one
 * recording at a time.
 */
package voice;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import listener.SendListener;
import log.Logger2;

/**
 * Hold-to-talk on the chat's voice button: pressing starts recording to a file, releasing sends it
 * as a voice message (type 5, text = length in seconds) through the SendListener, and sliding the
 * finger up off the button, or a recording under one second, drops it.
 */
public class VoiceTouchHandler {

    private static final String TAG = "VoiceTouchHandler";
    private static final int VOICE_MESSAGE = 5;
    private static final long MIN_DURATION_MS = 1000;

    private final Activity activity;
    private final View anchor;
    private final SendListener listener;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private float downY;
    private boolean cancelled;

    public VoiceTouchHandler(Activity activity, View anchor, SendListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.listener = listener;
    }

    public void handleTouch(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                cancelled = false;
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding up by more than a third of the chat list's height cancels.
                cancelled = downY - event.getRawY() > (anchor != null ? anchor.getHeight() / 3f : 200f);
                break;
            case MotionEvent.ACTION_UP:
                finish(!cancelled);
                break;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                break;
            default:
                break;
        }
    }

    private void start() {
        // Releases a recorder left over from an earlier press before a new one starts.
        release();
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "voice");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Taken after start() so the time spent preparing is not counted.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger2.error(TAG, "start recording failed:" + e);
            // After a failure the recorder is null, so the finish on release returns without
            // sending.
            release();
        }
    }

    private void finish(boolean send) {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        // stop() throws a RuntimeException when nothing valid was recorded, such as when it comes
        // right after start; that recording is then discarded.
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        release();
        if (send && stopped && duration >= MIN_DURATION_MS) {
            // The length is rounded to the nearest second: 1499 ms gives 1 and 1500 ms gives 2;
            // the one-second minimum keeps it at least 1.
            listener.onSendMessage(VOICE_MESSAGE, String.valueOf((duration + 500) / 1000), file.getAbsolutePath());
        } else {
            // The too-short notice appears only when the user meant to send; a cancel discards
            // silently.
            if (send) {
                Toast.makeText(activity, "说话时间太短", Toast.LENGTH_SHORT).show();
            }
            file.delete();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
