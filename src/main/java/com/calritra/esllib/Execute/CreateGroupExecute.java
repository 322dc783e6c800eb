/*
 * Sends a create-group request (creator id, member id list, group name) framed as command 51, and
 * sets 52 as the response code it expects. The reply is parsed as a create-group ack and routed to
 * onSuccess or onFail.
 */
package com.calritra.esllib.Execute;

import java.util.List;

import app.group.Scc30.Scccreategroup;
import app.group.Scc30.ScccreategroupAck;

public abstract class CreateGroupExecute extends Execute{

    public CreateGroupExecute(int createUid,List<Integer> sccids,String groupName){
        byte[] bytes = createRequestBody((short)51,Scccreategroup.newBuilder()
                .setCreateUid(createUid)
                .addAllSccid(sccids)
                .setSccgroupname(groupName)
                .build());

        execute((short)52,bytes);
    }

    @Override
    public void executeComplete(byte[] result) {
        try {
            ScccreategroupAck  scccreategroupAck = ScccreategroupAck.parseFrom(result);

            // A negative result is a failure; zero or any positive value counts as success.
            if (scccreategroupAck == null || scccreategroupAck.getResult() < 0){
                onFail();
                return;
            }

            onSuccess(scccreategroupAck);

        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(ScccreategroupAck createGroupAck);

}
