/*
 * Asks for a top session between an id and a target id of a given type. It is framed as command
 * 78, with 79 as the expected response code. The reply is parsed and passed on to onSuccess, or to
 * onFail when it cannot be parsed.
 */
package com.calritra.esllib.Execute;

import com.calritra.esllib.XLog;

import app.group.Scc30.createtopSession;
import app.group.Scc30.createtopSessionAck;

public abstract class CreateTopSessionExecute extends Execute {

    public CreateTopSessionExecute(int sccid,int toid,int toType){

        createtopSession createTopSession = createtopSession.newBuilder()
                .setSccid(sccid)
                .setToid(toid)
                .setTotype(toType)
                .build();
        XLog.d(TAG,"CreateTopSessionExecute sccid:"+sccid+" ,toid:"+toid+" ,toType:"+toType);
        byte[] bytes = createRequestBody((short)78,createTopSession);
        execute((short)79,bytes);
    }

    @Override
    public void executeComplete(byte[] result) {
        try {
            createtopSessionAck topSessionAck = createtopSessionAck.parseFrom(result);
            // Only null is rejected here; the result code is not examined, so onSuccess must check
            // it.
            if (topSessionAck == null){
                onFail();
                return;
            }
            onSuccess(topSessionAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }
    public abstract void onSuccess(createtopSessionAck topSessionAck);
}
