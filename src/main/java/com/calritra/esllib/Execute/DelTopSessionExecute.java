/*
 * Deletes a top session by its id using command 80, expecting response 81, and reports a parsed
 * ack through onSuccess or onFail.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30;
import app.group.Scc30.deltopSession;
import app.group.Scc30.deltopSessionAck;

public abstract class DelTopSessionExecute extends Execute {

    public DelTopSessionExecute(int topid){
        deltopSession deltopSession = Scc30.deltopSession.newBuilder()
                .setTopid(topid)
                .build();
        byte[] bytes = createRequestBody((short)80,deltopSession);
        execute((short)81, bytes);
    }

    @Override
    public void executeComplete(byte[] result) {
        try {
            deltopSessionAck topSessionAck = deltopSessionAck.parseFrom(result);
            // Failure covers a negative result and a null ack. Through the catch below, it also
            // covers parse errors and exceptions thrown from onSuccess.
            if (topSessionAck == null || topSessionAck.getResult() < 0){
                onFail();
                return;
            }

            onSuccess(topSessionAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }
    public abstract void onSuccess(deltopSessionAck topSessionAck);
}
