/*
 * Lists the members of a group as command 18 with response 19, and sets a 20000 timeout before
 * recording the command. A reply with a non-negative result is passed to onSuccess; other replies
 * and parse errors go to onFail.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.Querygroupuser;
import app.group.Scc30.QuerygroupuserAck;

public abstract class QueryGroupUserExecute extends Execute{

    public QueryGroupUserExecute(int groupId){
        //构建请求包体
        Querygroupuser querygroupuser = Querygroupuser.newBuilder()
                .setGroupid(groupId)
                .build();

        byte[] requestBody = createRequestBody((short)18, querygroupuser);
        // Replaces the base default of 0. Since onTimeout is not overridden, expiry runs the empty
        // base handler.
        setTimeout(20000);
        //构建命令包
        execute((short)19,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            QuerygroupuserAck querygroupuserAck = QuerygroupuserAck.parseFrom(result);
            if (querygroupuserAck == null || querygroupuserAck.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(querygroupuserAck);

        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(QuerygroupuserAck  querygroupuserAck);


}
