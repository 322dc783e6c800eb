/*
 * Plays a stream in a full-screen ExoPlayer view. onCreate builds the player with a bandwidth
 * meter and an adaptive track selector, binds it to the layout's PlayerView, and prepares an RTMP
 * source whose URL is read from default shared preferences under "rtmp_test_url". onDestroy
 * releases the player.
 */
package com.calritra.workspace.UI.activity.test;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.calritra.workspace.R;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class TestActivity6 extends AppCompatActivity {
    /**
     * Created in onCreate and released in onDestroy; null before creation and after release.
     */
    private SimpleExoPlayer player;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_6);

        // This meter is passed to the player built below, whose adaptive track selection uses it.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // Despite its name, this is a track-selection factory, which DefaultTrackSelector uses to
        // build adaptive selections.
        AdaptiveTrackSelection.Factory dataSourceFactory = new AdaptiveTrackSelection.Factory();

        player = new SimpleExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter)
                .setTrackSelector(new DefaultTrackSelector(this, dataSourceFactory)).build();
        PlayerView playerView = findViewById(R.id.playerView);
        playerView.setPlayer(player);
        // Plays a test RTMP stream
        player.prepare(new ProgressiveMediaSource.Factory(new com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory())
                .createMediaSource(Uri.parse(android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("rtmp_test_url", "rtmp://203.0.113.1:1935/8to9/8"))));
        // Starts playback as soon as enough is buffered, without waiting for the user.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset mean a second onDestroy pass cannot release the same player
        // twice.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
