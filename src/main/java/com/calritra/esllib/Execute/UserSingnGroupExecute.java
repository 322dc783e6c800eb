package com.calritra.esllib.Execute;

import app.group.Scc30;

public abstract class UserSingnGroupExecute extends Execute {
    /**
     * The string coordinates must not be null, since protobuf builder setters reject null, and
     * nothing here substitutes an empty string.
     */
    public UserSingnGroupExecute(int signsccid, int groupid, String latitude, String longitude,int planid,String planlatitude, String planlongitude, int signedstatus, int singedtime, int singedtype) {
        Scc30.Sccusersigngroup queryusersignddata= Scc30.Sccusersigngroup.newBuilder().setSignsccid(signsccid).setGroupid(groupid)
        .setLatitude(latitude).setLongitude(longitude)
        .setPlanid(planid).setPlanlatitude(planlatitude)
        .setPlanlongitude(planlongitude).setSignedstatus(signedstatus)
        .setSingedtime(singedtime).setSingedtype(singedtype).build();
        byte[] bytes = createRequestBody((short) 65, queryusersignddata);
        execute((short) 66, bytes);

    }

    @Override
    public void executeComplete(byte[] response) {
        // An exception from parsing or from onSuccess ends in onFail.
        try {
            Scc30.SccusersigngroupAck ack = Scc30.SccusersigngroupAck.parseFrom(response);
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

    public abstract void onSuccess(Scc30.SccusersigngroupAck ack);

    /**
     * A timeout is handled like a failed response.
     */
    @Override
    public void onTimeout() {
        onFail();
    }
}
