/*
 * Keeps a live-stream source and its session in a service so that a floating player window can
 * show it outside an activity. start() passes the URL, the MessageSession and a time, and
 * handleIntent stores them. showFloatWindow builds a PullStreamWindow from those stored fields,
 * and a click on the window opens PullStreamActivity2 and closes the window. onCreate registers
 * the service on EventBus and publishes it through the static instance. An IndexEvent with index 8
 * closes the window and stops the service, and onDestroy undoes both registrations.
 */
package com.calritra.workspace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calritra.workspace.UI.activity.live.PullStreamActivity2;
import com.calritra.workspace.bean.MessageSession;

import event.IndexEvent;

import app.streamwindow.PullStreamWindow;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveService extends Service {
    public long time;
    /**
     * Returned from onBind so that bound clients can call getService to reach this instance.
     */
    public LocalBinder binder = new LocalBinder();
    public MessageSession messageSession;

    public static void start(Context context, String url, MessageSession messageSession, long t) {
        Intent intent = new Intent(context, LiveService.class);
        intent.putExtra("url", url);
        intent.putExtra("MessageSession", messageSession);
        intent.putExtra("time", t);
        context.startService(intent);
    }
    public  String url;
    public class LocalBinder extends Binder {
        public LiveService getService() {
            return LiveService.this;
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while the service is
     * not running.
     */
    public static LiveService instance;
    public static LiveService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info("LiveService", "LiveService onCreate");
        instance = this;
        // Registered here and unregistered in onDestroy, so EventBus does not deliver events to a
        // destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("LiveService", "LiveService onStartCommand");
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Overwrites url, time and messageSession on each start. A missing extra yields null, or 0 for
     * the time.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.getBooleanExtra("inviteLive", false);
        intent.getBooleanExtra("isPushStream", false);
        url = intent.getStringExtra("url");
        time = intent.getLongExtra("time" , 0);
        messageSession = (MessageSession) intent.getSerializableExtra("MessageSession");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger2.debug("LiveService", "LiveService onDestroy");
        instance = null;
    }


    /**
     * Delivered on the main thread. Any index other than 8 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveMonitorEvent(IndexEvent event) {
        Logger2.info("LiveService", "收到了停止直播的消息");
        if(event != null){
            final int eventState = event.getIndex();
            // 8: 停止直播
            if (eventState == 8) {
                Logger2.info("LiveService", "收到了停止直播的消息");
                hideFloatWindow();
                stopService(new Intent(LiveService.this, LiveService.class));
            }
        }
    }

    public PullStreamWindow floatWindow;

    /**
     * Reads the stored fields, so handleIntent must have run first. The window is built with the
     * time field but shown at the time passed in.
     */
    public void showFloatWindow(long time) {
        // Closing any earlier window first keeps at most one window open.
        hideFloatWindow();
        floatWindow = new PullStreamWindow(LiveService.this, url, this.time, messageSession);
        Logger2.debug("LiveService", "显示了悬浮框 :" + time );
        floatWindow.show(time);
        floatWindow.setCallback(new PullStreamWindow.PullStreamCallback() {
            @Override
            public void onPullFinished(String sourceUrl, long time, MessageSession messageSession) {
                Logger2.debug("LiveService", "点击了悬浮框 :" + time );
                PullStreamActivity2.startWithTime(LiveService.this, sourceUrl, time, messageSession);
                // The window is closed after the activity is started, so the stream shows in only
                // one place.
                hideFloatWindow();
            }
        });
    }

    /**
     * Does nothing when no window is open. Setting the field to null lets showFloatWindow and
     * later calls see that no window exists.
     */
    public void hideFloatWindow() {
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
    }



    public static interface Callback {

    }

    public void setCallback(Callback callback) {

    }



}
