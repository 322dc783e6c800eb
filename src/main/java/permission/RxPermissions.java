package permission;

import ae.e_2;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import q0.k_2;
import q0.t_2;

import vd.j_2;
import vd.m_2;
import vd.n_2;

public class RxPermissions {
    public static final String TAG = "b";

    public static final Object PLACEHOLDER = new Object();

    public Provider<PermissionFragment> fragmentSupplier;

    public RxPermissions(FragmentActivity activity) {
        fragmentSupplier = lazyFragment(activity.getSupportFragmentManager());
    }

    /**
     * Maps items emitted by the source observable to a {@link Permission} for each given permission,
     * requesting the permissions that have not been requested yet.
     */
    public <T> n_2<T, Permission> ensure(final String... permissions) {
        return new n_2<T, Permission>() {
            @Override
            public m_2<Permission> a(j_2<T> o) {
                return requestPermissionsEach(o, permissions);
            }
        };
    }

    /**
     * Requests the permissions immediately.
     */
    public j_2<Permission> requestEach(String... permissions) {
        return j_2.a(PLACEHOLDER).a(ensure(permissions));
    }

    public final j_2<?> checkGranted(String... permissions) {
        for (String p : permissions) {
            if (!fragmentSupplier.get().containsPermission(p)) {
                return j_2.e();
            }
        }
        return j_2.a(PLACEHOLDER);
    }

    public final j_2<Permission> requestPermissionsEach(j_2<?> trigger,
                                                        final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return oneOf(trigger, checkGranted(permissions))
                .a(new e_2<Object, j_2<Permission>>() {
                    @Override
                    public j_2<Permission> a(Object o) {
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
    public final j_2<Permission> requestEachPermission(String[] permissions) {
        List<j_2<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        // In case of multiple permissions, we create an Observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (String permission : permissions) {
            fragmentSupplier.get().log("Requesting permission " + permission);
            if (isGranted(permission)) {
                // Already granted, or not Android M
                // Return a granted Permission object.
                list.add(j_2.a(new Permission(permission, true, false)));
                continue;
            }

            if (isRevoked(permission)) {
                // Revoked, return a denied Permission object.
                list.add(j_2.a(new Permission(permission, false, false)));
                continue;
            }

            oe.b_2<Permission> o = fragmentSupplier.get().getSubjectByPermission(permission);
            // Create a new Observable or re-use an existing one.
            // getSubjectByPermission(permission) returns null if there is no Observable
            // corresponding to the permission.
            if (o == null) {
                unrequestedPermissions.add(permission);
                o = oe.b_2.f();
                fragmentSupplier.get().setSubjectForPermission(permission, o);
            }
            list.add(o);
        }

        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestPermissionsFromFragment(unrequestedPermissionsArray);
        }

        return j_2.a(j_2.a(list));
    }

    public boolean isGranted(String permission) {
        return !isMarshmallowOrLater() || fragmentSupplier.get().isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return isMarshmallowOrLater() && fragmentSupplier.get().isRevoked(permission);
    }

    public boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final PermissionFragment findFragment(k_2 fm) {
        return (PermissionFragment) fm.findFragmentByTag(TAG);
    }

    public final Provider<PermissionFragment> lazyFragment(final k_2 fragmentManager) {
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

    public final PermissionFragment getOrCreateFragment(k_2 ft) {
        PermissionFragment fragment = findFragment(ft);
        boolean isNewInstance = (fragment == null);
        if (isNewInstance) {
            fragment = new PermissionFragment();
            t_2 transaction = ft.beginTransaction();
            transaction.a(fragment, TAG);
            transaction.c();
        }
        return fragment;
    }

    public final j_2<?> oneOf(j_2<?> trigger, j_2<?> pending) {
        if (trigger == null) {
            return j_2.a(PLACEHOLDER);
        }
        return j_2.a(trigger, pending);
    }

    @FunctionalInterface
    public interface Provider<V> {
        V get();
    }
}
