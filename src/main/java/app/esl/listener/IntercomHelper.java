/*
 * Keeps the app-wide push-to-talk state: which group is entered, whether the current floor is a
 * group call (0) or a single call (1), and who started and who received a single call. init()
 * builds the instance, whose main-looper handler is given to EslObserverImpl and also receives
 * this class's own start and stop requests. The handler switches between group and single mode and
 * fires IntercomEvents callbacks, tones and vibration. A local talk goes through
 * startIntercomFlow: the server is asked through EslRequest, and on success IntercomEngine
 * recording starts after a delay. stopIntercomFlow stops recording before it tells the server.
 * Finished recordings can be uploaded over HTTP and then announced to their group as messages.
 */
package app.esl.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.EslRequest;
import com.calritra.esllib.Execute.EnterGroupExecute;
import com.calritra.esllib.Execute.LeaveGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.XLog;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.MyHttpLoggingInterceptor;
import com.calritra.workspace.service.MediaCallService;

import io.kvh.media.amr.file.FileWriteDecorator;
import io.kvh.media.amr.intercom.AudioThread;
import io.kvh.media.amr.intercom.IntercomEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.SoundPlayer;

import callback.HttpCallback;

import app.database.SipDatabaseHelper;

import app.group.Scc30;

import log.Logger2;
import common.PrefUtil;
import app.common.LiveRouter;

import app.mvp.ActivityStack;

import api.ApiClient;

import task.DownloadTask;

import listener.IntercomEvents;
import callback.MessageSendCallback;

/**
 * 对讲控制管理类,提供对讲的一些请求和逻辑处理
 */

public class IntercomHelper {

    /**
     * Set only by init(). While it is null, getInstance() returns a fresh object that is not
     * stored here.
     */
    public static IntercomHelper instance;

    /**
     * Static and replaced by every constructor call. Group, entering, leaving and floor events all
     * go out through it.
     */
    public static IntercomEvents listener;     //对讲事件回调监听

    /**
     * Set from the entered group by setGroupEntered and reset to 0 when entering is reported as
     * failed. Incoming start and stop messages for any other group id are ignored unless the mode
     * is single.
     */
    public int intercomGroupId = 0;            //使用标记 记录,获取是哪个组的对讲消息进行操作用
    public int singleToSccUid = 0;             //使用标记 记录,获取是哪个人的单呼消息进行操作
    public int singleStartSccUid = 0;          //使用标记 记录,获取是哪个人发起的单呼消息进行操作
    /**
     * 0 means group and 1 means single call, as the getter's comment says. Only the temp-call
     * request and temp-call ack cases of the handler change it.
     */
    public int intercomType = 0;               //使用标记 记录,获取当前拿到麦的是立即组呼还是还是时单呼
    /**
     * Set when another user's group talk starts, and cleared when that same user's stop arrives.
     */
    public int startSccUid = 0;                //预备标记 记录发起对讲的id
    public int pendingGroupId;                 //预备标记 记录开始对讲的组
    public boolean entered = false;            //使用标记 记录,记录是否已进组
    /**
     * Target of the start and stop requests: the group id in group mode, or a peer's sccid in
     * single mode. While it is 0, neither request is sent.
     */
    public int enteredGroupId = 0;             //使用标记 记录,当前对讲的组或单呼对象的id

    /**
     * Filled by refreshGroups and edited by addGroup, deleteGroup and updateGroup. It is handed
     * out as-is by getGroups().
     */
    public List<IntercomGroup> groups = new ArrayList<>();

    /**
     * Bound to the main looper, so every message case below runs on the UI thread.
     */
    public Handler handler;

    public IntercomGroup currentGroup = null; //进入的组

    /**
     * Loaded from preferences in init(). The plain start and stop flags apply to this user's own
     * talk, and the Receive flags apply to talks by others.
     */
    public static boolean startVoiceEnabled, startVibrateEnabled, stopVoiceEnabled, stopVibrateEnabled,
            startReceiveVoiceEnabled, startReceiveVibrateEnabled, stopReceiveVoiceEnabled, stopReceiveVibrateEnabled;
    /**
     * Gates the upload in onEndWrite. It is false until set, so nothing is uploaded by default.
     */
    public static boolean uploadEnabled;

    public static Handler mainHandler;

    /**
     * True after a local start request (200) and false after a stop request (201).
     */
    public boolean enterPending = false;

    private static final String TAG = "IntercomHelper";

    /**
     * Kept as one reused Runnable so that handler.removeCallbacks can cancel exactly the posted
     * start.
     */
    public StartIntercomTask startTask = new StartIntercomTask();
    /**
     * Set by stopIntercom2 and by a stop message naming this user. startIntercom2 clears it and
     * checks it again inside the server reply, so a reply that arrives after release does not
     * start recording.
     */
    public boolean stopping = false;

    /**
     * Sends the start request only with a nonzero target and a logged-in, online user whose sccid
     * is positive. Otherwise a toast is shown. On a successful reply it notifies listeners, plays
     * the start tone or vibration, and, unless stopping was set in the meantime, posts startTask
     * 350 ms later.
     */
    public final void startIntercom2() {
        stopping = false;
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        if (enteredGroupId != 0 && userCfg != null && userCfg.getSccid() > 0 && userCfg.isOnline()) {
            XLog.d(TAG, userCfg.getSccid() + " " + enteredGroupId + " " + intercomType + " " + intercomGroupId);
            EslEngine.getInstance().getEslRequest().startIntercom(userCfg, enteredGroupId, intercomType, new EslRequest.SendRequestResult() {
                @Override
                public void onResult(boolean responseSuccess) {
                    if (responseSuccess) {

                        if (getListener() != null) {
                            getListener().onIntercomStart(userCfg.getSccid(), getIntercomGroupId(), getIntercomType());
                            XLog.d(TAG, "onStartIntercom 000000000000000000000");
                        }

                        if (startVoiceEnabled) {
                            SoundPlayer.playStartSound();
                        }

                        if (startVibrateEnabled) {
                            LiveRouter.vibrate(SCCAPP.appContext);
                        }

                        if (!stopping)
                        {
                            // Despite the setter's name, the value stored is the user's own sccid.
                            // run() passes it as the first argument of
                            // IntercomEngine.startIntercom.
                            startTask.setGroupId(userCfg.getSccid());
                            // The 350 ms gap lets a stop, from stopIntercom2 or from a stop
                            // message for this user, remove the task before recording begins.
                            handler.postDelayed(startTask, 350);
                        } else {
                            XLog.d(TAG, "停止了对讲,才收到了tcp的消息");
                        }
                    }
                }
            });

        } else {
            Toast.makeText(SCCAPP.appContext, SCCAPP.appContext.getString(2131887034), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * run() reads the type, the group id and the target when it executes, not when it is posted.
     * Handler changes made during the delay therefore reach IntercomEngine.
     */
    public class StartIntercomTask implements Runnable
    {
        public int groupId;

        public void setGroupId(int gi){
            groupId = gi;
        }

        @Override
        public void run() {
            IntercomEngine.getInstance().startIntercom(groupId, getIntercomGroupId(), (short) getIntercomType(), getEnteredGroupId());
        }
    }

    /**
     * Sets stopping first, so a start reply still in flight cannot schedule recording. Only after
     * IntercomEngine reports that recording has stopped does it cancel startTask. It then sends
     * the stop with the type and target current at that moment.
     */
    public final void stopIntercom2() {
        stopping = true;
        IntercomEngine.getInstance().stopIntercom(new AudioThread.AudioRecordStopListener() {
            @Override
            public void onStopRecord() {
                XLog.d(TAG, "AudioThread  停止了发包");
                handler.removeCallbacks(startTask);
                // The 100 ms sleep runs on its own thread, so the end tone, the stop request and
                // the listener callback all run off the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (stopVoiceEnabled) {
                            SoundPlayer.playEndSound();
                        }

                        if (stopVibrateEnabled) {
                            LiveRouter.vibrate(SCCAPP.appContext);
                        }
                        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                        // Same guard as the start: with no target or no online user, no stop
                        // request is sent and listeners hear nothing.
                        if (getEnteredGroupId() != 0 && userCfg != null && userCfg.getSccid() > 0 && userCfg.isOnline()) {
                            EslEngine.getInstance().getEslRequest().stopIntercom(userCfg, getEnteredGroupId(), getIntercomType());
                            if (getListener() != null) {
                                getListener().onIntercomStop(userCfg.getSccid(), getEnteredGroupId(), getIntercomType(), 0);
                            }
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Also replaces the static listener and mainHandler and registers a recording-file listener
     * with IntercomEngine. A second construction, for example through getInstance while instance
     * is null, overwrites these statics again.
     */
    public IntercomHelper() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 36: {
                        // arg2 is narrowed to a short and echoed unchanged as the last argument of
                        // tempCallAck.
                        Scc30.SCCTmpcall scCtmpcall = (Scc30.SCCTmpcall) msg.obj;
                        short oseq = (short) msg.arg2;
                        int sccUid = scCtmpcall.getSccid();
                        int tosccUid = scCtmpcall.getTosccid();
                        int flag = scCtmpcall.getTmpcalltype();
                        Logger2.info(TAG, "INTERCOM_TEMP_CALL  mIntercomType:" + getIntercomType() + " tmpcalltype:" + flag);
                        int callBackFlag = 0;

                        // While already in single mode, a new single-call request (flag 0) is
                        // answered with result -99 and no state changes.
                        if (getIntercomType() == 1 && flag == 0) {
                            EslEngine.getInstance().getEslRequest().tempCallAck(sccUid, flag, tosccUid, -99, oseq);
                            return;
                        }

                        // In single mode, a flag-1 request is dropped without an ack when its
                        // sender is not the single call's starter. For example, with starter 1001,
                        // a request from 1002 returns here. A zero starter or a zero sender passes
                        // through.
                        if (getIntercomType() == 1 && flag == 1) {
                            if (sccUid != getSingleStartSccUid() && getSingleStartSccUid() != 0 && sccUid != 0) {
                                Logger2.debug(TAG, "收到了结束半双工消息:" + sccUid + " , " + getSingleStartSccUid());
                                return;
                            }
                        }

                        // Maps the request flag to intercomType: flag 0 gives 1 (single call), and
                        // any other flag gives 0 (group). A single call refused below stays 0.
                        setIntercomType(flag == 0 && MediaCallService.getInstance() == null ? 1 : 0);

                        if (flag == 0) {    //flag == 0   是 单呼  ，
                            // The ack result is -1 while a MediaCallService instance exists. The
                            // state below then stays in group mode.
                            if (MediaCallService.getInstance() != null) { //已有通话时回复拒绝
                                callBackFlag = -1;
                            }
                        }

                        String info = "sccid:" + sccUid + " ,tosccid:" + tosccUid + " ,tmpcalltype:" + flag + " 回复:" + callBackFlag;
                        Logger2.debug(TAG, "tempCall :" + info);
                        // The ack goes out before the state switch below, and a refusal (-1) has
                        // already left intercomType at 0. A refused single call therefore takes
                        // the group branch.
                        EslEngine.getInstance().getEslRequest().tempCallAck(sccUid, flag, tosccUid, callBackFlag, oseq);

                        // In group mode the target returns to the entered group and both
                        // single-call parties are cleared. In single mode both parties are kept,
                        // and the target becomes the requester's sccid.
                        if (getIntercomType() == 0) {
                            setEnteredGroupId(getIntercomGroupId());
                            ActivityStack.getInstance().dispatchEvent(44, "");
                            setSingleStartSccUid(0);
                            setSingleToSccUid(0);
                        } else {
                            setSingleStartSccUid(sccUid);
                            setSingleToSccUid(tosccUid);

                            String name = sccUid + "";
                            String nn = "单呼:" + name;
                            ActivityStack.getInstance().dispatchEvent(45, nn);
                            setEnteredGroupId(scCtmpcall.getSccid());
                        }
                    }
                    break;

                    case 37: {
                        // The mode is taken from tmpcalltype alone, whatever result the ack
                        // carries.
                        Scc30.SCCTmpcallAck scCtmpcallAck = (Scc30.SCCTmpcallAck) msg.obj;
                        scCtmpcallAck.getResult();
                        int ackSccUid = scCtmpcallAck.getSccid();
                        int tmpcallType = scCtmpcallAck.getTmpcalltype();
                        int tosccUid = scCtmpcallAck.getTosccid();

                        Logger2.debug(TAG, "tempCallAck sccid:" + ackSccUid + " ,tmpcalltype:" + tmpcallType + " ,tosccid:" + tosccUid + " singleToSccUid:" + getSingleToSccUid());

                        // Once a single call has a called party, an ack whose tosccid matches
                        // neither party is dropped. For example, with parties 1001 and 1002, an
                        // ack with tosccid 1003 returns here.
                        if (getSingleToSccUid() != 0 && tosccUid != getSingleToSccUid() && tosccUid != getSingleStartSccUid()) {
                            //被拦截了
                            Logger2.debug(TAG, "tempCallAck  被拦截了");
                            return;
                        }
                        // Same mapping as the request case: tmpcalltype 0 gives 1 (single) and any
                        // other value gives 0 (group).
                        setIntercomType(tmpcallType != 0 ? 0 : 1);

                        if (getIntercomType() == 0) {
                            //tmpcalltype != 0  组呼
                            setSingleStartSccUid(0);
                            setSingleToSccUid(0);

                            setEnteredGroupId(getIntercomGroupId());

                            ActivityStack.getInstance().dispatchEvent(44, "");
                        } else {
                            //tmpcalltype == 0  单呼
                            setSingleStartSccUid(ackSccUid);
                            setSingleToSccUid(tosccUid);

                            // In single mode the target is the ack's tosccid, whereas the request
                            // case uses the requester's sccid.
                            setEnteredGroupId(tosccUid);

                            String tG = "" + tosccUid;
                            String r = "单呼:" + tG;
                            ActivityStack.getInstance().dispatchEvent(45, r);
                        }

                    }
                    break;

                    // Local start request. enterPending is set even when no group is entered, in
                    // which case only a toast follows.
                    case 200:
                        setEnterPending(true);
                        if (isEntered()) {
                            startIntercomFlow(true);
                        } else {
                            //否则弹出未进组提示
                            Toast.makeText(SCCAPP.appContext, "未进入组", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // The stop runs whether or not a group is entered, so an already running
                    // recording can always be ended.
                    case 201:
                        setEnterPending(false);
                        stopIntercomFlow(true);
                        break;

                    case 26: {

                        Scc30.SCCIntercomStart scCintercomStart = (Scc30.SCCIntercomStart) msg.obj;
                        // A start message without a payload is ignored.
                        if (scCintercomStart == null) return;
                        int startUid = scCintercomStart.getSccuid();
                        int intercomGroupId = scCintercomStart.getIntercomgrpid();
                        int intercomtype = scCintercomStart.getIntercomtype();

                        XLog.d(TAG, "intercomGroupId:" + intercomGroupId + " ,sccuid:" + startUid + " intercomtype1:" + intercomtype);

                        // Handled only when it belongs to the group this client entered, or when
                        // in single mode, where any group id passes.
                        if (intercomGroupId == getIntercomGroupId() || getIntercomType() != 0) {
                            if (getListener() != null) {
                                getListener().onIntercomStart(startUid, intercomGroupId, intercomtype);
                            }

                            if (startReceiveVoiceEnabled) {
                                SoundPlayer.playStartSound();
                            }

                            if (startReceiveVibrateEnabled) {
                                LiveRouter.vibrate(SCCAPP.appContext);
                            }
                        } else {
                            XLog.d(TAG, "收到了不是当前对讲组的消息或当前时单呼 mIntercomType:" + getIntercomType() + " ,mIntercomGroupId:" + getIntercomGroupId());
                            break;
                        }

                        // For a group talk (type 0) the starter and group are remembered and local
                        // recording is stopped. Other types clear both markers.
                        if (intercomtype == 0) {
                            setPendingGroupId(intercomGroupId);
                            setStartSccUid(startUid);
                            IntercomEngine.getInstance().stopIntercom();
                        } else {
                            setPendingGroupId(0);
                            setStartSccUid(0);
                        }

                        // A group talk starting while in single mode sends a flag-1 tempCall
                        // between the two single-call parties. At the receiving end, the request
                        // case maps a non-zero flag to group mode.
                        if (intercomtype == 0 && getIntercomType() == 1) {
                            if (getSingleStartSccUid() != 0 && getSingleToSccUid() != 0) {
                                EslEngine.getInstance().getEslRequest().tempCall(getSingleStartSccUid(), 1, getSingleToSccUid());
                            }
                        }
                    }
                    break;

                    case 28:
                        Scc30.SCCIntercomStop intercomStop = (Scc30.SCCIntercomStop) msg.obj;
                        int intercomGroupId = intercomStop.getIntercomgrpid();
                        int endUid = intercomStop.getStartsccid();
                        int intercomtype = intercomStop.getIntercomtype();

                        String info1 = "sccIntercomStop intercomgrpid:" + intercomGroupId + " , startsccid:" + endUid + "  ,intercomtype:" + intercomtype + "   " + getIntercomType();
                        XLog.d(TAG, info1);

                        // Same filter as the start case: the current group, or any group while in
                        // single mode.
                        if (intercomGroupId == getIntercomGroupId() || getIntercomType() != 0) {
                            if (getListener() != null) {
                                getListener().onIntercomStop(endUid, intercomGroupId, intercomtype, 0);
                            }

                            if (stopReceiveVoiceEnabled) {
                                SoundPlayer.playEndSound();
                            }

                            if (stopReceiveVibrateEnabled) {
                                LiveRouter.vibrate(SCCAPP.appContext);
                            }

                            LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                            // When the stopped talk is this user's own, the pending start is
                            // cancelled, local recording stops and the device vibrates even if
                            // stopReceiveVibrateEnabled is off.
                            if (userCfg != null && userCfg.getSccid() > 0 && endUid == userCfg.getSccid()) {
                                // The start waiting for the reply (startTask) is dropped too, or
                                // recording would begin after the refusal.
                                stopping = true;
                                removeCallbacks(startTask);
                                IntercomEngine.getInstance().stopIntercom();
                                info1 += " 抢麦失败";
                                LiveRouter.vibrate(SCCAPP.appContext);
                            } else if (userCfg != null && userCfg.getSccid() > 0 && endUid == getStartSccUid()) {
                                setStartSccUid(0);
                                setPendingGroupId(0);
                                break;
                            }
                        } else {
                            XLog.d(TAG, "收到了不是当前对讲组的消息或当前时单呼 mIntercomType:" + getIntercomType() + " ,mIntercomGroupId:" + getIntercomGroupId());
                        }
                        break;
                    // Only logged. No state changes here.
                    case 12:
                        Logger2.debug(TAG, "进入了组:" + getIntercomGroupId());

                        break;
                }
            }
        };

        listener = new IntercomEvents();

        mainHandler = handler;


        // onEndWrite uploads only when uploadEnabled is true, type is non-zero, the path is not
        // empty and the file exists. type is also used as the group id for the database lookup and
        // as the message target.
        IntercomEngine.getInstance().fileWriteListener(new FileWriteDecorator.FileWriteListener() {
            @Override
            public void onStartWrite(String path) {

                Logger2.debug(TAG, "start:  " + Thread.currentThread().getName() + "  filepath:" + path);
            }


            @Override
            public void onEndWrite(final String path, int type) {
                Logger2.debug(TAG, "end:  " + Thread.currentThread().getName() + "  filepath:" + path);
                if (uploadEnabled && type != 0 && !TextUtils.isEmpty(path)) {
                    final File upfile = new File(path);
                    if (!upfile.exists()) return;
                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

                    // With no login config, a fixed fallback host is used. The upload goes to that
                    // host's /FTP/ path on port 8008.
                    String host = loginUserCfg != null ? loginUserCfg.getHost() : "203.0.113.10";
                    String url = "http://" + host + ":8008/FTP/";
                    long lastModified = System.currentTimeMillis();

                    String uploadingFileName = upfile.getName();
                    final int finalType = type;
                    // The group name is looked up before the asynchronous upload, so the callback
                    // only captures final values. An unknown group gives an empty name.
                    IntercomGroup group = SipDatabaseHelper.getInstance().getIntercomGroup(finalType);
                    final String groupName = group != null ? group.getGroupName() : "";
                    HTTPUtils.uploadFile(path, url, uploadingFileName, path, 1, new HttpCallback<String>(path) {
                        @Override
                        public void onSuccess(String result, DownloadTask task) {
                            Logger2.debug("IntercomHelper", "上传成功了:" + result + " , ");
                            Logger2.debug(MyHttpLoggingInterceptor.TAG, "上传成功了:" + result);

                            if (!TextUtils.isEmpty(result)) {
                                // An empty reply, or any reply that contains the failure text,
                                // sends no message.
                                if ("['上传失败']".equals(result) || result.contains("上传失败")) return;

                                // Quotes and brackets are stripped from the reply, so ['x']
                                // becomes x, which is stored as the message's remote path.
                                String real = result.contains("'")||result.contains("[")||result.contains("]") ? result.replace("'", ""):result;
                                real = real.replace("]","");
                                real = real.replace("[","");

                                // Built as content type 32 for the group given by the recording's
                                // type, carrying both the local and the remote path.
                                final MessageInfo info = MessageHelper.buildTextMessage("", true, finalType + "", groupName, null);
                                info.setMessageContentType(32);
                                info.setLocalPath(path + "");
                                info.setRemotePath(real + "");

                                MessageHelper.sendMessage(info, new MessageSendCallback() {
                                    @Override
                                    public void onResult(int errorCode, MessageInfo msgInfo) {
                                        Logger2.debug(TAG, "对讲消息发送到群组:" + errorCode);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onStart(DownloadTask task) {

                        }

                        @Override
                        public void onError(DownloadTask task) {
                        }

                        @Override
                        public void onFinish(DownloadTask task) {

                        }
                    });
                }
            }
        });
    }

    // 停止半双工
    public boolean stopIntercomFlow(boolean isSuccess) {
        //停止半双工

        stopIntercom2();

        return true;
    }

    //开始半双工
    public boolean startIntercomFlow(boolean isSuccess) {
        // Returns before the server has answered, so the true result does not show that talking
        // started.
        startIntercom2();
        return true;
    }

    /**
     * Appends without checking ids, so adding the same group twice gives two entries and two
     * events.
     */
    public void addGroup(IntercomGroup group) {
        groups.add(group);
        Logger2.info(TAG, "addGroup :" + group.toString());
        listener.onGroupAdded(group);
    }

    public List<IntercomGroup> getGroups() {
        return groups;
    }

    /**
     * currentGroup is cleared on an id match even when the list lacks that id. Only the first
     * matching entry is removed and announced, and an unknown id sends no event.
     */
    public void deleteGroup(int groupId) {
        if (currentGroup != null && currentGroup.getGroupId() == groupId) {
            currentGroup = null;
        }

        for (int i = 0; i < groups.size(); i++) {
            IntercomGroup g = groups.get(i);
            if (g.getGroupId() == groupId) {
                groups.remove(i);
                Logger2.info(TAG, "deleteGroup :" + groupId);
                listener.onGroupDeleted(groupId);
                break;
            }
        }
    }

    /**
     * Replaces the first entry with the same id in place, keeping the list order, and moves
     * currentGroup to the new object when the ids match. With no match, neither the list nor
     * listeners see anything.
     */
    public void updateGroup(IntercomGroup group) {
        for (int i = 0; i < groups.size(); i++) {
            IntercomGroup g = groups.get(i);
            if (g.getGroupId() == group.getGroupId()) {
                groups.set(i, group);

                if (currentGroup != null && group.getGroupId() == currentGroup.getGroupId()) {
                    currentGroup = group;
                }

                listener.onGroupUpdated(group);
                break;
            }
        }
    }

    public void removeListener(IntercomEvents.IntercomEventListener intercomListener) {
        listener.removeListener(intercomListener);
    }

    public void addListener(IntercomEvents.IntercomEventListener intercomListener) {
        listener.addListener(intercomListener);
    }

    /**
     * With no network or no online login it reports onEnterGroup(false, null, null) at once.
     * Otherwise the result arrives asynchronously in the callbacks below, and a timeout is handled
     * as a failure.
     */
    public void enterGroup(final IntercomGroup group) {
        if (!ApiClient.isNetworkAvailable(SCCAPP.appContext)) {
            listener.onEnterGroup(false, null, null);
            Logger2.debug(TAG, "网络不可用");
            return;
        }

        final LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        if (userCfg == null || !userCfg.isOnline()) {
            listener.onEnterGroup(false, null, null);
            Logger2.debug(TAG, "账号未登录");
            return;
        }

        EslEngine.getInstance().sendRequest(new EnterGroupExecute(userCfg, group.getGroupId()) {
            @Override
            public void onTimeout() {
                onFail();
            }

            @Override
            public void onFail() {
                // A failure clears currentGroup and, through setGroupEntered(false), resets
                // entered and intercomGroupId.
                currentGroup = null;
                setGroupEntered(false, group);
                listener.onEnterGroup(false, null, null);
                Logger2.debug("Execute1234", "进组 onFail");
            }

            @Override
            public void onSuccess(Scc30.EntergroupAck object) {
                // A missing context, a missing ack or a negative result is reported to listeners
                // as failure, together with the current group list.
                if (SCCAPP.appContext == null || object == null || object.getResult() < 0) {
                    currentGroup = null;
                    listener.onEnterGroup(false, groups, null);
                } else {
                    currentGroup = group;
                    listener.onEnterGroup(true, groups, group);
                }
                ActivityStack.getInstance().dispatchEvent(38, group);
                Logger2.debug("Execute1234", "进组 success:" + group.getGroupName() + " " + group.getGroupId() + "  " + Thread.currentThread().getName());
                setGroupEntered(true, group);
            }
        }, true);
    }

    /**
     * Replaces the whole list and then enters one group: the one whose id was saved by
     * setGroupEntered, or else the first one. For example, with saved id 7 and groups [3, 7] it
     * enters 7, and with saved id 0 it enters 3. A null or empty list clears currentGroup and
     * reports failure.
     */
    public void refreshGroups(List<IntercomGroup> datas) {
        groups.clear();

        if (datas != null) {
            groups.addAll(datas);

            // Defaults to 0 when nothing has been saved yet.
            int enterId = PrefUtil.getInt(SCCAPP.appContext, "enter_intercom_number", 0);

            for (int i = 0; i < datas.size(); i++) {
                if(datas.get(i).getGroupId()==enterId)
                {
                    Logger2.debug(TAG, "注释了进组 ");
                    enterGroup(datas.get(i));
                    return;
                }
            }

            IntercomGroup group = datas.isEmpty() ? null : datas.get(0);
            if (group != null) {
                enterGroup(group);
            } else {
                currentGroup = null;
                listener.onEnterGroup(false, null, null);
            }
        } else {
            currentGroup = null;
            listener.onEnterGroup(false, null, null);
        }
    }

    // 离开组
    public void leaveGroup(final LoginUserCfg userCfg, final int groupId) {
        // Reports the outcome only through the listener and changes none of this class's fields,
        // such as entered, currentGroup or the ids.
        EslEngine.getInstance().sendRequest(new LeaveGroupExecute(userCfg, groupId) {
            @Override
            public void onTimeout() {
                Logger2.debug("Execute1234", "离开组超时了");
                onFail();
            }

            @Override
            public void onFail() {
                Logger2.debug("Execute1234", "离开组失败了");
                if (getListener() != null) {
                    getListener().onLeaveGroup(false, userCfg, groupId);
                }
            }

            @Override
            public void onSuccess(Scc30.LeavegroupAck object) {
                // A missing ack or a negative result counts as failure, the same rule enterGroup
                // uses.
                if (object == null || object.getResult() < 0) {
                    if (getListener() != null) {
                        getListener().onLeaveGroup(false, userCfg, groupId);
                    }
                } else {
                    if (getListener() != null) {
                        getListener().onLeaveGroup(true, userCfg, groupId);
                    }
                }
                Logger2.debug("Execute1234", "离开组成功了   " + Thread.currentThread().getName());
            }
        }, true);
    }

    public static IntercomEvents getListener() {
        return listener;
    }

    /**
     * Creates the instance before EslObserverImpl receives its handler, since mainHandler is only
     * assigned in the constructor. It then loads the eight flags, with tones on and vibration off
     * by default.
     */
    public static void init() {
        instance = new IntercomHelper();

        EslObserverImpl.setHandler(mainHandler);

        startVoiceEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_start_voice", true);
        startVibrateEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_start_vibrator", false);
        stopVoiceEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_stop_voice", true);
        stopVibrateEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_stop_vibrator", false);

        startReceiveVoiceEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_start_receive_voice", true);
        startReceiveVibrateEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_start_receive_vibrator", false);
        stopReceiveVoiceEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_stop_receive_voice", true);
        stopReceiveVibrateEnabled = PrefUtil.getBoolean(SCCAPP.appContext, "intercom_stop_receive_vibrator", false);
    }

    public IntercomGroup getCurrentGroup() {
        return currentGroup;
    }

    public boolean isEnterPending() {
        return enterPending;
    }

    private int getEnteredGroupId(){
        return enteredGroupId;
    }

    private int setSingleToSccUid(int tosccuid){
        singleToSccUid = tosccuid;
        return tosccuid;
    }

    private int getSingleToSccUid(){
        return singleToSccUid;
    }

    public static IntercomHelper getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return new IntercomHelper();
        }
    }

    private int setEnteredGroupId(int enterGroupId) {
        enteredGroupId = enterGroupId;
        return enterGroupId;
    }

    private int setIntercomType(int mIntercomType) {
        intercomType = mIntercomType;
        return mIntercomType;
    }


    /**
     * false clears currentGroup and intercomGroupId but leaves enteredGroupId unchanged. true with
     * a group sets both ids and saves the id under the key that refreshGroups reads when choosing
     * a group to re-enter. true with null only clears currentGroup.
     */
    public final void setGroupEntered(boolean entered, IntercomGroup group) {
        Logger2.debug(TAG, "进入了组:" + entered + " , " + group);
        this.entered = entered;
        if (!entered) {
            currentGroup = null;
            intercomGroupId = 0;
        } else {
            if (group != null) {
                currentGroup = group;
                intercomGroupId = currentGroup.getGroupId();
                enteredGroupId = intercomGroupId;//记录当前进入的组
                PrefUtil.put(SCCAPP.appContext, "enter_intercom_number", enteredGroupId);
            } else {
                currentGroup = null;
            }
        }
    }

    private boolean setEnterPending(final boolean enterPending) {
        this.enterPending = enterPending;
        return enterPending;
    }

    private void setPendingGroupId(int intercomgrpId) {
        pendingGroupId = intercomgrpId;
    }

    /**
     * 1 单呼 0 组呼
     */
    private int getIntercomType() {
        return intercomType;
    }

    private int setStartSccUid(int startSccUid) {
        this.startSccUid = startSccUid;
        return startSccUid;
    }

    private int getStartSccUid() {
        return startSccUid;
    }


    private int getIntercomGroupId() {
        return intercomGroupId;
    }

    private boolean isEntered() {
        return entered;
    }

    private int setSingleStartSccUid(int sccUid) {
        singleStartSccUid = sccUid;
        return sccUid;
    }

    private int getSingleStartSccUid() {
        return singleStartSccUid;
    }

    /**
     * Acts only while both single-call parties are known, and sends a flag-1 tempCall carrying
     * nextOseq. If sccid is the called party, that party goes first. For example, parties 1001 to
     * 1002 with sccid 1002 send (1002, 1, 1001), while any other sccid sends (1001, 1, 1002).
     */
    public void sendSingleTempCall(short nextOseq, int sccid) {
        if (singleStartSccUid != 0 && singleToSccUid != 0) {

            Logger2.info(TAG, "singleStartSccUid:" + singleStartSccUid + " ,singleToSccUid:" + singleToSccUid);
            if (sccid == singleToSccUid) {
                EslEngine.getInstance().getEslRequest().tempCall(singleToSccUid, 1, singleStartSccUid, nextOseq);
            } else {
                EslEngine.getInstance().getEslRequest().tempCall(singleStartSccUid, 1, singleToSccUid, nextOseq);
            }
        }
    }
}
