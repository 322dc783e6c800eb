/*
 * Plays one video with ExoPlayer in the bound PlayerView, reading the FILEPATH extra either as a
 * local file or, when isCome is true, over HTTP through the cache manager's proxy URL. initData2
 * resolves the URL and calls initPlayer, which builds the player on first use, restores saved
 * state and prepares a progressive source from buildMediaSource. Playback runs while the activity
 * is started or resumed and pauses in onPause. releasePlayer saves position, window and play flag
 * into fields before releasing, and initPlayer reads those fields back when it builds a new
 * player.
 */
package com.calritra.workspace.UI.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;

import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import log.Logger2;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class ShowVideoActivity3 extends ToolbarActivity implements View.OnClickListener {
    @BindView(R.id.player_view)
    public PlayerView playerView;

    public SimpleExoPlayer player;
    public long playbackPosition;
    public int windowIndex;
    public boolean playWhenReady;
    public String url;


    @Override
    public int getLayoutId() {
        return R.layout.activity_show_video3;
    }
    @Override
    public void initData2(Bundle savedInstanceState) {
        // FUll Screen

        setupImmersionBar();
        String mUrl = getIntent().getStringExtra("FILEPATH");
        boolean isCome = getIntent().getBooleanExtra("isCome", false);
        // isCome decides both the URL here and the data source in buildMediaSource, so the two
        // stay paired: proxy URL with HTTP, raw path with file reads.
        if (isCome) {
            url = SCCAPP.getCacheManager(this).getProxyUrl(mUrl, false);

        } else {
            url = mUrl;
        }
        Logger2.trace("UIActivity",isCome+" ,mUrl: " + url+" ,videoUrl: "+ mUrl);


        initPlayer(isCome);

    }
    public final void initPlayer(boolean isCome) {
        // Built once per player instance; a later call reuses it and only prepares a new source.
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setMediaSourceFactory(new DefaultMediaSourceFactory(this)).setLoadControl(new DefaultLoadControl()).build();
            playerView.setPlayer(player);

            // 恢复上次保存的播放状态和进度
            player.setPlayWhenReady(playWhenReady);
            // On a first build the saved fields hold their defaults, so this seeks window 0 at
            // position 0 and leaves the player paused until onStart or onResume sets
            // playWhenReady.
            player.seekTo(windowIndex,playbackPosition);
        }

        MediaSource mediaSource = buildMediaSource(Uri.parse(url),isCome);
        // resetPosition false keeps the seek just made, while resetState true clears the previous
        // source's tracks and state.
        player.prepare(mediaSource,false,true);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (player != null){
            // player is null until initData2 builds it; on later starts this resumes playback and
            // hides the controls.
            player.setPlayWhenReady(true);
            playerView.hideController();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //note 被其他Activity遮挡时 需要暂停播放
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        // Saves playback state and releases the player before the activity's own teardown.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    public final void releasePlayer() {
        if (player != null) {
            // Captured before release so initPlayer can restore them if a new player is built.
            playbackPosition = player.getCurrentPosition();
            windowIndex =player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    public final MediaSource buildMediaSource(Uri uri,boolean isCome) {

        if (isCome) {
            // Streams the proxy URL over HTTP, sending this user-agent string.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab");
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            // Reads the URI as a local file, so in this branch FILEPATH must be a file path or
            // file URI.
            FileDataSourceFactory dataSourceFactory = new FileDataSourceFactory();
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }



    }


    //配置沉浸式状态栏
    @Override
    public void setupImmersionBar() {
        // Also called directly from initData2; fullScreen is off here, unlike in
        // ShowVideoActivity2.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(false)
                .addTag("ShowVideoActivity3")
                .init();
    }

}
