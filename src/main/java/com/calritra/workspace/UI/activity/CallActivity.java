/*
 * Runs the full-screen screen for one SIP call, incoming or outgoing. handleIntent reads the call
 * details from the launching intent on create and on each new intent. It shows the answer/hang-up
 * panel for incoming calls, starts MediaCallService and puts an audio or video call fragment in
 * place. onStart binds to that service; its listener hides the panel and connects the fragment on
 * answer, and closes the screen on hangup. When no name was passed, the name and id are looked up
 * in the local database on a worker thread.
 */
package com.calritra.workspace.UI.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import call.AudioCallFragment;
import call.VideoCallFragment;

import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.call.CallFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.service.MediaCallService;

import log.Logger2;

import app.contract.BaseTaskView;
import app.contract.TaskDetailView;

import app.database.SipDatabaseHelper;

import app.esl.listener.SipCallMonitor;
import app.esl.listener.SipRegistrationMonitor;

import app.presenter.CallPresenter;

import java.util.List;

public class CallActivity extends ToolbarActivity<TaskDetailView> implements BaseTaskView {


    @BindView(com.zxing.R.id.icon)
    public TextView mIcon;
    @BindView(R.id.top_view)
    public View mTopView;
    @BindView(R.id.incoming_call_lyaout)
    public ConstraintLayout mIncomingCallLyaout;
    @BindView(R.id.answer)
    public LinearLayout mAnswer;
    @BindView(R.id.hangup)
    public LinearLayout mHangup;
    @BindView(R.id._account)
    public TextView mRemoteAccount;
    @BindView(R.id.call_hint_text)
    public TextView mCallHintText;

    /**
     * Remote user's id, -1 when the intent has none; replaced when the database lookup finds a
     * match.
     */
    public int sccid;
    public String callName;
    public String callNumber;
    public boolean isVideo;
    /**
     * True for calls this side placed; false shows the incoming panel and runs the duplicate
     * check.
     */
    public boolean isCallOut;
    public String callServer;

    public CallFragment callFragment;

    /**
     * Set when the service reports an answer; reportCallState uses it to turn state 2 into 0 for
     * calls that were never answered.
     */
    public boolean isAnswered;

    /**
     * The answer comes from the presenter's isEditable flag.
     */
    public boolean isCallInProgress() {
        return presenter.isEditable();
    }

    /**
     * Passes the mute flag on to the presenter's setLoading.
     */
    public void setMuteState(boolean mute) {
        presenter.setLoading(mute);
    }

    /**
     * Reports the state to the presenter first, then ends the call through the bound service; if
     * the service has not connected yet, only the report happens.
     */
    public void stopCallService(int press) {
        reportCallState(press);
        if (callService != null)
            callService.endCall();
        Logger2.logInfo("CallActivity", "mBindService:" + callService);
    }



    @Override
    public int getLayoutId() {
        return org.pjsip.pjsua2.app.R.layout.activity_call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on before the base onCreate runs; onDestroy switches it off again.
        UIActivity.setKeepScreenOn(this, true);
        super.onCreate(savedInstanceState);
        presenter = new CallPresenter(this, this);
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Routes call audio to the speaker from the start.
        audio.setSpeakerphoneOn(true);
        handleIntent(getIntent());
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        Logger2.logInfo("CallActivity", "onDestroy");
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        // Pairs with the bindService call in onStart.
        unbindService(serviceConnection);
        UIActivity.setKeepScreenOn(this, false);
        // An incoming call disabled the keyguard (SipRegistrationMonitor.wakeUpScreen).
        if (SipRegistrationMonitor.keyguardLock != null) {
            SipRegistrationMonitor.keyguardLock.reenableKeyguard();
        }
    }

    /**
     * A callId of -2 means the intent carried no call id, so no check is done. With one call in
     * the engine the screen stays open. With more calls, every other call whose remote URI equals
     * this call's is hung up together with this call. The screen then finishes and returns true
     * whether or not any call matched; for example, calls A (this one) and B from the same URI
     * both end. isNewIntent is used only in the log.
     */
    public final boolean finishIfDuplicate(boolean isNewIntent, int callId) {

        if (callId != -2) {
            SIPCall sipCall = SIPEngine.getInstance().getCallById(callId);
            List<SIPCall> callList = SIPEngine.getInstance().getCallList();
            if (callList.size() == 1) {
                Logger2.logDebug("CallActivity", "finish:   callList.size () ==1");
            } else {
                for (SIPCall call : callList) {
                    // A null lookup skips every entry, so the screen still finishes without
                    // hanging anything up.
                    if (sipCall == null || sipCall == call)
                        continue;
                    Logger2.logDebug("CallActivity", "onNewIntent:" + isNewIntent + " , sipCall.remoteURI:" + call.remoteURI + " ,callById.remoteURI:" + sipCall.remoteURI);
                    // Appending an empty string turns a null URI into the text "null" before the
                    // comparison.
                    if ((call.remoteURI + "").equals(sipCall.remoteURI)) {
                        call.hangup();
                        sipCall.hangup();
                    }
                }
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        // Missing extras fall back to -2 for the call id, -1 for sccid, false for the flags and
        // null for the strings.
        int callId = intent.getIntExtra("call_id", -2);
        isVideo = intent.getBooleanExtra("is_video", false);
        sccid = intent.getIntExtra("sccid", -1);
        callNumber = intent.getStringExtra("call_number");
        callName = intent.getStringExtra("call_name");
        callServer = intent.getStringExtra("call_server");
        isCallOut = intent.getBooleanExtra("is_call_out", false);
        // Incoming calls show the panel with the name, or with the number when no name was given.
        if (!isCallOut) {
            mIncomingCallLyaout.setVisibility(View.VISIBLE);
            String name;
            if (TextUtils.isEmpty(callName)) {
                name = callNumber;
            } else {
                name = callName;
            }
            mRemoteAccount.setText(name);
            mIcon.setText(name);
            mCallHintText.setText(isVideo ? getString(R.string.text_video_call_comming) : getString(R.string.text_call_comming));
            // A duplicate incoming call finishes the screen here, before the service is started.
            if (finishIfDuplicate(false, callId))
                return;
        }
        // A null number closes the screen; an empty number passes this check but skips starting
        // the service.
        if (callNumber == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(callNumber))
            MediaCallService.start3(this, callId, callNumber, isVideo, isCallOut, false);
        // Each call replaces the fragment, so a new intent gets a fresh fragment with its own
        // arguments.
        showCallFragment();
        // Without a name, the lookup runs in the background and fills the name in later.
        if (TextUtils.isEmpty(callName))
            queryRemoteUser(callNumber);
        else {
            if (mIcon != null && mRemoteAccount != null) {
                mRemoteAccount.setText(callName);
                mIcon.setText(callName);
            }
            callFragment.setRemoteName(callName);
        }
    }

    /**
     * The back key is ignored, so this screen does not close on back.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, MediaCallService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the listener is attached once
        // the binding connects.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public final void showCallFragment() {
        if (isVideo) {
            Logger2.logInfo("CallActivity", "直接进入视频通话界面");
            callFragment = new VideoCallFragment();
        } else {
            callFragment = new AudioCallFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("call_name", callName);
        bundle.putString("call_number", callNumber);
        // The server goes in under the key "server", not "call_server" as in the intent.
        bundle.putString("server", callServer);
        bundle.putBoolean("is_call_out", isCallOut);
        callFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.call_fragment, callFragment);
        fragmentTransaction.commit();
    }

    /**
     * State 2 is reported as 0 when the call was never answered; other states pass unchanged, so
     * the hang-up button's 1 stays 1. callFragment must already exist, because the duration is
     * read from it.
     */
    public final void reportCallState(int state) {
        if (state == 2 && !isAnswered)
            state = 0;
        presenter.showTaskDetail(sccid, callNumber, callName, isVideo, isCallOut, state, callFragment.getCallDuration());
    }

    @Override
    public void setupImmersionBar() {
        // Full-screen bars, with top_view as the status bar spacer.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimaryDark)
                .fullScreen(true)
                .addTag("CallActivity")
                .init();

    }


    /**
     * Null until the service connects; calls that go through it are skipped before then.
     */
    public MediaCallService callService;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Only a MediaCallService.LocalBinder is accepted; any other binder leaves callService
            // unchanged.
            if (service instanceof MediaCallService.LocalBinder) {
                callService = ((MediaCallService.LocalBinder) service).getService();
                callService.setCallListener(callListener);

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Receives call events from the bound service; onAnswer posts its view changes to the UI
     * thread.
     */
    public MediaCallService.CallListener callListener = new MediaCallService.CallListener() {
        @Override
        public void onStateChanged(SipCallMonitor.CallBinding sipCallBinding) {

        }

        @Override
        public void onHangup(boolean isSelf, int hangupState) {
            Logger2.logDebug("CallActivity", "MediaCallListener onHangup:" + hangupState);
            // Every hangup closes the screen, whatever isSelf and the hangup state are.
            finish();
        }

        @Override
        public void onRinging(boolean hasRinging) {
            Logger2.logInfo("CallActivity", "onSecondAnswer:" + hasRinging);
        }

        @Override
        public void onAnswer(SIPCall sipCall) {
            // Set right away on the calling thread; the view changes below wait for the UI thread.
            isAnswered = true;

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mIncomingCallLyaout != null && mIncomingCallLyaout.getVisibility() != View.INVISIBLE)
                        mIncomingCallLyaout.setVisibility(View.INVISIBLE);
                    // The fragment gets the video flag, both video ports and the payload of the
                    // answered call.
                    if (callFragment != null)
                        callFragment.onCallConnected(sipCall.withVideo, sipCall.localVideoPort, sipCall.remoteVideoPort, sipCall.payLoad);
                }
            });
        }
    };

    @OnClick({R.id.hangup, R.id.answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer:
                // Answering hides the fragment's icon for the current call type, hides the panel
                // and accepts the call through the service.
                callFragment.setIconVisible(false, isVideo);
                if (mIncomingCallLyaout != null && mIncomingCallLyaout.getVisibility() != View.INVISIBLE)
                    mIncomingCallLyaout.setVisibility(View.INVISIBLE);
                answerCall();
                break;
            case R.id.hangup:
                if (mIncomingCallLyaout != null && mIncomingCallLyaout.getVisibility() != View.INVISIBLE)
                    mIncomingCallLyaout.setVisibility(View.INVISIBLE);
                // 1 is the state reported for a hangup tapped here.
                stopCallService(1);
                break;
        }
        // Both buttons are disabled after either tap, so a second tap cannot answer or hang up
        // again.
        mAnswer.setEnabled(false);
        mHangup.setEnabled(false);
    }

    public void answerCall() {
        // Does nothing if the service has not connected yet.
        if (callService != null)
            callService.acceptCall();
    }

    /**
     * Looks up by the callNumber field, not by the parameter. Department users are tried first,
     * then intercom group members; a match also replaces sccid, which is written from the worker
     * thread.
     */
    public final void queryRemoteUser(String pri_callId) {
        new Thread() {
            @Override
            public void run() {
                String name = "";
                DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserByName(callNumber);
                if (departmentUser != null) {
                    name = departmentUser.getDisplayName();
                    sccid = departmentUser.getSccid();
                } else {
                    IntercomGroupMember intercomGroupMember = SipDatabaseHelper.getInstance().getIntercomGroupMember(callNumber);
                    if (intercomGroupMember != null) {
                        name = intercomGroupMember.getDisplayName();
                        sccid = intercomGroupMember.getSccid();
                    }
                }
                Logger2.logDebug("CallActivity", "查询的结果:" + name);
                String finalName = name;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result leaves the current name and views as they are.
                        if (!TextUtils.isEmpty(finalName)) {
                            callName = finalName;
                            if (mIcon != null && mRemoteAccount != null) {
                                mRemoteAccount.setText(callName);
                                mIcon.setText(callName);
                            }
                            callFragment.setRemoteName(callName);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Packs the call details into the extras that handleIntent reads.
     */
    public static void startCallActivity(Context context, boolean isCallOut, boolean video, int sccid, String callNumber, String callName, String callServer, int callId) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("call_id", callId);
        intent.putExtra("sccid", sccid);
        intent.putExtra("call_number", callNumber);
        intent.putExtra("call_name", callName);
        intent.putExtra("is_call_out", isCallOut);
        intent.putExtra("is_video", video);
        intent.putExtra("call_server", callServer);

        if (!isCallOut)// 如果是呼入，就直接开启Activity界面
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Outgoing launches add no NEW_TASK flag, so they need a context that can start an
        // activity without it, such as an activity.
        context.startActivity(intent);
        Logger2.logDebug("CallActivity", "启动 startCallActivity ");
    }

}
