/*
 * Plays one audio clip in a dialog, from filePath when it was given and from path otherwise, while
 * a looping frame animation runs. onCreate builds the AudioPlayer, switches sound to the speaker,
 * then starts playback and the animation. Playback ends either in onCompletion, which releases the
 * player, stops the animation and dismisses, or in cancel, which releases it early. Both paths
 * restore the speaker and null out player, so a later call skips release.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.util.AudioPlayer;
import app.util.SoundPlayer;

import cn.valdario.phone.sipAPI.util.Log;

import com.calritra.workspace.R;

import java.io.File;

public class AudioPlayDialog extends Dialog implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    public ImageView animView;

    public AudioPlayer player;

    public AnimationDrawable animation;

    public Context context;

    public String path;

    public String filePath;

    /**
     * income goes to Dialog as its theme. A non-null filePath here takes precedence over any path
     * set later.
     */
    public AudioPlayDialog(Context context, int income,String filePath) {
        super(context, income);
        this.context = context;
        this.filePath=filePath;
    }


    /**
     * Only used when filePath is null, and only if called before onCreate builds the player.
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void cancel() {
        Log.i("debug","debug");
        SoundPlayer.restoreSpeaker(context);
        if(player!=null){
            player.release();
            player=null;
        }
        super.cancel();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SoundPlayer.restoreSpeaker(context);
        if(player!=null){
            player.release();
            player=null;
            animation.stop();
            dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493071);
        animView = (ImageView) findViewById(R.id.view_voice_anim);

        if(player==null){
            if(filePath!=null){
                player=new AudioPlayer(new File(filePath),this);
            }else {
                player=(new AudioPlayer(path,this));
            }
            SoundPlayer.enableSpeaker(context);
            player.play();
            // The view's background must be an AnimationDrawable or this cast fails. It keeps
            // looping until onCompletion stops it.
            animation = (AnimationDrawable) animView.getBackground();
            animation.setOneShot(false);
            animation.start();
        }


    }
}
