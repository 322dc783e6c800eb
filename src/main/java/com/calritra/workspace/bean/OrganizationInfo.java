/*
 * Holds one organization tree node, with its id, parent id, name, level and type, and sorts nodes
 * by type.
 */
package com.calritra.workspace.bean;

public class OrganizationInfo implements Comparable<OrganizationInfo> {
    /**
     * Starts at 0, but the only constructor always overwrites it with pid.
     */
    public int parentId = 0;
    public int _id;
    public String name;
    public int level;
    public int OType;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOType() {
        return OType;
    }

    public void setOType(int OType) {
        this.OType= OType;
    }

    /**
     * Because this constructor is declared, the class has no no-argument constructor, so every
     * instance needs all five values.
     */
    public OrganizationInfo(int _id, int pid, String name, int level, int OType){
        this._id = _id;
        this.parentId = pid;
        this.name = name;
        this.level = level;
        this.OType = OType;
    }


    /**
     * Example: a node with OType 3 sorts before one with OType 1; equal types compare as 0, and no
     * other field breaks the tie.
     */
    @Override
    public int compareTo(OrganizationInfo o) {
        //按照OType降序排序
        return  Integer.valueOf(o.getOType()).compareTo(this.OType);
    }
}
