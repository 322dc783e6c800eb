/*
 * Lists the users of a department via command 7 with response 8, in two forms: with or without an
 * onlyDispatcher filter value. Both constructors frame the body first and then call execute, so
 * cmdID uses this request's serial. Replies with a non-negative result reach onSuccess; other
 * replies and parse errors reach onFail.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.Querydepartmentuser;
import app.group.Scc30.QuerydepartmentuserAck;

public abstract class QueryDepartmentUserExecute extends Execute {

    public QueryDepartmentUserExecute(int departmentId){
        byte[] requestBody = createRequestBody((short)7,Querydepartmentuser.newBuilder()
                .setDepartmentid(departmentId)
                .build());
        execute((short)8,requestBody,this.serialNumberFlag);
    }

    /**
     * The one-argument constructor leaves onlyDispatcher unset; this one sends the given value as
     * is.
     */
    public QueryDepartmentUserExecute(int departmentId, int onlyDispatcher){
        byte[] requestBody = createRequestBody((short)7,Querydepartmentuser.newBuilder()
                .setDepartmentid(departmentId)
                .setOnlydispatcher(onlyDispatcher)
                .build());
        execute((short)8,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            QuerydepartmentuserAck querydepartmentuserAck = QuerydepartmentuserAck.parseFrom(result);
            if (querydepartmentuserAck == null || querydepartmentuserAck.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(querydepartmentuserAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }

    }

    public abstract void onSuccess(QuerydepartmentuserAck  querydepartmentuserAck);


}
