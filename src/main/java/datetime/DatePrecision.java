/*
 * Lists the combinations of date and time fields a value can be limited to.
 */
package datetime;

public enum DatePrecision {
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH,
    YEAR,
}
