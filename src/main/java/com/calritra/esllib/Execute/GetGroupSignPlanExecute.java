/*
 * Fetches a group's signed plan as command 63 with response 64, putting the group id and the user
 * id into the request. A parsed reply with a non-negative result goes to onSuccess; parse errors,
 * negative results and timeouts go to onFail.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.Sccgetgroupsignedplan;
import app.group.Scc30.SccgetgroupsignedplanAck;

public abstract class GetGroupSignPlanExecute extends Execute {

    public GetGroupSignPlanExecute(int groupid,int userSccid){
        Sccgetgroupsignedplan getgroupsignedplan = Sccgetgroupsignedplan.newBuilder()
                .setGroupid(groupid)
                .setAliveplan(userSccid)
                .build();
        byte[] bytes = createRequestBody((short)63,getgroupsignedplan);
        execute((short)64,bytes);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            SccgetgroupsignedplanAck ack = SccgetgroupsignedplanAck.parseFrom(result);
            if (ack == null || ack.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(ack);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    /**
     * Timeouts are reported as ordinary failures.
     */
    @Override
    public void onTimeout() {
        onFail();
    }

    public abstract void onSuccess(SccgetgroupsignedplanAck ack);

}
