package com.calritra.workspace.UI.fragment;

/**
 * Shows AllGroupFragment's groups again once they are loaded, while its views are still bound.
 */
public class AllGroupFetchCallback implements Runnable {

    public final AllGroupFragment fragment;

    public AllGroupFetchCallback(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.groupAdapter != null && fragment.mAllGroupRecycler != null) {
            fragment.loadGroups();
        }
    }
}
