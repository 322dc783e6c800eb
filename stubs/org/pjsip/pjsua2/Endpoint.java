/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/**
 * The library endpoint. Nothing is sent anywhere: a registrar and the far end of each call are
 * played here, and their answers come through the callbacks the app overrides (Account.onRegState,
 * Account.onIncomingCall, Call.onCallState, Call.onCallMediaState) on one worker thread, as
 * pjsua does. Tests steer them with the static fields and raiseIncomingCall/hangupFromRemote.
 */
public class Endpoint {
    /** SIP status the registrar answers REGISTER with (200, 403, 404, 408 ...). */
    public static volatile int registrarStatusCode = 200;
    /** SIP status the far end answers an outgoing INVITE with, and after how long. */
    public static volatile int remoteAnswerCode = 200;
    public static volatile long remoteAnswerDelayMs = 1000;
    /** MESSAGE requests the app sent. */
    public static final java.util.List<SendInstantMessageParam> sentMessages = new java.util.concurrent.CopyOnWriteArrayList<>();

    static final java.util.Map<Integer, Call> calls = new java.util.concurrent.ConcurrentHashMap<>();
    static final java.util.Map<Integer, CallInfo> callInfos = new java.util.concurrent.ConcurrentHashMap<>();
    static final java.util.List<Account> accounts = new java.util.concurrent.CopyOnWriteArrayList<>();
    static volatile int defaultAccount = 0;
    private static int callIds;
    private static java.util.concurrent.ScheduledExecutorService worker;
    private static Endpoint instance;
    private final AudDevManager audDevManager = new AudDevManager();

    /**
     * Gives null when no Endpoint exists, whereas pjsua2 throws an error instead.
     */
    public static Endpoint instance() { return instance; }

    public void libCreate() {
        libDestroy();
        defaultAccount = 0;
        instance = this;
    }

    /**
     * Ignores prm, so log writer, media and user-agent settings have no effect here.
     */
    public void libInit(EpConfig prm) {
    }

    /**
     * Opens no socket and always returns transport id 0.
     */
    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) { return 0; }

    public void libStart() {
    }

    /**
     * Drops calls and accounts without hanging up or raising onCallState, and leaves the worker
     * thread and the id counter running, whereas pjsua2 hangs up every call on destroy.
     */
    public void libDestroy() {
        calls.clear();
        callInfos.clear();
        accounts.clear();
    }

    public void delete() {
        if (instance == this) instance = null;
    }

    /**
     * Always true, even for a thread that was never registered, unlike pjsua2.
     */
    public boolean libIsThreadRegistered() { return true; }

    public void libRegisterThread(String name) {
    }

    public AudDevManager audDevManager() { return audDevManager; }

    /** The far end calls the default account; returns the new call id. */
    public static int raiseIncomingCall(String fromUri, boolean video) {
        final Account acc = accounts.get(defaultAccount);
        final CallInfo ci = new CallInfo();
        ci.id = nextCallId();
        ci.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        ci.remoteUri = fromUri;
        ci.localUri = acc.localUri();
        ci.remVideoCount = video ? 1 : 0;
        ci.setting.setVideoCount(video ? 1 : 0);
        videoPorts(ci);
        callInfos.put(ci.id, ci);
        post(0, new Runnable() {
            public void run() {
                OnIncomingCallParam prm = new OnIncomingCallParam();
                prm.callId = ci.id;
                acc.onIncomingCall(prm);
            }
        });
        return ci.id;
    }

    /** The far end hangs up (BYE). */
    public static void hangupFromRemote(final int callId) {
        post(0, new Runnable() { public void run() { setState(callId, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_OK); } });
    }

    /**
     * Ids only grow, from 0 and across libDestroy, whereas pjsua reuses a fixed range of call
     * slots.
     */
    static synchronized int nextCallId() { return callIds++; }

    static synchronized int addAccount(Account acc, boolean makeDefault) {
        accounts.add(acc);
        if (makeDefault) defaultAccount = accounts.size() - 1;
        return accounts.size() - 1;
    }

    static synchronized void post(long delayMs, final Runnable r) {
        if (worker == null) {
            worker = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(new java.util.concurrent.ThreadFactory() {
                public Thread newThread(Runnable target) {
                    Thread t = new Thread(target, "pjsua-worker");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        worker.schedule(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void videoPorts(CallInfo ci) {
        if (ci.setting.getVideoCount() > 0 && ci.remVideoCount > 0) {
            ci.localvideoport = 40000 + 2 * ci.id;
            ci.revideoport = 50000 + 2 * ci.id;
            ci.pt = 96;
            ci.videocode = "H264";
        }
    }

    static String reason(pjsip_status_code code) {
        switch (code) {
            case PJSIP_SC_TRYING: return "Trying";
            case PJSIP_SC_RINGING: return "Ringing";
            case PJSIP_SC_OK: return "OK";
            case PJSIP_SC_FORBIDDEN: return "Forbidden";
            case PJSIP_SC_NOT_FOUND: return "Not Found";
            case PJSIP_SC_REQUEST_TIMEOUT: return "Request Timeout";
            case PJSIP_SC_BUSY_HERE: return "Busy Here";
            case PJSIP_SC_REQUEST_TERMINATED: return "Request Terminated";
            default: return "Decline";
        }
    }

    static void setState(int id, pjsip_inv_state state, pjsip_status_code code) {
        CallInfo ci = callInfos.get(id);
        if (ci == null || ci.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return;
        ci.state = state;
        if (code != null) ci.lastStatusCode = code;
        Call call = calls.get(id);
        if (call != null) call.onCallState(new OnCallStateParam());
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) callInfos.remove(id);
    }

    static void remoteAnswer(int id, int code) {
        CallInfo ci = callInfos.get(id);
        if (ci == null || ci.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) return;
        if (code != 200) {
            setState(id, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.swigToEnum(code));
            return;
        }
        setState(id, pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, pjsip_status_code.PJSIP_SC_OK);
        setState(id, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
        mediaStatus(id, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
    }

    static void mediaStatus(final int id, final pjsua_call_media_status status) {
        post(0, new Runnable() {
            public void run() {
                CallInfo ci = callInfos.get(id);
                if (ci == null) return;
                pjsua_call_media_status s = status != null ? status : ci.media.isEmpty() ? pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE : ci.media.get(0).status;
                ci.media.clear();
                CallMediaInfo audio = new CallMediaInfo();
                audio.status = s;
                ci.media.add(audio);
                if (ci.localvideoport > 0) {
                    CallMediaInfo video = new CallMediaInfo();
                    video.type = pjmedia_type.PJMEDIA_TYPE_VIDEO;
                    video.status = s;
                    ci.media.add(video);
                }
                Call call = calls.get(id);
                if (call != null) call.onCallMediaState(new OnCallMediaStateParam());
            }
        });
    }

    /**
     * Any id and index give a new AudioMedia, whereas pjsua2 gives null for an index past the
     * call's media.
     */
    static Media callMedia(int id, int index) {
        return new AudioMedia();
    }
}
