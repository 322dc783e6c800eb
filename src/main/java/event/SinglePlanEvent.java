/*
 * Pairs a plan id with a SinglePlan object; the constructor takes the id separately, ahead of the
 * plan.
 */
package event;

import com.calritra.workspace.bean.SinglePlan;

public class SinglePlanEvent {
    public SinglePlan plan;
    public int planId;

    public SinglePlan getPlan() {
        return plan;
    }

    public int getPlanId() {
        return planId;
    }

    public SinglePlanEvent(int planId,SinglePlan plan){
        this.planId = planId;
        this.plan = plan;
    }
}
