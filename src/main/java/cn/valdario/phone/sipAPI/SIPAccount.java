/*
 * Binds one pjsua2 account to its configuration and relays the account's native callbacks to
 * listeners held in a RemoteCallbackList. Registration results, incoming calls and instant
 * messages each arrive in an overridden Account callback, are turned into a boolean, a SIPCall or
 * a MsgParam, and are broadcast to the registered ISIPAccountInterface callbacks. Each callback is
 * an InternalAccountListener that forwards to a plain SIPAccountListener. Outgoing calls and
 * registration updates go the other way, through the ISipService set by setService, so setService
 * should come before addListener or setListener, whose wrappers capture the service when they are
 * created.
 */
package cn.valdario.phone.sipAPI;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import cn.valdario.phone.sipAPI.internal.AccountCfg;
import cn.valdario.phone.sipAPI.internal.ISIPAccountInterface;
import cn.valdario.phone.sipAPI.internal.ISipService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjsip_status_code;

public class SIPAccount extends Account implements Parcelable {
	/**
	 * Current settings; modify(AccountCfg) replaces this only after the native modify succeeds.
	 */
	public AccountCfg cfg;
	
	/**
	 * Only the Parcel constructor fills this here; writeToParcel writes it before cfg.
	 */
	public ArrayList<SIPBuddy> buddyList=new ArrayList<SIPBuddy>();
	/**
	 * Set only by onRegState; read by isOnline() and toString.
	 */
	public boolean isOnline=false;
	/**
	 * Builds the SIPCall for each incoming call; it is not parceled, so a copy rebuilt from a
	 * Parcel has it null.
	 */
	public SIPObserver observer;
	/**
	 * Used for outgoing calls and registration, and copied into each listener wrapper at the
	 * moment that wrapper is made.
	 */
	public ISipService mRemoteService;
	
	/**
	 * 注册这个账户的回监
	 */
	public RemoteCallbackList<ISIPAccountInterface> mCallbacks = new RemoteCallbackList<ISIPAccountInterface>();
	
	/*local account listener*/
    public static  abstract class InternalAccountListener extends ISIPAccountInterface.Stub
    {
    	/**
    	 * Each wrapper method forwards to the plain listener only when one is set; the service is
    	 * handed to incoming calls so their commands have a target.
    	 */
    	public ISipService service;

    	public SIPAccountListener listener;
    	public InternalAccountListener(
    			ISipService service,  SIPAccountListener listener) {
			super();
			this.service=service;
			this.listener = listener;
		}
    	
		@Override
		public void onIncomingCall(SIPCall call) throws RemoteException {
			// The service is attached before the listener sees the call, so answer or hangup
			// issued inside the callback already reach the service.
			call.setService(service);
			if (listener!=null) {
				listener.onIncomingCall(call);
			}
			
		}
		@Override
		public void onRegStarted(boolean renew) throws RemoteException {
			if (listener!=null) {
				listener.onRegStarted(renew);
			}
			
		}
		@Override
		public void onRegState(boolean regOnline, String reason)
				throws RemoteException {
			if (listener!=null) {
				listener.onRegState(regOnline, reason);
			}
			
		}
		@Override
		public void onIncomingMessage(MsgParam message)
				throws RemoteException {
			if (listener!=null) {
				listener.onIncomingMessage(message);
			}
		}
    }
	
	/**
	 * key 是为了删对应监听
	 */
	public Map<String,InternalAccountListener> mAccountListenerList= new HashMap<String, InternalAccountListener>();
	/**
	 * cfg is stored as given; the native account is created separately through create(AccountCfg).
	 */
	public SIPAccount(AccountCfg cfg, SIPObserver observer) {
		super();
		this.cfg=cfg;
		this.observer = observer;
	}
	public void setService(ISipService service)
	{
		this.mRemoteService = service;
	}
	@Override
	public int getId() {
		return super.getId();
	}
	public String getPassword()
	{
		return cfg.getPassword();
	}
	
	public String getServer()
	{
		return cfg.getServer();
	}
	
	public int getServerPort()
	{
		return cfg.getServerPort();
	}
	
	public String getUsername()
	{
		return cfg.getUsername();
	}
	
	public void  create(AccountCfg cfg) throws Exception {
		super.create(cfg);
	}
	@Override
	public boolean isDefault() {
		return super.isDefault();
	}
	/**
	 * Matches on server host, port and username only; the password plays no part.
	 */
	public boolean isNeededAccount(String server,int serverPort,String username)
	{
		return getServer().equals(server)&&getServerPort()==serverPort&&getUsername().equals(username);
	}
	public boolean temp;
	@Override
	public void onRegState(OnRegStateParam prm) {
		// Online only for a 200 reply with non-zero expiration; a 200 with expiration 0, as after
		// unregistering, or any other code leaves the account offline.
		isOnline =pjsip_status_code.PJSIP_SC_OK.swigValue()==prm.getCode().swigValue()&&prm.getExpiration()!=0;
		
		Log.e("sipdebug", "onRegState:"+isOnline+"---"+getUsername()+"  code:"+prm.getCode()+" "+mRemoteService);
		  // beginBroadcast must be paired with finishBroadcast. A RemoteException skips only that
		  // listener, and finishBroadcast still runs.
		  final int len = mCallbacks.beginBroadcast();
          Log.e("sipdebug", "注册了N:"+len);
          for (int i = 0; i < len; i++) {
              try {
                  mCallbacks.getBroadcastItem(i).onRegState(
                		  isOnline, prm.getReason());
              } catch (RemoteException e) {
              	continue;
              }
          }
          mCallbacks.finishBroadcast();
		
	}
	@Override
	public void onIncomingCall(OnIncomingCallParam prm) {
		// The observer builds the SIPCall; withVideo is then set from the remote video count, so
		// one remote video stream makes it true.
		SIPCall call = observer.onIncomingCall(this, prm);
        final int len = mCallbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
            	call.withVideo=call.getCallInternel().getInfo().getRemVideoCount()>0;
                mCallbacks.getBroadcastItem(i).onIncomingCall(
                		call);
            } catch (RemoteException e) {
            	continue;
            } catch (Exception e) {
				// A failure other than RemoteException, such as reading the call info, stops
				// delivery to the remaining listeners; finishBroadcast below still runs.
				e.printStackTrace();
				break;
			}
        }
        mCallbacks.finishBroadcast();
	}
	
	@Override
	public void onInstantMessage(OnInstantMessageParam prm) {
		
		 String fromUri = prm.getFromUri();
		 String toUri = prm.getToUri();
		 String msgBody = prm.getMsgBody();
		 String type = prm.getContentType();
		 // The four fields are copied into a Parcelable so the same message can be passed to each
		 // listener.
		 MsgParam param = new MsgParam(fromUri, toUri, msgBody, type);
		 
		final int len = mCallbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                mCallbacks.getBroadcastItem(i).onIncomingMessage(param);
            } catch (RemoteException e) {
            	continue;
            }
        }
        mCallbacks.finishBroadcast();
	}
	public boolean isOnline() {
		return isOnline;
	}
	/**不含@的号码按本账户的服务器和端口补全为SIP地址**/
	public SIPCall makeCallWithOptions(String remoteUri,boolean video)
	{
		// Returns null when no service is set or the remote call fails.
		if (mRemoteService!=null) {
			// For example, "1001" with server S and port 5060 becomes sip:1001@S:5060, while a URI
			// containing @ passes unchanged; remoteUri must not be null.
			String uri = !remoteUri.contains("@") ? "sip:"+remoteUri+"@"+getServer()+":"+getServerPort() : remoteUri;
			try {
				SIPCall call = mRemoteService.makeCallWithOptions(uri, this, video);
				call.setService(mRemoteService);
				return call;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public SIPCall makeIPCallWithOptions(String remoteUri,boolean video)
	{
		if (mRemoteService!=null) {
			try {
				// Unlike makeCallWithOptions, the URI is passed on unchanged, with no server or
				// port added.
				SIPCall call = mRemoteService.makeCallWithOptions(remoteUri, this, video);
				call.setService(mRemoteService);
				return call;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public void setDefalut()
	{
		try {
			// A failure in the native call is printed and swallowed, so the caller gets no signal
			// of it.
			setDefault();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * undo，这个是缺省的
	 * @param listener
	 */
	public void setListener(final SIPAccountListener listener)
	{
		// This wrapper is not stored in mAccountListenerList, so removeListener cannot unregister
		// it.
		mCallbacks.register(new InternalAccountListener(mRemoteService, listener) {
		});
	}
	/**
	 * 以listener的hashCode为key保存，供removeListener删除
	 * @param listener
	 */
	public void addListener(SIPAccountListener listener)
	{
		InternalAccountListener internalListener = new InternalAccountListener(mRemoteService, listener) {
		};
		// A second listener whose hashCode is equal replaces the map entry under this key.
		mAccountListenerList.put(listener.hashCode()+"", internalListener);
		mCallbacks.register(internalListener);
	}
	public void removeListener(SIPAccountListener listener)
	{
		InternalAccountListener remove = mAccountListenerList.remove(listener.hashCode()+"");
		if (remove!=null) {
			// A listener that is not found under its hashCode key is ignored.
			mCallbacks.unregister(remove);
		}
	}
	public void updateRegstration(boolean doUnReg)
	{
		try {
			// Requires setService first; with no service set, this throws a NullPointerException.
			mRemoteService.registration(this, doUnReg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setRegistration(boolean renew) {
		try {
			Log.d("DEBUG", "setRegistration: >>>"+getUsername()+renew);
			// Exceptions from the native registration are printed and swallowed.
			super.setRegistration(renew);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, buddies then cfg, must match the private Parcel constructor; observer,
		// service and listeners are not written.
		dest.writeTypedList(buddyList);
		dest.writeParcelable(cfg, 0);
	}
	private SIPAccount(Parcel in){
		in.readTypedList(buddyList, SIPBuddy.CREATOR);
		// Reads in the same order; observer and mRemoteService stay null in the rebuilt copy, so
		// its call methods return null until setService is called.
		cfg = (AccountCfg) in.readParcelable(AccountCfg.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<SIPAccount> CREATOR = new Parcelable.Creator<SIPAccount>() {  
        public SIPAccount createFromParcel(Parcel in) {  
            return new SIPAccount(in);  
        }  
  
        public SIPAccount[] newArray(int size) {  
            return new SIPAccount[size];  
        }  
    };
	@Override
	public String toString() {
		return "SIPAccount{buddyList=" + buddyList + ", cfg=" + cfg
				+ ", isOnline=" + isOnline + "}";
	}

	/**
	 * 回调，收到的信息
	 *
	 */
	public interface SIPAccountListener
	{
		/*账户收到来电回调时，设置service*/
		public abstract void onIncomingCall(SIPCall call);
		public abstract void onRegStarted(boolean renew);
		public abstract void onRegState(boolean regOnline,String reason);
		public abstract void onIncomingMessage(MsgParam message);
		
	}
	public void modify(SIPAccountConfig config) throws Exception
	{
		// Passes the config's own AccountCfg instance, which then becomes this account's cfg.
		modify(config.toAccountCfg());
	}
	public void modify(AccountCfg prm) throws Exception {
		// The native modify runs first, so if it throws, cfg keeps the old settings.
		super.modify(prm);
		cfg = prm;
	}
}
