/*
 * Detects Huawei or Honor devices running EMUI and turns on automatic initialization of HMS push
 * messaging; PushHelper.initPush needs both detection checks to pass before enabling it.
 */
package app.push;

import android.app.Application;
import android.os.Build;

import com.huawei.hms.push.HmsMessaging;

import java.lang.reflect.Method;

public class HuaweiPush {


    public static Boolean isEmui() {
        boolean isEmui = false;
        try {
            // The EMUI API level is read from the hidden SystemProperties class by reflection. A
            // missing or non-integer value makes parseInt throw, and the catch then returns false.
            // For example, "21" gives true and "5" gives false.
            Class c = Class.forName("android.os.SystemProperties");
            Method getMethod = c.getDeclaredMethod("get", String.class);
            String value = (String) getMethod.invoke(c, "ro.build.hw_emui_api_level");
            float version = Integer.parseInt(value);
            if (version > 5.0) {
                isEmui = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEmui = false;
        }
        return isEmui;
    }

    public static boolean isHuawei() {
        // Only these four exact spellings match, so a mixed-case value such as "Huawei" does not.
        return "huawei".equals(Build.MANUFACTURER) || "HUAWEI".equals(Build.MANUFACTURER) ||
                "honor".equals(Build.MANUFACTURER) || "HONOR".equals(Build.MANUFACTURER);
    }

    public static void enableAutoInit(Application app) {
        HmsMessaging.getInstance(app).setAutoInitEnabled(true);
    }

}
