/*
 * Wraps an IPlayerListener and passes each player callback straight to it, with two exceptions.
 * onPlayBegan first clears the window's video parameter. onPlayerResult can restart playback
 * locally instead of forwarding. The window is held only through a WeakReference, so once it is
 * collected every callback simply goes to the wrapped listener. A local restart stops the
 * real-time stream, prepares the inner PlayWindow for replay, and queues a runnable on
 * RunnableRest under a key made from the window index.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.IPlayerListener;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;
import com.lorreno.opensdk.runnable.RePlayEasy4ipRunnable;
import com.lorreno.opensdk.runnable.PlayAddressRunnable;

import java.lang.ref.WeakReference;

public class LCOpenSDK_EventListenerProxy implements IPlayerListener {
    /**
     * Must be non-null: every callback calls it without a check.
     */
    public IPlayerListener listener;
    /**
     * Weak so the proxy does not keep the window reachable; get() returns null after collection,
     * and each use checks for that.
     */
    public WeakReference<LCOpenSDK_PlayWindow> windowRef;
    public LCOpenSDK_EventListenerProxy(LCOpenSDK_PlayWindow window, IPlayerListener listener){
        this.listener = listener;
        this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
    }

    @Override
    public void onBadFile(int playerId) {
        listener.onBadFile(playerId);
    }

    @Override
    public void onConnectInfoConfig(int playerId, String str, String str2, int i, int i2) {
        listener.onConnectInfoConfig(playerId,str,str2,i,i2);
    }

    @Override
    public void onFileTime(int playerId, long j, long j2) {
        listener.onFileTime(playerId,j,j2);
    }

    @Override
    public void onFrameLost(int playerId) {
        listener.onFrameLost(playerId);
    }

    @Override
    public void onIVSInfo(int playerId, String str, long j, long j2, long j3) {
        listener.onIVSInfo(playerId,str,j,j2,j3);
    }

    @Override
    public void onNetworkDisconnected(int playerId) {
        listener.onNetworkDisconnected(playerId);
    }

    @Override
    public void onPlayBegan(int playerId) {
    	// Done before the listener is told, so the parameter is already cleared when onPlayBegan
    	// reaches it.
    	LCOpenSDK_PlayWindow window = windowRef.get();
    	if(window!=null){
    	 window.setVideoParameter(null);
    	}
        listener.onPlayBegan(playerId);
    }

    @Override
    public void onPlayFinished(int playerId) {
        listener.onPlayFinished(playerId);
    }

    @Override
    public void onPlayerResult(int playerId, String msg, int errorNo) {
    	 // Player results decide whether to replay locally. Results that need no local replay, or
    	 // that arrive once the window is collected, are forwarded to the wrapped listener.
    	 LCOpenSDK_PlayWindow window = windowRef.get();
    	if(window == null){
    		listener.onPlayerResult(playerId,msg,errorNo);
    		return;
    	}
    	//根据回调的msg（url）判断是否需要重连，
         //需要则在本地启动重连，否则不重连
    	if(window.isReplayWithLorreno(msg)){
    		// The current stream is stopped before the replay is prepared and queued, so the old
    		// stream is not left running alongside the new one.
    		window.stopRtspReal(false);
	    	 PlayWindow playWindow = window.getPlayWindow();
	    	 // Without an inner PlayWindow the method returns here: there is no replay, and the
	    	 // result is not forwarded either.
	    	 if(playWindow == null){
	    		return;
	    	 } 
	    	 playWindow.prepareReplay();
	    	 // The task key joins the window index and a suffix, so index 2 gives "2PlayWindow".
	    	 // Each window therefore gets its own key.
	    	 RunnableRest.addTask(new PlayAddressRunnable(window),playWindow.getWindowIndex()+"PlayWindow",1,0);
    	}else if(window.isReplayWithEasy4ip(msg)){
    		window.stopRtspReal(false);
	    	 PlayWindow playWindow = window.getPlayWindow();
	    	 if(playWindow == null){
	    		return;
	    	 } 
	    	 playWindow.prepareReplay();
	    	 RunnableRest.addTask(new RePlayEasy4ipRunnable(window),playWindow.getWindowIndex()+"PlayWindow",1,0);
    	}else{
    		// Neither replay check matched, so the listener receives the result unchanged.
    		listener.onPlayerResult(playerId,msg,errorNo);
    	}
    }

    @Override
    public void onPlayerTime(int playerId, long j) {
        listener.onPlayerTime(playerId,j);
    }

    @Override
    public void onProgressStatus(int playerId, String msg) {
        listener.onProgressStatus(playerId,msg);
    }

    @Override
    public void onReceiveData(int playerId, int receiveDataBytes) {
        listener.onReceiveData(playerId,receiveDataBytes);
    }

    @Override
    public void onRecordStop(int playerId, int result) {
        listener.onRecordStop(playerId,result);
    }

    @Override
    public void onResolutionChanged(int playerId, int width, int height) {
        listener.onResolutionChanged(playerId,width,height);
    }

    @Override
    public void onStreamCallback(int playerId, byte[] codeType, int time) {
        listener.onStreamCallback(playerId,codeType,time);
    }

    @Override
    public void onStreamLogInfo(int playerId, String str) {
        listener.onStreamLogInfo(playerId,str);
    }


    }
