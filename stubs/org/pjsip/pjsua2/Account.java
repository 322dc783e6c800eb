/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/**
 * An account. Registration is answered by the stand-in registrar on the Endpoint worker thread with
 * Endpoint.registrarStatusCode (200 unless a test sets another), through onRegState.
 */
public class Account {
    private int id = pjsua2Constants.INVALID_ID;
    private AccountConfig cfg;

    public void create(AccountConfig cfg) { create(cfg, false); }

    public void create(AccountConfig cfg, boolean make_default) {
        this.cfg = cfg;
        id = Endpoint.addAccount(this, make_default);
        if (cfg.getRegConfig().getRegisterOnAdd()) setRegistration(true);
    }

    public void modify(AccountConfig cfg) {
        if (id == pjsua2Constants.INVALID_ID) throw new RuntimeException("Account not created");
        this.cfg = cfg;
        if (cfg.getRegConfig().getRegisterOnAdd()) setRegistration(true);
    }

    String localUri() { return cfg == null ? "" : cfg.getIdUri(); }

    public int getId() { return id; }

    public boolean isValid() { return id != pjsua2Constants.INVALID_ID; }

    public boolean isDefault() { return id != pjsua2Constants.INVALID_ID && Endpoint.defaultAccount == id; }

    public void setDefault() { Endpoint.defaultAccount = id; }

    public void setRegistration(boolean renew) {
        if (id == pjsua2Constants.INVALID_ID) throw new RuntimeException("Account not created");
        final boolean on = renew;
        final long timeout = cfg.getRegConfig().getTimeoutSec();
        Endpoint.post(100, new Runnable() {
            public void run() {
                OnRegStateParam prm = new OnRegStateParam();
                prm.code = pjsip_status_code.swigToEnum(Endpoint.registrarStatusCode);
                prm.reason = Endpoint.reason(prm.code);
                // Expiration is the configured timeout (300 unless set) whenever renewing gets
                // code 200, and 0 otherwise; pjsua2 reports what the registrar grants.
                prm.expiration = on && prm.code == pjsip_status_code.PJSIP_SC_OK ? (int) timeout : 0;
                onRegState(prm);
            }
        });
    }

    public void sendInstantMessage(SendInstantMessageParam prm) {
        Endpoint.sentMessages.add(prm);
    }

    public void delete() {
        id = pjsua2Constants.INVALID_ID;
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }
}
