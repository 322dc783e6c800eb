/*
 * Represents one call on the client side in two roles: a Binder stub through which the service
 * reports call events, and a Parcelable snapshot of the call's identity and media settings.
 * Commands such as answer, hold and hangup send this call's callID to the ISipService set by
 * setService, and do nothing when the service or callID is missing. Incoming events update state
 * and, when their callId matches, the URI and media fields, then notify the CallEventListener.
 * listenerLock links setCallEventListener with onCalling, which blocks until a listener exists.
 */
package cn.valdario.phone.sipAPI;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.valdario.phone.sipAPI.internal.ISIPCallInterface;
import cn.valdario.phone.sipAPI.internal.ISipService;
import cn.valdario.phone.sipAPI.internal.SIPCallInternel;
import cn.valdario.phone.sipAPI.util.Log;

public class SIPCall extends ISIPCallInterface.Stub implements Parcelable{
	public SIPCallInternel callInternel;
	/**callId*/
	public Integer callID;
	public String localURI;
	public String remoteURI;
	public boolean withVideo;
	public int localVideoPort;
	public int remoteVideoPort;
	/**payload*/
	public int payLoad;
	public String codecType;
	public ISipService service;
	public CallEventListener listener;
	/**
	 * Values for state: IDLE after onHangup, CALLING on onCalling or onConnecting, CONNECTED on
	 * onAnswer.
	 */
	public static final int STATE_IDLE=0;
	public static final int STATE_CALLING=1;
	public static final int STATE_CONNECTED=2;
	public int state;
	/**
	 * Guards the handoff of listener between setCallEventListener and a thread waiting in
	 * onCalling.
	 */
	private final Object listenerLock = new Object();
	
	/**
	 * Wraps a native call; callID stays null until assigned, so the command methods do nothing for
	 * such an object.
	 */
	public SIPCall(SIPCallInternel callInternel) {
		super();
		this.callInternel = callInternel;
	}
	public SIPCall(int callId, String localURI, String remoteURI) {
		super();
		this.callID = callId;
		this.localURI = localURI;
		this.remoteURI = remoteURI;
	}
	public SIPCallInternel getCallInternel()
	{
		return callInternel;
	}

	public void setService(ISipService service) {
		this.service = service;
	}

	public void setCallEventListener(CallEventListener listener)
	{
		synchronized(listenerLock)
		{
			this.listener=listener;
			// Wakes any thread blocked in onCalling so it can deliver the event to the new
			// listener.
			listenerLock.notifyAll();
		}
	}
	
	public void hangup()
	{
		// The call is skipped when no service or ID is set; a RemoteException is printed, not
		// rethrown.
		if (service!=null&&callID!=null) {
			try {
				service.hangup(callID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void hold()
	{
		if (service!=null&callID!=null) {
			try {
				service.hold(callID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void resume()
	{
		if (service!=null&callID!=null) {
			try {
				service.resume(callID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	public void answer()
	{
		if (service!=null&callID!=null) {
			try {
				service.answer(callID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void forced()
	{
		if (service!=null&callID!=null) {
			try {
				service.forced(callID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void makeConferenceCall(int[] callIds)
	{
		// Needs only a service, not this call's ID; the listed IDs are passed on as given.
		if (service!=null) {
			try {
				service.makeConferenceCall(callIds);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void xfer(String dest)
	{
		if (service!=null&callID!=null) {
			try {
				service.xfer(callID, dest);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void vidSetStream()
	{
		if (service!=null&callID!=null) {
			try {
				service.vidSetStream(callID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	//for ISipCallInterface
	public void onMediaState(int callId,String localURI,String remoteURI,boolean withVideo,int localVideoPort,int remoteVideoPort,int payLoad,String codecType) throws RemoteException {
		// Events for another callId are ignored.
		if (callId==this.callID) {
			boolean change=false;
			// stringEquals returns false whenever the current value is null, so a field that is
			// still null counts as changed and is overwritten each time.
			if (!stringEquals(this.localURI, localURI)) {
				this.localURI = localURI;
				change=true;
			}
			if (!stringEquals(this.remoteURI, remoteURI)) {
				this.remoteURI = remoteURI;
				change=true;
			}
			if (this.withVideo!=withVideo) {
				this.withVideo = withVideo;
				change=true;
			}
			if (this.localVideoPort!=localVideoPort) {
				this.localVideoPort = localVideoPort;
				change=true;
			}
			if (this.remoteVideoPort!=remoteVideoPort) {
				this.remoteVideoPort = remoteVideoPort;
				change=true;
			}
			if (this.payLoad!=payLoad) {
				this.payLoad = payLoad;
				change=true;
			}
			if (!stringEquals(this.codecType, codecType)) {
				this.codecType = codecType;
				change=true;
			}
			
			// The listener fires only when at least one field differed; for example, a repeated
			// event with the same non-null URIs and codec and the same ports and payload produces
			// no callback.
			if(change)
			{
				if (listener!=null) {
					listener.onMediaState(this);
				}
			}
			Log.d("SipService", "onMediaState  :"+withVideo+" "+localVideoPort+"  "+remoteVideoPort);
		}
	}
	
	private boolean stringEquals(String src,String target) 
	{
		if (src!=null) 
		{
			return src.equals(target);
		}else
			return false;
	}

	@Override
	public void onAnswer(int callId) throws RemoteException {
		state=STATE_CONNECTED;
		if (callId==callID) {
			if (listener!=null) {
				listener.onAnswer(this);
			}
		}
	}
	@Override
	public void onConnecting(int callId) throws RemoteException {
		state=STATE_CALLING;
		if (callId==callID) {
			if (listener!=null) {
				listener.onConnecting(this);
			}
		}
	}
	@Override
	public void onHangup(int callId,int code) throws RemoteException {
		state=STATE_IDLE;
		if (callId==callID) {
			if (listener!=null) {
				listener.onHangup(this,code);
			}
		}
	}
	@Override
	public void onCalling(int callId, String localURI, String remoteURI) throws RemoteException {
		state=STATE_CALLING;
		if (callId==this.callID) {
			this.localURI = localURI;
			this.remoteURI = remoteURI;
			// If onCalling arrives before a listener is set, the calling thread waits here until
			// setCallEventListener sets one and notifies.
			synchronized(listenerLock)
			{
				// An interrupt ends the wait early; if listener is still null at that point, the
				// event is dropped.
				while (listener==null) {
					try {
						listenerLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			if (listener!=null) {
				listener.onCalling(this);
			}
		}
	}

	public interface CallEventListener
	{
		/**当前状态改变的时候，包括视频，音频媒体状态**/
		public abstract void onMediaState(SIPCall call);
		public abstract void onCalling(SIPCall call);
		public abstract void onAnswer(SIPCall call);
		public abstract void onConnecting(SIPCall call);
		public abstract void onHangup(SIPCall call,int code);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// callID is unboxed here, so it must be set before parceling; the field order must match
		// the Parcel constructor below.
		dest.writeInt(callID);
		dest.writeString(localURI);
		dest.writeString(remoteURI);
		// Booleans are written as 1 or 0; the reader treats only 1 as true.
		dest.writeInt(withVideo?1:0);
		dest.writeInt(localVideoPort);
		dest.writeInt(remoteVideoPort);
		dest.writeInt(payLoad);
		dest.writeString(codecType);
		
	}
	/**
	 * The rebuilt call has no service, listener or native call, so setService is needed before any
	 * command works.
	 */
	private SIPCall(Parcel in){
		this.callID=in.readInt();
		this.localURI=in.readString();
		this.remoteURI=in.readString();
		this.withVideo=in.readInt()==1;
		this.localVideoPort=in.readInt();
		this.remoteVideoPort=in.readInt();
		this.payLoad=in.readInt();
		this.codecType=in.readString();
	}
	
	public static final Parcelable.Creator<SIPCall> CREATOR = new Parcelable.Creator<SIPCall>() {  
        public SIPCall createFromParcel(Parcel in) {  
            return new SIPCall(in);  
        }  
  
        public SIPCall[] newArray(int size) {  
            return new SIPCall[size];  
        }  
    };

	/**
	 * Transfers the given call ID, not necessarily this call's own; only a service is needed.
	 */
	public void xfer(int currentCallId, String targetUri)
	{
		if (service!=null) {
			try {
				service.xfer(currentCallId, targetUri);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
    
}
