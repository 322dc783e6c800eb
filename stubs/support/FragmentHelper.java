/*
 * Part of a small working replacement for Fragmentation (me.yokeyword:fragmentationx, not served by
 * any registry), written from the app's calls: SupportHelper under the name the app imports it by.
 * Finds the top and the active SupportFragment of a FragmentManager and logs the stack.
 */
package support;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentHelper {

    /** The last added SupportFragment of this manager, or null. */
    public static SupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) return (SupportFragment) fragments.get(i);
        }
        return null;
    }

    /** The innermost SupportFragment that is resumed, shown and visible to the user, or null. */
    public static SupportFragment getActiveFragment(FragmentManager fm) {
        return getActiveFragment(fm, null);
    }

    private static SupportFragment getActiveFragment(FragmentManager fm, SupportFragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return getActiveFragment(fragment.getChildFragmentManager(), (SupportFragment) fragment);
            }
        }
        return parent;
    }

    /** Logs the activity's fragment stack, children indented. */
    public static void log(FragmentActivity activity, String tag) {
        StringBuilder sb = new StringBuilder("fragment stack:");
        append(sb, activity.getSupportFragmentManager(), "\n  ");
        Log.i(tag, sb.toString());
    }

    private static void append(StringBuilder sb, FragmentManager fm, String indent) {
        for (Fragment fragment : fm.getFragments()) {
            sb.append(indent).append(fragment.getClass().getSimpleName())
                    .append(fragment.isHidden() ? " (hidden)" : "");
            append(sb, fragment.getChildFragmentManager(), indent + "  ");
        }
    }
}
