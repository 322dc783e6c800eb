/*
 * Carries a request to create a group from several selected members and handles its outcome for
 * DepartmentActivity. onSuccess with a non-null ack and a result of 0 or more switches to main tab
 * 0, sends a creation notice into the new group and finishes the activity. onTimeout, a null ack
 * and a negative result are all routed to onFail, which runs CreateGroupFailRunnable on the UI
 * thread. The activity and button fields are public because that runnable reads them.
 */
package com.calritra.workspace.UI.activity;

import android.widget.TextView;

import com.lorreno.demo.R;
import com.calritra.esllib.Execute.CreateGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageInfo;

import app.esl.listener.MessageHelper;

import app.group.Scc30;

import callback.MessageSendCallback;

import java.util.List;

import log.Logger2;

public class CreateGroupTask extends CreateGroupExecute {
    public final DepartmentActivity activity;
    public final String groupName;
    private final LoginUserCfg loginUserCfg;
    public final TextView button;

    public CreateGroupTask(DepartmentActivity activity, int groupType, List<Integer> memberList, String picture, String displayName,
                           LoginUserCfg loginUserCfg, TextView button) {
        // groupType, memberList and picture go to the base request; displayName is kept here as
        // groupName for the notice text and the IntercomGroup.
        super(groupType, memberList, picture);
        this.activity = activity;
        this.groupName = displayName;
        this.loginUserCfg = loginUserCfg;
        this.button = button;
    }

    @Override
    public void onFail() {
        // runOnUiThread moves the toast and the button reset onto the main thread, whichever
        // thread reports the failure.
        activity.runOnUiThread(new CreateGroupFailRunnable(this));
        Logger2.info("DepartmentActivity", "onFail-------------");

    }

    @Override
    public void onSuccess(Scc30.ScccreategroupAck ack) {
        Logger2.info("DepartmentActivity", "onSuccess-------------");

        // A null ack or a negative result is handled like a failure, so the button is re-enabled.
        if (ack == null) {
            onFail();
            return;
        }
        if (ack.getResult() >= 0) {
            int groupId = ack.getGroupid();
            IntercomGroup intercomGroup = new IntercomGroup();
            intercomGroup.setGroupId(groupId);
            intercomGroup.setGroupName(groupName);
            Logger2.info("DepartmentActivity", "onSuccess-------------:" + groupId);

            MainActivity.startWithTab(activity, MainActivity.class, 0);
            String messageContent = "\"" + loginUserCfg.getDisplayname() + "\"" + activity.getString(R.string.create_group) + "\"" + groupName + "\"";
            MessageInfo messageInfo = MessageHelper.buildTextMessage(messageContent, true,
                    groupId + "", groupName, null);
            messageInfo.setMessageContentType(20);
            MessageHelper.sendMessage(messageInfo, (MessageSendCallback) null);
            activity.finish();

        } else {
            onFail();
        }
    }

    @Override
    public void onTimeout() {
        onFail();
    }
}
