package cn.valdario.phone.sipAPI;

import org.pjsip.pjsua2.OnIncomingCallParam;

/**
 * Receives the pjsua2 events of SIPServiceImpl, SIPAccount and SIPBuddy; SipService implements it.
 */
public interface SIPObserver {
    void onCreateAccount(SIPAccount account);

    void notifyBuddyState(SIPBuddy buddy);

    /** Wraps the incoming pjsua2 call into the SIPCall handed to the account listeners. */
    SIPCall onIncomingCall(SIPAccount account, OnIncomingCallParam prm);
}
