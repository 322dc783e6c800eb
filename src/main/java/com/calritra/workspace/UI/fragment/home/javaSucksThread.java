/*
 * Starts a call to one intercom group member. After a 300 ms sleep it looks the member up by group
 * and user id and logs the request. It then asks the hosting UIActivity, on the UI thread, to
 * start a voice or video call as isvideo selects. An interrupt during the sleep ends the thread
 * with no call.
 */
package com.calritra.workspace.UI.fragment.home;

import android.app.Activity;

import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.bean.IntercomGroupMember;

import app.database.SipDatabaseHelper;
import log.Logger2;

/**
 * Calls a member of the current group after a short pause (so the talk button's release is
 * handled first), from the activity hosting IntercomFragment3.
 */
public class javaSucksThread extends Thread {

    public final IntercomFragment3 fragment;
    public final int group;
    public final int userId;
    public final int event;
    public final boolean isvideo;

    public javaSucksThread(IntercomFragment3 fragment, int group, int userId, int event, boolean isvideo) {
        this.fragment = fragment;
        this.group = group;
        this.userId = userId;
        this.event = event;
        this.isvideo = isvideo;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            return;
        }
        final IntercomGroupMember member = SipDatabaseHelper.getInstance().getIntercomGroupMemberByPair(group, userId);
        final Activity activity = fragment.getActivity();
        Logger2.info("IntercomFragment3", "call " + userId + " in group " + group + " event " + event);
        // No call is made when the pair has no member row, or when the fragment's activity is null
        // or not a UIActivity.
        if (member == null || !(activity instanceof UIActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((UIActivity) activity).startCall(member.getSccid(), member.getAlias(), member.getDisplayName(), isvideo);
            }
        });
    }
}
