/*
 * Runs on the main thread after a delete succeeds and removes the row at the saved position from
 * AllGroupFragment's list.
 */
package com.calritra.workspace.UI.fragment;

import com.calritra.workspace.R;

/**
 * Removes a deleted group's row from AllGroupFragment's list, on the main thread.
 */
public class DeleteGroupRunnable implements Runnable {

    public final AllGroupFragment fragment;
    public final int position;

    public DeleteGroupRunnable(AllGroupFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Skips the update when the fragment's views are no longer bound.
        if (fragment.groupAdapter == null || fragment.mAllGroupRecycler == null) {
            return;
        }
        fragment.emptyTextView.setText(fragment.getString(R.string.not_group));
        // The position is checked because the list may have changed since the delete was
        // requested.
        if (position >= 0 && position < fragment.groups.size()) {
            fragment.groups.remove(position);
        }
        // The whole list is redrawn rather than a single row.
        fragment.groupAdapter.notifyDataSetChanged();
    }
}
