/*
 * Shows a fixed-size floating overlay window that plays the stream at videoPath beside a running
 * chronometer, and holds a full wake lock while the window is visible. The constructor only
 * computes layoutParams. show inflates the AVCallFloatView, finds the timer and player views,
 * starts both and adds the view to the WindowManager. The dismissed flag makes show act only when
 * hidden and dismiss act only when shown. When the float view fires its callback, the path, the
 * timer base and the session go to the registered PullStreamCallback.
 */
package app.streamwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.window.permission.AVCallFloatView;
import com.calritra.workspace.bean.MessageSession;

import app.util.DensityUtils;
import log.Logger2;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PullStreamWindow implements AVCallFloatView.Callback {
    public Context context;
    public PowerManager.WakeLock wakeLock;
    /**
     * Starts true so the first show() proceeds, and a dismiss() before any show() only logs.
     */
    public boolean dismissed = true;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    public AVCallFloatView floatView = null;
    public Chronometer durationView;
    public IjkVideoView videoView;
    public String videoPath;
    public MessageSession session;
    public PullStreamCallback callback;

    public interface PullStreamCallback{
        void onPullFinished(String videoPath,long duration,MessageSession session);
    }

    /**
     * Only prepares layoutParams; no view exists until show is called.
     */
    public PullStreamWindow(Context context, String videoPath, long duration, MessageSession session) {
        this.context = context;
        this.videoPath = videoPath;
        this.session = session;
        initLayoutParams();
    }

    /**
     * Needs floatView to be inflated already, as show does just before calling this.
     */
    public final void initViews(long duration) {
        durationView = floatView.findViewById(R.id.tv_talk_timeing);
        videoView = floatView.findViewById(R.id.pull_stream_video_view);
        startTimer(duration);
        setupPlayer();
    }

    public final void initLayoutParams() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = context.getPackageName();
        //这里设置window的宽度和高度。
        layoutParams.width = 360;
        // Width and height are raw pixels, unlike the x and y offsets, which are converted from
        // dp.
        layoutParams.height = 640;
        // Not focusable and not touch-modal, so key events go to the app underneath and touches
        // outside the window pass through.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        int layoutType;

        // Android O and later reject the older system window types for apps, so
        // TYPE_APPLICATION_OVERLAY is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.type = layoutType;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Right-aligns the window with a margin. For example, on a 1080-pixel-wide screen where
        // dpToPx returns 45 for 15dp, x = 1080 - 360 - 45 = 675.
        layoutParams.x = screenWidth - layoutParams.width - DensityUtils.dpToPx(context,
                15.0F);
        layoutParams.y = DensityUtils.dpToPx(context, 35.0F);
    }

    @SuppressLint("InvalidWakeLockTag")
    public void show(final long duration){
        // Repeated calls while the window is visible do nothing, so only one view and one wake
        // lock exist at a time.
        if (dismissed) {
            PowerManager powerManager = (PowerManager) context.getSystemService(
                    Context.POWER_SERVICE);
            if (powerManager != null) wakeLock =
                    powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            if (wakeLock != null) wakeLock.acquire();
            dismissed = false;
            floatView = new AVCallFloatView(context, R.layout.dialog_ptt_pull_stream, this);
            initViews(duration);
            // Params are attached to the view before it is added so that both use the same
            // instance.
            floatView.setParams(layoutParams);
            floatView.setIsShowing(true);
            windowManager.addView(floatView, layoutParams);
        }
    }

    public final void setupPlayer() {
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
            }
        });
        startVideo();
    }

    public final void startVideo() {
        // findViewById returns null when the layout lacks the id, hence the check.
        if(videoView!=null){
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }

    @Override
    public void onCallback() {
        // 将拉流地址、计时起点和会话回调给监听者
        if (callback != null) {
          // getBase() returns the timestamp that was passed to startTimer, not an elapsed length.
          callback.onPullFinished(videoPath,durationView.getBase(),session);
        }
    }

    public void setCallback(PullStreamCallback callback) {
        this.callback = callback;
    }

    /**
     * 移除拉流的悬浮窗口
     */
    public void dismiss() {
        // An early or repeated dismiss only logs, so the wake lock is never released twice and the
        // view is never removed twice.
        if (dismissed) {
            Logger2.log("PullStreamWindow", "window can not be dismiss cause it has not been added");
            return;
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        dismissed = true;
        if(videoView!=null){
            videoView.stopPlayback();
        }
        floatView.setIsShowing(false);
        if (windowManager != null && floatView != null) {
            // Removes the view synchronously instead of waiting for the next layout pass.
            windowManager.removeViewImmediate(floatView);
        }
    }

    public void startTimer(long duration) {
        if (durationView != null) {
            // Chronometer shows the time elapsed since base on the SystemClock.elapsedRealtime
            // clock, so duration acts as a start timestamp.
            durationView.setBase(duration);
            durationView.start();
        }
    }
}
