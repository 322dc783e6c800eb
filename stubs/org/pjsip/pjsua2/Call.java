/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/**
 * A call. State changes come on the Endpoint worker thread through onCallState/onCallMediaState,
 * as pjsua reports them: an outgoing call goes CALLING, EARLY (180), then the far end answers
 * with Endpoint.remoteAnswerCode after Endpoint.remoteAnswerDelayMs (200: CONNECTING, CONFIRMED;
 * otherwise DISCONNECTED). An incoming call (Endpoint.raiseIncomingCall) is INCOMING until
 * answer(). hangup() or Endpoint.hangupFromRemote() ends it.
 */
public class Call {
    protected long swigCPtr;
    protected Account account;

    public Call(Account acc, int call_id) {
        account = acc;
        if (call_id != pjsua2Constants.INVALID_ID) attach(call_id);
    }

    protected Call(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    private void attach(int id) {
        swigCPtr = id + 1;
        Endpoint.calls.put(id, this);
    }

    CallInfo info() {
        CallInfo ci = Endpoint.callInfos.get(getId());
        if (ci == null) throw new RuntimeException("Call " + getId() + " does not exist");
        return ci;
    }

    public int getId() { return (int) swigCPtr - 1; }

    /**
     * Returns the same shared CallInfo that the worker thread keeps changing, while pjsua2 returns
     * a new snapshot on each call.
     */
    public CallInfo getInfo() { return info(); }

    public boolean isActive() { return Endpoint.callInfos.containsKey(getId()); }

    public Media getMedia(long med_idx) { return Endpoint.callMedia(getId(), (int) med_idx); }

    public void makeCall(String dst_uri, CallOpParam prm) {
        CallInfo ci = new CallInfo();
        ci.id = Endpoint.nextCallId();
        ci.remoteUri = dst_uri;
        ci.localUri = account == null ? "" : account.localUri();
        ci.setting = prm.getOpt();
        ci.remVideoCount = prm.getOpt().getVideoCount();
        Endpoint.videoPorts(ci);
        Endpoint.callInfos.put(ci.id, ci);
        attach(ci.id);
        final int id = ci.id;
        Endpoint.post(50, new Runnable() { public void run() { Endpoint.setState(id, pjsip_inv_state.PJSIP_INV_STATE_CALLING, null); } });
        Endpoint.post(150, new Runnable() { public void run() { Endpoint.setState(id, pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING); } });
        Endpoint.post(150 + Endpoint.remoteAnswerDelayMs, new Runnable() { public void run() { Endpoint.remoteAnswer(id, Endpoint.remoteAnswerCode); } });
    }

    public void answer(CallOpParam prm) {
        final int id = info().id;
        final pjsip_status_code code = prm.getStatusCode();
        Endpoint.post(0, new Runnable() {
            public void run() {
                if (code == pjsip_status_code.PJSIP_SC_OK) Endpoint.remoteAnswer(id, 200);
                else if (code.swigValue() < 200) Endpoint.setState(id, pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
                else Endpoint.setState(id, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
            }
        });
    }

    public void hangup(CallOpParam prm) {
        final CallInfo ci = info();
        final pjsip_status_code code = ci.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? pjsip_status_code.PJSIP_SC_OK
                : prm.getStatusCode() != null ? prm.getStatusCode() : pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
        Endpoint.post(0, new Runnable() { public void run() { Endpoint.setState(ci.id, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code); } });
    }

    /**
     * No re-INVITE goes out and prm is ignored; only the media status flips to local hold on the
     * worker thread.
     */
    public void setHold(CallOpParam prm) {
        Endpoint.mediaStatus(info().id, pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD);
    }

    public void reinvite(CallOpParam prm) {
        Endpoint.mediaStatus(info().id, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
    }

    /**
     * No REFER is sent and dest is ignored; the call just ends with 200.
     */
    public void xfer(String dest, CallOpParam prm) {
        final int id = info().id;
        Endpoint.post(0, new Runnable() { public void run() { Endpoint.setState(id, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_OK); } });
    }

    /**
     * Sends no digits and only checks that the call exists.
     */
    public void dialDtmf(String digits) {
        info();
    }

    public void processConference(IntVector request_ids) {
    }

    public int vidGetStreamIdx() {
        CallMediaInfoVector media = info().media;
        for (int i = 0; i < media.size(); i++) if (media.get(i).type == pjmedia_type.PJMEDIA_TYPE_VIDEO) return i;
        return -1;
    }

    /**
     * Only REMOVE does anything and param is ignored, whereas pjsua2 also handles adding,
     * direction, capture-device and transmit changes.
     */
    public void vidSetStream(pjsua_call_vid_strm_op op, CallVidSetStreamParam param) {
        if (op == pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_REMOVE) {
            CallInfo ci = info();
            ci.setting.setVideoCount(0);
            ci.localvideoport = ci.revideoport = 0;
            Endpoint.mediaStatus(ci.id, null);
        }
    }

    public void delete() {
        Endpoint.calls.remove(getId(), this);
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCallRxOffer(OnCallRxOfferParam prm) {
    }
}
