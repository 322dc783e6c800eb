/*
 * Runs SinglePlanActivity.dispatchSignPlanAck on its own thread, passing the ack plus the
 * activity, group and config that its GroupSignPlanCallback holds.
 */
package com.calritra.workspace.UI.activity.singleplan;

import app.group.Scc30;

public class SignPlanAckThread extends Thread {
    public final GroupSignPlanCallback callback;
    public final Scc30.SccgetgroupsignedplanAck ack;

    public SignPlanAckThread(GroupSignPlanCallback obj, Scc30.SccgetgroupsignedplanAck obj2) {
        this.callback = obj;
        this.ack = obj2;
    }

    @Override
    public void run() {
        SinglePlanActivity.dispatchSignPlanAck(this.callback.activity, this.ack, this.callback.group, this.callback.cfg);
    }
}
