package com.calritra.workspace.callback;

/**
 * Callbacks of GroupManager.
 */
public class GroupCallbacks {

    /**
     * Told when the intercom groups or the entered group change, and when someone starts or stops
     * talking (event 0: in a group, callId is the group; otherwise a temporary call).
     */
    public interface GroupChangeListener {
        void onGroupChanged();

        void onTalkStatusChanged(int sccId, int callId, int event, boolean talking);
    }
}
