/*
 * Plays a raw sound resource in a loop while a call rings, and stops it on demand.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.calritra.workspace.R;

public class RingPlayer {
    public Context context;
    public MediaPlayer player;
    public RingPlayer(Context context) {
        this.context = context;
    }
    /**
     * 来电时播放来电提示音
     */
    public void startRinging() {
        // A non-null player means ringing is already on, so repeated calls never start a second
        // loop; stopRinging nulls it to allow a restart.
        if (player != null)
            return;

        Log.d("PlayRing", "startIncomingRing...");
        player = MediaPlayer.create(context, R.raw.talkreject);
        player.setLooping(true);
        player.start();
    }

    /**
     * 来电时停止播放来电提示音
     */
    public void stopRinging() {
        Log.d("PlayRing", "stopRing...");
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
