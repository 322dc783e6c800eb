/*
 * Handles the reply to the group sign-plan query that SinglePlanActivity.sendGroupSignPlanRequest
 * sends. On failure it shows a toast and posts a StateHideRunnable to the main thread, which shows
 * the empty view. On success it starts a SignPlanAckThread, which hands the ack, group and login
 * config back to the activity.
 */
package com.calritra.workspace.UI.activity.singleplan;

import com.calritra.esllib.Execute.GetGroupSignPlanExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.IntercomGroup;

import app.group.Scc30;

import app.util.ClickUtils;
import app.util.ToastUtils;

public class GroupSignPlanCallback extends GetGroupSignPlanExecute {
    public final SinglePlanActivity activity;
    public final IntercomGroup group;
    public final LoginUserCfg cfg;

    public GroupSignPlanCallback(SinglePlanActivity activity, int groupId, int type, IntercomGroup group, LoginUserCfg cfg) {
        // Group id and type go to the base request unchanged; the three fields exist only so the
        // failure task and the ack thread can reach the activity, group and config.
        super(groupId, type);
        this.activity = activity;
        this.group = group;
        this.cfg = cfg;
    }

    @Override
    public void onFail() {
        //查询失败
        ToastUtils.showToast(activity, "查询失败");

        ClickUtils.postToMainThread(new StateHideRunnable(this));
    }

    @Override
    public void onSuccess(Scc30.SccgetgroupsignedplanAck ack) {
        new SignPlanAckThread(this, ack).start();
    }
}
