/*
 * Represents one node of a tree whose parent link is an object reference and whose children are a
 * list, with pId as a separate numeric parent id that nothing here keeps in step with parent.
 * Depth, root, leaf and parent-expanded checks all derive from those links, and collapsing a node
 * collapses its whole subtree. An optional DepartmentUser rides along as the node's payload.
 */
package com.calritra.workspace.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree
 */
public class OrganizationNode {
    public int id;
    public String name;
    /**
     * Defaults to 0; the constructors set pId but never parent, so callers must link parent and
     * children themselves.
     */
    public int pId = 0;
    public OrganizationNode parent;
    public boolean isExpand = false;
    public List<OrganizationNode> children = new ArrayList<>();
    public int icon;
    public int level;
    public int OType;
    public DepartmentUser mDepartmentUser;

    public OrganizationNode(int id, int pId, String name, int OType) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.OType = OType;
    }

    public OrganizationNode(int id, int pId, String name, int OType, DepartmentUser departmentUser) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.OType = OType;
        this.mDepartmentUser = departmentUser;
    }

    public OrganizationNode() {
    }

    public DepartmentUser getDepartmentUser() {
        return mDepartmentUser;
    }

    public void setDepartmentUser(DepartmentUser departmentUser) {
        this.mDepartmentUser = departmentUser;
    }

    public int getLevel() {
        // Walks the parent chain rather than reading a stored value: a root gives 0, its child 1,
        // a grandchild 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing recurses through every descendant, so reopening a node later shows its
        // children closed; expanding touches this node only.
        if (!isExpand) {
            for (OrganizationNode node : children) {
                node.setExpand(isExpand);
            }

        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        if (parent == null) {
            // A root has no parent to be expanded, so it reports false.
            return false;
        }
        return parent.isExpand();
    }

    public boolean isLeaf() {
        // children must stay non-null, since this method and setExpand(false) dereference it.
        return children.size() == 0;
    }


    public OrganizationNode getParent() {
        return parent;
    }

    public void setParent(OrganizationNode parent) {
        this.parent = parent;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<OrganizationNode> getChildren() {
        return children;

    }

    public void setChildren(List<OrganizationNode> children) {
        this.children = children;
    }


    public int getOType() {
        return OType;
    }

    public void setOType(int OType) {
        this.OType = OType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
