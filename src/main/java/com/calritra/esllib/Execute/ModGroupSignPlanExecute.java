/*
 * Updates a group's signed plan with start and end times, a location given as latitude and
 * longitude strings, and a plan time, using command 61 and response 62. Only a parsed reply with a
 * non-negative result reaches onSuccess; every other outcome, timeouts included, ends in onFail.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.Sccmodgroupplansignd;
import app.group.Scc30.SccmodgroupplansigndAck;

public abstract class ModGroupSignPlanExecute extends Execute {

    public ModGroupSignPlanExecute(int groupid,int
            startTime,int endTime,String latitude,String longitude,String planTime){
        Sccmodgroupplansignd modgroupplansignd = Sccmodgroupplansignd.newBuilder()
                .setGroupid(groupid)
                .setStarttime(startTime)
                .setEndtime(endTime)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setPlantime(planTime)
                .build();
        byte[] bytes = createRequestBody((short)61,modgroupplansignd);
        execute((short)62,bytes);
    }

    @Override
    public void executeComplete(byte[] result) {
        try {
            SccmodgroupplansigndAck  ack = SccmodgroupplansigndAck.parseFrom(result);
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
     * Routes a timeout to onFail so callers see one failure path.
     */
    @Override
    public void onTimeout() {
        onFail();
    }

    public abstract void onSuccess(SccmodgroupplansigndAck ack);

}
