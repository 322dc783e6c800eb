/*
 * Handles the row actions of AllGroupFragment. Every action first resolves the row's group through
 * getGroup. A plain tap opens the chat. The two buttons first require an online login, then either
 * send a delete request whose outcome goes to onDeleteGroupResult or call enterGroup on the
 * fragment.
 */
package com.calritra.workspace.UI.fragment;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.DeleteGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.bean.IntercomGroup;

import app.group.Scc30;
import app.util.ToastUtils;
import listener.MemberClickListener;

/**
 * Row clicks of AllGroupFragment: a tap opens the group chat; the delete button deletes the group
 * on the server, the other button enters it.
 */
public class AllGroupItemListener implements MemberClickListener {

    public final AllGroupFragment fragment;

    public AllGroupItemListener(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a position outside the fragment's groups list or when the fragment has no
     * context (detached), so callers skip the action.
     */
    public IntercomGroup getGroup(int position) {
        if (position < 0 || position >= fragment.groups.size() || fragment.getContext() == null) {
            return null;
        }
        return fragment.groups.get(position);
    }

    @Override
    public void onItemClick(int position) {
        IntercomGroup group = getGroup(position);
        if (group != null) {
            // The true flag is passed to ChatActivity together with the group.
            ChatActivity.launchSessionInfo(fragment.getContext(), ChatActivity.class, true, group);
        }
    }

    /**
     * type 1: delete button; type 0: enter button.
     */
    @Override
    public void onItemAction(int type, final int position) {
        final IntercomGroup group = getGroup(position);
        if (group == null) {
            return;
        }
        final LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // With no login or an offline login, a toast is shown and nothing is sent.
        if (userCfg == null || !userCfg.isOnline()) {
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.text_esl_call_failed_without_glog_in));
            return;
        }
        if (type == 1) {
            // The fragment, group, position and login are captured so the result handler can
            // update the right row.
            EslEngine.getInstance().sendRequest(new DeleteGroupExecute(group.getGroupId()) {
                @Override
                public void onFail() {
                    fragment.onDeleteGroupResult(false, group, position, userCfg);
                }

                @Override
                public void onSuccess(Scc30.SccdelgroupAck ack) {
                    // A missing ack or a negative result counts as failure; for example, a result
                    // of 0 is success.
                    fragment.onDeleteGroupResult(ack != null && ack.getResult() >= 0, group, position, userCfg);
                }
            });
        } else {
            // Any type other than 1 enters the group.
            fragment.enterGroup(group, position, userCfg);
        }
    }
}
