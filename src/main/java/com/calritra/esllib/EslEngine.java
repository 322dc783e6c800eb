/*
 * Keeps one process-wide connection manager that binds to EslService, watches network changes and
 * drives login, logout and reconnection. An init overload creates the singleton, binds the service
 * and registers a connectivity receiver. Once onServiceConnected stores mRemoteService, requests
 * and registrations go through it; before that, sendRequest reports onFail. The service calls back
 * through SocketStateInterf, and a heartbeat timeout leads to a growing wait and then
 * re-registration with the stored LoginUserCfg. The reconnection and endSleep flags are shared by
 * the receiver, caller threads and that waiting loop, and status is mirrored to the optional
 * ConnectStatusInterf and EsllibInitInterf listeners.
 */
package com.calritra.esllib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.calritra.esllib.Execute.Execute;
import com.calritra.esllib.Execute.ExecutorServiceUtils;

import java.util.ArrayList;

public class EslEngine implements SocketStateInterf {

    public static final String TAG = "EslEngine";

    /**
     * Set only by the first init call; stays null until then, so getInstance returns null before
     * init.
     */
    public static EslEngine instance;
    public EslRequest mEslRequest;
    public EslService mRemoteService;
    public Context mContext;

    public EslObserver observer;
    public Handler mHandler;

    /**
     * Account of a registration that is still in progress: set when registered starts and cleared
     * in the release callback, so a second identical request arriving meanwhile is dropped.
     */
    public LoginUserCfg flagLoginUserCfg = null;

    /**
     * Seconds to wait before the next heartbeat-timeout reconnect; grows by one per timeout and is
     * reset to 0 on a successful login.
     */
    public int sleepTime;

    /**
     * Cap on sleepTime; at the cap the wait alternates between 31 and 30 seconds, because the
     * value is incremented past the cap and then clamped back on the next timeout.
     */
    public static final int sleepMaxTime = 30;

    public Integer lock = 1;
    /**
     * 用户的资料
     */
    public LoginUserCfg mLoginUserCfg = new LoginUserCfg();
    /**
     * 是否调用接口为注册参数
     */
    public volatile boolean reconnection = true;


    public EslEngine(Context context, EslObserver observer, Handler handler) {
        this.mContext = context;
        this.observer = observer;
        this.mHandler = handler;
        mEslRequest = new EslRequest();

    }

    public EslRequest getEslRequest() {
        return mEslRequest;
    }

    public static EslEngine getInstance() {
        return instance;
    }

    /**
     * Every init overload is a no-op once instance exists, so listeners or handlers passed in
     * later calls are ignored.
     */
    public static void init(Context context, int iconId, String title, EslObserver observer, Handler handler) {
        if (instance == null) {
            instance = new EslEngine(context, observer, handler);
            // instance is assigned before initService because initService reads
            // instance.mRemoteConnection.
            instance.initService(iconId, title);
            instance.initReceiver(context);
        }
    }

    public static void init(Context context, int iconId, String title, EslObserver observer, Handler handler, ConnectStatusInterf connectStatusInterf) {
        if (instance == null) {
            instance = new EslEngine(context, observer, handler);
            instance.mConnectStatusInterf = connectStatusInterf;
            instance.initService(iconId, title);
            instance.initReceiver(context);
        }
    }


    public static void init(Context context, EslObserver observer,
                            Handler mainHandler, EsllibInitInterf mEsllibInitInterf) {
        if (instance == null) {
            instance = new EslEngine(context, observer, mainHandler);
            // Icon 0 and a null title are passed as the service extras when the caller gives none.
            instance.initService(0, null);
            instance.initReceiver(context);
            instance.mEsllibInitInterf = mEsllibInitInterf;
        }

    }

    public static void init(Context context, int iconId, String title, EslObserver observer, Handler handler, EsllibInitInterf mEsllibInitInterf) {
        if (instance == null) {
            instance = new EslEngine(context, observer, handler);
            instance.mEsllibInitInterf = mEsllibInitInterf;
            instance.initService(iconId, title);
            instance.initReceiver(context);
        }
    }


    /**
     * 注销此类
     *
     * @throws Throwable
     */
    @Override
    public void finalize() throws Throwable {
        // Unregisters the connectivity receiver and unbinds the service that the init path
        // registered and bound.
        mContext.unregisterReceiver(receiver);
        mContext.unbindService(mRemoteConnection);
        super.finalize();
    }

    /**
     * 初始化广播
     */
    private void initReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        XLog.d(TAG, "注册网络监听的广播");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 监听网络变化是否连接上网络，是的话则重启socket
     * wifi 属于Type1 gprs属于Type0
     */
    public boolean WIFIType = true;
    /**
     * Only acts when the service is bound and a user id is stored, so network changes before the
     * first login are ignored.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();

                if (mRemoteService != null && mLoginUserCfg != null && !TextUtils.isEmpty(mLoginUserCfg.getUid())) {

                    XLog.d(TAG, "网络切换...:" + info);
                    if (info != null && info.isAvailable()) {
                        boolean login = false;
                        // login takes the previous WIFIType only for a Wi-Fi network and is used
                        // only for logging. WIFIType then records whether the current network is
                        // Wi-Fi.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            login = WIFIType;
                            WIFIType = true;

                        } else {
                            WIFIType = false;
                        }
                        if (mConnectStatusInterf != null) {
                            mConnectStatusInterf.networkUnavailable(true);
                        }
                        if (mEsllibInitInterf != null) {
                            mEsllibInitInterf.networkUnavailable(true);
                        }
                        // Setting endSleep lets a HeartbeatOutTime wait that is in progress end
                        // early, so reconnection starts as soon as the network returns.
                        endSleep = true;
                        XLog.d(TAG, "网络切换 是否已经登录:" + login);
                    } else {
                        // Clearing endSleep makes any later heartbeat-timeout wait run its full
                        // length while there is no network.
                        endSleep = false;
                        WIFIType = false;
                        networkUnavailable();
                        if (mConnectStatusInterf != null) {
                            mConnectStatusInterf.networkUnavailable(false);
                        }
                        if (mEsllibInitInterf != null) {
                            mEsllibInitInterf.networkUnavailable(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * 获取本地的登录数据资料
     *
     * @return
     */
    public LoginUserCfg getLoginUserCfg() {
        return mLoginUserCfg;
    }

    public void stopService() {
        mContext.stopService(new Intent(mContext, EslService.class));
    }

    /**
     * 与服务器断开连接
     */
    public void unregistered() {
        // 取消自动
        this.reconnection = false;
        if (mRemoteService != null) {
            mRemoteService.unregistered(null, false);
        }
    }

    public void unregistered(ProtocolSocket2.SocketRelease release, boolean silence) {
        if (mRemoteService != null) {
            mRemoteService.unregistered(release, silence);
        }
    }

    /**
     * 新开线程让界面不阻塞
     */
    public void sendRequest(final Execute execute) {
        // Runs on a new thread per call. The service is read once into a local so a disconnect
        // between the check and the call cannot null it. Without a service the request fails
        // through onFail, and a null execute is ignored.
        new Thread() {
            @Override
            public void run() {
                EslService service = mRemoteService;
                if (service != null) {
                    if (execute == null) {
                        return;
                    }
                    service.sendRequest(execute);
                } else if (execute != null) {
                    execute.onFail();
                }
            }
        }.start();

    }

    public void sendRequest(final Execute execute, boolean execute2) {
        // true runs the same logic on the shared ExecutorServiceUtils pool; false falls back to a
        // dedicated thread per request.
        if (execute2) {
            Runnable run = new Runnable() {
                public void run() {
                    EslService service = mRemoteService;
                    if (service != null) {
                        if (execute == null) {
                            return;
                        }
                        service.sendRequest(execute);
                    } else if (execute != null) {
                        execute.onFail();
                    }
                }
            };

            ExecutorServiceUtils.getInstance().run(run);

        } else {
            sendRequest(execute);
        }
    }


    /**
     * 这是一个绑定服务的回调
     */
    public ServiceConnection mRemoteConnection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binder of the service's own MyBind type is accepted. The engine registers
            // itself as the service's SocketStateInterf, so socket events come back into this
            // class.
            if (service instanceof EslService.MyBind) {
                EslService.MyBind mRemoteBinder = (EslService.MyBind) service;
                mRemoteService = mRemoteBinder.getService();
                mRemoteService.setInterface(EslEngine.this);
                if (mEsllibInitInterf != null) {
                    mEsllibInitInterf.onComplete(mContext, true);
                }
                XLog.d(TAG, "onServiceConnected");

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference makes later sendRequest calls fail at once through onFail
            // until the service is bound again.
            mRemoteService = null;
            if (mEsllibInitInterf != null)
                mEsllibInitInterf.onComplete(mContext, false);
            Log.e(TAG, "onServiceDisconnected  ComponentName:" + name);
        }
    };


    /**
     * 初始化所有服务
     *
     * @param icon
     * @param title
     * @return
     */
    private boolean initService(int icon, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, EslService.class);
        intent.putExtra("iconId", icon);
        intent.putExtra("titleStr", title);
        // BIND_AUTO_CREATE creates the service if needed; the returned flag only says the bind was
        // accepted, and the connection arrives later in onServiceConnected.
        boolean btn = mContext.bindService(intent, instance.mRemoteConnection, Context.BIND_AUTO_CREATE);
        return btn;

    }

    public ConnectStatusInterf mConnectStatusInterf;

    /**
     * 获取服务的用户资料，然后进行注册
     *
     * @param cfg
     */
    public void registered(final LoginUserCfg cfg, final boolean user, boolean reconnection) {
        XLog.d(TAG, "registered=========" + reconnection + "  " + flagLoginUserCfg);
        // Skips a repeat request for the same account while one is already connecting
        // (connectStatus 1 and a pending flagLoginUserCfg).
        if (CONSTANTS.connectStatus == 1 && flagLoginUserCfg != null && flagLoginUserCfg.equalsAccount(cfg)) {
            XLog.e(TAG, "注册的相同账号的");
        } else {
            flagLoginUserCfg = cfg;
            CONSTANTS.connectStatus = 1;
            this.reconnection = reconnection;
            unregistered(new ProtocolSocket2.SocketRelease() {
                @Override
                public void onRelease() {
                    XLog.d("debug1234", "onRelease 回调函数");
                    if (mRemoteService != null) {
                        mLoginUserCfg.copyUserCfg(cfg);
                        EslEngine.this.reconnection = true;
                        mRemoteService.registered(mLoginUserCfg, observer, mEslRequest, user);
                    } else {
                        EslEngine.this.reconnection = true;
                        if (mConnectStatusInterf != null) {
                            mConnectStatusInterf.socketConnect(user, false);
                        }
                        if (mEsllibInitInterf != null) {
                            mEsllibInitInterf.socketConnect(user, false);
                        }

                    }

                    endSleep = false;
                    flagLoginUserCfg = null;

                }
            }, reconnection);

        }
    }


    @Override
    public void HeartbeatOutTime() {
        if (CONSTANTS.connectStatus != 1) {
            CONSTANTS.connectStatus = 1;
            XLog.d(TAG, "心跳超时 0");
            // Above the cap the wait is clamped to 30 s; otherwise it grows by one second per
            // timeout.
            if (sleepTime > sleepMaxTime) {
                sleepTime = sleepMaxTime;
                for (int i = sleepTime; i > 0; i--) {
                    if (reconnection) {
                        for (int j = 0; j < 1000; j++) {
                            if (!reconnection) {
                                XLog.d(TAG, "心跳超时 1111111111");
                                return;
                            }
                            if (endSleep) {
                                XLog.d(TAG, "结束sleep  1111111111");
                                // This break leaves only the inner loop, but the outer loop
                                // re-checks endSleep on each remaining step and breaks again at
                                // once, so the whole wait ends quickly.
                                break;
                            }
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        break;
                    }
                }
            } else {
                sleepTime++;
                for (int i = sleepTime; i > 0; i--) {
                    if (reconnection) {
                        for (int j = 0; j < 1000; j++) {
                            if (!reconnection) {
                                XLog.d(TAG, "心跳超时 1111111111");
                                return;
                            }
                            if (endSleep) {
                                XLog.d(TAG, "结束sleep  2222");
                                break;
                            }
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        break;
                    }
                }
            }

            // Re-registers with the stored account, the user flag false and reconnection on, but
            // only if a user id is still stored and reconnection was not turned off during the
            // wait.
            if (mLoginUserCfg != null && !TextUtils.isEmpty(mLoginUserCfg.getUid())) {
                if (reconnection) {
                    XLog.d(TAG, "心跳超时 1");
                    registered(mLoginUserCfg, false, true);
                } else {
                    XLog.d(TAG, "心跳超时 1111111111");

                }
            } else {
                XLog.e(TAG, "心跳超时,账号异常");

            }
        }
    }


    @Override
    public void socketConnect(boolean isAvlibleNetwork, int isHeartBeat) {
        XLog.e(TAG, "socket连接状态" + isHeartBeat + ",connect:0  ,isUserClick:" + isAvlibleNetwork);
        // Only status 3 is acted on. The blocking HeartbeatOutTime runs before the listeners hear
        // of the disconnect; other values are only logged.
        if (isHeartBeat == 3) {
            HeartbeatOutTime();
            if (mConnectStatusInterf != null) {
                mConnectStatusInterf.socketConnect(isAvlibleNetwork, false);
            }

            if (mEsllibInitInterf != null) {
                mEsllibInitInterf.socketConnect(isAvlibleNetwork, false);
            }
        }


    }

    @Override
    public void accountLogin(LoginUserCfg mLoginUserCfg, boolean isUserClick, int succ) {
        XLog.e(TAG, "socket连接状态" + succ + "  ,isUserClick:" + isUserClick);
        if (mConnectStatusInterf != null) {
            // The integer result becomes a boolean for the listeners: only 2 counts as success.
            mConnectStatusInterf.accountLogin(mLoginUserCfg, isUserClick, succ == 2);
        }

        if (mEsllibInitInterf != null) {
            mEsllibInitInterf.accountLogin(mLoginUserCfg, isUserClick, succ == 2);
        }
        if (succ == 2) {
            // A successful login resets the backoff so the next timeout waits only one second.
            sleepTime = 0;
        }


    }


    @Override
    public void socketConnectError() {
        XLog.e(TAG, "socket连接状态 error");
        // Forwarded only to EsllibInitInterf; ConnectStatusInterf has no matching callback.
        if (mEsllibInitInterf != null) {
            mEsllibInitInterf.socketConnectError();
        }
    }

    @Override
    public void networkUnavailable() {
        XLog.e(TAG, "网络不可用");

    }

    /**
     * Optional listener for network, socket and login status, set by an init overload or
     * setConnectStatusInterf.
     */
    public interface ConnectStatusInterf {
        void networkUnavailable(boolean network);

        /**
         * 是否有网络，是否连接上服务端，用户连接还是心跳连接
         *
         * @param user
         * @param isHeartBeat
         */
        void socketConnect(boolean user, boolean isHeartBeat);

        void accountLogin(LoginUserCfg mLoginUserCfg, boolean isUserClick, boolean succ);
    }

    public void setConnectStatusInterf(ConnectStatusInterf mConnectStatusInterf) {

        this.mConnectStatusInterf = mConnectStatusInterf;
    }


    /**
     * 为true时，可以结束sleep，不必等待了
     */
    public volatile boolean endSleep = false;


    /**
     * These write static XLog fields, so they take effect whether or not init has been called.
     */
    public static void setLog(boolean isLog) {
        XLog.DEBUG_STATE = isLog;
    }

    public static void setWriteFile(boolean isWriteFile) {
        XLog.IS_WRITE_FILE = isWriteFile;
    }

    public static void setWriteFileName(String writeFileName) {
        XLog.FILE_NAME = writeFileName;

    }

    public static void setWriteFilePath(String writeFilePath) {
        XLog.FILE_PATH = writeFilePath;

    }

    public ArrayList<ConnectStatusInterf> mArrayList = new ArrayList<ConnectStatusInterf>();

    public EsllibInitInterf mEsllibInitInterf;


}
