/*
 * Carries one talk-status change (group, call id string, and whether the talker appears or leaves)
 * to IntercomFragment3.showTalkStatus when run. The fields are fixed at construction, so the
 * values are the ones captured when the task was created.
 */
package com.calritra.workspace.UI.fragment.home;

/**
 * Shows who is talking, or stopped talking, in IntercomFragment3's status line.
 */
public class StatusUpdateTask implements Runnable {

    public final IntercomFragment3 fragment;
    public final String group;
    public final String callIdStr;
    public final boolean appear;

    public StatusUpdateTask(IntercomFragment3 fragment, String group, String callIdStr, boolean appear) {
        this.fragment = fragment;
        this.group = group;
        this.callIdStr = callIdStr;
        this.appear = appear;
    }

    @Override
    public void run() {
        fragment.showTalkStatus(group, callIdStr, appear);
    }
}
