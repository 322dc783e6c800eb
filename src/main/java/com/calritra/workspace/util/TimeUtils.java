package com.calritra.workspace.util;

import java.util.Date;

import app.util.TimeFormatter;

/**
 * Date text to timestamp and back to a friendly time, on top of TimeFormatter.
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds as text; "0" when the text does not parse.
     */
    public static String toTimestamp(String dateTime) {
        Date date = TimeFormatter.parseDateTime(dateTime);
        return String.valueOf(date == null ? 0L : date.getTime());
    }

    /**
     * Milliseconds to a time relative to now: the clock today, "昨天", a weekday or a date.
     */
    public static String formatTime(long millis) {
        return TimeFormatter.formatRelativeTime(millis);
    }
}
