/*
 * Declares the callbacks one SIP account's listener receives (registration start and result,
 * incoming call, incoming MESSAGE). Stub is a base class that registers the implementation under
 * DESCRIPTOR, so a local lookup on its binder returns the object itself.
 */
package cn.valdario.phone.sipAPI.internal;

import cn.valdario.phone.sipAPI.MsgParam;
import cn.valdario.phone.sipAPI.SIPCall;

/**
 * Binder callbacks of one account: registration, incoming call and incoming MESSAGE.
 */
public interface ISIPAccountInterface extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements ISIPAccountInterface {
        public static final java.lang.String DESCRIPTOR = "cn.valdario.phone.sipAPI.internal.ISIPAccountInterface";

        public Stub() {
            // Ties DESCRIPTOR to this object, so queryLocalInterface with that descriptor finds
            // the local implementation.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    public void onIncomingCall(SIPCall call) throws android.os.RemoteException;

    public void onRegStarted(boolean renew) throws android.os.RemoteException;

    /**
     * regOnline tells whether the account ended up registered; reason carries the accompanying
     * text.
     */
    public void onRegState(boolean regOnline, String reason) throws android.os.RemoteException;

    public void onIncomingMessage(MsgParam message) throws android.os.RemoteException;
}
