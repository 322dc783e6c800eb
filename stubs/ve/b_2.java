/*
 * Part of a small working replacement for Fragmentation (not served by any registry): the debug
 * stack view (debug.DebugStackDelegate) under the name the app uses. In a debug stack mode it
 * logs the activity's fragment stack after creation.
 */
package ve;

import androidx.fragment.app.FragmentActivity;

import support.FragmentHelper;

public class b_2 {

    private final FragmentActivity activity;

    public b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /** onCreate with the configured stack view mode. */
    public void a(int mode) {
    }

    /** onPostCreate with the configured stack view mode. */
    public void b(int mode) {
        if (mode != 0) {
            FragmentHelper.log(activity, "Fragmentation");
        }
    }

    /** A fragment tag left the stack. */
    public void a(String tag) {
    }

    /** The activity is destroyed. */
    public void b() {
    }
}
