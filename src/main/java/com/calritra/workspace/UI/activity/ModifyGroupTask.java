/*
 * Add-member request built by DepartmentActivity.addMembers, which passes the group id, modify
 * value and sccids to the base request. Only failure is handled here, by posting
 * ModifyGroupFailRunnable through ClickUtils.post; the activity detects success from a
 * ModifyGroupEvent.
 */
package com.calritra.workspace.UI.activity;

import android.widget.TextView;

import com.calritra.esllib.Execute.ModifyGroupExecute;

import java.util.List;

import app.util.ClickUtils;

public class ModifyGroupTask extends ModifyGroupExecute {
    public final DepartmentActivity activity;
    public final TextView button;

    public ModifyGroupTask(DepartmentActivity activity, int groupId, int modify, List<Integer> sccids, TextView button) {
        super(groupId, modify, sccids);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFail() {
        ClickUtils.post(new ModifyGroupFailRunnable(this));
    }
}
