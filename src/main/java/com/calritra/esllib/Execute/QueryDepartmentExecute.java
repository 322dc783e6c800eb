/*
 * Queries a department by id with command 5 and expected response 6, then parses the reply as a
 * department ack. It calls onSuccess when the result is zero or above, and onFail otherwise or if
 * parsing throws.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.QuerySccdepartment;
import app.group.Scc30.QuerySccdepartmentAck;

public abstract class QueryDepartmentExecute extends Execute {

    public QueryDepartmentExecute(int departmentId){
        //构建请求包体
        byte[] requestBody = createRequestBody((short)5, QuerySccdepartment.newBuilder()
                .setDepartmentid(departmentId)
                .build());
        //构建命令包
        execute((short)6,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            QuerySccdepartmentAck querySccdepartmentAck = QuerySccdepartmentAck.parseFrom(result);
            if(querySccdepartmentAck == null || querySccdepartmentAck.getResult() < 0){
                onFail();
                return;
            }
            // An exception inside onSuccess is caught below and also leads to onFail.
            onSuccess(querySccdepartmentAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    public abstract  void onSuccess(QuerySccdepartmentAck querySccdepartmentAck);


}
