/*
 * Deletes a group by id with command 53 and expected response 54. It then turns the reply into an
 * onSuccess or onFail call, depending on whether it parses with a non-negative result.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.Sccdelgroup;
import app.group.Scc30.SccdelgroupAck;

public abstract class DeleteGroupExecute extends Execute {

    public DeleteGroupExecute(int groupid){

        Sccdelgroup sccdelgroup = Sccdelgroup.newBuilder()
                .setGroupid(groupid)
                .build();
        byte[] bytes = createRequestBody((short)53,sccdelgroup);
        execute((short)54,bytes);
    }

    @Override
    public void executeComplete(byte[] result) {
        try {
            SccdelgroupAck ack = SccdelgroupAck.parseFrom(result);
            if(ack == null || ack.getResult() < 0){
                onFail();
                return;
            }

            // If onSuccess throws, the catch below also calls onFail.
            onSuccess(ack);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }
    public abstract void onSuccess(SccdelgroupAck ack);
}
