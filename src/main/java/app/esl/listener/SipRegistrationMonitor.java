/*
 * Keeps a SIP account registered with the engine and routes its registration and incoming-call
 * events into the app. Once the engine reports a successful init, a background thread counts down
 * in one-second steps and calls registerAccount each time a full wait passes without a success
 * signal. Success callbacks, posted to the main looper, set the volatile registered flag, which
 * makes the loop skip that attempt and wait 320 seconds. Incoming calls open the call screen only
 * when no live stream is running; otherwise they are refused with a chat message and a hangup.
 */
package app.esl.listener;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import cn.valdario.phone.sipAPI.MsgParam;
import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPAccountConfig;
import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;
import cn.valdario.phone.sipAPI.SIPEngineMonitor;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.CallActivity;
import com.calritra.workspace.UI.activity.live.StreamActivity;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.service.LiveService;
import com.calritra.workspace.service.PushStreamService;

import java.util.List;

import app.database.SipDatabaseHelper;
import app.mvp.ActivityStack;
import app.util.ClickUtils;
import app.util.NetCheckTool;
import app.util.UpdateLogUploader;
import log.Logger2;
import common.PrefUtil;

//监听SIP注册状态
public class SipRegistrationMonitor implements SIPEngineMonitor {

    /**
     * Set in onInitComplete before the retry loop starts; registerAccount and the failure handler
     * read preferences and string resources through it.
     */
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written on the main thread by onRegState and read and cleared by the retry thread, so one
     * success cancels exactly one pending attempt.
     */
    public volatile boolean registered = false;//被次变量控制是否需要重连
    /**
     * Seconds the retry thread waits before its next attempt: 1 at first, then 20, growing by one
     * per failed wait up to 320, and set to 320 by any success.
     */
    public int waitSeconds = 1;//每次注册失败的间隔
    /**
     * Cleared by every failed registration; on the next success it is set again only when
     * SCCAPP.networkStatusLog is on, which also uploads the network log once.
     */
    public boolean active = true;//标记当前是否已经注册成功过
    /**
     * The lock wakeUpScreen disables the keyguard with. CallActivity re-enables it when the call
     * screen is destroyed.
     */
    public static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * The context must be stored before the loop starts, because the first registerAccount call
     * runs one second later on the retry thread and reads preferences through it. On a failed init
     * nothing is started.
     */
    @Override
    public void onInitComplete(Context context, boolean success) {
        this.context = context;
        if (success) {
            start4();
        }
    }

    /**
     * Only delegates to startRetryLoop; each call starts another looping thread.
     */
    public final void start4() {
        startRetryLoop();//寻求注册
    }

    public final void startRetryLoop() {
        new Thread() {
            @Override
            public void run() {
                // The thread never exits; each pass waits and then either registers or, if a
                // success arrived, skips straight to the next wait.
                while (true) {//每次发送注册之前要休眠
                    Logger2.debug("SipMonitor", "开始循环");
                    boolean shouldWait = false;
                    int continueWaitTime = 0;
                    // Sleeping in one-second steps lets a success arriving mid-wait end the wait
                    // within about a second rather than after the whole interval.
                    while (continueWaitTime < waitSeconds) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (registered) {
                            shouldWait = true;
                            // After any success the next wait is at least 320 seconds, so a
                            // working registration is only re-sent if no success callback arrives
                            // for that long.
                            if (waitSeconds < 320) {
                                waitSeconds = 320;//开始下一个循环从320 开始注册
                            }
                            Logger2.debug("SipMonitor", "跳过循环");
                            registered = false;
                            break;
                        }
                        continueWaitTime++;
                    }
                    // Reached only when the full wait passed without a success. Trace from the
                    // start: wait 1 s, no success, waitSeconds becomes 20, register; then waits of
                    // 20, 21, 22 ... seconds, each followed by another attempt, until it sticks at
                    // 320.
                    if (!shouldWait) {
                        registered = false;
                        if (waitSeconds < 320) {
                            if (waitSeconds < 20) {//从20开始注册
                                waitSeconds = 20;
                            } else {
                                waitSeconds++;//每次注册的间隔加长1秒
                            }
                        }
                        Logger2.debug("SipMonitor", "自动的注册sip");
                        registerAccount();
                    }
                }
            }
        }.start();
    }

    //注册账号
    public final void registerAccount() {
        // The stored value holds the account and password joined by a comma; splitting with limit
        // 2 keeps any later commas in the password, so "1001,ab,c" gives account "1001" and
        // password "ab,c".
        String accountInfo = PrefUtil.getString(context, "config_key_account");
        String account = "";
        String password = "";

        if (!TextUtils.isEmpty(accountInfo)) {
            if (accountInfo.contains(",")) {
                String[] accountInfoArray = accountInfo.split(",", 2);
                if (accountInfoArray != null && accountInfoArray.length > 1) {
                    account = accountInfoArray[0];
                    password = accountInfoArray[1];
                }
            }
        }

        String server = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("sip_server", "203.0.113.10");
        // With no usable credentials, event 40 is dispatched and no engine call is made; the retry
        // loop will try again after its next wait.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(server)) {
            ActivityStack.getInstance().dispatchEvent(40, null);
            return;
        }
        Logger2.debug("SipMonitor", "account:" + account + " ," + "server:" + server + " ,port:20060");
        SIPAccountConfig sipAccount = new SIPAccountConfig(server, 20060, account, password);

        // When the engine already has any account, the default one is updated in place instead of
        // adding a second, so repeated retries never pile up accounts.
        List<SIPAccount> allSipAccount = SIPEngine.getInstance().getAllAccount();
        // Set before the engine call so the success callback knows this attempt is a user-visible
        // registration and dispatches event 41 once.
        ClickUtils.isRegistering = true;//开始注册，标记状态为正在注册
        if (allSipAccount != null && allSipAccount.size() > 0) {//SIP地址已经注册过
            SIPAccount defaultAccount = SIPEngine.getInstance().getDefaultAccount();
            SIPEngine.getInstance().updateAccount(defaultAccount, sipAccount);
            Logger2.debug("SipMonitor", "updateAccount :");
        } else {
            SIPEngine.getInstance().addAccount(sipAccount);//账号注册
            Logger2.debug("SipMonitor", "addAccount :");
        }
    }

    @Override
    public void onCreateAccount(final SIPAccount account) {
        // Every account the engine creates gets this listener; registration results for it drive
        // registered, active and the UI events.
        account.setListener(new SIPAccount.SIPAccountListener() {//账号信息变化监听
            @Override
            public void onRegState(final boolean success, final String reason) {
                Logger2.debug("SipMonitor", "onRegState: account:" + account.getUsername() + "  ," +
                        "success :" + success + "  ,  " + account.toString() + "  ,  reason:" + reason);

                // Results for the "test" user and for any account on port 5600 are ignored, so
                // they neither reset the retry timer nor raise UI events.
                if ("test".equals(account.getUsername())) {//过滤一个测试号码的注册
                    return;
                }
                if (5600 == account.getServerPort()) {//过滤掉5600端口的账号
                    return;
                }

                // Posted to the main looper, so the flag and UI events are updated on the main
                // thread while the network check below runs on its own thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            Logger2.debug("SipMonitor", "收到了注册成功的消息");
                            // Picked up by the retry thread within about a second, which then
                            // skips its pending attempt and waits 320 seconds.
                            registered = true;
                            // Only the first success after an attempt or a failure dispatches
                            // event 41; routine re-registrations stay silent.
                            if (ClickUtils.isRegistering) {//正在注册
                                ClickUtils.isRegistering = false;
                                ActivityStack.getInstance().dispatchEvent(41, account.getUsername());
                            }
                            if (!active && SCCAPP.networkStatusLog) {
                                UpdateLogUploader.uploadNetworkLog(false, account.getUsername(), account.getServer());//自动网络日志如果有必要，则直接上传
                                active = true;
                            }
                        } else {
                            active = false;
                            Logger2.error("SipMonitor", "reason:" + reason);
                            String errorMsg = context.getResources().getString(R.string.register_failed);
                            // Known SIP reason phrases pick a more specific message; any other
                            // reason, including "OK", keeps the generic register_failed text.
                            if ("Forbidden".equals(reason)) {
                                errorMsg = context.getResources().getString(R.string.register_login_out);
                            } else if ("Not Found".equals(reason)) {
                                errorMsg = context.getResources().getString(R.string.register_account_wrong);
                            } else if ("Request Timeout".equals(reason)) {
                                errorMsg = context.getResources().getString(R.string.net_work_timeout);
                            }else if ("OK".equals(reason)){

                            }

                            // Re-armed so the next success is reported through event 41 again.
                            ClickUtils.isRegistering = true;//正在注册
                            ActivityStack.getInstance().dispatchEvent(42, account);
                            final String finalErrorMsg = errorMsg;
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SCCAPP.networkStatusLog) {
                                        // The network check runs only when network logging is on;
                                        // its completion records a preference flag.
                                        NetCheckTool.getInstance().runCheckAsync(account.getUsername(), account.getServer(), "sip account:" + account.getUsername() + " " + finalErrorMsg, new NetCheckTool.PingCallback() {
                                            @Override
                                            public void onComplete() {
                                                PrefUtil.put(SCCAPP.appContext, "network_status_file_update", true);
                                            }
                                        });
                                    }
                                }
                            }.start();
                        }
                    }
                });
            }

            @Override
            public void onRegStarted(boolean success) {
            }

            @Override
            public void onIncomingCall(SIPCall sipCall) {
                String comingNumber = sipCall.remoteURI;//呼叫进来的号码
                Logger2.debug("SipMonitor", "remoteURI:" + comingNumber);
                // Takes the user part of the remote URI: "sip:1001@host" splits on "@" to
                // "sip:1001", then on ":" to "1001". Without an "@", or without a ":" before it,
                // the URI is used whole.
                String[] comingNumberArray = comingNumber.split("@");
                if (comingNumberArray != null && comingNumberArray.length > 1) {
                    String[] comingNumberArray2 = comingNumberArray[0].split(":");
                    if (comingNumberArray2 != null && comingNumberArray2.length > 1) {
                        comingNumber = comingNumberArray2[1];
                    }
                }
                //判断一下有没有直播Activity
                if (TextUtils.isEmpty(StreamActivity.currentSessionId) && LiveService.getInstance() == null && PushStreamService.getInstance() == null) {
                    // The call screen is shown only when no stream session id is set and neither
                    // streaming service has an instance.
                    wakeUpScreen();//唤醒屏幕
                    Logger2.debug("SipMonitor", "coming_number:" + comingNumber + " ,withVideo:" + sipCall.withVideo + " ,callID:" + sipCall.callID);
                    // Assumes a default account exists, which holds once a registration has
                    // produced a call.
                    String server = SIPEngine.getInstance().getDefaultAccount().getServer();
                    openCallActivity(comingNumber, sipCall.withVideo, server, sipCall.callID);
                } else {
                    String callType = sipCall.withVideo ? "视频通话" : "语音通话";
                    String contactName = "";
                    String contactSccid = "";
                    // The caller is looked up first among department users, then among intercom
                    // group members; only a match with an id gets the refusal message.
                    DepartmentUser userByName = SipDatabaseHelper.getInstance().getDepartmentUserByName(comingNumber);//从DepartmentUser表里查找联系人
                    if (userByName != null) {
                        contactName = userByName.getDisplayName();
                        contactSccid = userByName.getSccid() + "";
                    } else {
                        IntercomGroupMember intercomGroupMemberByName = SipDatabaseHelper.getInstance().getIntercomGroupMember(comingNumber);//从IntercomGroupMember表里查找联系人
                        if (intercomGroupMemberByName != null) {
                            contactName = intercomGroupMemberByName.getDisplayName();
                            contactSccid = intercomGroupMemberByName.getSccid() + "";
                        }
                    }
                    if (!TextUtils.isEmpty(contactSccid)) {
                        MessageInfo msg = MessageHelper.buildTextMessage("正在直播中,暂时不能" + callType, false, contactSccid, contactName, null);
                        // The refusal is tagged as content type 19 for a video call and 18 for a
                        // voice call.
                        msg.setMessageContentType(sipCall.withVideo ? 19 : 18);
                        MessageHelper.sendMessage(msg, null);
                    }
                    // The call is hung up whether or not a contact was found.
                    sipCall.hangup();
                }
            }

            @Override
            public void onIncomingMessage(MsgParam param) {
                Logger2.debug("SipMonitor", "sip message:" + param.msgBody);
            }
        });
    }

    //唤醒操作
    public static void wakeUpScreen() {
        // Static and using the application context, so it can be called from anywhere without an
        // instance.
        PowerManager pm = (PowerManager) SCCAPP.appContext.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            //获取电源管理器对象,ACQUIRE_CAUSES_WAKEUP这个参数能从黑暗中唤醒屏幕
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            // A lock taken with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; it is
            // released right away since only that effect is needed here.
            mWakelock.acquire(10000);
            mWakelock.release();
        }
        KeyguardManager keyguardManager = (KeyguardManager) SCCAPP.appContext.getSystemService(Context.KEYGUARD_SERVICE);
        // One keyguard lock is shared by all calls so CallActivity can re-enable the same lock
        // later.
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
        }
        // Re-enabling first and then disabling puts the shared lock into the disabled state on
        // every call, even if an earlier call left it disabled.
        keyguardLock.reenableKeyguard();
        keyguardLock.disableKeyguard();//解锁动作，无论什么方式都要解锁
    }

    //打开通话页面
    public final void openCallActivity(String coming_number, boolean withVideo, String server, int callID) {
        // Uses the context saved by onInitComplete to start the call screen for this incoming
        // call.
        CallActivity.startCallActivity(context, false, withVideo, 0, coming_number, "", server, callID);
    }
}
