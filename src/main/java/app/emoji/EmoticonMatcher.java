package app.emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the Unicode emoji in a text (the pictographs and the symbol blocks).
 */
public class EmoticonMatcher {
    private static final Pattern EMOJI = Pattern.compile(
            "[\\x{1F000}-\\x{1FAFF}]|[\\x{2600}-\\x{27BF}]|[\\x{2B00}-\\x{2BFF}]");

    public static Matcher match(String text) {
        return text == null ? null : EMOJI.matcher(text);
    }
}
