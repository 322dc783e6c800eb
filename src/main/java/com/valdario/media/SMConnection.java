/*
 * Wraps a native connection handle and its native observer handle and forwards each call to native
 * methods, while keeping a Java list of the streams it has accepted for sending. addSendStream
 * links a stream back to this connection and passes the stream's video codec handle, or 0 when it
 * has none. dispose closes the connection, removes and disposes each recorded stream, then frees
 * both handles. Native code reports stream and video-track events through ConnectionObserver.
 */
package com.valdario.media;

import android.util.Log;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SMConnection {
    /**
     * Opaque native pointers supplied by SMMediaEngine.createConnection; dispose releases them
     * through freeConnection and freeObserver.
     */
    public final long nativeConnection;
    public final long nativeObserver;

    /**
     * Holds only streams that nativeAddSendStream accepted; dispose walks this list to detach them
     * natively.
     */
    public final List<SMMediaStream> localStreams ;

    public SMConnection(long connection, long observer) {
        nativeConnection = connection;
        nativeObserver = observer;
        localStreams = new LinkedList<>();
    }

    public interface ConnectionObserver {

        void onAddStream(SMMediaStream mediaStream);

        void onRemoveStream(SMMediaStream mediaStream);

        /**
         * The returned codec applies to a received video track of the given frame size.
         */
        SMCodec onReceiveVideoTrack(int width, int height);


    }

    /**
     * A null address returns false with no native call; otherwise the result is always true,
     * because the native call returns nothing.
     */
    public boolean addRemoteAddr(String address, int rtpPort, int rtcpPort){
        if(address==null){
            return false;
        }

        nativeAddRemoteAddr(address, rtpPort, rtcpPort);
        return true;
    }

    public boolean addSendStream(SMMediaStream mediaStream) {
        SMCodec codec = mediaStream.getVideoCodec();


        mediaStream.setConnection(this);
        // A stream without a codec is sent with codec handle 0.
        boolean ret = nativeAddSendStream(mediaStream.getNativeStream(), codec==null ? 0 : codec.getNativeCodec());
        Log.e("playload", "codec:"+(codec==null ? "null" : codec.payload+"  "+codec.getNativeCodec())+"  ret:"+ret);
        // On failure the stream stays out of localStreams, though setConnection has already
        // pointed it at this connection.
        if(!ret){
            return false;
        }

        localStreams.add(mediaStream);
        return true;

    }

    /**
     * A null address becomes "" because the native side takes a String.
     */
    public boolean bindLocalAddr(String address, int port1, int port2){
        if(address==null){
            address="";
        }

        return nativeBindLocalAddr(address, port1, port2);
    }

    /**
     * The native long result is returned unchanged; a null host becomes "".
     */
    public long createIntercomEnv(String host, int num, int level){
        if(host==null){
            host="";
        }

        return nativeCreateIntercomEnv(host, num, level);

    }

    /**
     * Steps run in order: close the connection, detach and dispose each send stream, clear the
     * list, then free the two native handles last.
     */
    public void dispose() {
        close();
        for(SMMediaStream stream : localStreams ) {
            nativeRemoveSendStream(stream.getNativeStream());
            stream.dispose();
        }
        localStreams.clear();

        freeConnection(nativeConnection);
        freeObserver(nativeObserver);
    }

    public void enableVideoRecord(boolean enable, boolean video, String recordPath) {
        if(recordPath!=null){
            // Only one trailing slash is trimmed, e.g. "/sdcard/rec/" becomes "/sdcard/rec"; the
            // directory and its parents are then created if missing, and the mkdirs result is
            // ignored.
            if(recordPath.endsWith("/")){
                recordPath = recordPath.substring(0, recordPath.length()-1);
            }
            File recordDir = new File(recordPath);
            if(!recordDir.exists()){
                recordDir.mkdirs();
            }
        }
        else{
            recordPath = "";
        }

        nativeEnableVideoRecord(enable,video, recordPath);
    }

    /**
     * Detaches the stream natively and drops it from the list, but does not dispose it.
     */
    public void removeStream(SMMediaStream mediaStream){
        nativeRemoveSendStream(mediaStream.getNativeStream());
        localStreams.remove(mediaStream);
    }

    public void setOutputVolume(double vol){
        nativeSetOutputVolume(vol);
    }

    /**
     * Sends the stream's current codec again, 0 when null, e.g. after
     * SMMediaStream.updateVideoCodecParam; the native boolean result is discarded.
     */
    public void updateSendStream(SMMediaStream mediaStream){
        SMCodec codec = mediaStream.getVideoCodec();
        nativeUpdateSendStream(mediaStream.getNativeStream(), codec==null ? 0 : codec.getNativeCodec());
    }

    private native void close();
    private native boolean nativeAddSendStream(long localStream, long codec);
    private native void nativeRemoveSendStream(long localStream);
    private native boolean nativeUpdateSendStream(long localStream, long codec);
    private native boolean nativeSetVideoCodec(long codec);
    private native boolean nativeBindLocalAddr(String addr, int port1, int port2);
    private native long nativeCreateIntercomEnv(String addr, int num, int level);
    private native void nativeAddRemoteAddr(String addr, int port1, int port2);
    private native void nativeSetOutputVolume(double vol);
    private native void nativeEnableVideoRecord(boolean enable, boolean video, String path);


    public static native void freeConnection(long connection);
    public static native void freeObserver(long observer);
}
