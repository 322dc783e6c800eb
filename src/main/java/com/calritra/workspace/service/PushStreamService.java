/*
 * Runs a background RTMP live stream from the device camera and ties it to a chat session. A
 * caller starts the service with an intent, and readIntentExtras stores the URL, session and mode.
 * initPublisher or showFloatWindow then attaches a camera view to the single SrsPublisher, and
 * startOrEndLive starts or stops publishing. Publisher, RTMP and record callbacks update
 * rtmpState, start or pause GPS reporting during invited lives, and are forwarded to one
 * LiveStateListener. On destroy, a connected stream posts a live-info chat message through
 * saveAndSend and sendIM, which store it locally, send it through EslEngine and post status
 * events.
 */
package com.calritra.workspace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.github.faucamp.simplertmp.RtmpHandler;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.live.PushStreamActivity2;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.request.ReportGpsRequest;

import common.AppConfig;
import log.Logger2;

import app.database.SipDatabaseHelper;

import app.esl.listener.IntercomHelper;
import app.esl.listener.MessageHelper;
import app.esl.listener.WorkDataHelper;

import event.IndexEvent;
import event.MessagePositionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.streamwindow.PushStreamWindow;

import java.io.IOException;
import java.net.SocketException;

import listener.LiveStateListener;

import net.ossrs.yasea.SrsCameraView;
import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsPublisher;
import net.ossrs.yasea.SrsRecordHandler;

import app.group.Scc30;

import app.util.ClickUtils;
import app.util.LocationTracker;
import app.util.UndoneMessageUtil;

/**
 * Implements the encoder, RTMP and record listener interfaces so that one object can be handed to
 * all three handler wrappers in initPublisher. Bound clients reach it through LocalBinder, and
 * other code reaches it through the static instance.
 */
public class PushStreamService extends Service implements SrsEncodeHandler.SrsEncodeListener, RtmpHandler.RtmpListener,
        SrsRecordHandler.SrsRecordListener {
    /**
     * Created once in initPublisher and then reused. Later camera views are swapped in through
     * setCameraView, never by creating a new publisher.
     */
    public SrsPublisher publisher;
    /**
     * Gates each location callback: fixes are reported only while this is true, so clearing it
     * pauses uploads without stopping the tracker.
     */
    public boolean locating;
    private String TAG = "PushStreamService";
    /**
     * Set only by the RTMP callbacks: 0 connected, 1 connecting, 2 stopped, 3 disconnected, and -1
     * before any callback. onDestroy sends the live message only in state 0.
     */
    public int rtmpState = -1;
    // RTMP连接成功 0     连接中 1
    public int cameraId = -1;
    public MessageSession messageSession;
    public PushStreamWindow floatWindow;
    public LiveStateListener callback;
    /**
     * Assigned in onCreate and cleared in onDestroy.
     */
    public static PushStreamService instance;
    public boolean inviteLive = false;
    public String url;
    public long time;
    /**
     * Holds the session id of the stream in progress as a string. It is reset to empty on destroy.
     */
    public static String currentSessionId = "";
    public LocalBinder binder = new LocalBinder();

    // 是否正在推流
    public boolean liveStarted = false;
    /**
     * Remembers the URL of the last start or stop, so a repeated start with the same URL can be
     * ignored.
     */
    public String lastUrl = "";

    /**
     * Set to null in onDestroy after pending callbacks are removed, so it must not be used after
     * destruction.
     */
    public Handler handler = new Handler();

    public static PushStreamService getInstance() {
        return instance;
    }

    public boolean isFloatWindowShowing() {
        return floatWindow != null;
    }

    /**
     * 邀请直播时发送结束单呼的命令
     */
    public final void sendEndCallMessage() {
        // Only invited lives send the end-call command, and only when a login config exists; the
        // other cases do nothing.
        if (inviteLive) {
            LoginUserCfg mLoginUserCfg;
            mLoginUserCfg = EslEngine.getInstance().getLoginUserCfg();
            Logger2.d(TAG, "发送结束单呼的消息");
            if (mLoginUserCfg != null) {
                IntercomHelper.getInstance().sendSingleTempCall((short) 99, mLoginUserCfg.getSccid());
            }
        }
    }

    public int switchCamera() {
        Logger2.d(TAG, "切换摄像头:" + cameraId + "  " + publisher.getCameraId() + "  " + Camera.getNumberOfCameras());
        // Cycles the camera index modulo the camera count, capped at 2. With 3 cameras and current
        // id 0, the result is (0+1)%2 = 1. With one camera, (0+1)%1 = 0, so it stays on the same
        // camera.
        cameraId = (publisher.getCameraId() + 1) % (Camera.getNumberOfCameras() <= 2 ? Camera.getNumberOfCameras() : 2);
        Logger2.d(TAG, "切换摄像头:" + cameraId);
        publisher.switchCameraFace(cameraId);
        return cameraId;
    }

    /**
     * Reacts only to connected (0) and stopped (2), and only for invited lives. Connecting starts
     * GPS reporting and stopping pauses it; states 1 and 3 do nothing here.
     */
    public final void handleRtmpState() {
        switch (rtmpState) {
            case 0:
                if (inviteLive) {
                    startLocationReport(messageSession);
                }
                break;
            case 2:
                if (inviteLive) {
                    setLocating(false);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.i(TAG, "PushStreamService onCreate");
        // getInstance returns null before onCreate and after onDestroy. Pair this registration
        // with the EventBus.getDefault().unregister(this) call in onDestroy.
        instance = this;
        // Registration is needed for onLiveMonitorEvent to receive IndexEvent on the main thread.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        // Clears pending posts before teardown so that no queued work runs against a service whose
        // fields are being reset.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        Logger2.d(TAG, "PushStreamService onDestroy");
        // The live-info message is sent only if the stream is still connected at destroy time. It
        // runs before startOrEndLive(false) so the current url is still in the message.
        if (rtmpState == 0) {
            sendLiveMessage(messageSession);
        }
        sendEndCallMessage();
        // Stops publishing and recording; this does nothing when no publisher was ever created.
        startOrEndLive(false, "");
        if (publisher != null) {
            publisher.stopCamera();
        }
        EventBus.getDefault().unregister(this);
        instance = null;
        currentSessionId = "";
        if (locationHelper != null) {
            locationHelper.stopClient();
        }
    }
    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
        if (callback != null)
            callback.onEncodeIllegalArgumentException(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveMonitorEvent(IndexEvent indexEvent) {
        Logger2.i(TAG, "收到了停止直播的消息");
        if (indexEvent == null) return;
        if (indexEvent.getIndex() == 4) {
            Logger2.i(TAG, "收到了停止直播的消息");
            removeFloatWindow();
            PushStreamService.stopPushService(this);
        }
    }

    @Override
    public void onNetworkResume() {
        if (callback != null)
            callback.onNetworkResume();
    }

    @Override
    public void onNetworkWeak() {
        if (callback != null)
            callback.onNetworkWeak();
    }

    @Override
    public void onRecordFinished(String s) {
        if (callback != null)
            callback.onRecordFinished(s);

    }

    @Override
    public void onRecordIOException(IOException e) {
        if (callback != null)
            callback.onRecordIOException(e);
    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {

        if (callback != null)
            callback.onRecordIllegalArgumentException(e);
    }

    @Override
    public void onRecordPause() {
        if (callback != null)
            callback.onRecordPause();

    }

    @Override
    public void onRecordResume() {
        if (callback != null)
            callback.onRecordResume();

    }

    @Override
    public void onRecordStarted(String s) {
        if (callback != null)
            callback.onRecordStarted(s);

    }

    @Override
    public void onRtmpAudioBitrateChanged(double v) {
        if (callback != null)
            callback.onRtmpAudioBitrateChanged(v);

    }

    @Override
    public void onRtmpAudioStreaming() {
        if (callback != null)
            callback.onRtmpAudioStreaming();

    }

    /**
     * The state is stored before handleRtmpState runs, so the location logic sees the new state.
     * The UI listener is notified last.
     */
    @Override
    public void onRtmpConnected(String s) {
        rtmpState = 0;
        handleRtmpState();
        if (callback != null)
            callback.onRtmpConnected(s);
    }

    @Override
    public void onRtmpConnecting(String s) {
        rtmpState = 1;
        handleRtmpState();
        if (callback != null)
            callback.onRtmpConnecting(s);
    }

    @Override
    public void onRtmpDisconnected() {
        rtmpState = 3;
        handleRtmpState();
        if (callback != null)
            callback.onRtmpDisconnected();

    }

    @Override
    public void onRtmpIOException(IOException e) {
        if (callback != null)
            callback.onRtmpIOException(e);

    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        if (callback != null)
            callback.onRtmpIllegalArgumentException(e);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {

        if (callback != null)
            callback.onRtmpIllegalStateException(e);
    }

    @Override
    public void onRtmpSocketException(SocketException e) {

        if (callback != null)
            callback.onRtmpSocketException(e);
    }


    @Override
    public void onRtmpStopped() {
        rtmpState = 2;
        handleRtmpState();
        if (callback != null)
            callback.onRtmpStopped();

    }

    @Override
    public void onRtmpVideoBitrateChanged(double v) {
        if (callback != null)
            callback.onRtmpVideoBitrateChanged(v);
    }

    @Override
    public void onRtmpVideoFpsChanged(double v) {
        if (callback != null)
            callback.onRtmpVideoFpsChanged(v);
    }

    @Override
    public void onRtmpVideoStreaming() {
        if (callback != null)
            callback.onRtmpVideoStreaming();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.i(TAG, "PushStreamService onStartCommand: " + this.hashCode());
        readIntentExtras(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始推流服务
     *
     * @param context
     * @param url            推流地址
     * @param messageSession 该推流对应的回话体
     * @param inVite         true 为主动邀请直播 false为被动直播
     * @param time           直播的时间
     * @param cameraId       摄像头Id
     * @param liveType       直播类型
     */
    public static void startPushService(Context context, String url, MessageSession messageSession, boolean inVite, long time, int cameraId, int liveType) {
        Intent intent = new Intent(context, PushStreamService.class);
        intent.putExtra("url", url);
        intent.putExtra("MessageSession", messageSession);
        intent.putExtra("time", time);
        intent.putExtra("inviteLive", inVite);
        intent.putExtra("isPushStream", true);
        intent.putExtra("cameraId", cameraId);
        intent.putExtra("liveType", liveType);
        context.startService(intent);
    }

    /**
     * A second call only moves the existing publisher to the new view. Fresh setup picks the
     * camera face, wires all three handlers to this service, sets preview and 360x640 output, and
     * starts the camera. For invited lives it publishes straight away to url, so readIntentExtras
     * must have run first.
     */
    public void initPublisher(SrsCameraView cameraView) {
        Logger2.d(TAG, "initPublisher :");
        int[] resolution = AppConfig.previewResolution;
        if (publisher != null) {
            setCameraView(cameraView);
            return;
        }
        publisher = new SrsPublisher(cameraView);
        if (inviteLive) {
            // Only the invited path sets the camera id on the publisher. The passive path records
            // the front id in cameraId and leaves the publisher on its own default.
            publisher.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        publisher.setEncodeHandler(new SrsEncodeHandler(this));
        publisher.setRtmpHandler(new RtmpHandler(this));
        publisher.setRecordHandler(new SrsRecordHandler(this));
        publisher.setPreviewResolution(resolution[0], resolution[1]);
        publisher.setOutputResolution(360, 640);
        publisher.setVideoHDMode();
        publisher.startCamera();
        if (inviteLive)
            startOrEndLive(true, url);
    }

    /**
     * 结束推流服务
     */
    public static void stopPushService(Context context) {
        Logger2.i("PushStreamService", "PushStreamService 调用了去结束服务的函数");
        // Stopping the service is how the stream is torn down; the actual cleanup happens in
        // onDestroy.
        context.stopService(new Intent(context, PushStreamService.class));
    }

    public final void readIntentExtras(Intent intent) {
        // A null intent leaves all previously read fields unchanged.
        if (intent == null)
            return;
        inviteLive = intent.getBooleanExtra("inviteLive", false);
        intent.getBooleanExtra("isPushStream", false);
        url = intent.getStringExtra("url");
        time = intent.getLongExtra("time", 0);
        // -1 means no explicit type, and sendLiveMessage then derives the type from inviteLive.
        liveType = intent.getIntExtra("liveType", -1);
        messageSession = (MessageSession) intent.getSerializableExtra("MessageSession");
        if (messageSession != null)
            currentSessionId = messageSession.getMessageSessionId() + "";
    }

    /**
     * Returns the service object itself, so bound clients call its public methods directly.
     */
    public class LocalBinder extends Binder {
        public PushStreamService getService() {
            return PushStreamService.this;
        }
    }

    public void startLocationReport(MessageSession messageSession) {
        // The flag is set before the early return, so calling this again resumes reporting on the
        // existing tracker instead of making a second one.
        locating = true;
        if (locationHelper != null) return;
        locationHelper = new LocationTracker(this);
        locationHelper.setCallback(new LocationTracker.LocationCallback() {
            @Override
            public void onLocation(BDLocation bdLocation, boolean enable) {
                String info = bdLocation.getAltitude() + " " + bdLocation.getGpsCheckStatus() + " " + bdLocation.getGpsAccuracyStatus() + " " + bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                Logger2.i(TAG, "开始上报位置 enable:" + enable + "  , " + " " + locating + "  " + info);
                // Uploads only when reporting is enabled here and the tracker reports enable. GPS
                // fixes are sent as type 1 and any other location type as 11.
                if (locating && enable) {
                    int gpsType = 1;
                    int LOC_TYPE = bdLocation.getLocType();
                    Logger2.i(TAG, "开始上报位置:   gpsType  " + gpsType);
                    switch (LOC_TYPE) {
                        case BDLocation.TypeGpsLocation:
                            gpsType = 1;
                            break;
                        default:
                            gpsType = 11;
                            break;
                    }
                    LoginUserCfg mLoginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                    if (mLoginUserCfg != null) {
                        Logger2.i(TAG, "开始上报位置:   send  ");
                        double latitude = bdLocation.getLatitude(); // 纬度
                        double longitude = bdLocation.getLongitude(); //经度
                        String mLoc = bdLocation.getAddrStr(); // 地址
                        float mSpeed = bdLocation.getSpeed(); // 速度
                        float mAngle = bdLocation.getDirection(); // 方向
                        ReportGpsRequest mReportGpsRequest = new ReportGpsRequest();
                        mReportGpsRequest.setGps(gpsType + "");
                        mReportGpsRequest.setLongitude(longitude + "");
                        mReportGpsRequest.setLatitude(latitude + "");
                        mReportGpsRequest.setDescription(mLoc + "");
                        mReportGpsRequest.setAngle(mAngle + "");
                        mReportGpsRequest.setSccid(mLoginUserCfg.getSccid() + "");
                        mReportGpsRequest.setSpeed((int) mSpeed);
                        // Report time is in whole seconds since the epoch, cast to int.
                        mReportGpsRequest.setReportTime((int) (System.currentTimeMillis() / 1000));
                        WorkDataHelper.getInstance(SCCAPP.appContext).reportGps2(mReportGpsRequest);
                    }
                }
            }
        });
        locationHelper.initLocation(1000);
    }

    public LocationTracker locationHelper;


    /* 显示悬浮框 */
    public void showFloatWindow(long duration, boolean inviteLive, int cameraId) {
        // Removes any earlier window first, so at most one float window is referenced at a time.
        removeFloatWindow();
        floatWindow = new PushStreamWindow(this, url, this.time, messageSession, inviteLive);
        Logger2.d(TAG, "显示了悬浮框 :" + duration);
        SrsCameraView sv = floatWindow.show(duration, cameraId);
        floatWindow.setCallback(new PushStreamWindow.PushStreamCallback() {
            @Override
            public void onPushFinished(String url, long timeMillis, MessageSession messageSession) {
                Logger2.d(TAG, "点击了悬浮框 :" + timeMillis);
                PushStreamActivity2.startWithTime(PushStreamService.this, url, timeMillis, messageSession, inviteLive, cameraId, true, rtmpState);
                removeFloatWindow();
            }
        });
        // Moves the publisher onto the window's camera view. This requires initPublisher to have
        // created the publisher already, because setCameraView uses it without a null check.
        if (sv != null) {
            setCameraView(sv);
        }
    }

    /**
     * 保存信息并且发送
     *
     * @param messageInfo
     * @param isPrivateChat
     */
    public void saveAndSend(final MessageInfo messageInfo, final boolean isPrivateChat) {
        // Runs the database work and the send off the calling thread. Session type 0 adds the
        // message and other types save it; then a status-0 event is posted and the message is
        // added to the undone list before the network send.
        new Thread() {
            @Override
            public void run() {
                if (messageInfo.getMessageSessionType() == 0)
                    SipDatabaseHelper.getInstance().addMessage(messageInfo);
                else
                    SipDatabaseHelper.getInstance().saveMessage(messageInfo);
                MessageHelper.buildMessageSessionBasic(messageInfo, true, true);
                // 发送消息更新界面
                EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 0));
                UndoneMessageUtil.addUndoneMessage(messageInfo);
                sendIM(messageInfo, isPrivateChat);
            }
        }.start();
    }

    /**
     * 移除悬浮框 如果有
     */
    public void removeFloatWindow() {
        if (floatWindow != null) {
            Logger2.d(TAG, "移除窗口 :");
            floatWindow.dismiss();
            floatWindow = null;
        }
    }

    /**
     * 直播的类型
     */
    public int liveType;

    /**
     * The camera is stopped before the view is swapped. Preview and output sizes are then
     * reapplied, and the stored cameraId is restored so the chosen face survives moving between
     * the activity and the float window.
     */
    public void setCameraView(SrsCameraView cameraView) {
        publisher.stopCamera();
        publisher.setCameraView(cameraView);
        int[] resolution = AppConfig.previewResolution;
        publisher.setPreviewResolution(resolution[0], resolution[1]);
        publisher.setOutputResolution(360, 640);
        publisher.switchCameraFace(cameraId);
    }

    public interface PushStreamListener {

    }

    public void setCallback(LiveStateListener listener) {
        this.callback = listener;
    }

    public void setPushStreamListener(PushStreamListener pushStreamListener) {
    }

    /**
     * 开始或者停止直播
     *
     * @param start true 开始直播 false 停止直播
     * @param mUrl  直播的地址
     */
    public void startOrEndLive(boolean start, String mUrl) {
        Logger2.d(TAG, "startOrEndLive :" + start + "  " + liveStarted + " ,mUrl:" + mUrl + " ,flagUrl:" + lastUrl);
        if (publisher == null) {
            return;
        }
        // A repeated start for the same URL while already live is ignored. For example, after
        // starting on URL A, start(A) returns at once, while start(B) stops the stream on A and
        // publishes to B.
        if (start && liveStarted && (lastUrl.equals(mUrl))) {
            Logger2.d(TAG, "startOrEndLive : 快速的点击了 ");
            return;
        }
        url = mUrl;
        if (start) {
            // A running publish and record are stopped before a new startPublish, so a URL switch
            // never overlaps two sessions.
            if (liveStarted) {
                publisher.stopPublish();
                publisher.stopRecord();
            }
            publisher.startPublish(mUrl);
            publisher.startCamera();
        } else {
            // Stop is applied even if nothing was started; the url and flags are still updated
            // below.
            publisher.stopPublish();
            publisher.stopRecord();
        }
        lastUrl = mUrl;
        liveStarted = start;
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    /**
     * 发送当前直播的消息
     *
     * @param messageSession 回话体
     */
    public void sendLiveMessage(MessageSession messageSession) {
        // An explicit liveType read from the intent wins over the default. For example, inviteLive
        // true with liveType -1 gives 10, inviteLive false gives 0, and liveType 3 gives 3 in
        // either case.
        int mLiveType = inviteLive ? 10 : 0;
        mLiveType = liveType == -1 ? mLiveType : liveType;
        String msgContent = "{\n" +
                " \"baseUrl\": \"" + url + "\" " +
                " ,\n" +
                " \"liveType\": " + mLiveType + " " +
                " \n" +
                "}";
        Logger2.d(TAG, "msgContent:===> " + msgContent);
        // Content type 16 marks the message as live info. The fourth argument becomes the
        // isPrivateChat value passed to saveAndSend.
        sendMessageContent(messageSession, msgContent, 16, false);
    }

    public final void sendMessageContent(MessageSession messageSession, String msgText, int messageType, boolean isFromAppServer) {
        // Session type 1 is treated as a group chat when the text message is built.
        MessageInfo messageInfo = MessageHelper.buildTextMessage(msgText, messageSession.getMessageSessionType() == 1,
                messageSession.getMessageSessionId(), messageSession.getMessageSessionName() + "", null);
        messageInfo.setMessageContentType(messageType);
        saveAndSend(messageInfo, isFromAppServer);
    }

    public final void sendIM(final MessageInfo message, final boolean isPrivateChat) {
        int fromUid = 0;
        int toUid = 0;
        // Both ids are parsed only if both are numeric; otherwise both are sent as 0.
        if (ClickUtils.isNumeric(message.getFromUid()) && ClickUtils.isNumeric(message.getToUid())) {
            fromUid = Integer.parseInt(message.getFromUid());
            toUid = Integer.parseInt(message.getToUid());
        }
        final int isGroup = message.getMessageSessionType() == 1 ? 1 : 0;
        int type = message.getMessageContentType();
        String content = message.getContent();
        String path = message.getRemotePath();
        EslEngine.getInstance().sendRequest(new SendIMExecute(fromUid, toUid, isGroup, type, content, path) {
            @Override
            public void onSuccess(Scc30.SccsendimAck ack) {
                // Success requires a positive server message id. The local row, found by its
                // session time, is then updated with the server ids, using the row-status method
                // for groups. A status-1 event is posted.
                if (ack != null && ack.getMessageid() > 0) {
                    // 发送消息成功，更新界面
                    int roomOffsetId = ack.getMessageid();
                    int senderOffsetId = ack.getGroupmessageid();
                    if (isGroup == 1) {
                        SipDatabaseHelper.getInstance().updateMessageRowStatus(message.getMessageSessionTime(), roomOffsetId, senderOffsetId);
                    } else {
                        SipDatabaseHelper.getInstance().updateMessageStatus(message.getMessageSessionTime(), roomOffsetId, senderOffsetId);
                    }
                    message.setMessageId("" + roomOffsetId);
                    message.setDownloadFail(false);
                    message.setDownloading(false);

                    EventBus.getDefault().post(new MessagePositionEvent(message, 1));
                } else {
                    // 发送消息失败，更新界面
                    EventBus.getDefault().post(new MessagePositionEvent(message, 2));
                    if (isGroup == 1)
                        SipDatabaseHelper.getInstance().deleteUnreadByTime(message.getMessageSessionTime());
                    else
                        SipDatabaseHelper.getInstance().deleteMessageById(message.getMessageSessionTime());
                }
                // Both ack outcomes take the message off the undone list, which saveAndSend added
                // it to.
                UndoneMessageUtil.removeUndoneMessage(message);
            }

            @Override
            public void onFail() {
                // A transport failure also marks the message as failed before posting status 2 and
                // deleting the local record, the same way as a rejected ack.
                message.setDownloadFail(true);
                message.setDownloading(false);
                EventBus.getDefault().post(new MessagePositionEvent(message, 2));
                if (isGroup == 1) {
                    SipDatabaseHelper.getInstance().deleteUnreadByTime(message.getMessageSessionTime());
                } else {
                    SipDatabaseHelper.getInstance().deleteMessageById(message.getMessageSessionTime());
                }
                UndoneMessageUtil.removeUndoneMessage(message);
            }
        });
    }
}
