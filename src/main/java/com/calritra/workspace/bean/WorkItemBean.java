package com.calritra.workspace.bean;

/**
 * An app tile of the work page: icon drawable, name and a badge count.
 */
public class WorkItemBean {

    public long srcId;
    public String name;
    public int count;

    public WorkItemBean(long srcId, String name) {
        this.srcId = srcId;
        this.name = name;
    }

    public long getSrcId() {
        return srcId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
