/*
 * Plays one video in an ExoPlayer shown by playerView. initView2 reads the path and the local flag
 * from the arguments and calls startPlayback. startPlayback builds the player once and prepares a
 * source: a file source for local paths, or an HTTP source on the cache manager's proxy URL for
 * remote ones. Visibility changes only pause the player. onDestroy releases it after saving the
 * window, position and play flag, which startPlayback applies to the next player it builds.
 */
package com.calritra.workspace.UI.fragment.preview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;

import app.base.BaseFragment2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import log.Logger2;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

public class FragmentPreviewVideo extends BaseFragment2 {

    public SimpleExoPlayer player;
    /**
     * Chooses the source in startPlayback: true plays the raw path through a file source, false
     * plays the cache manager's proxy URL over HTTP.
     */
    public boolean isLocalFile;
    /**
     * Saved by releasePlayer. Before any release they keep the Java defaults false, 0 and 0, so
     * the first player starts paused at window 0, position 0.
     */
    public boolean playWhenReady;
    public int currentWindowIndex;
    public long playbackPosition;

    @BindView(R.id.player_view)
    public PlayerView playerView;

    public static FragmentPreviewVideo newInstance(String localFilepath, boolean isLocalFile) {
        FragmentPreviewVideo fragment = new FragmentPreviewVideo();

        Bundle args = new Bundle();
        args.putString("localFilepath", localFilepath);
        args.putBoolean("isLocalFile", isLocalFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_video;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        Bundle argument = getArguments();
        // Must be assigned before startPlayback below, which reads it.
        isLocalFile = argument.getBoolean("isLocalFile");
        String localFilepath = argument.getString("localFilepath");
        if (!TextUtils.isEmpty(localFilepath)) {
            startPlayback(localFilepath);
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger2.v("FragmentPreviewVideo", "onSupportVisible :" + player);
        if (player != null) {
            // Becoming visible also leaves the player paused and hides its controls, rather than
            // resuming.
            player.setPlayWhenReady(false);
            playerView.hideController();
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public final void startPlayback(String localFilepath) {
        Logger2.v("FragmentPreviewVideo","mIsLocalFile : " + isLocalFile + " ,localFilepath :" + localFilepath);
        // Built only once; later calls reuse this player and only prepare a new source.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity2,
                    new DefaultRenderersFactory(activity2))
                    .setTrackSelector(new DefaultTrackSelector(activity2))
                    .setLoadControl(new DefaultLoadControl()).build();
            playerView.setPlayer(player);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindowIndex, playbackPosition);
        }
        MediaSource mediaSource;
        if (isLocalFile) {
            mediaSource = buildMediaSource(Uri.parse(localFilepath), !isLocalFile);
        } else {
            // A remote path is played from the proxy URL that the app cache manager returns, not
            // from the path itself.
            String cachedUrl = SCCAPP.getCacheManager(SCCAPP.appContext).getProxyUrl(localFilepath, false);
            mediaSource = buildMediaSource(Uri.parse(cachedUrl), !isLocalFile);
        }
        // resetPosition false keeps the position set by seekTo when the player was built, and
        // resetState true resets the timeline and track state left by an earlier source.
        player.prepare(mediaSource, false, true);
    }

    public final void releasePlayer() {
        if (player != null) {
            // Snapshots the state before release. Nulling player makes the next startPlayback
            // rebuild it, and makes the visibility callbacks skip it.
            playbackPosition = player.getCurrentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * ifLocal false uses the file data source (logged as local playback). ifLocal true uses the
     * HTTP factory (logged as network playback).
     */
    public final MediaSource buildMediaSource(Uri uri, boolean ifLocal) {
        if (!ifLocal) {
            Logger2.v("FragmentPreviewVideo", "播放本地");
            return new ProgressiveMediaSource.Factory(new FileDataSourceFactory()).createMediaSource(uri);
        } else {
            Logger2.v("FragmentPreviewVideo", "播放网络");
            return new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer-codelab")).createMediaSource(uri);
        }
    }
}
