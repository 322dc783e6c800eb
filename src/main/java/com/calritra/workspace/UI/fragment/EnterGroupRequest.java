/*
 * Extends the enter-group request with the fragment, group and row it came from. A timeout is
 * treated like a failure, which only logs. A success with a non-negative result marks this group
 * as the only checked one, stores it as the entered group and notifies group listeners.
 */
package com.calritra.workspace.UI.fragment;

import com.calritra.esllib.Execute.EnterGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.manager.GroupManager;

import app.esl.listener.IntercomHelper;
import app.group.Scc30;
import log.Logger2;

/**
 * Enters a group picked in AllGroupFragment: on success the group becomes the entered one and the
 * group screens are told.
 */
public class EnterGroupRequest extends EnterGroupExecute {

    public final AllGroupFragment fragment;
    public final IntercomGroup group;
    public final int position;

    public EnterGroupRequest(AllGroupFragment fragment, int groupId, IntercomGroup group, int position,
                             LoginUserCfg loginUserCfg) {
        super(loginUserCfg, groupId);
        this.fragment = fragment;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onTimeout() {
        // A timeout follows the same path as a failure.
        onFail();
    }

    @Override
    public void onFail() {
        Logger2.info(AllGroupFragment.TAG, "enter group failed:" + group.getGroupId());
    }

    @Override
    public void onSuccess(Scc30.EntergroupAck ack) {
        // A missing ack or a negative result is treated as failure; for example, -1 only logs.
        if (ack == null || ack.getResult() < 0) {
            onFail();
            return;
        }
        // Clearing every check first ensures exactly one group is marked as entered.
        for (IntercomGroup g : GroupManager.getInstance().getGroups()) {
            g.setCheck(false);
        }
        group.setCheck(true);
        IntercomHelper.getInstance().setGroupEntered(true, group);
        // Listeners such as the group list change listeners reload their lists in response.
        GroupManager.getInstance().notifyGroupChanged();
    }
}
