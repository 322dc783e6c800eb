/*
 * Gathers per-interface call counts for one reporting period in a shared instance. setCalls adds a
 * new Call the first time a name appears and afterwards raises that Call's count, using map as the
 * set of names already seen. clean empties everything for the next period, and isValidity checks
 * that the period has both times before toString renders it.
 */
package com.lorreno.opensdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InterfaceStatisticsData {

    public static volatile InterfaceStatisticsData interfaces;

    // 事件名称
    public String event = "interfaceStatistics";
    // 流程上报起始时间
    public String beginTime;
    // 流程上报结束时间
    public String endTime;
    // 调用的接口列表
    public List<Call> calls;

    /**
     * Maps each interface name to the count its first Call carried; later repeats raise the Call
     * in calls, not this value.
     */
    public Map<String, Integer> map;

    public static InterfaceStatisticsData getInstance() {
        if (interfaces == null) {
            synchronized (InterfaceStatisticsData.class) {
                if (interfaces == null) {
                    interfaces = new InterfaceStatisticsData();
                }
            }
        }

        return interfaces;
    }

    /**
     * Both collections are created here, and clean clears them rather than replacing them, so
     * calls stays non-null unless a caller assigns the public field.
     */
    public InterfaceStatisticsData() {
        calls = new ArrayList<>();
        map = new HashMap<>();
    }

    /**
     * 重置数据
     */
    public void clean() {
        setBeginTime(null);
        setEndTime(null);
        calls.clear();
        map.clear();
    }

    public String getBeginTime() {
        return beginTime;
    }

    public List<Call> getCalls() {
        return calls;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 判断内存数据的完整性
     */
    public boolean isValidity() {
        // The calls check passes for any instance built by the constructor, so the result in
        // practice turns on both times being set; clean makes it false again.
        return beginTime != null && endTime != null && calls != null;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Stores a Call only the first time its interface name is seen. When the list is empty the
     * Call is added even if map already holds the name.
     */
    public void setCalls(Call calls) {
        if (this.calls.size() == 0) {
            map.put(calls.getInterfaceName(), calls.getCount());
            this.calls.add(calls);
        } else if (map.containsKey(calls.getInterfaceName())) {
            for (Call call : this.calls) {
                if (Objects.equals(call.getInterfaceName(), calls.getInterfaceName())) {
                    // Raises the stored Call by one whatever count the incoming Call holds; e.g.
                    // passing new Call("a") three times leaves one Call with count 3 while map
                    // still holds 1.
                    call.addCount();
                    break;
                }
            }
        } else {
            map.put(calls.getInterfaceName(), calls.getCount());
            this.calls.add(calls);
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // calls is inserted through List.toString without quotes, giving a bracketed list of each
        // Call's own JSON-style text, such as [{...}, {...}].
        return "{"
                + "\""
                + "event"
                + "\""
                + ":"
                + "\""
                + event
                + "\""
                + ", "
                + "\""
                + "beginTime"
                + "\""
                + ":"
                + "\""
                + beginTime
                + "\""
                + ", "
                + "\""
                + "endTime"
                + "\""
                + ":"
                + "\""
                + endTime
                + "\""
                + ", "
                + "\""
                + "calls"
                + "\""
                + ":"
                + calls
                + "}";
    }
}
