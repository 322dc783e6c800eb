/*
 * Requests Android runtime permissions through a headless fragment and reports each result as a
 * Permission item. Each item from a trigger observable, merged with a placeholder that
 * checkGranted may add, starts a pass that emits one Permission per requested name, in order.
 * Names already granted or revoked resolve at once; the rest share a PublishSubject kept in the
 * fragment, and only names with no subject yet are sent in one system request. The fragment is
 * created lazily and reused by tag, so several instances on one activity share its pending
 * subjects.
 */
package permission;

import io.reactivex.functions.Function;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    /**
     * Fragment tag used both to find an existing permission fragment and to add a new one.
     */
    public static final String TAG = "b";

    /**
     * Dummy item used only to trigger a request pass; its value is never read.
     */
    public static final Object PLACEHOLDER = new Object();

    /**
     * Created lazily, so the fragment is not added until a method first needs it.
     */
    public Provider<PermissionFragment> fragmentSupplier;

    public RxPermissions(FragmentActivity activity) {
        fragmentSupplier = lazyFragment(activity.getSupportFragmentManager());
    }

    /**
     * Maps items emitted by the source observable to a {@link Permission} for each given permission,
     * requesting the permissions that have not been requested yet.
     */
    public <T> ObservableTransformer<T, Permission> ensure(final String... permissions) {
        return new ObservableTransformer<T, Permission>() {
            @Override
            public ObservableSource<Permission> apply(Observable<T> o) {
                return requestPermissionsEach(o, permissions);
            }
        };
    }

    /**
     * Requests the permissions immediately.
     */
    public Observable<Permission> requestEach(String... permissions) {
        // Emits one placeholder, so one request pass runs for these permissions.
        return Observable.just(PLACEHOLDER).compose(ensure(permissions));
    }

    /**
     * Emits the placeholder only if the fragment reports containsPermission for every name; an
     * empty name list also emits it. Otherwise it completes without items.
     */
    public final Observable<?> checkGranted(String... permissions) {
        for (String p : permissions) {
            if (!fragmentSupplier.get().containsPermission(p)) {
                return Observable.empty();
            }
        }
        return Observable.just(PLACEHOLDER);
    }

    public final Observable<Permission> requestPermissionsEach(Observable<?> trigger,
                                                        final String... permissions) {
        // An empty or null list throws before any fragment work.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        // Each item from either the trigger or checkGranted starts a full request pass, so when
        // checkGranted emits, a single trigger item yields two passes.
        return oneOf(trigger, checkGranted(permissions))
                .flatMap(new Function<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> apply(Object o) {
                        return requestEachPermission(permissions);
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionsFromFragment(String[] permissions) {
        fragmentSupplier.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
        fragmentSupplier.get().requestPermissions(permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final Observable<Permission> requestEachPermission(String[] permissions) {
        // One observable per permission, in input order, so the concat at the end emits results in
        // the same order as the input.
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        // In case of multiple permissions, we create an Observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (String permission : permissions) {
            fragmentSupplier.get().log("Requesting permission " + permission);
            // Before Android M every permission counts as granted and no fragment request is made.
            if (isGranted(permission)) {
                // Already granted, or not Android M
                // Return a granted Permission object.
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }

            if (isRevoked(permission)) {
                // Revoked, return a denied Permission object.
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }

            // A subject already stored by the fragment means a request is in flight; reusing it
            // joins that request instead of asking again. Example: for CAMERA granted and
            // RECORD_AUDIO new, the list is a ready granted item plus a fresh subject, and only
            // RECORD_AUDIO is requested.
            PublishSubject<Permission> o = fragmentSupplier.get().getSubjectByPermission(permission);
            // Create a new Observable or re-use an existing one.
            // getSubjectByPermission(permission) returns null if there is no Observable
            // corresponding to the permission.
            if (o == null) {
                unrequestedPermissions.add(permission);
                o = PublishSubject.create();
                fragmentSupplier.get().setSubjectForPermission(permission, o);
            }
            list.add(o);
        }

        // All unrequested names go to the system in a single call, so the user sees one batch.
        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestPermissionsFromFragment(unrequestedPermissionsArray);
        }

        // concat waits for each source to complete before moving on, so a subject's result must
        // arrive before later permissions are emitted.
        return Observable.concat(Observable.fromIterable(list));
    }

    public boolean isGranted(String permission) {
        // True on older platforms; otherwise the fragment decides.
        return !isMarshmallowOrLater() || fragmentSupplier.get().isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        // Always false before Android M, so older platforms never report a revoked permission.
        return isMarshmallowOrLater() && fragmentSupplier.get().isRevoked(permission);
    }

    public boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final PermissionFragment findFragment(FragmentManager fm) {
        return (PermissionFragment) fm.findFragmentByTag(TAG);
    }

    public final Provider<PermissionFragment> lazyFragment(final FragmentManager fragmentManager) {
        return new Provider<PermissionFragment>() {
            public PermissionFragment fragment;

            @Override
            public synchronized PermissionFragment get() {
                if (fragment == null) {
                    fragment = getOrCreateFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }

    public final PermissionFragment getOrCreateFragment(FragmentManager ft) {
        PermissionFragment fragment = findFragment(ft);
        boolean isNewInstance = (fragment == null);
        if (isNewInstance) {
            fragment = new PermissionFragment();
            FragmentTransaction transaction = ft.beginTransaction();
            transaction.add(fragment, TAG);
            // commitNow attaches the fragment synchronously, so it can request permissions in the
            // same call that created it.
            transaction.commitNow();
        }
        return fragment;
    }

    public final Observable<?> oneOf(Observable<?> trigger, Observable<?> pending) {
        // With no trigger the pending observable is ignored and one pass runs immediately.
        if (trigger == null) {
            return Observable.just(PLACEHOLDER);
        }
        return Observable.merge(trigger, pending);
    }

    /**
     * Supplies a value on demand; used here to defer fragment creation until first use.
     */
    @FunctionalInterface
    public interface Provider<V> {
        V get();
    }
}
