/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the debug
 * stack view (debug.DebugStackDelegate). In a debug stack mode it logs the activity's fragment
 * stack after creation.
 */
package me.yokeyword.fragmentation.debug;

import androidx.fragment.app.FragmentActivity;

import support.FragmentHelper;

public class DebugStackDelegate {

    private final FragmentActivity activity;

    public DebugStackDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    /** onCreate with the configured stack view mode. */
    public void onCreate(int mode) {
    }

    /** onPostCreate with the configured stack view mode. */
    public void onPostCreate(int mode) {
        if (mode != 0) {
            FragmentHelper.log(activity, "Fragmentation");
        }
    }

    /** Logs the stack under this tag; the app calls it as a tag leaves the stack. Logs nothing here. */
    public void logFragmentRecords(String tag) {
    }

    /** The activity is destroyed. */
    public void onDestroy() {
    }
}
