/*
 * Keeps one SIP call's state for the app and reports its answer and hangup to a CallListener.
 * handleCall sends outgoing calls to dial and incoming ones to attachCallById, which also starts
 * the ringtone and a ten-second auto-answer timer. attachCall puts a listener on activeCall that
 * stops the ringtone, cancels the timer and forwards events. bindCall watches a second call,
 * pendingCall. While pendingCall is set, a hangup on activeCall is reported only when both calls
 * have the same remote user part. activeCall, pendingCall and task/timer are shared between SIP
 * callbacks and the timer thread.
 */
package app.esl.listener;

import android.text.TextUtils;
import android.util.Log;

import app.util.RingPlayer;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.calritra.workspace.SCCAPP;

import java.util.Timer;
import java.util.TimerTask;

import log.Logger2;

public class SipCallMonitor {

	/**
	 * May be null: the notify methods check it, but bindCall's onAnswer calls it directly.
	 */
	public CallListener listener;

	/**
	 * Set by attachCall and by bindCall's onAnswer. The auto-answer task, answer2 and hangup act
	 * on whichever call it holds at that moment.
	 */
	public SIPCall activeCall;
	public RingPlayer ringtone;

	public SipCallMonitor(CallListener listener) {
		this.listener = listener;
		ringtone = new RingPlayer(SCCAPP.appContext);
	}

	/**
	 * Set by startAutoAnswer and cleared by cancelTimeout, both synchronized on this monitor.
	 */
	public TimerTask task;
	public Timer timer;

	/**
	 * Can be called any number of times: after the fields are nulled, a second call does nothing.
	 */
	public final synchronized void cancelTimeout() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void hangup() {
		ringtone.stopRinging();
		if (activeCall != null) {
			activeCall.hangup();
		}
	}
	
	public void stopRingtone(){
		if(ringtone != null){
			ringtone.stopRinging();
		}
	}

	public void handleCall(SIPAccount account, int callID, String remote,
			boolean isCallOut, boolean isVideo) {
		Logger2.debug("SIPCallMonitor", "isCallOut:" + isCallOut + " ,callID:" + callID);
		// 1.判断是呼出还是呼入
		if (isCallOut) {
			// 如果是呼出,则直接创建
			dial(account, remote, isVideo);

		} else {
			// A callID of -2 skips attaching, so the ringtone starts with no call listener and no
			// auto-answer scheduled.
			if (callID != -2) {
				attachCallById(callID);
			}
			ringtone.startRinging();
		}
	}
	/**
	 * Set only by bindCall. While it is non-null, activeCall's hangup handler compares remote URIs
	 * before reporting.
	 */
	public SIPCall pendingCall = null;
	public  void bindCall(SIPAccount account, int callID, String remote,
			boolean isCallOut, boolean isVideo){
		// For -2 or an unknown id, nothing is bound and pendingCall keeps its earlier value.
		if(callID == -2){
			return;
		}
		SIPCall call = SIPEngine.getInstance().getCallById(callID);
		if(call == null){
			return;
		}
		pendingCall = call;
		Logger2.error("SIPCallMonitor", ""+pendingCall.hashCode());
		pendingCall.setCallEventListener(new SIPCall.CallEventListener() {
			
			@Override
			public void onCalling(SIPCall sipCall) {
				
			}
			
			@Override
			public void onConnecting(SIPCall sipCall) {
				
			}
			
			@Override
			public void onMediaState(SIPCall sipCall) {
				
			}
			
			@Override
			public void onHangup(SIPCall sipCall, int hangupCode) {
				Logger2.error("SIPCallMonitor", "  挂 "+ (activeCall != null ? activeCall.hashCode() : 0));
				// Reports the hangup when no call is active, or when the pending call is the
				// active one by hashCode.
				if(activeCall == null || pendingCall.hashCode() == activeCall.hashCode()){
					notifyHangup(true, hangupCode);
				}
			}
			
			@Override
			public void onAnswer(SIPCall sipCall) {
				// Once the pending call is answered it becomes activeCall, so its later hangup
				// passes the check above.
				activeCall = sipCall;
				listener.onStateChanged(sipCall.withVideo);
			}
		});

		if(listener!=null){
			listener.onBound(new CallBinding(){

			});
		}
		
	}
	// 10 秒后自动接听
	public final synchronized void startAutoAnswer() {
			// Schedules one run after 10000 ms on a new Timer thread. It answers whatever
			// activeCall is then, and cancels its own timer so the thread ends. cancelTimeout
			// stops it earlier.
			task = new TimerTask() {

				public void run() {
					if (activeCall != null) {
						activeCall.answer();
					}
					if (timer != null) {
						timer.cancel();
					}
				}
			};
			timer = new Timer();
			timer.schedule(task, 10 * 1000);
		
	}
	/**
	 * If the engine returns no call, attachCall reports a failed hangup. The timer is still
	 * scheduled, but its run finds activeCall null.
	 */
	public final void attachCallById(int callId) {

		SIPEngine engine = SIPEngine.getInstance();
		SIPCall call = engine.getCallById(callId);
		attachCall(call);
		startAutoAnswer();
	}

	public final void attachCall(SIPCall sipCall) {
		Log.d("SIPCallMonitor", "sipCall:" + sipCall);
		activeCall = sipCall;
		// A null call from getCallById or makeCallWithOptions counts as a failed creation: reset
		// is false and the code is -1.
		if (activeCall == null) {
			// 创建失败
			notifyHangup(false, -1);
			return;
		}

		activeCall.setCallEventListener(new SIPCall.CallEventListener() {

			public void onConnecting(SIPCall arg0) {

			}

			public void onAnswer(SIPCall sipCall) {
				// Cancelling here keeps the auto-answer task from answering a call that is already
				// connected.
				ringtone.stopRinging();
				cancelTimeout();
				Logger2.error("SIPCallMonitor", "onAnswer 接通的消息  :"+sipCall.payLoad);
                boolean videoCall = sipCall.withVideo;
                int remoteVideoPort = sipCall.remoteVideoPort;
                int localVideoPort =  sipCall.localVideoPort;
				notifyAnswer(sipCall);
			}

			public void onHangup(SIPCall sipCall, int code) {
				ringtone.stopRinging();
				cancelTimeout();
				// With no pending call, every hangup of this call is reported.
				if(pendingCall == null){
					notifyHangup(true, code);
				}
				
				if(pendingCall != null){
					
					if(activeCall != null)
					Logger2.error("SIPCallMonitor", activeCall.localURI+" \n "+ activeCall.remoteURI+"  \n"+ pendingCall.localURI +"  \n  "+pendingCall.remoteURI);
					
					if(activeCall == null || activeCall.remoteURI == null){
						return;
					}
					if(pendingCall.remoteURI == null){
						return;
					}
					// Example: "sip:1001@a" gives indexes 3 and 8, so the part is ":1001". If the
					// pending URI "sip:1001@b" also gives ":1001", the hangup is reported; a
					// different number is not.
					int index = activeCall.remoteURI.indexOf(":");
					int index2= activeCall.remoteURI.indexOf("@");
					
					int index3 = pendingCall.remoteURI.indexOf(":");
					int index4 = pendingCall.remoteURI.indexOf("@");
					
					Logger2.error("SIPCallMonitor", index + " "+ index2 + " " + index3 + " "+index4);
					// If either URI lacks ':' or '@', the hangup is not reported.
					if(index < 0 || index2 < 0 || index3 < 0 || index4 < 0){
						return;
					}
					String substring = activeCall.remoteURI.substring(index, index2);
					String substring2 = pendingCall.remoteURI.substring(index3, index4);
					Logger2.error("SIPCallMonitor", "substring:"+substring);
					Logger2.error("SIPCallMonitor", "substring2:"+substring2);
					if(("" +substring ).equals(substring2)){
						notifyHangup(true,  code);
					}
				}
			}

			// 视频媒体已经建立
			public void onMediaState(SIPCall sipCall) {
				
                String mainPt = sipCall.codecType;
				Logger2.error("SIPCallMonitor", "UDPBroadcast onMediaState..."
							+ "视频通话界面" + ",call.mainPt:" + mainPt + ",call.withVideo:"
							+ sipCall.withVideo
							+ ", call.remoteURI:" + sipCall.remoteURI
							+ ",call.localURI:" + sipCall.localURI+"" 
							+ ", call.remoteVideoPort:" + sipCall.remoteVideoPort
							+ "call.localVideoPort:" + sipCall.localVideoPort+""
							+ "call.payLoad:"+sipCall.payLoad
							+ ",time:" );
				
			}

			public void onCalling(SIPCall arg0) {

			}
		});
	}

	public final void dial(SIPAccount account, String phone, boolean withVideo) {
		// Returns without notifying the listener, unlike a failed makeCallWithOptions.
		if (account == null || TextUtils.isEmpty(phone)) {
			return;
		}
		attachCall(account.makeCallWithOptions(phone, withVideo));
		
	}


	/**
	 * Answers by hand. The pending auto-answer timer is cancelled by the onAnswer handler that
	 * attachCall installs.
	 */
	public void answer2() {
		ringtone.stopRinging();
		if (activeCall != null) {
			activeCall.answer();
		}
	}

	/**
	 * reset is false only for a failed call creation; every hangup event passes true.
	 */
	public final void notifyHangup(boolean reset, int code) {
		Logger2.error("SIPCallMonitor", "onHangup 挂断了 mCallListener :" + listener);
		if (listener != null) {
			listener.onHangup2(reset, code);
		}
	}

	public final void notifyAnswer(SIPCall sipCall) {
		if (listener != null) {
			listener.onAnswer(sipCall);
		}
	}

	public interface CallListener {

		void onAnswer(SIPCall sipCall);

		void onHangup2(boolean reset, int code);

		void onStateChanged(boolean withVideo);

		void onBound(CallBinding callBinding);
		
	}
	public interface CallBinding{
		
	}
}
