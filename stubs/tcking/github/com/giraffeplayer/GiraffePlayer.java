/* Plain stand-in for the giraffeplayer/ijkplayer video players (native, not served): nothing is decoded; state goes to the app's listeners. */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Player of an activity: play() reports buffering start and end to the info listener. */
public class GiraffePlayer {
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public final Activity activity;
    public String url, title;
    public boolean playing;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GiraffePlayer(Activity activity) { this.activity = activity; }

    public GiraffePlayer onComplete(Runnable r) { completeListener = r; return this; }
    public GiraffePlayer onInfo(OnInfoListener l) { infoListener = l; return this; }
    public GiraffePlayer onError(OnErrorListener l) { errorListener = l; return this; }
    public GiraffePlayer setTitle(String title) { this.title = title; return this; }

    public void play(String url) {
        this.url = url;
        playing = true;
        handler.post(new Runnable() {
            public void run() {
                if (infoListener == null) return;
                infoListener.onInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                infoListener.onInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        });
    }

    public void onPause() { playing = false; }
    public void onResume() { playing = url != null; }
    public void onDestroy() { playing = false; }
    public void onConfigurationChanged(Configuration newConfig) {
    }
    /** True when the player used the back press (it never goes full screen here). */
    public boolean onBackPressed() { return false; }
}
