/*
 * Requests entry into a group for the logged-in user, taking the user's id from the login config,
 * as command 11 with response 12. A parsed, non-negative reply goes to onSuccess; anything else
 * goes to onFail.
 */
package com.calritra.esllib.Execute;

import com.calritra.esllib.LoginUserCfg;

import app.group.Scc30.Entergroup;
import app.group.Scc30.EntergroupAck;

public abstract class EnterGroupExecute extends Execute {

    public EnterGroupExecute(LoginUserCfg loginUserCfg,int groupId){
        //构建请求包体
        byte[] requestBody = createRequestBody((short)11, Entergroup.newBuilder()
                .setSccid(loginUserCfg.getSccid())
                .setGroupid(groupId)
                .build());
        // Must follow createRequestBody, which assigns the serialNumberFlag that execute folds
        // into cmdID.
        execute((short)12,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            EntergroupAck  entergroupAck = EntergroupAck.parseFrom(result);
            if (entergroupAck == null || entergroupAck.getResult() < 0){
                onFail();
                return;
            }

            onSuccess(entergroupAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(EntergroupAck entergroupAck);
}
