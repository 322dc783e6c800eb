/*
 * Entry point for setting up a media selection. It holds the host Activity and an optional
 * Fragment weakly, and hands itself to a SelectionModel along with the chosen MIME types. Static
 * helpers read the selected Uris and paths back out of a result Intent.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class MediaPicker {
    /**
     * Weak references let the host be garbage-collected while a picker object is still held, so
     * getActivity and getFragment can return null.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;
    public MediaPicker(Activity activity) {
        this(activity, null);
    }

    public MediaPicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public SelectionModel chooseMimeTypesAll(Set<MimeType> mimeTypes) {
        // Shortcut that passes true for mediaTypeExclusive.
        return chooseMimeTypes(mimeTypes, true);
    }

    public SelectionModel chooseMimeTypes(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionModel(this, mimeTypes, mediaTypeExclusive);
    }

    public static List<Uri> obtainResult(Intent sSelectedUris) {
        // getParcelableArrayListExtra returns null when the Intent carries no list under this key,
        // so callers must handle null.
        return sSelectedUris.getParcelableArrayListExtra("extra_result_selection");
    }
    public static List<String> obtainPathResult(Intent sSelectedPaths){
        return sSelectedPaths.getStringArrayListExtra("extra_result_selection_path");
    }
}
