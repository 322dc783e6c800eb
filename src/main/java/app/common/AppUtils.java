package app.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from the package manager ("" when it cannot be read).
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
