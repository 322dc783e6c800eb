/*
 * Carries one outgoing chat message through the engine and settles it when the engine answers. A
 * failure, or a reply without a positive message id, posts a MessagePositionEvent of 2 and deletes
 * the stored row. A good reply stores the server ids, sets the message id and posts 1. Group
 * messages, marked by the isGroup field, use the group database calls and others use the
 * one-to-one calls, all keyed by the message's session time. Every path ends by removing the
 * message from the undone list.
 */
package app.presenter;

import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.workspace.bean.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import app.database.SipDatabaseHelper;
import app.util.ClickUtils;
import app.util.UndoneMessageUtil;

import event.MessagePositionEvent;

import app.group.Scc30;

public class SendMessageExecute extends SendIMExecute {

    public final MessagePresenter presenter;
    public final int isGroup;
    public final MessageInfo message;
    public final boolean notify;

    public SendMessageExecute(MessagePresenter presenter, int fromLocalUid, int toLocalUid, int isGroup, int messageContentType, String flag, String remotePath, int groupType, MessageInfo messageInfo, boolean notify) {
        super(fromLocalUid, toLocalUid, isGroup, messageContentType, flag, remotePath);
        this.presenter = presenter;
        // Holds the groupType argument, not the base class's isGroup; MessagePresenter passes the
        // same value for both.
        this.isGroup = groupType;
        this.message = messageInfo;
        this.notify = notify;
    }

    @Override
    public void onFail() {
        message.setDownloadFail(true);
        message.setDownloading(false);
        EventBus.getDefault().post(new MessagePositionEvent(message, 2));
        if (isGroup == 1) {
            SipDatabaseHelper.getInstance().deleteUnreadByTime(message.getMessageSessionTime());
        } else {
            SipDatabaseHelper.getInstance().deleteMessageById(message.getMessageSessionTime());
        }

        ClickUtils.runOnUiThread(new SendFailRunnable(this));

        UndoneMessageUtil.removeUndoneMessage(this.message);
    }

    @Override
    public void onSuccess(Scc30.SccsendimAck sccsendimAck) {
        // A null ack or a message id of 0 or less counts as rejected. The row is removed and the
        // event posted, but unlike onFail the flags stay as they were and the view gets no
        // callback.
        if (sccsendimAck == null || sccsendimAck.getMessageid() <= 0) {
            EventBus.getDefault().post(new MessagePositionEvent(message, 2));

            if (isGroup == 1) {
                SipDatabaseHelper.getInstance().deleteUnreadByTime(message.getMessageSessionTime());
            } else {
                SipDatabaseHelper.getInstance().deleteMessageById(message.getMessageSessionTime());
            }
        } else {
            // 消息更新状态
            int messageid = sccsendimAck.getMessageid();
            int groupmessageid = sccsendimAck.getGroupmessageid();
            if (isGroup == 1) {
                SipDatabaseHelper.getInstance().updateMessageRowStatus(message.getMessageSessionTime(), messageid, groupmessageid);
            } else {
                SipDatabaseHelper.getInstance().updateMessageStatus(message.getMessageSessionTime(), messageid, groupmessageid);
            }
            message.setMessageId(messageid + "");

            message.setDownloadFail(false);
            message.setDownloading(false);
            EventBus.getDefault().post(new MessagePositionEvent(message, 1));

            // 回调
            ClickUtils.runOnUiThread(new SendSuccessRunnable(this, message));

        }
        UndoneMessageUtil.removeUndoneMessage(this.message);
    }
}
