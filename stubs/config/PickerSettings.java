/*
 * Part of a small working replacement for the jzxiang time picker (com.jzxiang.pickerview, not
 * served by any registry) that the in-tree picker/TimePickerDialog and picker/PickerWheels copy,
 * written from their calls.
 * The picker'"'"'s settings: which wheels show, the date range, texts, colours and the callback.
 */
package config;

import datetime.DateParts;
import datetime.DatePrecision;
import listener.OnTimeSetListener;

public class PickerSettings {

    public DatePrecision precision = DatePrecision.ALL;
    public String title = "选择时间";
    public String cancelText = "取消";
    public String confirmText = "确定";
    public int themeColor = 0xFF3F8EFF;
    /** Item text size, in sp. */
    public int textSize = 14;
    public boolean cyclic = true;
    /** The unit written after each wheel'"'"'s numbers. */
    public String yearStartWithPrefix = "年";
    public String monthStartWithPrefix = "月";
    public String dayStartWithPrefix = "日";
    public String hourStartWithPrefix = "时";
    public String minuteStartWithPrefix = "分";
    public DateParts minDateParts = new DateParts(0);
    public DateParts maxDateParts = new DateParts(0);
    public DateParts currentDateParts = new DateParts(System.currentTimeMillis());
    public OnTimeSetListener callback;
}
