/*
 * Shows a fixed-size floating overlay with a camera preview for pushing a stream and a running
 * chronometer, and holds a full wake lock while it is visible. The constructor only computes
 * layoutParams. show inflates the AVCallFloatView, starts the timer, adds the view and returns its
 * SrsCameraView so the caller can set up the push. show and dismiss are synchronized and gated by
 * the dismissed flag. The float view's callback forwards streamUrl, the timer base and the session
 * to the registered PushStreamCallback.
 */
package app.streamwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.window.permission.AVCallFloatView;
import com.calritra.workspace.bean.MessageSession;

import net.ossrs.yasea.SrsCameraView;

import app.util.DensityUtils;
import log.Logger2;

public class PushStreamWindow implements AVCallFloatView.Callback{
    public Context context;
    public PowerManager.WakeLock wakeLock;
    /**
     * Starts true so the first show() proceeds.
     */
    public boolean dismissed = true;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    public AVCallFloatView floatView = null;
    public SrsCameraView cameraView;
    public Chronometer durationView;
    public String streamUrl;
    public MessageSession session;

    public PushStreamCallback callback;

    public interface PushStreamCallback{
        void onPushFinished(String streamUrl,long duration,MessageSession session);
    }

    /**
     * Keeps the context, streamUrl and session, and builds layoutParams; the view itself is
     * created later in show.
     */
    public PushStreamWindow(Context context, String streamUrl, long duration, final MessageSession session, boolean isPush) {
        this.context = context;
        this.streamUrl = streamUrl;
        this.session = session;
        initLayoutParams();
    }

    @SuppressLint("InvalidWakeLockTag")
    public synchronized SrsCameraView show(long duration, int orientation) {
        // 显示window
        SrsCameraView srsCameraView = null;
        if (dismissed) {
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if(powerManager != null) wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            // Held until dismiss releases it.
            if(wakeLock != null) wakeLock.acquire();
            dismissed = false;
            floatView = new AVCallFloatView(context,R.layout.dialog_push_stream,this);
            cameraView = floatView.findViewById(R.id.srs_camera_view);
            srsCameraView = cameraView;
            durationView = floatView.findViewById(R.id.tv_talk_timeing);
            startTimer(duration);
            floatView.setParams(layoutParams);
            floatView.setIsShowing(true);
            // The camera view is returned only after the window has been added.
            windowManager.addView(floatView, layoutParams);
        }
        return srsCameraView;
    }

    public final void initLayoutParams() {
        if (windowManager == null) {
            windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = context.getPackageName();
        //这里设置window的宽度和高度。
        layoutParams.width = 360;
        layoutParams.height = 640;
        // Not focusable and not touch-modal, so touches outside the window reach whatever lies
        // beneath it.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        int layoutType;

        // From Android O, apps may only use TYPE_APPLICATION_OVERLAY for such windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.type = layoutType;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Right edge inset by 15dp. For example, with a 1080-pixel width and a 45-pixel margin, x
        // = 675.
        layoutParams.x = screenWidth - layoutParams.width - DensityUtils.dpToPx(context, 15.0F);
        // Places the window 35dp below the top edge.
        layoutParams.y = DensityUtils.dpToPx(context, 35.0F);
    }


    /**
     * 移除推流的悬浮窗口
     */
    public synchronized void dismiss() {
        // Runs before the dismissed check, and because the field is nulled afterwards, a second
        // call finds nothing to release.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        Logger2.log("PushStreamWindow"," PushStreamService 移除弹窗 : "+dismissed+" "+windowManager+" "+floatView);
        // Dismissing a window that was never shown, or was already removed, only logs and returns.
        if (dismissed) {
            Log.e("PushStreamWindow", "window can not be dismiss cause it has not been added");
            return;
        }

        dismissed = true;
        floatView.setIsShowing(false);
        Logger2.log("PushStreamWindow"," PushStreamService 移除弹窗 : "+windowManager+" "+floatView);
        if (windowManager != null && floatView != null) {
            // Synchronous removal, so the window is gone before dismiss returns.
            windowManager.removeViewImmediate(floatView);
        }
    }

    public void startTimer(long duration){
        if (durationView != null) {
            // The base is read on the SystemClock.elapsedRealtime clock, so duration is a start
            // timestamp.
            durationView.setBase(duration);
            durationView.start();
        }
    }

    @Override
    public void onCallback() {
        // 将推流地址、计时起点和会话回调给监听者
        if(callback!=null){
            // Forwards the chronometer base set in startTimer, not an elapsed length.
            callback.onPushFinished(streamUrl,durationView.getBase(),session);
        }
    }

    public void setCallback(PushStreamCallback callback) {
        this.callback = callback;
    }

}
