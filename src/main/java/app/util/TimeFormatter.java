/*
 * Turns timestamps, dates and durations into display strings, mostly in Chinese patterns, and
 * computes day boundaries. Shared SimpleDateFormat patterns live in ThreadLocal fields so each
 * thread gets its own instance, because that class is not thread-safe; most other methods build a
 * new formatter per call. The string-input formatters accept either seconds or milliseconds and
 * tell them apart by size. getFriendlyTime and formatRelativeTime compare a time with now to pick
 * a relative description.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.calritra.workspace.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间戳 格式化
 */
public class TimeFormatter {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    public static String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public final static ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    public final static ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    public final static ThreadLocal<SimpleDateFormat> TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> TIME_MINUTE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };
    /**
     * Builds a fresh formatter from pattern on each call; an invalid pattern makes
     * SimpleDateFormat throw IllegalArgumentException.
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        return formatter.format(calendar.getTime());
    }
    /**
     * 返回相对当前时间的日期描述
     */
    public static String formatRelativeTime(long time) {
        // Only calendar fields of now and of time are compared, in the default time zone. In the
        // same year and month, a day difference of 0 gives the clock time and 1 gives yesterday. A
        // difference of 2 to 6 within the same week-of-year gives the weekday plus the clock.
        // Everything else, including future times that give a negative difference, falls to a
        // month-day string.
        Calendar c = Calendar.getInstance();
        Calendar msgCalendar = Calendar.getInstance();
        msgCalendar.setTimeInMillis(time);
        int hour = msgCalendar.get(Calendar.HOUR_OF_DAY);
        if (c.get(Calendar.YEAR) == msgCalendar.get(Calendar.YEAR)) {
            // Across a month boundary even yesterday shows as a date, e.g. a time on the 31st
            // viewed on the 1st of the next month.
            if (c.get(Calendar.MONTH) == msgCalendar.get(Calendar.MONTH)) {
                switch (c.get(Calendar.DATE) - msgCalendar.get(Calendar.DATE)) {
                    case 0:
                        return formatClock(time); // 02:19:00
                    case 1:
                        return "昨天"; // 昨天
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        if (msgCalendar.get(Calendar.WEEK_OF_YEAR) == c.get(Calendar.WEEK_OF_YEAR)) {
                            // A Sunday never takes the weekday form here; it shows as a month-day
                            // date.
                            if (msgCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                                return weekdays[msgCalendar.get(Calendar.DAY_OF_WEEK) - 1]
                                        + formatClock(time);
                            } else {
                                return formatMillis(time, "M月d日"); // 7月31日

                            }
                        } else {
                            return formatMillis(time, "M月d日"); // 8月6日
                        }
                    default:
                        return formatMillis(time, "M月d日");
                }
            } else {
                return formatMillis(time, "M月d日"); // 12月8日
            }
        } else {
            return formatMillisByPattern(time, "yyyy年M月d日"); // 2012年3月6日
        }
    }
    /**
     * 格式化时间戳（秒或毫秒），同一年不显示年份
     *
     * @param time
     * @return
     */
    public static String formatChatTime(String time) {
        // Empty or null input gives an empty string; any other non-numeric text makes Long.valueOf
        // throw NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long longSeconds = Long.valueOf(time).longValue();
        String result;
        Date sendDate;
        long currentTime = System.currentTimeMillis();
        Date curDate = new Date(currentTime);
        // Values below Integer.MAX_VALUE (2147483647) are taken as seconds and multiplied by 1000;
        // larger ones are taken as milliseconds. Example: "1700000000" is seconds and becomes
        // 1700000000000 ms, while "1700000000000" is used as is.
        if (longSeconds < Integer.MAX_VALUE) {
            int seconds = Integer.parseInt(time);
            // 秒转换为毫秒
            sendDate = new Date(seconds * 1000L);
            // The year is shown only when the time falls in a different calendar year from now.
            if (isSameYear(sendDate, curDate)) {
                result = sdf1.format(sendDate);
            } else {
                result = sdf2.format(sendDate);
            }
        } else {
            sendDate = new Date(longSeconds);
            if (isSameYear(sendDate, curDate)) {
                result = sdf1.format(sendDate);
            } else {
                result = sdf2.format(sendDate);
            }
        }
        return result;
    }

    public static String formatDateMinute(String time) {
        // The pattern puts a space, two tabs and a space between date and time.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd \t\t HH:mm");
        String result;
        long longSeconds = Long.valueOf(time).longValue();
        // Same seconds-or-milliseconds rule as formatChatTime; unlike it, empty input is not
        // guarded and throws.
        if (longSeconds < Integer.MAX_VALUE) {
            int seconds = Integer.parseInt(time);
            // 秒转换为毫秒
            result = sdf1.format(new Date(seconds * 1000L));
        } else {
            result = sdf1.format(new Date(longSeconds));
        }
        return result;
    }
    public static String formatDateTimeSeconds(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result;
        long longSeconds = Long.valueOf(time).longValue();
        if (longSeconds < Integer.MAX_VALUE) {
            int seconds = Integer.parseInt(time);
            // 秒转换为毫秒
            result = sdf1.format(new Date(seconds * 1000L));
        } else {
            result = sdf1.format(new Date(longSeconds));
        }
        return result;
    }

    public static String formatShortDateTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        String result;
        long longSeconds = Long.valueOf(time).longValue();
        if (longSeconds < Integer.MAX_VALUE) {
            int seconds = Integer.parseInt(time);
            // 秒转换为毫秒
            result = sdf.format(new Date(seconds * 1000L));
        } else {
            result = sdf.format(new Date(longSeconds));
        }
        return result;
    }


    public static String formatChineseDateTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        String result;
        long longSeconds = Long.valueOf(time).longValue();
        if (longSeconds < Integer.MAX_VALUE) {
            int seconds = Integer.parseInt(time);
            // 秒转换为毫秒
            result = sdf.format(new Date(seconds * 1000L));
        } else {
            result = sdf.format(new Date(longSeconds));
        }
        return result;
    }


    /**
     * Compares YEAR fields in the default time zone, so two instants seconds apart can differ
     * across New Year's midnight.
     */
    public static boolean isSameYear(Date dateYear1, Date dateYear2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(dateYear1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(dateYear2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }


    public static String formatTime(Date date) {
        // A null date gives null rather than throwing; each thread formats with its own cached
        // instance.
        return date != null ? TIME_FORMAT.get().format(date) : null;
    }

    public static String formatDate(Date date) {
        return date != null ? DATE_FORMAT.get().format(date) : null;
    }

    public static String formatDateTime(Date date) {
        return date != null ? DATE_TIME_FORMAT.get().format(date) : null;
    }

    public static String formatMillis(long millis, String formatPattern) {
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        return format.format(new Date(millis));
    }

    public static String formatClock(long clockTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(clockTime));
    }

    public static String formatMillisByPattern(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(millis));
    }

    /**
     * Only whole hours and minutes are kept: leftover seconds are dropped, and minutes are not
     * zero-padded except when exactly zero. Example: 3725 gives hr 1 and min 2, so "1: 2"; 3600
     * gives "1: 00".
     */
    public static String formatDuration(int elapsedSeconds) {
        String formattedDuration = null;
        int hr = elapsedSeconds / 3600;
        int min = (elapsedSeconds % 3600) / 60;

        if(0 == min){
            formattedDuration = hr + ": " + "00";
        }else {
            formattedDuration = hr + ": " + min;
        }

        return formattedDuration;
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss; any parse failure, including null input, is logged and returns
     * null.
     */
    public static Date parseDateTime(String datetime) {
        Date date;
        try {
            date = DATE_TIME_FORMAT.get().parse(datetime);
        } catch (Exception e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * Clears the hour, minute, second and millisecond of now, giving local midnight at the start
     * of today.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();

            /* 获取今天的年月日 */
        calendar.set(Calendar.HOUR_OF_DAY, 0); //这里设置的是24小时制
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    public static int elapsedSecondsToday() {
        // Example: at 01:00:30 local time this returns 3630.
        return (int) ((System.currentTimeMillis() - getTodayStartMillis()) / 1000);
    }

    public static Date getStartOfDay(Date date) {
        Date startOfDay = null;
        // Formats to yyyy-MM-dd, appends midnight and parses back, giving the local start of day.
        // A null date yields the text "null 00:00:00", which fails to parse, so null is returned.
        startOfDay = parseDateTime(formatDate(date) + " 00:00:00");
        return startOfDay;
    }

    /**
     * 格式化时间
     *
     * @param time yyyy-MM-dd HH:mm:ss格式的时间
     *             获得友好的时间显示效果
     * @return text格式的友好时间描述
     */
    public static String getFriendlyTime(Context context, String time) {
        String text;
        Date date = parseDateTime(time);
        // An unparseable time shows the fixed text ":)".
        if (date == null) {
            text = ":)";
        } else {
            Calendar currentCalendar = getCalendar();
            String timeString = new SimpleDateFormat("HH:mm").format(date);
            String currentDateString = formatDate(currentCalendar.getTime());
            String strDate = formatDate(date);

            long msDiff = currentCalendar.getTimeInMillis() - date.getTime();
            if (currentDateString.equals(strDate)) { //yyyy-MM-dd相同
                // On the same date, a time more than an hour ago shows HH:mm; otherwise whole
                // minutes are counted (6000 * 10 is 60000 ms). Under 2 gives just-now, over 30
                // gives half-an-hour-ago, and anything else gives the count plus a suffix, e.g. 5
                // minutes gives "5" with the minute_ago string. A future time today gives a
                // negative difference and so just-now.
                int hoursDiff = (int) (msDiff / (3600 * 1000));
                if (hoursDiff > 0) { //相差一小时以上
                    text = timeString;
                } else { //相差一小时内
                    int minuteDiff = (int) (msDiff / (6000 * 10));
                    if (minuteDiff < 2) {
                        text = context.getString(R.string.just_now);
                    } else if (minuteDiff > 30 ) {
                        text = context.getString(R.string.half_an_hour_ago);
                    } else {
                        text = minuteDiff + context.getString(R.string.minute_ago);
                    }
                }
            } else {
                // Other dates are compared by the gap between their starts of day, so 23:59
                // yesterday and 00:01 today count as 1. Gaps of 1 and 2 use named strings, 3 to 7
                // show the count with a days-ago suffix, and anything else, including future
                // dates, shows yyyy-MM-dd.
                long msDiffDate = getStartOfDay(getNow()).getTime() - getStartOfDay(date).getTime();
                int extraDaysToAdd = (int) (msDiffDate / (1000 * 3600 * 24));
                if (extraDaysToAdd == 1) {
                    text = context.getString(R.string.yesterday) + timeString;
                } else if (extraDaysToAdd == 2) {
                    text = context.getString(R.string.day_before_yestoday) + timeString;
                } else if (extraDaysToAdd > 0 && extraDaysToAdd <= 7) {
                    text = extraDaysToAdd + context.getString(R.string.day_ago);
                } else {
                    text = formatDate(date);
                }
            }
        }
        return text;
    }
}
