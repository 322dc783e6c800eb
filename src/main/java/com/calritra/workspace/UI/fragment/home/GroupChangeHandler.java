package com.calritra.workspace.UI.fragment.home;

import com.calritra.workspace.callback.GroupCallbacks;

/**
 * IntercomFragment3's group listener: a group change reloads the current group, a speaker change
 * updates the talk status line.
 */
public class GroupChangeHandler implements GroupCallbacks.GroupChangeListener {

    public final IntercomFragment3 fragment;

    public GroupChangeHandler(IntercomFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupChanged() {
        fragment.loadGroupList();
    }

    @Override
    public void onTalkStatusChanged(int sccId, int callId, int event, boolean talking) {
        if (fragment.isAdded()) {
            fragment.updateCallStatus(sccId, callId, event, talking);
        }
    }
}
