/*
 * Wraps a WorkflowInfo as an expandable node for the adapter library's node tree, carrying an int
 * type tag and its own list of child nodes.
 */
package com.calritra.workspace.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class WorkflowInfoNode extends BaseExpandNode {

    public WorkflowInfo mWorkflowInfo;
    public List<BaseNode> childNode;
    // 节点类型
    public int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns the stored list as is, which is null until setChildNode is called; the node base
        // type reads children through this override.
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public WorkflowInfo getWorkflowInfo() {
        return mWorkflowInfo;
    }

    public void setWorkflowInfo(WorkflowInfo workflowInfo) {
        mWorkflowInfo = workflowInfo;
    }
}
