/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/** A buddy: subscribes to nobody, so its presence stays unknown. */
public class Buddy {
    private final BuddyInfo info = new BuddyInfo();
    public void create(Account account, BuddyConfig cfg) { info.uri = cfg.getUri(); }
    public BuddyInfo getInfo() { return info; }
    public void onBuddyState() {
    }
    public void delete() {
    }
}
