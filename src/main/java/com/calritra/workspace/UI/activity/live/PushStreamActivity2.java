/*
 * Shows a camera preview and drives a live RTMP push through a bound PushStreamService. The static
 * start methods put extras into an intent. initData2 reads them, picks the camera and starts the
 * service; onStart then binds to it, and onServiceConnected hands mCameraView to the service and
 * registers this activity as its callback. RTMP callbacks go through updateLiveStatus. It stores
 * liveStatus, which must be 0 before the floating window or sharing is allowed. On the first
 * connect for each url, a system message with the stream url and live type is sent. The start/stop
 * button's tag records whether a start has been requested.
 */
package com.calritra.workspace.UI.activity.live;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.service.PushStreamService;

import app.dialog.TextDialogFragment;

import java.io.IOException;
import java.net.SocketException;

import listener.DialogDismissListener;
import listener.LiveStateListener;

import log.Logger2;

import net.ossrs.yasea.SrsCameraView;

import permission.OverlayPermissionHelper;

import app.util.ToastUtils;

import app.alert.AlertDialog;

public class PushStreamActivity2 extends StreamActivity implements LiveStateListener {

    @BindView(R.id.camera_view)
    public SrsCameraView mCameraView;
    @BindView(R.id.framelayout)
    public FrameLayout mFrameLayout;

    public TextView statusView;

    public TextDialogFragment textDialog;

    /**
     * Stays -1 when no "liveType" extra was passed. onRtmpConnected then falls back to 10 for
     * invite streams and 0 otherwise.
     */
    public int liveType = -1;

    /**
     * Holds the code last passed to updateLiveStatus: 0 connected, 1 connecting, 2 stopped, 3
     * disconnected. Before that, it comes from the "status" extra, with -1 meaning none.
     */
    public int liveStatus = -1;

    @Override
    public int getLayoutId() {
        return R.layout.stream_activity;
    }

    /**
     * Hands the stream to a floating window only when the overlay permission is granted,
     * liveStatus is 0 and the service is bound. Every other branch re-enables mLiveWindow so the
     * user can try again.
     */
    @Override
    public void onWindowClicked() {
        Logger2.i("PushStreamActivity2","点击了 显示悬浮框");
        if (OverlayPermissionHelper.getInstance().hasPermission(this)) {
            if (liveStatus == 0) {

                if (pushService != null) {
                    // The chronometer base goes along so the floating window keeps counting the
                    // same elapsed time.
                    pushService.showFloatWindow(mLiveTime.getBase(),inviteLive,cameraId);
                    // Clearing autoScroll makes onDestroy skip stopPushService, so the stream
                    // keeps running after finish().
                    autoScroll = false;
                    finish();
                } else {
                    mLiveWindow.setEnabled(true);
                    ToastUtils.show(this,getString(R.string.tip_live_failed));
                }
            } else {
                mLiveWindow.setEnabled(true);
                ToastUtils.show(this,getString(R.string.tip_live_model));
            }
        } else {
            OverlayPermissionHelper.getInstance().requestPermission(this);
            mLiveWindow.setEnabled(true);
        }
    }

    @Override
    public void showPermissionDialog(boolean enableRequest) {
        // When true, an alert explains why the overlay permission is needed; when false, the
        // activity simply closes.
        if (enableRequest) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
            String tittle = getString(R.string.get_overlay_permission);
            String content = getString(R.string.need_overlay_permission_for_float);
            builder.setTitle("" + tittle);
            builder.setMessage("" + content);
            builder.create().show();
        } else {
            finish();
        }
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.view)
                .navigationBarColor(R.color.colorBackground)
                .keyboardEnable(true)
                .addTag("PushStreamActivity")
                .init();
    }

    /**
     * 切换摄像头
     */
    @OnClick(R.id.switch_origan)
    public void onViewClicked2(View view) {
        // The service returns the new camera id. It is stored so a later floating-window handoff
        // carries the camera actually in use.
        if (view.getId() == R.id.switch_origan) {
            if (pushService != null){
                cameraId = pushService.switchCamera();
            }
        }
    }

    /**
     * Always refuses the direct exit and shows the confirmation dialog instead; the activity
     * closes from that dialog's dismiss listener.
     */
    @Override
    public boolean canExit() {
        showTextDialog();
        return false;
    }

    /**
     * Passes no "liveType" extra and adds no intent flags, so liveType stays -1.
     */
    public static void start(Context context, String url, MessageSession messageSession) {
        Intent intent = new Intent(context,PushStreamActivity2.class);
        intent.putExtra("url",url);
        intent.putExtra("MessageSession",messageSession);
        context.startActivity(intent);
    }

    /**
     * 新建一个类型的直播流
     */
    public static void startWithType(Context context,String url,int liveType,MessageSession messageSession,boolean inviteLive){
        // messageSession must not be null, because toString is called on it before the intent is
        // built.
        Logger2.i("PushStreamActivity2","messageInfo"+messageSession.toString());
        Intent intent = new Intent(context,PushStreamActivity2.class);
        // NEW_TASK allows starting from a non-activity context. REORDER_TO_FRONT brings an
        // existing instance forward, and onNewIntent then receives these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("url",url);
        intent.putExtra("liveType",liveType);
        intent.putExtra("MessageSession",messageSession);
        intent.putExtra("inviteLive",inviteLive);
        context.startActivity(intent);
    }

    /**
     * 恢复直播的
     */
    public static void startWithTime(Context context,String url,long time,MessageSession messageSession,boolean inviteLive,int cameraId,boolean windowEnter,int status){
        // Used to return from the floating window. It carries the camera id, status and
        // windowEnter, so initData2 restores the UI and restarts the timer instead of starting
        // fresh.
        Logger2.i("PushStreamActivity2","messageInfo"+messageSession.toString());
        Intent intent = new Intent(context,PushStreamActivity2.class);
        intent.putExtra("url",url);
        intent.putExtra("time",time);
        intent.putExtra("cameraId",cameraId);
        intent.putExtra("status",status);
        intent.putExtra("MessageSession",messageSession);
        intent.putExtra("inviteLive",inviteLive);
        intent.putExtra("windowEnter",windowEnter);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData2(Bundle bundle) {
        super.initData2(bundle);

        // Aliases the inherited network label so every callback null-checks one field.
        statusView = mNetworkStatus;

        setupImmersionBar();

        requestPermissions(this);

        Logger2.i("PushStreamActivity2","onCreate");

        Intent intent = getIntent();
        readIntent(intent);

        // The url is checked only after readIntent. An empty or missing url closes the activity
        // before any service is started.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        liveStatus = intent.getIntExtra("status", -1);
        liveType = intent.getIntExtra("liveType",-1);
        // On a fresh entry, invite streams use camera 0 and others camera 1. When returning from
        // the window, the passed id is kept, the start button is hidden, and the restored status
        // is redisplayed with the timer running.
        if (!windowEnter){
            if (inviteLive) {
                cameraId = 0;
            } else {
                cameraId = 1;
            }
        }else{
            // Clamps a missing id: -1 becomes 0, while 1 stays 1.
            cameraId = cameraId < 0?0:cameraId;
            mStartStopButton.setVisibility(View.INVISIBLE);

            updateLiveStatus("",liveStatus);
            startLiveTimer();
        }

        mCameraView.setCameraCallbacksHandler(new SrsCameraView.CameraCallbacksHandler() {
            @Override
            public void onCameraParameters(Camera.Parameters params) {
            }
        });

        // Invite streams show the button as started without calling the service, since reqService
        // is false.
        if (inviteLive){
            setStartStopState(false);
        }

        PushStreamService.startPushService(this,url,messageSession,inviteLive,0L,cameraId,liveType);

        // 更新是否显示分享视屏添加人员的按钮
        updateShareVisibility();
    }


    public final void showError(Exception e){
        try {
            statusView.setText(e.getMessage());
            ToastUtils.show(this,e.getMessage());
            mStartStopButton.setText(getString(R.string.tip_start_live_0));
            mStartStopButton.setTag(null);
        } catch (Exception e1) {
        }
    }


    public final void startLiveTimer() {
        // A startTime of 0 means a fresh stream, so the base is now and the timer shows 00:00. A
        // base taken 60 seconds earlier continues at 01:00.
        mLiveTime.setBase(startTime == 0 ? SystemClock.elapsedRealtime() : startTime);
        mLiveTime.start();
    }

    public final void showTextDialog(){
        textDialog = TextDialogFragment.newInstance();
        textDialog.show(getSupportFragmentManager(),"textFragmentDialog");
        // Any dismiss code closes the activity.
        textDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss(int code) {
                textDialog.dismiss();
                finish();
            }
        });
    }

    // 显示分享视屏添加成员的按钮
    public final void updateShareVisibility(){
        if(!inviteLive){
            mShareLive.setVisibility(View.VISIBLE);
        }else{
            mShareLive.setVisibility(View.INVISIBLE);
        }
    }

    public final void toggleStartStop() {
        // Passes true so the service is actually asked to start or end the live stream.
        setStartStopState(true);
    }


    @Override
    public void onStartStopClicked() {
        toggleStartStop();
    }

    @Override
    public void onShareLiveClicked() {
        // Sharing is allowed only while connected (status 0); every other status shows an error
        // and returns.
        if (liveStatus != 0) {
            ToastUtils.showError(this,getString(R.string.tip_live_un_start));
            return;
        }

        Logger2.i("PushStreamActivity2","mMessageSession:"+messageSession);

        String userName = "我";
        ForwardLiveActivity.start(this,url,messageSession,userName);
    }

    @Override
    public void onLiveStopped() {
        finish();
    }



    // ------------------------直播状态的回调----------------------------



    @Override
    public void onNetworkWeak() {
        if (statusView != null) statusView.setText(getString(R.string.tip_network_bad));
        ToastUtils.show(getApplicationContext(),getString(R.string.tip_network_bad));
    }

    @Override
    public void onNetworkResume() {
        if (statusView != null) statusView.setText(getString(R.string.tip_network_good));
        ToastUtils.show(getApplicationContext(),getString(R.string.tip_network_good));
    }

    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
        showError(e);
    }





    @Override
    public void onNewIntent(Intent intent2) {
        super.onNewIntent(intent2);

        boolean callback = intent2.getBooleanExtra("callback",false);
        Logger2.i("PushStreamActivity2","onNewIntent  callback:"+callback+" "+url);
        if (callback){
            return;
        }

        url = intent2.getStringExtra("url");

        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }else {
            // Resetting this lets the next onRtmpConnected announce the new url once.
            messageSent = false;
            readIntent(intent2);

            // A null tag means no start is pending, so the button is hidden and a start is
            // requested from the service.
            if (mStartStopButton.getTag() == null){
                mStartStopButton.setVisibility(View.INVISIBLE);
                mStartStopButton.setEnabled(false);
                toggleStartStop();
            }

            updateShareVisibility();
        }

    }



    // ================================================================
    // 界面旋转实现
    // ================================================================

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        applyOrientation(orientation);

        mStartStopButton.getTag();
    }

    /**
     * The tag is the state: null means idle, "tag" means started. Each call flips it; when
     * reqService is false only the button changes and the service is not contacted. A missing
     * button makes the call a no-op.
     */
    public final void setStartStopState(boolean reqService){
        if (mStartStopButton == null){
            return;
        }

        if (mStartStopButton.getTag() == null){
            mStartStopButton.setEnabled(false);
            mStartStopButton.setTag("tag");
            mStartStopButton.setText(getString(R.string.tip_start_live_1));
            if (pushService != null && reqService){
                pushService.startOrEndLive(true,url);
            }
        }else{
            mStartStopButton.setEnabled(true);
            mStartStopButton.setText(getString(R.string.tip_start_live_0));
            mStartStopButton.setTag(null);
            if (pushService != null && reqService){
                pushService.startOrEndLive(false,url);
            }
        }
    }

    public PushStreamService pushService;

    public PushStreamService.PushStreamListener serviceCallback = new PushStreamService.PushStreamListener() {
    };

    /**
     * Makes sure only the first connect for each url sends the system message.
     */
    public boolean messageSent;
    /**
     * "h,9:16" derives the height from the width, so 1080 wide gives 1920 high. "w,16:9" derives
     * the width from the height, so 1080 high gives 1920 wide.
     */
    public final void applyOrientation(int orientation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFrameLayout.getLayoutParams();
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            Logger2.i("PushStreamActivity2","竖屏");
            params.dimensionRatio = "h,9:16";
        } else {
            Logger2.i("PushStreamActivity2","横屏");
            params.dimensionRatio = "w,16:9";
        }
        mFrameLayout.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on while this activity exists; onDestroy turns it off again.
        UIActivity.setKeepScreenOn(this,true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Only the service's LocalBinder is accepted. The listener and callback are registered
            // before initPublisher starts publishing on mCameraView.
            if (iBinder instanceof PushStreamService.LocalBinder){
                PushStreamService.LocalBinder binder = (PushStreamService.LocalBinder)iBinder;
                pushService = binder.getService();
                pushService.setPushStreamListener(serviceCallback);
                pushService.setCallback(PushStreamActivity2.this);
                Logger2.i("PushStreamActivity2","onServiceConnected");
                pushService.initPublisher(mCameraView);

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    @Override
    public void onStart() {
        super.onStart();
        Logger2.d("PushStreamActivity2","hashcode:"+hashCode()+"  "+pushService);
        // Binds only when no service is held yet; BIND_AUTO_CREATE creates the service if it is
        // not running.
        if (pushService == null){
            bindService(new Intent(this,PushStreamService.class),serviceConnection, BIND_AUTO_CREATE);

        }
        // onDestroy unbinds only when isLive is set.
        isLive = true;
    }

    @Override
    public void onDestroy() {
        Logger2.d("PushStreamActivity2"," onDestroy :"+autoScroll);

        currentSessionId = "";
        if (isLive) {
            unbindService(serviceConnection);
        }

        UIActivity.setKeepScreenOn(this,false);

        if (presenter != null && inviteLive && finishRequested){
            Logger2.i("PushStreamActivity2"," 关闭界面发送结束的消息 ");

        }

        if (textDialog != null && !textDialog.getShowsDialog()){
            textDialog.dismiss();
        }
        super.onDestroy();

        // Runs after super.onDestroy. The service is stopped unless onWindowClicked cleared
        // autoScroll for the floating-window handoff.
        if (autoScroll) {
            Logger2.i("PushStreamActivity2"," 界面去结束 服务 ");
            PushStreamService.stopPushService(this);
        }
    }

    @Override
    public void onRtmpConnecting(String msg) {
        updateLiveStatus(getString(R.string.rtmp_connecting),1);
        ToastUtils.show(getApplicationContext(),getString(R.string.rtmp_connecting));
    }


    @Override
    public void onRtmpConnected(final String msg) {
        updateLiveStatus(getString(R.string.rtmp_connected),0);
        ToastUtils.show(getApplicationContext(),getString(R.string.rtmp_connected));

        // messageSent is set before the session-id check, so a missing id does not cause a retry
        // on later reconnects.
        if (!messageSent){
            messageSent = true;

            if (TextUtils.isEmpty(messageSessionId)){
                return;
            }
            // Example: liveType -1 with an invite gives 10, -1 without an invite gives 0, and a
            // passed liveType of 3 stays 3.
            int temLiveType = inviteLive?10:0;
            int msgLiveType = liveType == -1?temLiveType:liveType;
            // The result looks like {"baseUrl": "<url>", "liveType": 0}, with the url inserted as
            // is.
            String msgContent = "{\n" +
                    " \"baseUrl\": \"" + url + "\"  ,\n" +
                    " \"liveType\": " + msgLiveType + "  \n" +
                    "}";
            Logger2.d("PushStreamActivity2","msgContent:===> "+msgContent);

            // Sent as a live message (content type 11), which the peer's chat opens as a stream to
            // watch; type 14 would ask the peer to push its own camera.
            presenter.sendSystemMessage(messageSession,msgContent);
        }
    }

    @Override
    public void onRtmpVideoStreaming() {

    }

    @Override
    public void onRtmpAudioStreaming() {

    }

    @Override
    public void onRtmpStopped() {
        // 本地关闭流  显示关闭开始按钮
        updateLiveStatus(getString(R.string.rtmp_stopped),2);
        ToastUtils.show(getApplicationContext(),getString(R.string.rtmp_stopped));
    }

    @Override
    public void onRtmpDisconnected() {
        updateLiveStatus(getString(R.string.rtmp_disconnected),3);
        ToastUtils.show(getApplicationContext(),getString(R.string.rtmp_disconnected));
    }


    @Override
    public void onRtmpVideoFpsChanged(double fps) {
    }

    @Override
    public void onRtmpVideoBitrateChanged(double bitrate) {
        // The cast applies to bitrate before the integer division, so 1234567.9 becomes 1234567
        // and then 1234.
        int rate = (int) bitrate / 1000;
        // Views are updated on the UI thread. Tiers use the rate in kbps: 1200 gives tip_source_1,
        // 800 gives tip_source_0, 300 gives tip_source_4, and 100 gives tip_source_3.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String locationName;
                // The bounds are exclusive: exactly 1000 gives tip_source_0, 500 gives
                // tip_source_4 and 150 gives tip_source_3.
                if (rate > 1000){
                    locationName = getString(R.string.tip_source_1);
                }else if (rate > 500){
                    locationName = getString(R.string.tip_source_0);
                }else if (rate > 150){
                    locationName = getString(R.string.tip_source_4);
                }else{
                    locationName = getString(R.string.tip_source_3);
                }
                if (statusView != null) statusView.setText(locationName);

            }
        });

    }

    @Override
    public void onRtmpAudioBitrateChanged(double bitrate) {
        int rate = (int) bitrate / 1000;

    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        showError(e);
    }

    @Override
    public void onRtmpIOException(IOException e) {
        showError(e);
    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        showError(e);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        showError(e);
    }

    @Override
    public void onRecordPause() {
        ToastUtils.show(getApplicationContext(),"Record paused");
    }

    @Override
    public void onRecordResume() {
        ToastUtils.show(getApplicationContext(),"Record resumed");
    }

    @Override
    public void onRecordStarted(String msg) {
        ToastUtils.show(getApplicationContext(),"Recording file: " + msg);
    }

    @Override
    public void onRecordFinished(String msg) {
        ToastUtils.show(getApplicationContext(),"MP4 file saved: " + msg);
    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {
        showError(e);
    }

    @Override
    public void onRecordIOException(IOException e) {
        showError(e);
    }


    /**
     * The status is stored before anything else. While mLiveTime exists, codes 0 to 3 replace the
     * passed text with their own string. Any other code keeps the caller's text, which is why
     * initData2 can pass an empty string.
     */
    public final void updateLiveStatus(String statusText,int status){
        liveStatus = status;
        if (mLiveTime != null) {
            switch (status) {
                case 0:
                    statusText = getString(R.string.rtmp_connected);
                    // Connecting hides the start button and starts the timer; status 2 stops the
                    // timer and shows the button again.
                    startLiveTimer();
                    if (mStartStopButton != null) mStartStopButton.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    statusText = getString(R.string.rtmp_connecting);

                    break;
                case 2:
                    statusText = getString(R.string.rtmp_stopped);
                    mLiveTime.stop();
                    if (mStartStopButton != null) mStartStopButton.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    statusText = getString(R.string.rtmp_disconnected);

                    break;
                default:

                    break;

            }
        }
        if (statusView != null) statusView.setText(statusText);
        if (mLiveStatus != null) mLiveStatus.setText(statusText);

    }
}
