package app.util;

import android.content.Context;
import android.text.TextUtils;

import common.PrefUtil;

/**
 * The logged-in account. Its unique mark (uid + ESL host, the same key MessageHelper builds from
 * LoginUserCfg) scopes database rows to the account; it is read from the prefs that the login
 * writes: "config_key_account" = "uid,password" and "cfg_key_service" = "host,port".
 */
public class AccountUtil {
    public static String getUniqueMark(Context context) {
        return firstPart(PrefUtil.getString(context, "config_key_account"))
                + firstPart(PrefUtil.getString(context, "cfg_key_service"));
    }

    private static String firstPart(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        int comma = value.indexOf(',');
        return comma < 0 ? value : value.substring(0, comma);
    }
}
