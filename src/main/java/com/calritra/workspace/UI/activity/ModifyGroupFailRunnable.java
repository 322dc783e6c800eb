/*
 * Resets the add-member screen after ModifyGroupTask fails: when the task has a button, it shows
 * the request_fail toast, clears submitting, re-enables the button and calls detachView.
 */
package com.calritra.workspace.UI.activity;

import com.lorreno.demo.R;

import app.util.ToastUtils;

public class ModifyGroupFailRunnable implements Runnable {
    private final ModifyGroupTask task;

    public ModifyGroupFailRunnable(ModifyGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.button != null) {
            ToastUtils.show(task.activity, task.activity.getString(R.string.request_fail));
            task.activity.submitting = false;
            task.button.setEnabled(true);
            task.activity.detachView();
        }
    }
}
