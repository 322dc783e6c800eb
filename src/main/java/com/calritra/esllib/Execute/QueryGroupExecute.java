/*
 * Queries the groups for the logged-in user, whose id comes from the login config, as command 9
 * with response 10. The parsed ack goes to onSuccess when its result is non-negative; otherwise,
 * or when parsing throws, onFail is called.
 */
package com.calritra.esllib.Execute;

import com.calritra.esllib.LoginUserCfg;

import app.group.Scc30.Querygroup;
import app.group.Scc30.QuerygroupAck;

public abstract class QueryGroupExecute extends Execute{

    public QueryGroupExecute(LoginUserCfg loginUserCfg){
        //构建请求包体
        byte[] requestBody = createRequestBody((short)9, Querygroup.newBuilder()
                .setSccid(loginUserCfg.getSccid())
                .build());
        //构建命令包
        execute((short)10,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            QuerygroupAck querygroupAck = QuerygroupAck.parseFrom(result);
            // Zero counts as success.
            if(querygroupAck == null || querygroupAck.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(querygroupAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract  void onSuccess(QuerygroupAck querygroupAck);
}
