/*
 * Runs as an Android bound service that owns one ProtocolSocket2 connection for a logged-in
 * account. Clients bind and get the instance through MyBind. They call setInterface if they want
 * socket-state callbacks, registered to open the connection, sendRequest for each request, and
 * unregistered to stop it. onBind can also put the service in the foreground with a notification
 * built from intent extras, and onDestroy calls unregistered so the user is marked offline and any
 * socket is stopped.
 */
package com.calritra.esllib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.calritra.esllib.Execute.Execute;

public class EslService extends Service {

    public static final String TAG = "EslService";
    public ProtocolSocket2 mProtocolSocket;
    public LoginUserCfg mLoginUserCfg;
    public IBinder binder = new MyBind();

    /**
     * Looper.myLooper() is read when the service object is built, which Android does on the main
     * thread, so work posted through this handler runs there.
     */
    public Handler mHandler = new Handler(Looper.myLooper());


    public NotificationManager notificationManager;
    public Notification.Builder mBuilder;
    /**
     * Read only when registered builds the socket, so setInterface has to be called first for a
     * new socket to see it.
     */
    public SocketStateInterf mInterf;

    public LoginUserCfg getLoginUserCfg() {
        return mLoginUserCfg;
    }

    public class MyBind extends Binder {
        public EslService getService() {
            return EslService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        XLog.d(TAG, "onBind");
        int iconId = intent.getIntExtra("iconId", 0);
        String titleStr = intent.getStringExtra("titleStr");

        // With neither an icon nor a title extra, the service stays in the background and no
        // notification is built.
        if (iconId == 0 && TextUtils.isEmpty(titleStr))
            return binder;
        if (iconId == 0)
            iconId = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification must name an existing channel, so the channel is created
        // before the builder uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "8.0 ..............");
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "账号状态", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("description");
            channel.canBypassDnd();
            notificationManager.createNotificationChannel(channel);
            mBuilder = new Notification.Builder(this, CHANNEL_ID);
            mBuilder.setChannelId(CHANNEL_ID);
            mBuilder
                    .setSmallIcon(iconId)
                    .setContentTitle(titleStr == null ? "Welcome" : titleStr);
        } else {
            Log.d(TAG, "8.0 ..............以下");
            mBuilder = new Notification.Builder(this);
            mBuilder
                    .setAutoCancel(true)
                    .setContentTitle(titleStr == null ? "Welcome" : titleStr)
                    .setSmallIcon(iconId);

        }

        Intent resultIntent = new Intent("cn.scc.action.IDLE");
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        Notification notification = mBuilder.getNotification();
        // Promotes the service to the foreground under a fixed notification id, so repeated binds
        // reuse one notification slot.
        startForeground(Integer.MAX_VALUE, notification);


        return binder;
    }

    public static final String CHANNEL_ID = "CHANNEL_ID_ESL";

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        unregistered(null, false);
        super.onDestroy();
        XLog.d(TAG, "onDestroy");
    }

    //连接服务器
    public void registered(LoginUserCfg loginUserCfg, EslObserver observer,
                    EslRequest eslRequest, boolean isAccountLogin) {
        XLog.d(TAG, "registered");
        XLog.d(TAG, loginUserCfg + " " + observer + " " + eslRequest + " " + mInterf + " " + isAccountLogin + " " + mHandler);
        // Each call builds a fresh socket with the current handler and mInterf. The config is
        // stored afterwards, so getLoginUserCfg returns the account of the latest registration.
        mProtocolSocket = new ProtocolSocket2(loginUserCfg, this, mHandler, observer, eslRequest, mInterf
                , isAccountLogin);
        this.mLoginUserCfg = loginUserCfg;
    }

    public void sendRequest(Execute execute) {
        // Without a socket the request fails at once through onFail instead of waiting.
        if (mProtocolSocket != null) {
            mProtocolSocket.sendRequest(execute);
        } else
            execute.onFail();

    }

    public void setInterface(SocketStateInterf interf) {
        this.mInterf = interf;
    }

    //断开连接
    public void unregistered(ProtocolSocket2.SocketRelease socketRelease, boolean isClick) {
        // The online flag is cleared even when no socket exists. With no socket, the release
        // callback is still invoked so a caller waiting on it gets an answer.
        if (mLoginUserCfg != null)
            mLoginUserCfg.setOnline(false);
        if (mProtocolSocket != null) {
            mProtocolSocket.stopConnect(socketRelease, isClick);
        } else if (socketRelease != null) {
            XLog.d("devlog1234", "mProtocolSocket = null");
            socketRelease.onRelease();
        }
    }
}
