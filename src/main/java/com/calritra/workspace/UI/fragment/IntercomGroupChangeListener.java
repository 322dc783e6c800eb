/*
 * Listens for group changes and, for each one, has GroupFetcher reload the groups and then refresh
 * IntercomGroupListFragment through IntercomFetchCallback.
 */
package com.calritra.workspace.UI.fragment;

import com.calritra.workspace.callback.GroupCallbacks;
import com.calritra.workspace.util.GroupFetcher;

/**
 * Reloads IntercomGroupListFragment's list on the main thread when the groups change.
 */
public class IntercomGroupChangeListener implements GroupCallbacks.GroupChangeListener {

    public final IntercomGroupListFragment fragment;

    public IntercomGroupChangeListener(IntercomGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupChanged() {
        // The callback redraws only while the fragment's adapter and recycler are still set.
        GroupFetcher.execute(new IntercomFetchCallback(fragment));
    }

    /**
     * Talk status changes do not affect this list.
     */
    @Override
    public void onTalkStatusChanged(int sccId, int callId, int event, boolean talking) {
    }
}
