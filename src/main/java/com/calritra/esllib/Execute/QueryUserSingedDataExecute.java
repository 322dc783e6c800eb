package com.calritra.esllib.Execute;

import app.group.Scc30;

/**
 * Queries one user's signed data within one group, identified by sccid and groupid.
 */
public abstract class QueryUserSingedDataExecute extends Execute {

    public QueryUserSingedDataExecute(int sccid, int groupid) {
        Scc30.queryusersingeddata queryusersignddata = Scc30.queryusersingeddata.newBuilder().setSccid(sccid).setGroupid(groupid).build();
        byte[] bytes = createRequestBody((short) 67, queryusersignddata);
        execute((short) 68, bytes);
    }

    @Override
    public void executeComplete(byte[] response) {
        // Exceptions from parsing and from onSuccess both end in onFail, so a subclass may see
        // both callbacks.
        try {
            Scc30.queryusersingeddataAck ack = Scc30.queryusersingeddataAck.parseFrom(response);
            if (ack == null) {
                onFail();
            } else {
                onSuccess(ack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(Scc30.queryusersingeddataAck ack);

    /**
     * A timeout is reported as a failure, so subclasses only need onSuccess and onFail.
     */
    @Override
    public void onTimeout() {
        onFail();
    }
}
