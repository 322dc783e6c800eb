/*
 * Splits a millisecond timestamp into calendar year, month (1 to 12), day, hour (0 to 23) and
 * minute in the default time zone, with zero meaning no date.
 */
package datetime;

import java.util.Calendar;

public class DateParts {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public boolean empty;

    public DateParts(long millis) {
        setMillis(millis);
    }

    public final void setMillis(long millis) {
        //用于没有日期的时间戳
        if (millis == 0) {
            // The other fields keep their previous values here, so callers must check isEmpty
            // before reading them.
            empty = true;
            return;
        }
        empty = false;

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1; // Month is 0 based so add 1
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isEmpty() {
        return empty;
    }
}
