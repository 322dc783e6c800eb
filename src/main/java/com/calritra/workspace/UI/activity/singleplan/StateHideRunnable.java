/*
 * Posted to the main thread when the sign-plan query fails; it switches the activity's state view
 * to its empty view if that view is bound.
 */
package com.calritra.workspace.UI.activity.singleplan;

public class StateHideRunnable implements Runnable {
    public final GroupSignPlanCallback callback;

    public StateHideRunnable(GroupSignPlanCallback obj) {
        this.callback = obj;
    }

    @Override
    public void run() {
        if (this.callback.activity.mStateView != null) {
            this.callback.activity.mStateView.showEmpty();
        }
    }
}
