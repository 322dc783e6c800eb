/*
 * Plays a video URL in a GiraffePlayer. initData2 reads the "url" extra, closes the screen if it
 * is empty, and otherwise builds the player and sets toast listeners for completion and errors.
 * Playback starts in onStart. Configuration, pause, resume, destroy and back events are passed to
 * the player when it exists. An EventBus handler on the main thread closes the screen when an
 * IndexEvent has bit value 4 set.
 */
package com.calritra.workspace.UI.activity.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity;
import com.calritra.workspace.UI.activity.UIActivity;

import event.IndexEvent;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tcking.github.com.giraffeplayer.GiraffePlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放视频的Activity
 */

public class PullStreamActivity extends ToolbarActivity {
    /**
     * Replaced by onNewIntent; the stored value plays at the next onStart.
     */
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_stream;
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view2)
                .navigationBarColor(R.color.black)
                .addTag("PullStreamActivity")
                .init();
    }

    /**
     * Created in initData2; the lifecycle overrides check it for null because an empty URL
     * finishes the activity before it is built.
     */
    public GiraffePlayer player;

    @Override
    public void initData2(@Nullable Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // A missing or empty URL ends the activity before any player is built.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        player = new GiraffePlayer(this);
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "video play completed", Toast.LENGTH_SHORT).show();

            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        break;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), "video play error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the background plays the current url again.
        player.play(url);
        player.setTitle(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIActivity.setKeepScreenOn(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new URL; it plays at the next onStart, or the screen closes if the URL
        // is empty.
        url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled back, the activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveMonitorEvent(IndexEvent event) {
        // Finishes for any index with bit value 4 set: index 5 (binary 101) closes the screen,
        // index 3 (binary 011) does not.
        if (event != null && (event.getIndex() & 4) > 0) {
            Logger2.info("PullStreamActivity", "收到了停止直播的消息");
            finish();
        }
    }
}
