/*
 * Sends a member change for a group, carrying the group id, a change type and a list of ids, as
 * command 56, with 56 also set as the response code. The reply is parsed with the request's own
 * message type. Only a null result or a parse error produces a callback, which is onFail.
 */
package com.calritra.esllib.Execute;

import java.util.List;

import app.group.Scc30;

public abstract class ModifyGroupExecute extends Execute {

    /**
     * 修改 mToGroupId 群的成员，modifyType 为修改类型
     */
    public ModifyGroupExecute(int mToGroupId,int modifyType,List<Integer> userIds){
        //构建请求包体
        byte[] requestBody = createRequestBody((short)56, Scc30.Sccmodgroupuser.newBuilder()
                .setGroupid(mToGroupId)
                .setModeifytype(modifyType)
                .addAllSccid(userIds)
                .build());
        execute((short)56,requestBody,this.serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] result) {

        try {
            Scc30.Sccmodgroupuser modgroupuser = Scc30.Sccmodgroupuser.parseFrom(result);
            if (modgroupuser == null ){
                onFail();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }

    }
}
