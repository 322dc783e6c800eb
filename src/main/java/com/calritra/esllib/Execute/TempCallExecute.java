package com.calritra.esllib.Execute;

import app.group.Scc30;

public abstract class TempCallExecute extends Execute {

    public TempCallExecute(int sccid, int tmpcalltype, int tosccid) {
        Scc30.SCCTmpcall tmpcall= Scc30.SCCTmpcall.newBuilder().setSccid(sccid).setTmpcalltype(tmpcalltype).setTosccid(tosccid).build();
        byte[] bytes = createRequestBody((short) 36, tmpcall);
        execute((short) 37, bytes, serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] response) {
        // Exceptions from onSuccess are caught here as well and turn into onFail.
        try {
            Scc30.SCCTmpcallAck ack = Scc30.SCCTmpcallAck.parseFrom(response);
            // A negative result code counts as failure; zero and positive results reach onSuccess.
            if (ack == null || ack.getResult()<0) {
                onFail();
            } else {
                onSuccess(ack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(Scc30.SCCTmpcallAck ack);
}
