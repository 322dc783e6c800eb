package app.util;

/**
 * The sender name shown above a chat bubble: "" for a missing name.
 */
public class NameFormatter {

    public static String format(String name) {
        return name == null ? "" : name.trim();
    }
}
