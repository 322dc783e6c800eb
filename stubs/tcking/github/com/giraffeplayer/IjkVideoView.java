/* Plain stand-in for the giraffeplayer/ijkplayer video players (native, not served): nothing is decoded; state goes to the app's listeners. */
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Video view: start() reports buffering start and end to the info listener; no frames. */
public class IjkVideoView extends FrameLayout implements IMediaPlayer {
    public String path;
    public boolean playing;
    public int position;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    public IjkVideoView(Context context) { super(context); }
    public IjkVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setVideoPath(String path) { this.path = path; }
    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public void setOnInfoListener(OnInfoListener l) { infoListener = l; }

    public void start() {
        if (path == null || playing) return;
        playing = true;
        post(new Runnable() {
            public void run() {
                if (infoListener == null) return;
                infoListener.onInfo(IjkVideoView.this, MEDIA_INFO_BUFFERING_START, 0);
                infoListener.onInfo(IjkVideoView.this, MEDIA_INFO_BUFFERING_END, 0);
            }
        });
    }

    public void pause() { playing = false; }
    public void seekTo(int msec) { position = msec; }
    public boolean isPlaying() { return playing; }

    public void stopPlayback() {
        playing = false;
        path = null;
    }
}
