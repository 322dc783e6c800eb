/*
 * Collects user strings: single checker, create and principal entries, lists of approve and cc
 * users, and a list of users not to notify. getAllNotifyUser merges some of these into a fresh
 * list. The not-notify list is kept as this object's own list, filled by copying, while the other
 * setters store references they are given.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeclarationTemplateNotifyUser implements Serializable {
    public String checkerUser;
    public String createUser;
    public String principalUser;
    public List<String> approveUserList = new ArrayList<>();
    public List<String> ccUserList = new ArrayList<>();

    /**
     * This list object is created once and kept. setNotSendNotifyUserList refills it rather than
     * replacing it.
     */
    public List<String> notSendNotifyUserList = new ArrayList<>();


    /**
     * Returns a new list with principalUser first when non-null, then all of ccUserList, then all
     * of approveUserList. Duplicates are kept, checkerUser and createUser are left out, and
     * notSendNotifyUserList is not subtracted. Example: principal "a", cc ["b"] and approve
     * ["a","c"] give ["a","b","a","c"].
     */
    public List<String> getAllNotifyUser(){
        List<String> allNotifyUser = new ArrayList<>();
        if(principalUser!=null){
            allNotifyUser.add(principalUser);
        }
        if(ccUserList!=null){
            allNotifyUser.addAll(ccUserList);
        }
        if(approveUserList!=null){
            allNotifyUser.addAll(approveUserList);
        }
        return allNotifyUser;
    }



    public List<String> getApproveUserList() {
        return approveUserList;
    }

    public List<String> getCcUserList() {
        return ccUserList;
    }

    public String getCreateUser() {
        return createUser;
    }


    public List<String> getNotSendNotifyUserList() {
        return notSendNotifyUserList;
    }

    public String getPrincipalUser() {
        return principalUser;
    }

    /**
     * Removes only the first entry equal to the argument, and does nothing if there is none.
     */
    public void removeNotSendNotifyUser(String notSendNotifyUser){
        notSendNotifyUserList.remove(notSendNotifyUser);
    }



    public void setApproveUserList(List<String> approveUserList) {
        this.approveUserList = approveUserList;
    }

    public void setCcUserList(List<String> ccUserList) {
        this.ccUserList = ccUserList;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Clears the existing list and copies the entries in, so later changes to the caller's list
     * are not seen. A null argument throws NullPointerException from addAll after the list has
     * already been cleared.
     */
    public void setNotSendNotifyUserList(List<String> notSendNotifyUserList) {
        this.notSendNotifyUserList.clear();
        this.notSendNotifyUserList.addAll(notSendNotifyUserList);
    }

    public void setPrincipalUser(String principalUser) {
        this.principalUser = principalUser;
    }


}
