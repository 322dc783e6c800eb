/*
 * Static helpers that filter organization node lists into new lists that keep the input order. One
 * keeps only root nodes; another keeps roots plus nodes whose parent is expanded.
 */
package organization;

import com.calritra.workspace.bean.OrganizationNode;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * <li>the class to filter the node bean list</li>
 */
public class OrganizationFilter {

    public static List<OrganizationNode> prepareList(List<OrganizationNode> nodeList, int rootDepth) {
        new ArrayList<OrganizationNode>();
        Logger2.log("wangchang", "--------------------------------- 000000");

        Logger2.log("wangchang", "--------------------------------- 1111111");
        filterRoots(nodeList);

        Logger2.log("wangchang", "--------------------------------- 2222222");

        return nodeList;
    }

    public static List<OrganizationNode> filterRoots(List<OrganizationNode> lists) {
        List<OrganizationNode> newLists = new ArrayList<OrganizationNode>();
        for (OrganizationNode node : lists) {
            if (node.isRoot()) {
                newLists.add(node);
            }
        }
        return newLists;
    }

    /**
     * A node stays when it is a root or its parent is expanded, so children of collapsed parents
     * drop out; a null list throws when iterated.
     */
    public static List<OrganizationNode> filterVisible(List<OrganizationNode> lists) {
        List<OrganizationNode> newLists = new ArrayList<OrganizationNode>();
        for (OrganizationNode node : lists) {
            if (node.isRoot() || node.isParentExpand()) {
                newLists.add(node);
            }
        }
        return newLists;
    }
}
