/*
 * Runs a SIP phone stack (SIPServiceImpl over pjsua2) inside a bound Android service and exposes
 * it to clients through an ISipService binder. Binder methods look calls up in mCallList and post
 * the stack work as SipRunnables onto one shared HandlerThread, holding a wake lock for each task
 * from posting until it finishes. Stack callbacks (account created, incoming call, per-call state
 * and media changes) go out to ISIPMonitor and ISIPCallInterface listeners through
 * RemoteCallbackLists, and they also rewrite the foreground notification. Each SIPCall is
 * registered as a call listener and added to mCallList when it is created, and is removed from
 * both on disconnect or account deletion. sipInit must come first, because most binder methods do
 * nothing while mService is null.
 */
package cn.valdario.phone.sipAPI;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import cn.valdario.phone.sipAPI.internal.AccountCfg;
import cn.valdario.phone.sipAPI.internal.ISIPCallInterface;
import cn.valdario.phone.sipAPI.internal.ISIPMonitor;
import cn.valdario.phone.sipAPI.internal.ISipService;
import cn.valdario.phone.sipAPI.internal.SIPCallInternel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.CallVidSetStreamParam;
import org.pjsip.pjsua2.IntVector;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.app.R;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;
import org.pjsip.pjsua2.pjsua_call_vid_strm_op;

/**
 * Implements SIPObserver, and sipInit passes this instance to mService.init, so the stack reports
 * accounts and incoming calls back into the methods below.
 */
public class SipService extends Service implements SIPObserver {

    public static final String TAG = "SipService";
    public SIPServiceImpl mService;
    /**
     * Guarded by synchronizing on the list itself in the add, delete and lookup helpers; every
     * entry is also registered in mCallInterfaces, and the two are changed together.
     */
    public List<SIPCall> mCallList = new ArrayList<>();
    /**
     * Holds the monitors that sipInit registers; they receive onInitComplete and onCreateAccount.
     */
    public RemoteCallbackList<ISIPMonitor> mCallbacks = new RemoteCallbackList<>();
    /**
     * Each SIPCall registers itself here, so a state broadcast reaches every live call's listener,
     * carrying the call id that changed, not just the call that changed.
     */
    public RemoteCallbackList<ISIPCallInterface> mCallInterfaces = new RemoteCallbackList<>();
    /**
     * Assigned only in onBind when isNotifyService is true; every notification helper returns
     * early otherwise, so it is never used while null.
     */
    public Notification.Builder mBuilder;           // 创建通知栏类
    /**
     * The registration text last shown by updateForeServiceNotification; setServiceNotification
     * returns it so a call can later restore it.
     */
    public String lastNotifyMsg = "";
    /**
     * Call notifications set it to false so that registration changes stop overwriting the call
     * text, and only the disconnect branch of setIntent sets it back to true.
     */
    public boolean mModifiable = true; // 是否允许注册状态更新通知栏
    /**
     * Read from the bind intent, default true; when false, onBind skips the foreground
     * notification and all notification methods become no-ops.
     */
    public boolean isNotifyService;
    public static final String CHANNEL_ONE_ID = "CHANNEL_ONE_ID"; // 定义通知栏id
    public NotificationManager notificationManager;
    /**
     * Stores what setServiceNotification returned when a call notification was shown, or the
     * connecting string; on disconnect it is compared with lastNotifyMsg to decide whether to
     * restore the idle text.
     */
    public String notifyMsgStore;

    public SipServiceExecutor mExecutor;
    public static Handler handler_SipService;

    /**
     * Created in onCreate, which runs before any binding, so execute can use it without a null
     * check.
     */
    public SipWakeLock sipWakeLock;
    public String oldNotificationTitle ="";
    // 版本号
    public String appVersionCode;

    /**
     * Static, so every service instance in the process shares one worker thread and therefore one
     * serial order of SIP tasks.
     */
    public static HandlerThread executorThread;

    /**
     * Synchronized on the class so that two concurrent first callers start only one thread; the
     * thread is never quit here and outlives the service.
     */
    public static synchronized Looper createLooper() {
        if (executorThread == null) {
            executorThread = new HandlerThread(
                    "SipService.Executor");
            executorThread.start();
        }

        return executorThread.getLooper();
    }

    /**
     * A Handler on the shared worker looper; messages run one at a time in posting order, which
     * keeps all stack calls on one thread.
     */
    public static class SipServiceExecutor extends Handler {

        /**
         * Weak so that queued messages do not keep a destroyed service alive; tasks still run
         * after collection, and only the wake-lock steps are skipped.
         */
        public WeakReference<SipService> handlerService;

        public SipServiceExecutor(SipService service) {
            super(createLooper());

            this.handlerService = new WeakReference<>(
                    service);
        }

        /**
         * The wake lock is acquired before posting, so the device stays awake while the task waits
         * in the queue; the matching release in executeInternal uses the same runnable object.
         */
        public void execute(SipRunnable sipRunnable) {

            SipService sipService = handlerService.get();

            if (sipService != null) {
                sipService.sipWakeLock.acquire(sipRunnable);
            }

            // The runnable travels as msg.obj with what 0; handleMessage checks only that obj is a
            // Runnable.
            Message
                    .obtain(this, 0, sipRunnable).sendToTarget();
        }

        /**
         * Catches Throwable so that one failing task is logged and does not kill the shared looper
         * thread; finally releases the wake lock for that runnable even when the task fails.
         */
        private void executeInternal(Runnable runnable) {

            try {
                runnable.run();
            }
            catch (Throwable e) {
                Log.e("sipdebug", "error on run task:" + runnable);
            }
            finally {
                SipService sipService = handlerService.get();

                // If the service was collected, there is nothing to release through it, so the
                // task ends here.
                if (sipService == null) {
                    return;
                }

                sipService.sipWakeLock.release(runnable);
            }
        }

        /**
         * Handles only sendMessage-style messages; Runnables given to postDelayed (as in hangup)
         * are run by Handler dispatch as callbacks and never pass through here or through the
         * wake-lock pairing.
         */
        @Override
        public void handleMessage(Message msg) {
            Object callback = msg.obj;

            if (callback instanceof Runnable) {
                executeInternal((Runnable)callback);
            }
        }
    }

    /**
     * Wraps doRun so that tasks may declare SameThreadException; run discards that exception
     * silently, and any other exception reaches executeInternal, which logs it.
     */
    public static abstract class SipRunnable implements Runnable {

        public void run() {
            try {
                doRun();
            }
            catch (SipService.SameThreadException sameThreadException) {}
        }

        public abstract void doRun() throws SipService.SameThreadException;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing SipService; SipRunnable.run
     * swallows it without logging.
     */
    public class SameThreadException extends Exception {

        public static final long serialVersionUID = -905639124232613768L;

        public SameThreadException() {
            super("Should be launched from a single worker thread");
        }

    }

    /**
     * Synchronized on the service so that at most one executor is created per instance; all binder
     * methods obtain the executor here rather than reading mExecutor.
     */
    public synchronized SipServiceExecutor getExecutor() {
        if (mExecutor == null) {
            mExecutor = new SipServiceExecutor(this);
        }
        return mExecutor;
    }

    /**
     * Reads the icon, title, version and notification flag from the bind intent; a missing icon
     * extra yields 0, and a missing title falls back to "Welcome".
     */
    @Override
    public IBinder onBind(Intent intent) {
        int iconId = intent.getIntExtra("iconId", 0);
        String titleStr = intent.getStringExtra("titleStr");  // 用户Notification标题，如果没有，则用默认的值
        appVersionCode = intent.getStringExtra("appVersionCode");
        isNotifyService = intent.getBooleanExtra("isNotifyService", true);
        // With notifications off the binder is returned before notificationManager and mBuilder
        // are set, and the service never enters the foreground.
        if(!isNotifyService){
            return binder;
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and later require a channel before a notification can be posted; it is created
        // with low importance under CHANNEL_ONE_ID.
        if (Build.VERSION.SDK_INT >= 26){
            Log.d(TAG, "8.0 ..............");
            Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                    "账号状态", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("description");
            channel.canBypassDnd();
            notificationManager.createNotificationChannel(channel);
            mBuilder = new Notification.Builder(this,CHANNEL_ONE_ID);
            mBuilder.setChannelId(CHANNEL_ONE_ID)
                    .setSmallIcon(iconId)
                    .setContentTitle(titleStr == null ? "Welcome" : titleStr);
        }else{
            Log.d(TAG, "8.0 ..............以下");
            mBuilder = new Notification.Builder(this);
            mBuilder.setAutoCancel(true).
                    setContentTitle(titleStr == null ? "Welcome" : titleStr).
                    setSmallIcon(iconId);
        }
        // 应用程序的进入点,Intent用来指向通知栏被点击后启动的Activity
        PendingIntent intent_idle = PendingIntent.getActivity(this, 0,
                new Intent("cn.scc.action.IDLE"), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent_idle);
        // Id 1 is the same id every later notify call uses, so updates replace this notification
        // instead of adding new ones.
        startForeground(1, mBuilder.getNotification());//id和 notificationManager.notify（id）相同

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        sipWakeLock = new SipWakeLock(pm);
    }

    /**
     * Runs when the stack creates an account: each monitor is told, and a listener is installed on
     * the account that ties registration and ringing to the notification.
     */
    @Override
    public void onCreateAccount(SIPAccount sip) {
        // beginBroadcast must always be paired with finishBroadcast; a RemoteException stops
        // delivery to the remaining monitors, but finishBroadcast still runs after the loop.
        int count = mCallbacks.beginBroadcast();
        Log.d("sipdebug", "onCreateAccount N=" + count);
        for (int i = 0; i < count; i++) {
            try {
                mCallbacks.getBroadcastItem(i).onCreateAccount(sip);
                // Set inside the loop, so with no registered monitors the account gets no
                // listener, and with several monitors each pass replaces it with an equivalent
                // one.
                sip.setListener(new SIPAccount.SIPAccountListener() {
                    @Override
                    public void onRegState(boolean active, String expiredIn) {
                        updateForeServiceNotification(active, sip.getUsername());
                    }

                    @Override
                    public void onIncomingCall(SIPCall call) {  // 收到来电话
                        Log.d("DEBUG", "onIncomingCall: >>>");
                        Intent intent2;
                        // The call's withVideo flag, computed in onIncomingCall from the port
                        // range, selects the video or audio ringing action the notification opens.
                        if (call.withVideo){
                            intent2 = new Intent("cn.scc.action.VIDEOCALLING");
                        }else{
                            intent2 = new Intent("cn.scc.action.AUDIOCALLING");
                        }
                        intent2.putExtra("URI", call.remoteURI);
                        // 记录保存
                        notifyMsgStore=setServiceNotification(getString(R.string.ringing), intent2, false);
                    }

                    @Override
                    public void onRegStarted(boolean active) {

                    }

                    @Override
                    public void onIncomingMessage(MsgParam msg) {

                    }
                });
            } catch (RemoteException e) {
                break;
            }
        }
        mCallbacks.finishBroadcast();
    }

    @Override
    public void notifyBuddyState(SIPBuddy buddy) {

    }

    /**
     * Wraps the stack's call id in a SIPCallInternel whose listener turns pjsua state and media
     * callbacks into broadcasts, then registers and lists the call, sends 180 Ringing, and fills
     * the returned SIPCall from the call info.
     */
    @Override
    public SIPCall onIncomingCall(SIPAccount sipBuddy, OnIncomingCallParam incomingCallParam) {
        int callId = incomingCallParam.getCallId();
        SIPCallInternel callInternel = new SIPCallInternel(sipBuddy, callId,
                new SIPCallInternel.SIPCallListener() {
                    @Override
                    public void onCallStateChange(SIPCallInternel call) {
                        // Shadows the outer callId; the id is re-read from the call object on each
                        // callback.
                        int callId = call.getId();

                        CallInfo info = null;
                        try {
                            info = call.getInfo();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(info == null) {
                            return;
                        }
                        // EARLY状态(-1)时跳过
                        int RTmCallState = PjStateToSipState(info.getState());
                        if(RTmCallState == -1) {
                            return;
                        }
                        if (RTmCallState == 1) {
                            final CallInfo finalInfo = info;
                            final int finalCallId = callId;
                            // RemoteCallbackList allows only one active broadcast at a time, and
                            // both call listeners plus makeCallWithOptions broadcast on
                            // mCallInterfaces, so they all share this lock.
                            synchronized (lock){
                                int N = mCallInterfaces.beginBroadcast();
                                Log.d("sipdebug", "N=" + N);
                                for (int i = 0; i < N; i++) {
                                    try {
                                        mCallInterfaces.getBroadcastItem(i).onCalling(finalCallId, finalInfo.getLocalUri(), finalInfo.getRemoteUri());
                                        // Runs once per registered listener, so with N calls the
                                        // notification is rewritten N times with the same content,
                                        // and with none it is not touched.
                                        setIntent(finalInfo, "SIP_STATE_CALLING");
                                    } catch (RemoteException e) {
                                        break;
                                    }
                                }
                                mCallInterfaces.finishBroadcast();
                            }
                        }else if (RTmCallState == 3) {

                            final int finalCallId2 = callId;
                            CallInfo finalInfo2 = info;

                            synchronized (lock){
                                int N = mCallInterfaces.beginBroadcast();
                                Log.d("sipdebug", "N=" + N);
                                for (int i = 0; i < N; i++) {
                                    try {
                                        mCallInterfaces.getBroadcastItem(i).onConnecting(finalCallId2);
                                        setIntent(finalInfo2, "SIP_STATE_CONNECTING");
                                    } catch (RemoteException e) {
                                        break;
                                    }
                                }
                                mCallInterfaces.finishBroadcast();
                            }
                        } else if (RTmCallState == 5) {

                            final int finalCallId3 = callId;
                            CallInfo finalInfo3 = info;
                            synchronized (lock){
                                int N = mCallInterfaces.beginBroadcast();
                                Log.d("sipdebug", "N=" + N);
                                for (int i = 0; i < N; i++) {
                                    try {
                                        mCallInterfaces.getBroadcastItem(i).onAnswer(finalCallId3);  // 接通
                                        setIntent(finalInfo3, "SIP_STATE_CONFIRMED");
                                    } catch (RemoteException e) {
                                        break;
                                    }
                                }
                                mCallInterfaces.finishBroadcast();
                            }
                        } else if (RTmCallState == 4) {
                            final int finalCallId4 = callId;
                            CallInfo finalInfo1 = info;
                            synchronized (lock){
                                int N = mCallInterfaces.beginBroadcast();
                                Log.d("sipdebug", "N=" + N);
                                for (int i = 0; i < N; i++) {
                                    try {
                                        delteCallfromList(finalCallId4);  // 呼叫被删除
                                        // swigValue gives the numeric SIP status, for example 603
                                        // when hangup declined the call.
                                        mCallInterfaces.getBroadcastItem(i).onHangup(finalCallId4, finalInfo1.getLastStatusCode().swigValue());
                                        setIntent(finalInfo1, "SIP_STATE_DISCONNECTED");  // 删除整个状态以及其他不变
                                    } catch (RemoteException e) {
                                        break;
                                    }
                                }
                                mCallInterfaces.finishBroadcast();
                            }
                        }

                    }

                    // Reports media changes to every call listener; the video flag is true only
                    // when both ports lie strictly between 0 and 65533, so ports 4000 and 4002
                    // give true, while 0 or 65533 on either side give false.
                    @Override
                    public void onMediaStateChange(SIPCallInternel call) {
                        int callId = call.getId();
                        CallInfo info = null;
                        try {
                            info = call.getInfo();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (info == null) {
                            return;
                        }
                        CallInfo finalInfo = info;
                        final int finalCallId = callId;
                        synchronized (lock){
                            int N = mCallInterfaces.beginBroadcast();
                            for (int i = 0; i < N; i++) {
                                try {
                                    mCallInterfaces.getBroadcastItem(i).onMediaState(finalCallId, finalInfo.getLocalUri(), finalInfo.getRemoteUri(),
                                            finalInfo.getLocalvideoport()>0&&finalInfo.getRevideoport()>0&&finalInfo.getLocalvideoport()<65533&&finalInfo.getRevideoport()<65533,
                                            (int)finalInfo.getLocalvideoport(),(int)finalInfo.getRevideoport(),(int)finalInfo.getPt(),finalInfo.getVideocode());
                                } catch (RemoteException e) {
                                    break;
                                }
                            }
                            mCallInterfaces.finishBroadcast();
                        }
                    }
                });
        SIPCall call = new SIPCall(callInternel);
        call.callID = callId;
        // The call is registered and listed before the 180 goes out, so binder lookups such as
        // answer and hangup, and the state broadcasts, already know it when callbacks arrive.
        mCallInterfaces.register(call);
        addCalltoList(call);

        CallInfo info = null;
        CallOpParam prm = new CallOpParam();
        // A provisional 180 only; the final 200 OK is sent later when a client calls answer with
        // this call id.
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);  // 180
        // Failures from answer or getInfo are swallowed; info then stays null, and the URI and
        // port fields keep whatever SIPCall's constructor gave them.
        try {
            callInternel.answer(prm);
            info = callInternel.getInfo();
        }
        catch (Exception e) {

        }

        if(info != null) {
            call.localURI = info.getLocalUri();
            call.remoteURI = info.getRemoteUri();
            call.localVideoPort = (int) info.getLocalvideoport();
            call.remoteVideoPort = (int) info.getRevideoport();
            // Uses the same range rule as onMediaState: ports 5000 and 5002 make it a video call,
            // while a remote port of 0 makes it audio.
            call.withVideo = call.localVideoPort > 0 && call.remoteVideoPort > 0
                    && call.localVideoPort < 65533 && call.remoteVideoPort < 65533;
        }

        return call;
    }

    // pjsip状态转换: 1呼叫中, 2来电, 3连接中, 4断开, 5接通, -1 EARLY, 0其他
    private int PjStateToSipState(pjsip_inv_state state) {
        // The codes are consumed only by the two onCallStateChange listeners, which act on 1, 3, 4
        // and 5 and return early on -1.
        if (state.equals(pjsip_inv_state.PJSIP_INV_STATE_CALLING)) {
            return 1;
        } else if (state.equals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
            return 5;
        } else if (state.equals(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING)) {
            return 3;
        } else if (state.equals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)) {
            return 4;
        } else if (state.equals(pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {  // 180
            return -1;
        } else if (state.equals(pjsip_inv_state.PJSIP_INV_STATE_INCOMING)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * No duplicate check; a call added twice would be found twice by lookups.
     */
    private void addCalltoList(SIPCall call) {
        synchronized (mCallList) {
            mCallList.add(call);
        }
    }

    /**
     * Removing inside the for-each is safe only because break follows at once, so the iterator is
     * never advanced after the change; only the first match is removed.
     */
    private void delteCallfromList(int callId) {
        synchronized (mCallList) {
            for(SIPCall call : mCallList) {
                // The null check guards the unboxing of callID before it is compared with the int
                // id.
                if(call.callID != null && call.callID == callId) {
                    mCallInterfaces.unregister(call);
                    mCallList.remove(call);
                    break;
                }
            }
        }
    }


    /**
     * Linear search returning the first call with a matching id, or null when none matches, which
     * makes every binder call-control method return without doing anything.
     */
    private SIPCall getCallByID(int callID) {
        synchronized (mCallList) {
            for(SIPCall call : mCallList) {
                if(call.callID != null && call.callID == callID) {
                    return call;
                }
            }
        }
        return null;
    }

    /**
     * AIDL stub whose methods run on binder threads; apart from getAllAccount, getCallList and
     * isBusy, they hand stack work to the executor, so pjsua is driven from one thread.
     */
    public final ISipService.Stub binder = new ISipService.Stub() {

        @Override
        public int getVersion() throws RemoteException {
            // A fixed interface version number reported to clients.
            return 2;
        }

        @Override
        public void switchToAutoAnswer() throws RemoteException {

        }

        @Override
        public void setEchoCancellation(boolean on) throws RemoteException {

        }

        // The monitor is registered even if the stack fails to load; loading is tried only while
        // mService is null, so a repeated sipInit after success skips straight to init.
        @Override
        public void sipInit(final String sipdir, ISIPMonitor monitor) throws RemoteException {
            mCallbacks.register(monitor);
            if(mService == null && !loadStack()) {
                return;
            }
            getExecutor().execute(new SipRunnable() {
                @Override
                public void doRun() throws SameThreadException {
                    mService.init(SipService.this, sipdir, appVersionCode);

                    // Here a failing monitor is only logged and the loop goes on, unlike the state
                    // broadcasts, which stop at the first RemoteException.
                    int N = mCallbacks.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        try {
                            mCallbacks.getBroadcastItem(i).onInitComplete();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    mCallbacks.finishBroadcast();
                }
            });
        }

        // Deinit runs on the executor, but mService stays set afterwards, so a later sipInit calls
        // init again without reloading the stack.
        @Override
        public void exit() throws RemoteException {
            if(mService != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        mService.deinit();
                    }
                });
            }
        }

        @Override
        public void updateAccount(final SIPAccount account, final AccountCfg cfg) throws RemoteException {
            if(mService != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        mService.updateAccount(account, cfg);
                    }
                });
            }
        }

        @Override
        public void addAccount(final AccountCfg cfg) throws RemoteException {
            if(mService != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        mService.addAccount(cfg);
                    }
                });
            }
        }

        // Clears and unregisters every tracked call, not just those of the given account, before
        // deleting the account on the executor; the logged size is therefore always 0.
        @Override
        public void deleteAccount(final SIPAccount account) throws RemoteException {
            if(mService != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        synchronized (mCallList) {
                            for (SIPCall call : mCallList) {
                                mCallInterfaces.unregister(call);
                            }
                            mCallList.clear();
                        }
                        Log.e(TAG,"deleteAccount:"+mCallList.size()+"   "+account.getServer() );

                        mService.deleteAccount(account);
                    }
                });
            }
        }

        @Override
        public List<SIPAccount> getAllAccount() throws RemoteException {
            if(mService != null) {
                return mService.getAllAccount();
            }
            else {
                return null;
            }
        }

        @Override
        public List<SIPCall> getCallList() throws RemoteException {
            return mCallList;
        }

        // The call is looked up on the binder thread, and the tones are dialled on the executor; a
        // failure inside dialDtmf is only printed.
        @Override
        public void sendDtmf(int callID, final String str) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel tmpCall = call.callInternel;
            if (tmpCall != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        try {
                            tmpCall.dialDtmf(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // Sends the final 200 OK for a call that onIncomingCall has already answered with 180.
        @Override
        public void answer(int callID) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel tmpCall = call.callInternel;
            if (tmpCall != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        CallOpParam prm = new CallOpParam();
                        prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
                        try {
                            tmpCall.answer(prm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // Ends the call with 603 Decline, then schedules a check 2000 ms later on the executor
        // looper; if more than one call is still listed then, sendDisconnected is invoked for the
        // hung-up call.
        @Override
        public void hangup(int callID) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel tmpCall = call.callInternel;
            if (tmpCall != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        CallOpParam prm = new CallOpParam();
                        prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                        try {
                            tmpCall.hangup(prm);

                            if (mExecutor != null) {
                                // A plain Runnable sent with postDelayed is dispatched as a
                                // Handler callback, so it bypasses executeInternal and its
                                // wake-lock release, and none was acquired for it.
                                mExecutor.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WeakReference<SIPCallInternel> sipcallWR = new WeakReference<>(tmpCall);
                                        SIPCallInternel call = sipcallWR.get();
                                        if (call != null) {
                                            try {
                                                if (isBusy()) {

                                                    sendDisconnected(call);
                                                }
                                            } catch (RemoteException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        private void sendDisconnected(SIPCallInternel call) {

        }

        // 忙线:
        @Override
        public boolean isBusy() throws RemoteException {
            // Busy means more than one call is listed: one ringing call gives false, and a second
            // incoming call gives true; the size is read without the list lock.
            if (mCallList.size() > 1) {
                return true;
            }
            return false;
        }

        // Puts the call on hold with default options (0) on the executor.
        @Override
        public void hold(int callID) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel tmpCall = call.callInternel;
            if (tmpCall != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        try {
                            CallOpParam prm = new CallOpParam();
                            prm.setOptions(0);
                            tmpCall.setHold(prm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }

        // Resumes by re-inviting with the call's current setting after setting its flag field to
        // the UNHOLD value, which replaces any flags the setting held before.
        @Override
        public void resume(int callID) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel tmpCall = call.callInternel;
            if (tmpCall != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        try {
                            CallOpParam prm = new CallOpParam();
                            CallSetting setting = tmpCall.getInfo().getSetting();
                            setting.setFlag(pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue());
                            prm.setOpt(setting);
                            tmpCall.reinvite(prm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }

        // Unlike most methods it does not check mService; it only needs the account object, and it
        // toggles registration on the executor.
        @Override
        public void registration(final SIPAccount account, final boolean registration) throws RemoteException {
            getExecutor().execute(new SipRunnable() {
                @Override
                public void doRun() throws SameThreadException {
                    try {
                        account.setRegistration(registration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // Transfers the call to dest with default call parameters; errors are printed and not
        // reported to the client.
        @Override
        public void xfer(int callID, final String dest) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel tmpCall = call.callInternel;
            if (tmpCall != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        try {
                            CallOpParam prm = new CallOpParam();
                            tmpCall.xfer(dest, prm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // Sends a message through the stack on the executor once the stack is loaded; otherwise
        // the request is dropped.
        @Override
        public void sendMessage(final SIPAccount account,final String message, final String to, final String mime) throws RemoteException {
            if(mService != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        mService.sendMessage(account, message, to, mime);
                    }
                });
            }
        }

        // Removes the call's video stream at the index from vidGetStreamIdx, with capture device
        // -1; the full stack trace is also written to the log for diagnosis.
        @Override
        public void vidSetStream(int callID) throws RemoteException {
            SIPCall call = getCallByID(callID);
            if(call == null) {
                return;
            }
            final SIPCallInternel callInternel = call.getCallInternel();
            if (callInternel == null) {
                return;
            }
            getExecutor().execute(new SipRunnable() {
                @Override
                public void doRun() throws SameThreadException {
                    try {
                        CallVidSetStreamParam prm = new CallVidSetStreamParam();
                        prm.setMedIdx(callInternel.vidGetStreamIdx());
                        prm.setCapDev(-1);
                        callInternel.vidSetStream(pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_REMOVE, prm);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        Log.e("v-->a", "视频-->音频-sw-->：" + sw.toString());
                    }
                }
            });
        }

        // 多方通话
        @Override
        public void makeConferenceCall(int[] callIds) throws RemoteException {
            // All ids, including its own, go to processConference on the call found for
            // callIds[0]; an empty array makes the task throw, which executeInternal logs.
            if(mService != null) {
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {

                        SIPCall call = getCallByID(callIds[0]);
                        if(call == null) {
                            return;
                        }
                        SIPCallInternel tmpCall = call.callInternel;  // 某一个个call作为主叫call
                        if (tmpCall == null) {
                            return;
                        }

                        IntVector vec = new IntVector();
                        for (int i = 0; i < callIds.length; i++) {
                            vec.add(callIds[i]);
                        }
                        tmpCall.processConference(vec);
                    }
                });
            }
        }

        // 发起呼叫，等待呼叫中状态返回callID
        @Override
        public SIPCall makeCallWithOptions(String callee, SIPAccount account, boolean videoCall) throws RemoteException {
            // Builds and starts an outgoing call on the executor and blocks this binder thread on
            // result until the call reaches CALLING or makeCall fails.
            if(mService != null) {
                final CallResult<SIPCall> result = new CallResult<>();
                getExecutor().execute(new SipRunnable() {
                    @Override
                    public void doRun() throws SameThreadException {
                        // Created with id -1; the id the stack assigns is read through
                        // call.getId() when state callbacks arrive.
                        SIPCallInternel callInternel = new SIPCallInternel(account, -1,
                                new SIPCallInternel.SIPCallListener() {
                                    @Override
                                    public void onCallStateChange(SIPCallInternel call) {
                                        int callId = call.getId();

                                        CallInfo info = null;
                                        try {
                                            info = call.getInfo();
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if(info == null) {
                                            return;
                                        }

                                        int RTmCallState = PjStateToSipState(info.getState());
                                        if (RTmCallState == -1) {  // EARLY状态时跳过
                                            return;
                                        }
                                        if (RTmCallState == 1) {
                                            CallInfo finalInfo4 = info;
                                            int finalCallId1 = callId;
                                            // callID is written before done and notify, all under
                                            // the result lock, so the waiting binder thread sees
                                            // the id once it wakes; a later CALLING callback only
                                            // repeats the same writes.
                                            synchronized (result){
                                                result.value.callID = finalCallId1;
                                                result.done = true;
                                                result.notify();
                                            }
                                            synchronized (lock){
                                                int N = mCallInterfaces.beginBroadcast();
                                                Log.d("sipdebug", "N=" + N);
                                                for (int i = 0; i < N; i++) {
                                                    try {
                                                        mCallInterfaces.getBroadcastItem(i).onCalling(finalCallId1, finalInfo4.getLocalUri(), finalInfo4.getRemoteUri());
                                                        setIntent(finalInfo4, "SIP_STATE_CALLING");
                                                    } catch (RemoteException e) {
                                                        break;
                                                    }
                                                }
                                                mCallInterfaces.finishBroadcast();
                                            }
                                        } else if (RTmCallState == 3) {
                                            final int finalCallId2 = callId;
                                            CallInfo finalInfo2 = info;
                                            synchronized (lock){
                                                int N = mCallInterfaces.beginBroadcast();
                                                Log.d("sipdebug", "N=" + N);
                                                for (int i = 0; i < N; i++) {
                                                    try {
                                                        mCallInterfaces.getBroadcastItem(i).onConnecting(finalCallId2);
                                                        setIntent(finalInfo2, "SIP_STATE_CONNECTING");
                                                    } catch (RemoteException e) {
                                                        break;
                                                    }
                                                }
                                                mCallInterfaces.finishBroadcast();
                                            }
                                        } else if (RTmCallState == 5) {
                                            final int finalCall4 = callId;
                                            CallInfo finalInfo4 = info;
                                            synchronized (lock){
                                                int N = mCallInterfaces.beginBroadcast();
                                                Log.d("sipdebug", "N=" + N);
                                                for (int i = 0; i < N; i++) {
                                                    try {
                                                        mCallInterfaces.getBroadcastItem(i).onAnswer(finalCall4);  // 接通
                                                        setIntent(finalInfo4, "SIP_STATE_CONFIRMED");
                                                    } catch (RemoteException e) {
                                                        break;
                                                    }
                                                }
                                                mCallInterfaces.finishBroadcast();
                                            }
                                        } else if (RTmCallState == 4) {
                                            int finalCallId2 = callId;
                                            CallInfo finalInfo1 = info;
                                            synchronized (lock){
                                                int N = mCallInterfaces.beginBroadcast();
                                                Log.d("sipdebug", "N=" + N);
                                                for (int i = 0; i < N; i++) {
                                                    try {
                                                        delteCallfromList(finalCallId2);
                                                        mCallInterfaces.getBroadcastItem(i).onHangup(finalCallId2, finalInfo1.getLastStatusCode().swigValue()); // 呼叫被删除
                                                        setIntent(finalInfo1, "SIP_STATE_DISCONNECTED");  // 删除整个状态以及其他不变
                                                    } catch (RemoteException e) {
                                                        break;
                                                    }
                                                }
                                                mCallInterfaces.finishBroadcast();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onMediaStateChange(SIPCallInternel call) {
                                        int callId = call.getId();

                                        CallInfo info = null;
                                        try {
                                            info = call.getInfo();
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if(info == null) {
                                            return;
                                        }

                                        CallInfo finalInfo3 = info;
                                        final int finalCallId3 = callId;
                                        synchronized (lock){
                                            int N = mCallInterfaces.beginBroadcast();
                                            for (int i = 0; i < N; i++) {
                                                try {
                                                    mCallInterfaces.getBroadcastItem(i).onMediaState(finalCallId3, finalInfo3.getLocalUri(), finalInfo3.getRemoteUri(),
                                                            finalInfo3.getLocalvideoport()>0&&finalInfo3.getRevideoport()>0&&finalInfo3.getLocalvideoport()<65533&&finalInfo3.getRevideoport()<65533,
                                                            (int)finalInfo3.getLocalvideoport(),(int)finalInfo3.getRevideoport(),(int)finalInfo3.getPt(),finalInfo3.getVideocode());
                                                } catch (RemoteException e) {
                                                    break;
                                                }
                                            }
                                            mCallInterfaces.finishBroadcast();
                                        }
                                    }
                                });

                        SIPCall call = new SIPCall(callInternel);
                        // Assigned before makeCall starts the call, because the CALLING callback
                        // writes into result.value.callID and needs the object to exist.
                        result.value = call;

                        mCallInterfaces.register(call);
                        addCalltoList(call); // 先建立—>呼叫中
                        // started stays false if makeCall returns false or throws; finally then
                        // releases the waiting binder thread, and a thrown exception still
                        // propagates to executeInternal, which logs it.
                        boolean started = false;
                        try {
                            started = mService.makeCall(callee, callInternel, videoCall);
                        } finally {
                            if (!started) {
                                synchronized (result) {
                                    result.done = true;
                                    result.notify();
                                }
                            }
                        }
                    }
                });
                Log.e(TAG, "makeCallWithOptions thread:" + Thread.currentThread().getName());
                // The binder thread blocks here until the executor thread reports the CALLING
                // state, which fills in result.value.callID and calls notify, or until makeCall
                // fails; on success the caller gets a SIPCall whose ID it can pass back to answer,
                // hangup or sendDtmf.
                synchronized (result){
                    try {
                        while (!result.done) {
                            result.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early; result.value is returned as it stands,
                        // and it is null if the executor has not yet run the task.
                        e.printStackTrace();
                    }
                }
                return result.value;
            }
            else {
                // Null tells the caller that sipInit has not loaded the stack.
                return null;
            }
        }

    };

    /**
     * Skips notification work when it is disabled, for the extension "test", and while a call
     * notification holds mModifiable false; for extension 8001 online, the text becomes the
     * registNumber string followed by 8001 and a tap opens the idle screen, while offline shows
     * noRegist and a tap opens login.
     */
    private void updateForeServiceNotification(boolean isOnline, String extension) {
        if(!isNotifyService){
            return;
        }
        if ("test".equals(extension)) {
            Log.e(TAG, "Notification 注册的账号是test ,exten:"+extension);
            return;
        }
        if(mModifiable) {
            String title;
            if (isOnline) {  // 显示扩展号码
                title = getString(R.string.registNumber) + extension;
            } else {
                title = getString(R.string.noRegist);
            }
            lastNotifyMsg = title;

            mBuilder.setContentText(title);
            PendingIntent intent_default;

            if (isOnline) {
                intent_default = PendingIntent.getActivity(this, 0,
                        new Intent("cn.scc.action.IDLE"), PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent_default = PendingIntent.getActivity(this, 0,
                        new Intent("cn.scc.action.login"), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setContentIntent(intent_default);
            notificationManager.notify(1, mBuilder.getNotification());
        }
    }

    /**
     * Sets mModifiable, replaces the text and, when an intent is given, the tap target, then
     * reposts id 1; it returns lastNotifyMsg, the saved registration text, not the title passed
     * in, and returns "" when notifications are off.
     */
    private String setServiceNotification(String title, Intent intent, boolean modifiable) {
        if(!isNotifyService){
            return "";
        }
        mModifiable = modifiable;
        mBuilder.setContentText(title);
        if(intent != null){
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent,  PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
        }
        notificationManager.notify(1, mBuilder.getNotification());

        return lastNotifyMsg;
    }

    /**
     * Creates SIPServiceImpl if needed and clears it again when the stack fails to load, so the
     * next sipInit tries once more.
     */
    private boolean loadStack() {
        if(mService == null) {
            mService = new SIPServiceImpl();
        }
        if (mService.tryToLoadStack()) {
            Log.e("sipdebug", "loadStack true");
            return true;
        } else {
            Log.e("sipdebug", "loadStack false");
            mService = null;
            return false;
        }
    }

    /**
     * Hands the outgoing call from the executor to the blocked binder thread; both sides read and
     * write value and done only while synchronized on the instance.
     */
    public static class CallResult<T>
    {
        public T value;
        public boolean done;

        private CallResult() {}
    }

    // 呼叫状态回调广播的同步锁
    public Integer lock = 1;
    // 设置通知栏文字
    private void setIntent(CallInfo info, String state) {
        // Turns call states into notification changes: CALLING and CONFIRMED show a call screen
        // and lock out registration text, CONNECTING only records text, and DISCONNECTED may
        // restore the idle text.
        if(!isNotifyService){
            return;
        }
        Intent intent =null;
        boolean isWithVideo = false;

        // Counts any pair of nonzero ports as video, unlike the range rule for withVideo, so a
        // port of 65534 counts as video here but not there.
        if(info.getLocalvideoport() != 0 && info.getRevideoport() != 0) {
            isWithVideo = true;
        }
        // 区别 视频和语音
        if ("SIP_STATE_CALLING".equals(state)) {
            // Here the outgoing call is treated as video when the call setting has exactly one
            // video stream, not by its ports.
            if (info.getSetting().getVideoCount() == 1)
                intent = new Intent("cn.scc.action.VIDEOCALLING");
            else
                intent = new Intent("cn.scc.action.AUDIOCALLING");
            intent.putExtra("URI", info.getRemoteUri());
            notifyMsgStore = setServiceNotification(getString(R.string.calling), intent, false);
        } else if ("SIP_STATE_CONNECTING".equals(state)) {
            // Only notifyMsgStore changes; because it now holds the connecting string, a
            // disconnect straight after CONNECTING fails the equality check below unless a later
            // CONFIRMED stored the registration text again.
            notifyMsgStore = getString(R.string.connecting); // 链接中
        } else if ("SIP_STATE_CONFIRMED".equals(state)) {
            if (isWithVideo) {
                intent = new Intent("cn.scc.action.VIDEOCONFIRMED");
            } else {
                intent = new Intent("cn.scc.action.AUDIOCONFIRMED");
            }
            intent.putExtra("URI", info.getRemoteUri());
            intent.putExtra("LOCALPORT", (int) info.getLocalvideoport());  // 自方视频端口号
            intent.putExtra("REMOTEPORT", (int) info.getRevideoport());  // 对方视频端口号
            notifyMsgStore = setServiceNotification(getString(R.string.confirmed), intent, false);
        } else if ("SIP_STATE_DISCONNECTED".equals(state)) {  // 空闲状态需要恢复
            // Trace: ringing stores lastNotifyMsg "R" in notifyMsgStore, CONFIRMED stores "R"
            // again, and then on disconnect "R" equals lastNotifyMsg, so "R" is shown again with
            // the idle target.
            if(lastNotifyMsg != null && lastNotifyMsg.equals(notifyMsgStore)){  // 如果后面有新号码连接，当前链接是disconnect，不需要显示空闲
                Intent intent2 = new Intent("cn.scc.action.IDLE");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // modifiable true lets registration updates rewrite the notification again.
                setServiceNotification(notifyMsgStore, intent2, true);
            }
        }
    }
}
