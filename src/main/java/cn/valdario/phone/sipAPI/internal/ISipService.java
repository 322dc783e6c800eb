/*
 * Declares SipService's operations: start-up with a directory and monitor, account management and
 * registration, call control (make, answer, hang up, hold, resume, transfer, conference, DTMF),
 * MESSAGE sending and a few settings. Callers obtain an implementation through Stub.asInterface.
 * Calls that take a callID act on the call with that id, and the account-taking calls act on the
 * given SIPAccount.
 */
package cn.valdario.phone.sipAPI.internal;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPCall;

import java.util.List;

/**
 * Binder interface of SipService. The service runs in the app's process, so asInterface hands back
 * the local Stub and calls are direct.
 */
public interface ISipService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements ISipService {
        public static final java.lang.String DESCRIPTOR = "cn.valdario.phone.sipAPI.internal.ISipService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves a binder to the service only through its local interface; no remote proxy
         * exists.
         */
        public static ISipService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                // A null binder, for example from a service that has not been bound, yields null.
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Any binder whose local interface is missing or is not an ISipService also yields
            // null, so callers must check the result.
            return iin instanceof ISipService ? (ISipService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    public int getVersion() throws android.os.RemoteException;

    public void switchToAutoAnswer() throws android.os.RemoteException;

    public void setEchoCancellation(boolean on) throws android.os.RemoteException;

    public void sipInit(String sipdir, ISIPMonitor monitor) throws android.os.RemoteException;

    public void exit() throws android.os.RemoteException;

    /**
     * Changes an existing account by applying cfg to it; addAccount creates a new one from a cfg
     * alone.
     */
    public void updateAccount(SIPAccount account, AccountCfg cfg) throws android.os.RemoteException;

    public void addAccount(AccountCfg cfg) throws android.os.RemoteException;

    public void deleteAccount(SIPAccount account) throws android.os.RemoteException;

    public List<SIPAccount> getAllAccount() throws android.os.RemoteException;

    public List<SIPCall> getCallList() throws android.os.RemoteException;

    public void sendDtmf(int callID, String str) throws android.os.RemoteException;

    public void answer(int callID) throws android.os.RemoteException;

    public void hangup(int callID) throws android.os.RemoteException;

    /** Not offered by SipService: the call stays as it is. */
    public default void forced(int callID) throws android.os.RemoteException {
    }

    public boolean isBusy() throws android.os.RemoteException;

    public void hold(int callID) throws android.os.RemoteException;

    public void resume(int callID) throws android.os.RemoteException;

    public void registration(SIPAccount account, boolean registration) throws android.os.RemoteException;

    public void xfer(int callID, String dest) throws android.os.RemoteException;

    public void sendMessage(SIPAccount account, String message, String to, String mime) throws android.os.RemoteException;

    public void vidSetStream(int callID) throws android.os.RemoteException;

    /**
     * callIds lists the calls to join into one conference.
     */
    public void makeConferenceCall(int[] callIds) throws android.os.RemoteException;

    /**
     * Starts a call to callee from the given account, with video when videoCall is true, and
     * returns the new SIPCall.
     */
    public SIPCall makeCallWithOptions(String callee, SIPAccount account, boolean videoCall) throws android.os.RemoteException;
}
