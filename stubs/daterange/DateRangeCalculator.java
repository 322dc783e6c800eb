/*
 * Part of a small working replacement for the jzxiang time picker (com.jzxiang.pickerview, not
 * served by any registry) that the in-tree picker/TimePickerDialog and picker/PickerWheels copy,
 * written from their calls.
 * The range each wheel offers for the wheels above it, between the settings'"'"' minimum and maximum
 * dates (no minimum: 1970; no maximum: 50 years after the current date).
 */
package daterange;

import java.util.Calendar;

import config.PickerSettings;
import datetime.DateParts;

public class DateRangeCalculator {

    private final DateParts min;
    private final DateParts max;
    private final DateParts current;

    public DateRangeCalculator(PickerSettings settings) {
        current = settings.currentDateParts;
        min = settings.minDateParts.isEmpty() ? parts(1970, 1, 1, 0, 0) : settings.minDateParts;
        max = settings.maxDateParts.isEmpty() ? parts(current.year + 50, 12, 31, 23, 59) : settings.maxDateParts;
    }

    private static DateParts parts(int year, int month, int day, int hour, int minute) {
        DateParts parts = new DateParts(0);
        parts.empty = false;
        parts.year = year;
        parts.month = month;
        parts.day = day;
        parts.hour = hour;
        parts.minute = minute;
        return parts;
    }

    public DateParts getCurrentDate() {
        return current;
    }

    public int getMinYear() {
        return min.year;
    }

    public int getMaxYear() {
        return max.year;
    }

    public int getMinMonth(int year) {
        return isMinYear(year) ? min.month : 1;
    }

    public int getMaxMonth(int year) {
        return year == max.year ? max.month : 12;
    }

    public int getMinDay(int year, int month) {
        return isMinMonth(year, month) ? min.day : 1;
    }

    public int getMaxDay(int year, int month) {
        if (year == max.year && month == max.month) return max.day;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMinHour(int year, int month, int day) {
        return isMinDay(year, month, day) ? min.hour : 0;
    }

    public int getMaxHour(int year, int month, int day) {
        return year == max.year && month == max.month && day == max.day ? max.hour : 23;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? min.minute : 0;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return year == max.year && month == max.month && day == max.day && hour == max.hour ? max.minute : 59;
    }

    public boolean isMinYear(int year) {
        return year == min.year;
    }

    public boolean isMinMonth(int year, int month) {
        return isMinYear(year) && month == min.month;
    }

    public boolean isMinDay(int year, int month, int day) {
        return isMinMonth(year, month) && day == min.day;
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return isMinDay(year, month, day) && hour == min.hour;
    }
}
