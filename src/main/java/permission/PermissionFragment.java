/*
 * Keeps one PublishSubject per permission awaiting an answer: the caller stores it with
 * setSubjectForPermission, then calls requestPermissions, and the system's reply in
 * onRequestPermissionsResult removes each subject, emits a single Permission and completes it.
 * isGranted and isRevoked query the attached activity directly and throw while the fragment is
 * detached.
 */
package permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that RxPermissions adds to the activity: it asks the system for permissions
 * and emits each answer to the subject waiting for that permission.
 */
public class PermissionFragment extends Fragment {

    /**
     * Marks this fragment's requests; results carrying any other code are ignored at once.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    // Subjects of the permissions asked for and not yet answered.
    private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and with it the pending subjects, across activity
        // recreation such as rotation, so an answer that arrives afterwards still finds its
        // subject.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;
        for (int i = 0, size = permissions.length; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Removing rather than reading answers each subject once; a later request for the same
            // permission needs a fresh subject.
            PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
            if (subject == null) {
                // A permission with no waiting subject is logged and returns from the method, so
                // result entries after it are not emitted.
                Log.e(RxPermissions.TAG, "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // The rationale flag comes from shouldShowRequestPermissionRationale, which lets a
            // subscriber tell a denial it can ask about again from one the system will no longer
            // prompt for.
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        }
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        }
        // True when a device policy has revoked the permission, which the user then cannot grant
        // from the app.
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    public PublishSubject<Permission> getSubjectByPermission(@NonNull String permission) {
        return mSubjects.get(permission);
    }

    public boolean containsPermission(@NonNull String permission) {
        return mSubjects.containsKey(permission);
    }

    public void setSubjectForPermission(@NonNull String permission, @NonNull PublishSubject<Permission> subject) {
        // Replaces any subject already stored for the permission.
        mSubjects.put(permission, subject);
    }

    void log(String message) {
        Log.d(RxPermissions.TAG, message);
    }
}
