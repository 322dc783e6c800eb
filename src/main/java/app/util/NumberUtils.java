package app.util;

import android.text.TextUtils;

/**
 * Number checks for the ids and counts that arrive as text, and the short name shown in the
 * round avatars (the last two characters of a display name).
 */
public class NumberUtils {
    private static final int AVATAR_LENGTH = 2;

    /** Only decimal digits, at least one. */
    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** An integer that Integer.parseInt accepts (optional leading minus). */
    public static boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A decimal number that Double.parseDouble accepts. */
    public static boolean isDecimal(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            double d = Double.parseDouble(s.trim());
            return !Double.isNaN(d) && !Double.isInfinite(d);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** A positive numeric id. */
    public static boolean isValid(String id) {
        return isNumeric(id) && id.length() <= 18 && Long.parseLong(id) > 0;
    }

    /** The text of a round avatar: the last two characters of the name, "" for none. */
    public static String getAvatarText(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.length() <= AVATAR_LENGTH) {
            return trimmed;
        }
        return trimmed.substring(trimmed.length() - AVATAR_LENGTH);
    }

    public static String toAvatarText(String name) {
        return getAvatarText(name);
    }

    public static String getIconText(String name) {
        return getAvatarText(name);
    }

    public static String getNameIcon(String name) {
        return getAvatarText(name);
    }

    public static String getHeadText(String name) {
        return getAvatarText(name);
    }

    public static String getShortName(String name) {
        return getAvatarText(name);
    }

    public static String shortName(String name) {
        return getAvatarText(name);
    }

    public static String format(String name) {
        return getAvatarText(name);
    }

    public static String formatName(String name) {
        return getAvatarText(name);
    }

    public static String convertName(String name) {
        return getAvatarText(name);
    }
}
