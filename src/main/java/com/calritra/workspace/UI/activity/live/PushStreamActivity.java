/*
 * Streams camera video and audio over RTMP to a URL taken from the launching intent, using a yasea
 * SrsPublisher bound to the on-screen camera view. initData2 builds the publisher, registers this
 * activity as encode, RTMP and record listener, and starts the camera preview. Publishing begins
 * on the start/stop button, or at once when the intent marks an invited live. The start/stop
 * button's tag serves as the shared live flag: it is non-null while publishing and null when idle,
 * and toggleLive, stopLive, handleError and onConfigurationChanged read or reset it. Publisher
 * callbacks update a status text view and show toasts, errors go to handleError, and an EventBus
 * IndexEvent with bit 4 set ends the stream and closes the screen.
 */
package com.calritra.workspace.UI.activity.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity;
import com.calritra.workspace.UI.activity.UIActivity;

import event.IndexEvent;

import java.io.IOException;
import java.net.SocketException;

import app.util.ToastUtils;

import net.ossrs.yasea.SrsCameraView;
import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsPublisher;
import net.ossrs.yasea.SrsRecordHandler;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for all three yasea handlers created in initData2, so every encoder, RTMP
 * and recorder callback below runs on this instance.
 */
public class PushStreamActivity extends ToolbarActivity  implements SrsEncodeHandler.SrsEncodeListener,
        RtmpHandler.RtmpListener,
        SrsRecordHandler.SrsRecordListener {

    @BindView(R.id.tv_button_2)
    public TextView mCameraChange;
    @BindView(R.id.tv_button_3)
    public TextView mScreenChange;
    @BindView(R.id.btn_start_stop)
    public TextView mStartStopButton;
    @BindView(R.id.tv_log_info)
    public TextView mTextView;
    @BindView(R.id.cameraView)
    public SrsCameraView mCameraView;
    @BindView(R.id.camera_parent)
    public FrameLayout mFrameLayout;

    /**
     * Created only after a non-empty url is found, so it stays null when the activity finishes
     * early.
     */
    public SrsPublisher publisher;
    /**
     * Becomes true on the first RTMP connection; the shown code never sets it back to false.
     */
    public boolean connected = false;
    /**
     * Read from the "inviteLive" extra, defaulting to false; when true the front camera is used
     * and publishing starts without a button press.
     */
    public boolean invited ;
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_stream;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setupImmersionBar();
        Logger2.debug("PushStreamActivity", "onCreate");
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        invited = intent.getBooleanExtra("inviteLive",false);
        // An empty or missing url ends the activity before any publisher exists, which is why
        // onDestroy checks for null.
        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }
        publisher = new SrsPublisher(mCameraView);
        if (invited){
            publisher.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        publisher.setEncodeHandler(new SrsEncodeHandler(this));
        publisher.setRtmpHandler(new RtmpHandler(this));
        publisher.setRecordHandler(new SrsRecordHandler(this));
        // Preview is requested at 640x360 while output is 360x640, so the stream is encoded at 360
        // wide by 640 high.
        publisher.setPreviewResolution(640, 360);
        publisher.setOutputResolution(360, 640);
        publisher.setVideoHDMode();
        // The preview starts here whether or not publishing begins.
        publisher.startCamera();

        mCameraView.setCameraCallbacksHandler(new SrsCameraView.CameraCallbacksHandler() {
            @Override
            public void onCameraParameters(Camera.Parameters params) {
            }
        });

        // Runs after the camera has started; toggleLive sees a null tag and takes its start
        // branch, so an invited session goes live immediately.
        if (invited){
            toggleLive();
        }
    }


    /**
     * Sets the ConstraintLayout ratio of the camera's parent frame. In portrait "h,9:16" derives
     * the height from the width, so a 360-wide frame becomes 640 high. Otherwise "w,16:9" derives
     * the width from the height, so a 360-high frame becomes 640 wide.
     */
    public final void updateAspectRatio(int orientation){
        ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mFrameLayout.getLayoutParams();

        if (Configuration.ORIENTATION_PORTRAIT == orientation){
            Logger2.debug("PushStreamActivity","竖屏");
            layoutParams.dimensionRatio = "h,9:16";
        }else {
            Logger2.debug("PushStreamActivity","横屏");
            layoutParams.dimensionRatio = "w,16:9";
        }

        mFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * 系统切换横竖屏时如果生成生成的视频和手机屏幕方向不一致，横竖屏切换时需要停止录制，并重设分辨率重启录制
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        publisher.stopEncode();
        publisher.stopRecord();
        publisher.setScreenOrientation(newConfig.orientation);
        updateAspectRatio(newConfig.orientation);

        // A non-null tag means a stream was live, so only then are the encoder and camera
        // restarted; when idle, neither is restarted here.
        if (mStartStopButton.getTag() != null) {
            publisher.startEncode();
            publisher.startCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole life of the activity; onDestroy turns this off
        // again.
        UIActivity.setKeepScreenOn(this, true);
    }

    @Override
    public void onDestroy() {
        UIActivity.setKeepScreenOn(this, false);
        super.onDestroy();
        // publisher is not created when the activity finishes early without a url
        if (publisher != null) {
            publisher.stopPublish();
            publisher.stopRecord();
        }
    }

    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
        handleError(e);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread, so stopLive can update the button directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveMonitorEvent(IndexEvent indexEvent){
        if (indexEvent!=null){
            // Only bit 4 of the index matters: an index of 4, 5 or 6 stops the stream and closes
            // the activity, while 3 is ignored.
            if ((indexEvent.getIndex() & 4) > 0){
                Logger2.debug("PushStreamActivity","收到了停止直播的消息");
                stopLive();
                finish();
            }
        }
    }

    @Override
    public void onNetworkResume() {
        if (mTextView != null)
            mTextView.setText("网络已恢复");
        ToastUtils.show(getApplicationContext(), "网络已恢复");
    }

    @Override
    public void onNetworkWeak() {
        if (mTextView != null)
            mTextView.setText("网络环境差");
        ToastUtils.show(getApplicationContext(), "网络环境差");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An empty replacement url finishes the activity, and onDestroy then stops the current
        // stream.
        url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }
        // The current session is stopped and the button reset before publishing to the new url.
        stopLive();
        publisher.startPublish(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 视频录制结束
     */
    @Override
    public void onRecordFinished(String s) {
        ToastUtils.show(getApplicationContext(), "MP4 file saved: " + s);
    }

    @Override
    public void onRecordIOException(IOException e) {
        handleError(e);
    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {
        handleError(e);
    }

    @Override
    public void onRecordPause() {
        ToastUtils.show(getApplicationContext(), "Record paused");
    }

    @Override
    public void onRecordResume() {
        ToastUtils.show(getApplicationContext(), "Record resumed");
    }

    /**
     * 视频录制开始
     */
    @Override
    public void onRecordStarted(String s) {
        ToastUtils.show(getApplicationContext(), "Recording file: " + s);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 音频码率回调
     */
    @Override
    public void onRtmpAudioBitrateChanged(double v) {
        // Values of 1000 bps or more are logged in kbps with six decimals, and smaller ones as
        // whole bps. For example, 128000 logs "128.000000 kbps" and 640 logs "640 bps".
        int rate = (int) v;
        if ((rate / 1000) > 0) {
            Logger2.info("PushStreamActivity", String.format("Audio bitrate: %f kbps", v / 1000));
        } else {
            Logger2.info("PushStreamActivity", String.format("Audio bitrate: %d bps", (int) v));
        }
    }

    /**
     * 音频流推流回调
     */
    @Override
    public void onRtmpAudioStreaming() {

    }

    /**
     * rtmp链接回调
     */
    @Override
    public void onRtmpConnected(String s) {
        if (mTextView != null)
            mTextView.setText("已连接");
        ToastUtils.show(getApplicationContext(), "已连接");
        if (!connected) {
            connected = true;
        }

    }

    @Override
    public void onRtmpConnecting(String s) {
        if (mTextView != null)
            mTextView.setText("连接中...");
        ToastUtils.show(getApplicationContext(), "连接中...");
    }

    @Override
    public void onRtmpDisconnected() {
        if (mTextView != null)
            mTextView.setText("已断开");
        ToastUtils.show(getApplicationContext(), "已断开");
    }

    @Override
    public void onRtmpIOException(IOException e) {
        handleError(e);
    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        handleError(e);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        handleError(e);
    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        handleError(e);
    }

    @Override
    public void onRtmpStopped() {
        if (mTextView != null)
            mTextView.setText("已停止");
        ToastUtils.show(getApplicationContext(), "已停止");
    }

    /**
     * 视频流推流回调
     */
    @Override
    public void onRtmpVideoStreaming() {

    }

    /**
     * 视频码率回调
     */
    @Override
    public void onRtmpVideoBitrateChanged(double v) {
        // Uses the same kbps/bps split as the audio bitrate callback.
        int rate = (int) v;
        if ((rate / 1000) > 0) {
            Logger2.info("PushStreamActivity", String.format("Video bitrate: %f kbps", v / 1000));
        } else {
            Logger2.info("PushStreamActivity", String.format("Video bitrate: %d bps", (int) v));
        }

    }

    /**
     * 视频帧数回调
     */
    @Override
    public void onRtmpVideoFpsChanged(double v) {
        Logger2.info("PushStreamActivity", String.format("Output Fps: %f", v));
    }


    @OnClick({R.id.tv_button_3, R.id.btn_start_stop, R.id.tv_button_2})
    public void onViewClicked(View view) {
        // Clicks from the three bound views arrive here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_button_3:
                // 切换屏幕方向.
                toggleScreenOrientation();
                break;
            case R.id.btn_start_stop:
                toggleLive();
                break;
            case R.id.tv_button_2:
                // 切换前置后置摄像头
                int cameraId = (publisher.getCameraId() + 1) % Camera.getNumberOfCameras();
                // The button label is chosen from the new id: one text for the back-facing camera
                // id, the other for any other id.
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK){
                    mCameraChange.setText("前置");
                }else {
                    mCameraChange.setText("后置");
                }
                publisher.switchCameraFace(cameraId);
                break;
        }
    }

    @Override
    public void setupImmersionBar() {
        // Binds the status bar to the top_view placeholder and colors the navigation bar.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimaryDark)
                .addTag("PushStreamActivity")
                .init();
    }

    /**
     * Stops publishing and recording and clears the tag, so a later toggleLive starts a fresh
     * session.
     */
    public final void stopLive(){
        publisher.stopPublish();
        publisher.stopRecord();
        mStartStopButton.setText("开始");
        mStartStopButton.setTag(null);
    }

    /**
     * Requests the opposite of the current orientation and relabels the button. When the activity
     * receives configuration changes itself, the resulting rotation reaches
     * onConfigurationChanged.
     */
    public void toggleScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mScreenChange.setText("竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mScreenChange.setText("横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * A null tag means idle, so the first branch marks the button live and starts publishing to
     * url and the camera. The second branch tears down the same way stopLive does.
     */
    public final void toggleLive(){
        if (mStartStopButton.getTag() == null) {
            mStartStopButton.setTag("tag");
            mStartStopButton.setText("结束");
            publisher.startPublish(url);
            publisher.startCamera();

        } else {
            mStartStopButton.setText("开始");
            mStartStopButton.setTag(null);
            publisher.stopPublish();
            publisher.stopRecord();
        }
    }

    /**
     * Shows the exception message, stops publishing and recording, and returns the button to idle.
     * Any exception raised during this cleanup is swallowed, so an error callback does not throw
     * further.
     */
    public final void handleError(Exception e) {
        try {
            mTextView.setText(e.getMessage());
            ToastUtils.show(this, e.getMessage());
            publisher.stopPublish();
            publisher.stopRecord();
            mStartStopButton.setText("开始");
            mStartStopButton.setTag(null);
        } catch (Exception e1) {
        }
    }
}
