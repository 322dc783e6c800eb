/*
 * Holds a shared SoundPool of prompt tones on the voice-call stream, plays the start and end
 * tones, and saves and restores the speakerphone state. loadSounds must run first, because the
 * pool is null until then.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calritra.workspace.R;

public class SoundPlayer {

    public static SoundPool soundPool;
    public static int startSoundId;
    public static int endSoundId;
    public static boolean savedSpeakerphone;

    public static void loadSounds(Context context) {
        // Up to 10 streams can play at once.
        soundPool = new SoundPool(10, AudioManager.STREAM_VOICE_CALL, 5);
        soundPool.load(context, R.raw.message_receive, 1);
        soundPool.load(context, R.raw.measage_notify, 1);
        soundPool.load(context, R.raw.group_talk_enter, 1);

        soundPool.load(context, R.raw.reach_maxtimer, 1);
        soundPool.load(context, R.raw.reach_maxtimer, 1);
        // Only the ids of the start and end tones are kept, since play needs the id returned by
        // load.
        startSoundId = soundPool.load(context, R.raw.private_microphone_key_down_tone, 1);
        endSoundId = soundPool.load(context, R.raw.private_microphone_key_up_tone, 1);
    }

    public static void playEndSound() {
        // Plays the end tone once, at normal rate and 80% volume on both channels; the start tone
        // plays at full volume.
        soundPool.play(endSoundId, 0.8f, 0.8f, 0, 0, 1);
    }

    public static void playStartSound() {
        soundPool.play(startSoundId, 1, 1, 0, 0, 1);

    }


    public static void restoreSpeaker(Context context) {
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audio.setSpeakerphoneOn(savedSpeakerphone);
    }

    /**
     * Saves the current speakerphone state before turning it on, so restoreSpeaker can put it
     * back. Call restoreSpeaker before calling this again, because a second call would save the
     * already-on state.
     */
    public static void enableSpeaker(Context ctx) {
        AudioManager audio = (AudioManager) ctx
                .getSystemService(Context.AUDIO_SERVICE);

        savedSpeakerphone = audio.isSpeakerphoneOn();
        audio.setSpeakerphoneOn(true);
    }
}
