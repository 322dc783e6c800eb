/*
 * Listens for group changes and, for each one, asks GroupFetcher to reload the groups, with a
 * callback that refreshes AllGroupFragment.
 */
package com.calritra.workspace.UI.fragment;

import com.calritra.workspace.callback.GroupCallbacks;
import com.calritra.workspace.util.GroupFetcher;

/**
 * Reloads AllGroupFragment's list on the main thread when the groups change.
 */
public class AllGroupChangeListener implements GroupCallbacks.GroupChangeListener {

    public final AllGroupFragment fragment;

    public AllGroupChangeListener(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupChanged() {
        // AllGroupFetchCallback redraws only while the fragment's adapter and recycler are still
        // set.
        GroupFetcher.execute(new AllGroupFetchCallback(fragment));
    }

    /**
     * Talk status changes do not affect the full group list.
     */
    @Override
    public void onTalkStatusChanged(int sccId, int callId, int event, boolean talking) {
    }
}
