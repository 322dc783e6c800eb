/*
 * Declares the per-call callbacks: outgoing call set-up, answer, connecting, hang-up with a code,
 * and media details such as video ports, payload and codec. Stub registers the implementation
 * under DESCRIPTOR so local lookups return it directly.
 */
package cn.valdario.phone.sipAPI.internal;

/**
 * Binder callbacks of one call (SIPCall implements them): call state and media changes.
 */
public interface ISIPCallInterface extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements ISIPCallInterface {
        public static final java.lang.String DESCRIPTOR = "cn.valdario.phone.sipAPI.internal.ISIPCallInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    /**
     * callId identifies the call in this and every other callback, so one listener can tell calls
     * apart.
     */
    public void onMediaState(int callId, String localURI, String remoteURI, boolean withVideo, int localVideoPort, int remoteVideoPort, int payLoad, String codecType) throws android.os.RemoteException;

    public void onCalling(int callId, String localURI, String remoteURI) throws android.os.RemoteException;

    public void onAnswer(int callId) throws android.os.RemoteException;

    public void onConnecting(int callId) throws android.os.RemoteException;

    /**
     * code is the hang-up code passed on with the end of the call.
     */
    public void onHangup(int callId, int code) throws android.os.RemoteException;
}
