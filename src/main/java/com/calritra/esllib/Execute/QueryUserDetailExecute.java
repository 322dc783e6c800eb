package com.calritra.esllib.Execute;

import app.group.Scc30;

/**
 * Looks up one user's details by sccid; subclasses get the parsed acknowledgement in onSuccess or
 * a call to onFail.
 */
public abstract class QueryUserDetailExecute extends Execute {

    public QueryUserDetailExecute(int sccid) {
        Scc30.SccqueryuserDetail queryusersignddata= Scc30.SccqueryuserDetail.newBuilder().setSccid(sccid).build();
        byte[] bytes = createRequestBody((short) 58, queryusersignddata);
        // execute is called from the constructor, so it runs before any subclass field
        // initializers.
        execute((short) 74, bytes);

    }

    @Override
    public void executeComplete(byte[] response) {
        // An exception thrown inside onSuccess is caught here too and ends in onFail.
        try {
            Scc30.SccqueryuserDetailAck ack = Scc30.SccqueryuserDetailAck.parseFrom(response);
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

    public abstract void onSuccess(Scc30.SccqueryuserDetailAck ack);
}
