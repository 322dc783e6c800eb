/*
 * Asks to remove the logged-in user, by the id in the login config, from a group via command 13
 * with response 14. It then reports the parsed ack to onSuccess, or to onFail on a parse error or
 * a negative result.
 */
package com.calritra.esllib.Execute;

import com.calritra.esllib.LoginUserCfg;

import app.group.Scc30.Leavegroup;
import app.group.Scc30.LeavegroupAck;

public abstract class LeaveGroupExecute extends Execute {

    public LeaveGroupExecute(LoginUserCfg loginUserCfg,int groupId){
        //构建请求包体
        byte[] requestBody = createRequestBody((short)13, Leavegroup.newBuilder()
                .setSccid(loginUserCfg.getSccid())
                .setGroupid(groupId)
                .build());
        // Runs after createRequestBody so that cmdID carries this request's serial.
        execute((short)14,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
        LeavegroupAck leavegroupAck = LeavegroupAck.parseFrom(result);



            if (leavegroupAck == null || leavegroupAck.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(leavegroupAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(LeavegroupAck leavegroupAck);
}
