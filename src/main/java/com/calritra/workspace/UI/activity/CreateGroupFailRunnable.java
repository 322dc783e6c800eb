/*
 * Undoes the pending state after a failed group creation: when the task has a button, it shows the
 * request_fail toast, clears the activity's submitting flag, re-enables the button and calls
 * detachView.
 */
package com.calritra.workspace.UI.activity;

import com.lorreno.demo.R;

import app.util.ToastUtils;

public class CreateGroupFailRunnable implements Runnable {
    private final CreateGroupTask task;

    public CreateGroupFailRunnable(CreateGroupTask task) {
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
