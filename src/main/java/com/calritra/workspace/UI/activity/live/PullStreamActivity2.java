/*
 * Receives a live stream in an IjkVideoView, built on StreamActivity, which supplies the status
 * views, timer, buttons, presenter, session and start time. initData2 reads the intent, loads
 * session messages, sets up player listeners and starts LiveService. onStart binds that service
 * and starts playback. Player callbacks set the shared state and isStarted fields through
 * setPlayState, which updates the status label, the Chronometer timer, the retry button and
 * network monitoring. onNewIntent switches to a new URL on the same screen. onWindowClicked hands
 * playback to the service's floating window and finishes. onDestroy unbinds, stops the player and
 * stops the service unless that handoff happened.
 */
package com.calritra.workspace.UI.activity.live;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.service.LiveService;

import log.Logger2;

import permission.OverlayPermissionHelper;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.util.NetSpeedUtil;
import app.util.ToastUtils;

/**
 * 实时视频的接收
 */
public class PullStreamActivity2 extends StreamActivity {


    @BindView(R.id.ijk_video_view)
    public IjkVideoView mIjkVideoView;
    /**
     * Set only when the binder is a LiveService.LocalBinder; it stays null until the bind
     * completes, which onWindowClicked checks.
     */
    public LiveService liveService;

    /**
     * These codes are the values passed to setPlayState; onPause, onResume and onWindowClicked act
     * only on STATE_PLAYING.
     */
    public int STATE_ERROR = -1;
    public int STATE_IDLE = 0;
    public int STATE_LOADING = 1;
    public int STATE_PLAYING = 2;
    public int STATE_INITIALIZED = 4;
    @Override
    public boolean canExit() {
        return true;
    }
    public int state = STATE_IDLE;
    /**
     * True once the current stream has reached the playing state. It decides whether an error
     * reads as "play complete" or as a connection error, and whether the timer base is reset.
     */
    public boolean isStarted = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_play_stream2;
    }

    /**
     * Quality updates are posted to the UI thread, and the label is null-checked there before
     * being written.
     */
    public NetSpeedUtil.QualityListener networkStatusListener = new NetSpeedUtil.QualityListener() {
        @Override
        public void onQualityChanged(final String qualityDescription) {
            PullStreamActivity2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNetworkStatus != null) {
                        mNetworkStatus.setText(qualityDescription);
                    }
                }
            });
        }
    };

    /**
     * The retry button reloads url from the start and hides itself until the next error shows it
     * again.
     */
    @Override
    public void onStartStopClicked() {
        playVideo();
        updateStartStopButton(false);
    }

    @Override
    public void onLiveStatusChanged() {
        //退出直播界面
        finish();
    }

    public final void setupCallbacks() {
        presenter.loadMessages(messageSession);
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view2)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .addTag("PullStreamActivity2")
                .init();
    }

     /**
      * Extra hooks that the IjkVideoView listeners call after the state has been updated; these
      * implementations do nothing.
      */
     public Runnable completionAction = new Runnable() {
             @Override public void run() { }
        };

    public GiraffePlayer.OnInfoListener infoListener = new GiraffePlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {

        }
    };

    public GiraffePlayer.OnErrorListener errorListener = new GiraffePlayer.OnErrorListener() {
        @Override
        public void onError(int what, int extra) {

        }
    };

    /**
     * Without overlay permission, asks for it. With permission but no playing state, shows an
     * initializing toast. With no bound service, shows a retry toast. The button is re-enabled in
     * each of these cases. On success, the timer base is passed so the floating window counts from
     * the same origin, and autoScroll is cleared so onDestroy leaves LiveService running.
     */
    @Override
    public void onWindowClicked() {
        //打开悬浮窗
        if (OverlayPermissionHelper.getInstance().hasPermission(this)){
            if (state == STATE_PLAYING){
                if (liveService!=null){
                    liveService.showFloatWindow(mLiveTime.getBase());
                    autoScroll = false;
                    finish();
                } else {
                    mLiveWindow.setEnabled(true);
                    ToastUtils.show(this,getString(R.string.operat_failed_try_again));
                }
            } else {
                mLiveWindow.setEnabled(true);
                ToastUtils.show(this,getString(R.string.realLive_is_intializing));
            }
        } else {
            OverlayPermissionHelper.getInstance().requestPermission(this);
            mLiveWindow.setEnabled(true);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on the UI thread. true shows an enabled "play again" button; false disables it and
     * makes it INVISIBLE, so its layout space is kept.
     */
    public final void updateStartStopButton(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mStartStopButton == null)
                    return;
                if (show) {
                    mStartStopButton.setText(getString(R.string.play_again));
                    mStartStopButton.setVisibility(View.VISIBLE);
                    mStartStopButton.setEnabled(true);
                }
                else{
                    mStartStopButton.setEnabled(false);
                    mStartStopButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Maps player events to states: completion and error both become STATE_ERROR, buffering start
     * becomes LOADING, and buffering end or info code 3 becomes PLAYING. The error listener
     * returns true so the player treats the error as handled; the info listener returns false.
     */
    public final void initVideoListeners(){
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(IMediaPlayer mp) {
                setPlayState(STATE_ERROR);
                completionAction.run();
            }
        });

        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                errorListener.onError(what, extra);
                return true;
            }
        });

        mIjkVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        setPlayState(STATE_LOADING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        setPlayState(STATE_PLAYING);
                        break;
                    case 3:
                        setPlayState(STATE_PLAYING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        // Appends the raw extra value to the speed label.
                        mNetworkStatus.setText(getString(R.string.live_network_speed) + extra);
                        break;
                }
                infoListener.onInfo(what, extra);
                return false;

            }
        });

        mIjkVideoView.start();
    }

    /**
     * Called from onStart, onNewIntent and the retry button; the null check covers a view that was
     * never bound.
     */
    public final void playVideo() {
        if (mIjkVideoView != null) {
            mIjkVideoView.setVideoPath(url);
            mIjkVideoView.start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIActivity.setKeepScreenOn(this, true);
    }

    @Override
    public void onDestroy() {
        // Clears the static session id on StreamActivity.
        StreamActivity.currentSessionId = "";
        Logger2.debug("PullStreamActivity"," onDestroy ");
        // isLive becomes true only after initData2 accepts a URL, so a screen closed for an empty
        // URL skips unbinding.
        if (isLive){
            unbindService(serviceConnection);
        }
        if (mIjkVideoView != null) {
            Logger2.debug("PullStreamActivity"," onDestroy 222");
            mIjkVideoView.stopPlayback();
        }
        NetSpeedUtil.stopMonitoring();
        super.onDestroy();
        // Placed after super.onDestroy; onWindowClicked clears autoScroll so the service survives
        // for the floating window.
        if (autoScroll){
            stopService(new Intent(this,LiveService.class));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Refreshes the session and other intent fields from the new intent before messages reload
        // and playback restarts.
        readIntent(intent);
        // A new stream takes its own timer base on its first playing state.
        isStarted = false;
        setupCallbacks();
        playVideo();
        // Restarts the service for the new stream with a time of 0.
        LiveService.start(this, url, messageSession, 0L);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing. onResume also acts only on PLAYING, seeking to position 0
        // before starting again.
        if (mIjkVideoView != null && state == STATE_PLAYING) {
            mIjkVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIjkVideoView != null && state == STATE_PLAYING) {
            mIjkVideoView.seekTo(0);
            mIjkVideoView.start();
        }
    }

    /**
     * Any binder other than LocalBinder leaves liveService null; disconnection does not clear it.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof LiveService.LocalBinder){
                liveService = ((LiveService.LocalBinder) service).getService();
                liveService.setCallback(liveServiceCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Empty callback registered with the service once it connects.
     */
    public LiveService.Callback liveServiceCallback = new LiveService.Callback() {
    };

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not running, and playback restarts on
        // every onStart.
        bindService(new Intent(this,LiveService.class),serviceConnection,Context.BIND_AUTO_CREATE);
        playVideo();
    }

    /**
     * Does nothing, not even store the state, while mLiveStatus or mLiveTime is null. Both error
     * outcomes show the retry button and a toast. On PLAYING, the timer base is set only on the
     * first start: a startTime of 0 uses the current elapsedRealtime. Otherwise startTime is used;
     * for example, 120000 with the clock at 180000 shows 01:00, because a Chronometer base is on
     * the elapsedRealtime clock.
     */
    public final void setPlayState(int state) {
        if (mLiveStatus == null || mLiveTime == null)
            return;
        this.state = state;
        if (state == STATE_INITIALIZED){
            Logger2.info("PullStreamActivity", "视频播放器初始化完成");
        }
        else if (state == STATE_ERROR) {
            String message;
            if (isStarted) {
                message = getString(R.string.realLive_play_complete);
                mLiveTime.stop();
                NetSpeedUtil.stopMonitoring();
            } else {
                message = getString(R.string.server_conn_error);
            }
            updateStartStopButton(true);
            mLiveStatus.setText(message);
            ToastUtils.show(this, message);
            Logger2.info("PullStreamActivity", "视频播放器加载失败");
        } else if (state == STATE_LOADING) {
            mLiveStatus.setText(getString(R.string.realLive_loading));
            Logger2.info("PullStreamActivity", "视频播放器加载中...");
        } else if (state == STATE_PLAYING) {
            mLiveStatus.setText(getString(R.string.realLive_is_playing));
            boolean wasStarted = isStarted;
            isStarted = true;
            Logger2.info("PullStreamActivity", "start:" + startTime + "  ,  " + System.currentTimeMillis() + "  " + SystemClock.elapsedRealtime());
            if (!wasStarted) {
                mLiveTime.setBase(startTime == 0 ? SystemClock.elapsedRealtime() : startTime);
            }
            mLiveTime.start();
            Logger2.info("PullStreamActivity", "视频播放器播放中");
            // Monitoring starts on every PLAYING transition, buffering end included, and stops
            // only on an error after a start or in onDestroy.
            NetSpeedUtil.startMonitoring(networkStatusListener);
            NetSpeedUtil.getQualityDescription();
        }
    }


    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward, so a new URL arrives
     * through onNewIntent rather than in a second screen.
     */
    public static void start(Context context, String url, MessageSession messageSession) {
        Intent intent = new Intent(context, PullStreamActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("url", url);
        intent.putExtra("MessageSession", messageSession);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start the screen; this path also
     * adds a "time" extra.
     */
    public static void startWithTime(Context context, String url, long time, MessageSession messageSession){
        Intent intent = new Intent(context, PullStreamActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("MessageSession", messageSession);
        intent.putExtra("time",time);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData2(@Nullable Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setupImmersionBar();
        readIntent(getIntent());
        Logger2.info("PullStreamActivity", "url:" + url);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The camera control from the base layout is hidden.
        mLiveCamera.setVisibility(View.INVISIBLE);
        setupCallbacks();
        if (mIjkVideoView != null)
            initVideoListeners();
        updateStartStopButton(false);
        // Marks that onDestroy must unbind the service.
        isLive = true;
        LiveService.start(this, url, messageSession, 0L);

    }
}
