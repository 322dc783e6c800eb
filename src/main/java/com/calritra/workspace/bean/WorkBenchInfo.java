package com.calritra.workspace.bean;

/**
 * An entry of the work bench grid: its name and icon.
 */
public class WorkBenchInfo {

    public String name;
    public String icon;

    public WorkBenchInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }
}
