package com.calritra.workspace.UI.activity.test;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.calritra.workspace.R;

import d4.r_2;

import e3.a1_2;
import e3.b0_2;

import s4.c_2;

public class TestActivity6 extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_6);

        // This meter is passed into the data source factory built on the next line.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        s4.a_2.d_2 dataSourceFactory = new s4.a_2.d_2(bandwidthMeter);

        a1_2 player = b0_2.a(this, new c_2(dataSourceFactory));
        // The layout must contain a view with id playerView, or findViewById returns null and
        // setPlayer throws.
        PlayerView playerView = findViewById(R.id.playerView);
        playerView.setPlayer(player);
        // Plays a test RTMP stream
        player.a(new r_2.b_2(new j3.b_2())
                .a(Uri.parse("rtmp://203.0.113.1:1935/8to9/8")));
        player.c(true);
    }
}
