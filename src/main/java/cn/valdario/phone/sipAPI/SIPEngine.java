/*
 * Client-side front end to a bound SIP service, held as one process-wide instance created by the
 * first init call. The constructor opens the "spconfig" preferences, registers a connectivity
 * receiver and creates the SIP directory; the init overload then binds SipService. Once the
 * binding connects, onServiceConnected stores the remote interface and calls sipInit with the
 * directory and mRemoteCallBack. The service then reports each created account and the end of
 * initialization through that callback, and the engine forwards both to the monitor. Every method
 * that talks to the service first checks mRemoteService and does nothing, or returns null, while
 * the service is unbound.
 */
package cn.valdario.phone.sipAPI;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import cn.valdario.phone.sipAPI.internal.AccountCfg;
import cn.valdario.phone.sipAPI.internal.ISIPMonitor;
import cn.valdario.phone.sipAPI.internal.ISipService;

import java.io.File;
import java.util.List;

public class SIPEngine {
    /**
     * Preference keys for float values in the "spconfig" file; the getters fall back to 1.0f when
     * a key was never written.
     */
    public static final String CFG_KEY_STREAM_MIC = "CFG_KEY_STREAM_MIC";

    public static final String CFG_KEY_STREAM_VOLUME = "CFG_KEY_STREAM_VOLUME";
    /**
     * The static application instance.
     */

    public static SIPEngine instance;
    public static String TAG = SIPEngine.class.getSimpleName();
    public Context context;
    /**
     * Null until onServiceConnected runs and null again after onServiceDisconnected; each remote
     * call checks it first.
     */
    public ISipService mRemoteService;
    /**
     * The SIP directory
     */
    public String sipDir;
    /**
     * SIP online status
     */
    public boolean online = false;
    /**
     * SIP monitor
     */
    public SIPEngineMonitor monitor;
    /**
     * Opened once in the constructor; holds only the mic and volume values written by setMicValue
     * and setVolume.
     */
    public final SharedPreferences sp;

    public AccountCfg tempAccount = null;

    /**
     * On each connectivity broadcast, every account known to the service is registered or
     * unregistered, depending on whether the reported network is available. The constructor
     * registers this receiver and finalize unregisters it.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                NetworkInfo mNetworkInfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);

                // Before the binding completes the broadcast is ignored, so no account changes
                // state.
                if (mRemoteService != null) {

                    List<SIPAccount> allAccount = getAllAccount();
                    if(allAccount != null && allAccount.size() != 0){
                        for(SIPAccount account : allAccount){
                            try {
                                Log.d("mcu","sip的广播开启了");
                                Log.e(TAG, "account:" + account.getUsername());
                                // One remote call per account; a RemoteException for one account
                                // is printed and the loop goes on with the next account.
                                mRemoteService.registration(account, mNetworkInfo.isAvailable());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Binder callback handed to the service in sipInit; the service calls it back across
     * processes.
     */
    public ISIPMonitor.Stub mRemoteCallBack = new ISIPMonitor.Stub() {

        @Override
        public void onCreateAccount(SIPAccount account) throws RemoteException {
            Log.d("sipdebug", "onCreateAccount " + account);
            // The account arrives from the service, so it is given the current service binder
            // before the monitor sees it.
            account.setService(mRemoteService);
            if (monitor != null) {
                monitor.onCreateAccount(account);
            }
        }

        @Override
        public void onInitComplete() throws RemoteException {
            if (monitor != null) {
                // Reports success; the failure case, onInitComplete(false), comes from
                // mRemoteConnection when sipInit throws.
                monitor.onInitComplete(context, true);
            }
        }
    };

    /**
     * The order matters: preferences and the receiver are set up before sipDir is built, and the
     * monitor is stored before any binding can call back into it.
     */
    public SIPEngine(Context c, String serviceName, SIPEngineMonitor monitor) {
        this.context = c;
        sp = context.getSharedPreferences("spconfig", Context.MODE_PRIVATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
        // For example, serviceName "sip" gives "<external storage root>/sip"; mkdir creates only
        // that last directory level.
        sipDir = Environment.getExternalStorageDirectory() + "/" + serviceName;
        this.monitor = monitor;
        File f = new File(sipDir);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Returns null until one of the init overloads has run.
     */
    public static synchronized SIPEngine getInstance() {
        return instance;
    }

    /**
     * Get the name of the current process
     *
     * @param context
     * @return process name
     */
    public static String getProcessName(Context context) {
        // Matches the running processes against this process id and returns the first entry that
        // has a name; it returns null when the list is null or nothing matches.
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == Process.myPid()) {
                if (appProcess.processName != null) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Only the first init call creates and binds the engine; later calls, whatever their
     * arguments, leave the existing instance unchanged.
     */
    public static synchronized void init(Context context, String serviceName, SIPEngineMonitor callback) {

        getProcessName(context);

        if (instance == null) {
            instance = new SIPEngine(context, serviceName, callback);
            instance.initService();
        }

    }


    /**
     * Init Service
     *
     * @return whether init service complete
     */
    private boolean initService() {
        // Delegates with an empty version code.
        return initService("");
    }


    /**
     * Answer the incoming call
     *
     * @param callId
     */
    public void acceptCall(final int callId) {

        // Does nothing while unbound, so an answer issued before the service connects is dropped.
        if (mRemoteService == null) return;

        try {
            mRemoteService.answer(callId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加sip账号
     *
     * @param config
     */
    public void addAccount(SIPAccountConfig config) {

        if (mRemoteService != null) {

            try {
                // The public config is converted to the internal AccountCfg before it crosses the
                // binder.
                mRemoteService.addAccount(config.toAccountCfg());

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 多方通话,发起
     *
     * @param callIds
     */
    public void conference(int[] callIds) {

        if (mRemoteService != null) {
            try {
                mRemoteService.makeConferenceCall(callIds);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除账号
     *
     * @param account
     */
    public void deleteAccount(final SIPAccount account) {

        if (mRemoteService != null) {
            try {
                mRemoteService.deleteAccount(account);
                Log.e(TAG, "deleteAccount");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 退出
     */
    public void exit() {
        if (mRemoteService != null) {
            try {
                mRemoteService.exit();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void finalize() throws Throwable {
        context.unregisterReceiver(receiver);
        super.finalize();
    }

    /**
     * get all account
     *
     * @return
     */
    public List<SIPAccount> getAllAccount() {

        // Returns null both when unbound and when the remote call fails, so callers must treat
        // null as "no data"; the connectivity receiver does this.
        if (mRemoteService != null) {
            try {
                return mRemoteService.getAllAccount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Get the call with the given ID
     *
     * @param id call ID
     * @return call object
     */
    public SIPCall getCallById(int id) {
        // Linear scan of a fresh call list from the service. callID can be null and is skipped;
        // otherwise it is unboxed and compared with id. For example, id 3 returns the first call
        // whose callID is 3, or null if there is none.
        List<SIPCall> callList = getCallList();
        if (callList != null) {
            for (SIPCall call : callList) {
                if (call.callID != null && call.callID == id) {
                    return call;
                }
            }
        }
        return null;
    }

    /**
     * Get the current call list
     *
     * @return
     */
    public List<SIPCall> getCallList() {

        if (mRemoteService != null) {
            try {
                List<SIPCall> callList = mRemoteService.getCallList();
                Log.d("dialog","SipEngine: " + callList);
                return callList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns the first account, in service order, whose isDefault() is true; it returns null when
     * there is none, when unbound, or on remote failure.
     */
    public SIPAccount getDefaultAccount() {
        if (mRemoteService != null) {
            try {
                List<SIPAccount> accountList = mRemoteService.getAllAccount();
                if (accountList != null) {
                    for (SIPAccount account : accountList) {
                        if (account.isDefault()) {
                            return account;
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "mRemoteService:" + mRemoteService);
        }
        return null;
    }

    /**
     * 获取话筒音量
     *
     * @return
     */
    public Float getMicValue() {
        return sp.getFloat(CFG_KEY_STREAM_MIC, 1.0f);

    }

    /**
     * 获取音量
     *
     * @return
     */
    public Float getVolume() {
        return sp.getFloat(CFG_KEY_STREAM_VOLUME, 1.0f);

    }

    /**
     * Hang up
     *
     * @param callId
     */
    public void hangup(int callId) {
        if (mRemoteService != null) {
            try {
                mRemoteService.hangup(callId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also ignores a null account; the flag is passed through unchanged to the service.
     */
    public void registration(SIPAccount account, boolean registration) {

        if (mRemoteService != null && account != null) {
            try {
                mRemoteService.registration(account, registration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Send DTMF digits
     *
     * @param callId sipCallId
     * @param digits Key
     */
    public void sendDtmf(int callId, String digits) {
        if (mRemoteService != null) {
            try {
                mRemoteService.sendDtmf(callId, digits);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A username without "@" is expanded with the account's server and port. For example, "alice"
     * on server S and port P becomes "sip:alice@S:P". A value that already contains "@" is sent as
     * given.
     */
    public void sendMessage(String username, String msg, String contentType, SIPAccount account) {

        if (mRemoteService != null) {
            String sendTo = username;
            if (!sendTo.contains("@")) {
                sendTo = "sip:" + sendTo + "@" + account.getServer() + ":" + account.getServerPort();
            }

            try {
                mRemoteService.sendMessage(account, sendTo, msg, contentType);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * commit writes synchronously, so getMicValue sees the new value as soon as this returns.
     */
    public void setMicValue(float mic) {
        SharedPreferences.Editor ed = sp.edit();
        ed.putFloat(CFG_KEY_STREAM_MIC, mic);
        ed.commit();
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    public void setVolume(float volume) {
        SharedPreferences.Editor ed = sp.edit();
        ed.putFloat(CFG_KEY_STREAM_VOLUME, volume);
        ed.commit();
    }

    public void stopIntercom() {

    }

    /**
     * 更新配置
     *
     * @param account
     * @param cfg
     */
    public void updateAccount(final SIPAccount account, final SIPAccountConfig cfg) {

        if (mRemoteService != null) {
            try {
                Log.d(TAG, "updateAccount :" + account.getUsername());
                // The new config replaces the account's settings on the service side; the account
                // object itself identifies which one.
                mRemoteService.updateAccount(account, cfg.toAccountCfg());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Targets SipService explicitly and uses BIND_AUTO_CREATE, so the service is started if it is
     * not running. It reads instance.mRemoteConnection, so init must assign instance before
     * calling this; init does. The boolean result is ignored by init.
     */
    private boolean initService(String appVersionCode) {

        Log.e("sipdebug", "initService");
        Intent it = new Intent();
        it.setPackage("cn.valdario.phone.sipAPI");
        it.putExtra("appVersionCode", appVersionCode);
        it.putExtra("isNotifyService", false);
        it.setClass(context, SipService.class);
        return context.bindService(it, instance.mRemoteConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Same as the three-argument init, but forwards the caller's version code in the bind intent.
     */
    public static synchronized void init(Context context, String serviceName, SIPEngineMonitor callback, String appVersionCode) {

        getProcessName(context);

        if (instance == null) {
            instance = new SIPEngine(context, serviceName, callback);
            instance.initService(appVersionCode);
        }

    }

    /**
     * 远程服务连接
     */
    public ServiceConnection mRemoteConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Wraps the raw binder so that the typed ISipService calls work across processes.
            mRemoteService = ISipService.Stub.asInterface(service);
            try {
                // Starts service-side SIP setup with the directory and callback. If this throws,
                // the monitor is told that initialization failed.
                mRemoteService.sipInit(sipDir, mRemoteCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (monitor != null) {
                    monitor.onInitComplete(context, false);
                }
            }

        }

        public void onServiceDisconnected(ComponentName className) {
            // From here every remote call is a no-op. The binding itself stays registered, so the
            // platform calls onServiceConnected again if the service comes back.
            mRemoteService = null;
            Log.e(TAG, "onServiceDisconnected  ComponentName:" + className);
        }
    };

    /**
     * Variant that sets no package and no version code, passing only the notification icon id and
     * title to the service.
     */
    private boolean initService(int iconNotification, String titleNotification) {
        Intent it = new Intent();
        it.setClass(context, SipService.class);
        it.putExtra("iconId", iconNotification);
        it.putExtra("titleStr", titleNotification);
        return context.bindService(it, instance.mRemoteConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unlike the other overloads, this one does not call getProcessName.
     */
    public static synchronized void init(Context context, String serviceName, SIPEngineMonitor callback, int iconNotification, String titleNotification) {

        if (instance == null) {
            instance = new SIPEngine(context, serviceName, callback);
            instance.initService(iconNotification, titleNotification);
        }

    }


}
