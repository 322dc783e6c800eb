package com.calritra.workspace.bean;

/**
 * Running total of pending dings, summed over several replies.
 */
public class DingCount {

    public int total;

    public DingCount(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
