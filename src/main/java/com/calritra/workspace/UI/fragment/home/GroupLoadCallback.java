package com.calritra.workspace.UI.fragment.home;

/**
 * Shows IntercomFragment3's current group again, while its views are still bound.
 */
public class GroupLoadCallback implements Runnable {

    public final IntercomFragment3 fragment;

    public GroupLoadCallback(IntercomFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mStartIntercom != null) {
            fragment.loadCurrentGroup();
        }
    }
}
