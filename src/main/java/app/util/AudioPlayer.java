package app.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * Plays one voice file (a local file or a path/URL) with MediaPlayer and reports the end to the
 * listener.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private final String source;
    private final MediaPlayer.OnCompletionListener listener;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(File file, MediaPlayer.OnCompletionListener listener) {
        this(file.getPath(), listener);
    }

    public AudioPlayer(String path, MediaPlayer.OnCompletionListener listener) {
        this.source = path;
        this.listener = listener;
    }

    public void play() {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + source + ": " + e);
            final MediaPlayer failed = mediaPlayer;
            release();
            if (listener != null) {
                // Posted, so a caller that starts play() before finishing its own setup hears of
                // the failure only after that setup.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompletion(failed);
                    }
                });
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
