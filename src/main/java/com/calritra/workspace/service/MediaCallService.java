/*
 * Runs voice and video calls in a service that passes call requests to a SipCallMonitor and relays
 * its events to one CallListener. start3 puts the call id, number, direction, video flag and a
 * new-call flag into an Intent. onStartCommand turns these into a CallInfo and, on a background
 * thread, either starts handling it or binds it to the call in progress. onCreate creates the
 * monitor with the default SIP account, so it must run before endCall or acceptCall. Monitor
 * events are forwarded to callListener, and a hangup stops the service.
 */
package com.calritra.workspace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.calritra.workspace.bean.CallInfo;

import app.esl.listener.SipCallMonitor;
import log.Logger2;

/**
 * 音视频通话服务, 通过 SipCallMonitor 处理呼叫
 */

public class MediaCallService extends Service {
    public LocalBinder binder = new LocalBinder();
    public SIPAccount defaultAccount;
    public SipCallMonitor callMonitor;
    public static void start3(Context context, int callId, String number, boolean isVideo, boolean isMyCall, boolean isNewHandler) {
        Intent intent = new Intent(context, MediaCallService.class);
        intent.putExtra("call_id", callId);
        intent.putExtra("call_number", number);
        intent.putExtra("is_call_out", isMyCall);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_new_call", isNewHandler);

        // Only incoming calls, where isMyCall is false, get FLAG_ACTIVITY_NEW_TASK.
        if(!isMyCall){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startService(intent);

        Logger2.debug("MediaCallService", "启动 startCallActivity ");
    }


    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service is
     * running.
     */
    public static MediaCallService instance;
    public static MediaCallService getInstance() {
        return instance;
    }

    // 挂断电话
    public void endCall() {
        callMonitor.hangup();
    }

    public class LocalBinder extends Binder {
        public MediaCallService getService() {
            return MediaCallService.this;
        }
    }

    public CallInfo currentCall;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debug("MediaCallService", "onBind  ");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MediaCallService", "onCreate  ");
        instance = this;
        // The default account is read once here and reused for every call this instance handles.
        defaultAccount = SIPEngine.getInstance().getDefaultAccount();
        // monitorListener is a field initializer, so it is already set when construction finishes,
        // before onCreate runs.
        callMonitor = new SipCallMonitor(monitorListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callMonitor.stopRingtone();
        instance = null;
        Logger2.debug("MediaCallService", "onDestroy  ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.e("MediaCallService", "onStartCommand  :" + startId);
        Logger2.debug("MediaCallService", "执行 onStartCommand :" + intent);
        Logger2.debug("MediaCallService", "执行 onStartCommand mSipCallMonitor:" + callMonitor + " mDefaultAccount:" + defaultAccount);
        // A null Intent, as after a sticky restart, starts no call. START_STICKY asks the system
        // to recreate the service if it is killed.
        if(intent == null){
            return START_STICKY;
        }
        // Missing extras fall back to call id -2, video on and an outgoing call.
        final int callId = intent.getIntExtra("call_id", -2);
        final boolean isVideo = intent.getBooleanExtra("is_video",true);
        final String callNumber = intent.getStringExtra("call_number");
        final boolean isCallOut = intent.getBooleanExtra("is_call_out",true);
        final CallInfo callInfo = new CallInfo(isVideo,callId,isCallOut,callNumber);
        Thread thread = new Thread(){
            @Override
            public void run() {
                // Locking the service serialises the threads from repeated starts. The first
                // CallInfo becomes currentCall and is handled, a different one per CallInfo.equals
                // is bound to it, and an equal one is ignored.
                synchronized (MediaCallService.this) {
                    if(currentCall == null){
                        currentCall = callInfo;
                        callMonitor.handleCall(defaultAccount, callId, callNumber, isCallOut, isVideo);
                    }else if(!callInfo.equals(currentCall)){
                        callMonitor.bindCall(defaultAccount, callId, callNumber, isCallOut, isVideo);
                    }
                }
            }
        };
        thread.start();
        return START_STICKY;
    }

    public void acceptCall() {
        callMonitor.answer2();
    }


    /**
     * Translates monitor events into CallListener events. onBound becomes onStateChanged, and
     * onStateChanged becomes onRinging.
     */
    public SipCallMonitor.CallListener monitorListener = new SipCallMonitor.CallListener() {
        @Override
        public void onAnswer(SIPCall call) {
            if(callListener != null){
                callListener.onAnswer(call);
            }
        }

        @Override
        public void onBound(SipCallMonitor.CallBinding info) {
            if(callListener != null){
                callListener.onStateChanged(info);
            }
        }

        @Override
        public void onStateChanged(final boolean isVideo) {
            if(callListener != null){
                callListener.onRinging(isVideo);
            }
        }

        @Override
        public void onHangup2(boolean isVideo, int reason) {
            // The stop request comes before the listener is told. The hangup reason is passed on
            // as errorId.
            stopService(new Intent(MediaCallService.this, MediaCallService.this.getClass()));
            Logger2.info("MediaCallService", " onHangup :" + reason);
            if(callListener != null){
                callListener.onHangup(isVideo, reason);
            }
        }
    };


    /**
     * Holds only one listener. Each forward checks it for null, so events that arrive with no
     * listener set are dropped.
     */
    public CallListener callListener;


    public interface CallListener {
        void onAnswer(SIPCall call);
        void onStateChanged(SipCallMonitor.CallBinding callBinding);
        void onRinging(boolean isVideo);
        void onHangup(boolean isVideo, int errorId);
    }

    public void setCallListener(CallListener callListener){
        this.callListener = callListener;
    }


}
