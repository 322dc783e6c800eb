/*
 * Requests one page of a group's message history, given the group id and page number, as command
 * 49 with response 50. A parsed, non-negative reply reaches onSuccess; parse errors, negative
 * results and timeouts all reach onFail.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.Sccquerygrouphistoryim;
import app.group.Scc30.SccquerygrouphistoryimAck;

public abstract class QueryGroupHistoryImExecute extends Execute {

    /**
     * pageNum is sent unchanged; no range check happens here.
     */
    public QueryGroupHistoryImExecute(int groupId,int pageNum){
        Sccquerygrouphistoryim sccquerygrouphistoryim = Sccquerygrouphistoryim.newBuilder()
                .setGroupid(groupId)
                .setPagenum(pageNum)
                .build();

        byte[] requestBody = createRequestBody((short)49,sccquerygrouphistoryim);
        execute((short)50,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            SccquerygrouphistoryimAck sccquerygrouphistoryimAck = SccquerygrouphistoryimAck.parseFrom(result);
            if(sccquerygrouphistoryimAck == null || sccquerygrouphistoryimAck.getResult() < 0){
                onFail();
                return;
            }
            onSuccess(sccquerygrouphistoryimAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }

    /**
     * Timeouts are folded into onFail, so subclasses need no separate timeout handling.
     */
    @Override
    public void onTimeout() {
        onFail();
    }

    public abstract void onSuccess(SccquerygrouphistoryimAck sccquerygrouphistoryimAck);
}
