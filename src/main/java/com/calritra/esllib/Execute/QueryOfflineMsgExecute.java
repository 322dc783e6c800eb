/*
 * Requests the offline messages for the logged-in user, using the id from the login config, as
 * command 30 with response 31. A parsed reply with a non-negative result goes to onSuccess; a
 * negative result or a parse error goes to onFail.
 */
package com.calritra.esllib.Execute;

import com.calritra.esllib.LoginUserCfg;

import app.group.Scc30.SCCQueryofflinemsg;
import app.group.Scc30.SCCQueryofflinemsgAck;

public abstract class QueryOfflineMsgExecute extends Execute {

    public QueryOfflineMsgExecute(LoginUserCfg userCfg){
        SCCQueryofflinemsg sccQueryofflinemsg = SCCQueryofflinemsg.newBuilder()
                .setSccid(userCfg.getSccid())
                .build();
        byte[] bytes = createRequestBody((short)30,sccQueryofflinemsg);
        // Follows createRequestBody so the serial in cmdID matches the frame header.
        execute((short)31,bytes,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            SCCQueryofflinemsgAck sccQueryofflinemsgAck = SCCQueryofflinemsgAck.parseFrom(result);
            if (sccQueryofflinemsgAck == null || sccQueryofflinemsgAck.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(sccQueryofflinemsgAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(SCCQueryofflinemsgAck sccQueryofflinemsgAck);


}
