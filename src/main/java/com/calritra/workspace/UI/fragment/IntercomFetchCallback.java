package com.calritra.workspace.UI.fragment;

/**
 * Shows IntercomGroupListFragment's groups again once they are loaded, while its views are still
 * bound.
 */
public class IntercomFetchCallback implements Runnable {

    public final IntercomGroupListFragment fragment;

    public IntercomFetchCallback(IntercomGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.groupAdapter != null && fragment.mIntercomGroupRecycler != null) {
            fragment.loadGroups();
        }
    }
}
