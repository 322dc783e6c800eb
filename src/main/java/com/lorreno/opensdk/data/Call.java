/*
 * Counts calls to one named interface: a new Call starts at a count of 1, addCount raises it by
 * one per repeat, and toString renders the name and count as a JSON-style object.
 */
package com.lorreno.opensdk.data;

/**
 * 调用接口时使用
 */
public class Call {
    // 接口名称
    public String interfaceName;

    public Call(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    // 调用次数
    public int count = 1;

    public void addCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    @Override
    public String toString() {
        // Both values are quoted, so count prints as text; e.g. a Call for "x" after two addCount
        // calls gives {"interfaceName":"x", "count":"3"}.
        return "{"
                + "\""
                + "interfaceName"
                + "\""
                + ":"
                + "\""
                + interfaceName
                + "\""
                + ", "
                + "\""
                + "count"
                + "\""
                + ":"
                + "\""
                + count
                + "\""
                + "}";
    }
}
