/*
 * Holds integer codes for intercom messaging inside a nested holder class: two call types (group
 * and single), plus request and acknowledgement codes for entering a group, starting, stopping and
 * temporary-group calls.
 */
package com.calritra.esllib;

public class Main22Activity {

    // 对讲帮助类
    public static class IntercomHelper
    {
        public static final String TAG = "IntercomHelper";
        // 组呼业务
        public static final int INTERCOM_ENTER_GROUP_ACK           = 0x0C;

        /**
         * Call types; TestActivity passes these as the intercom type from its two buttons.
         */
        public static final int INTERCOM_TYPE_GROUP                = 0x00;
        // 单呼业务
        public static final int INTERCOM_TYPE_SINGLE               = 0x01;
        // 对讲开始
        public static final int INTERCOM_START                     = 0x1A;
        /**
         * For start, stop and temporary-group calls, the acknowledgement code is the request code
         * plus one.
         */
        public static final int INTERCOM_START_ACK                 = 0x1B;
        // 对讲结束
        public static final int INTERCOM_STOP                      = 0x1C;
        public static final int INTERCOM_STOP_ACK                  = 0x1D;
        // 临时组对讲
        public static final int INTERCOM_TEMP_CALL                 = 0x24;
        public static final int INTERCOM_TEMP_CALL_ACK             = 0x25;
    }
}
