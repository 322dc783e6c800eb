/*
 * Sends chat messages and reloads a session's message statuses, doing database work on a new
 * background thread and handing view updates to the UI thread. A send stores the message,
 * refreshes its session, announces it with a MessagePositionEvent of 0, marks it undone, and then
 * builds a SendMessageExecute for the engine to run. That object's callbacks later settle the
 * stored row, the undone list and the view. The text and system helpers differ only in content
 * type and in whether the session is updated afterwards.
 */
package app.presenter;

import android.content.Context;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import org.greenrobot.eventbus.EventBus;
import app.contract.MessageStatusView;
import app.contract.ReadStatusPresenter;
import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import app.mvp.BasePresenter;
import app.util.ClickUtils;
import app.util.UndoneMessageUtil;

import event.MessagePositionEvent;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageStatusView> implements ReadStatusPresenter {

    public MessagePresenter(MessageStatusView view, Context context) {
        super(view);
    }

    public void sendMessage(final MessageInfo messageInfo, final boolean needUpdateSession) {
        new Thread() {
            @Override
            public void run() {
                // Session type 0 goes through addMessage; every other type, such as group type 1,
                // is written with saveMessage.
                if (messageInfo.getMessageSessionType() == 0) {
                    SipDatabaseHelper.getInstance().addMessage(messageInfo);
                } else {
                    SipDatabaseHelper.getInstance().saveMessage(messageInfo);
                }
                MessageHelper.buildMessageSessionBasic(messageInfo, true, true);
                EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 0));
                // The message is marked undone before the request is queued, so the
                // SendMessageExecute callbacks, which remove it on each outcome, find it in the
                // list.
                UndoneMessageUtil.addUndoneMessage(messageInfo);
                uploadMessage(messageInfo, needUpdateSession);
            }
        }.start();
    }

    public void loadMessages(MessageSession session) {
        new Thread() {
            @Override
            public void run() {
                final List<MessageInfo> messageList;
                session.getMessageSessionTime();
                // Type 0 reads the one-to-one messages and any other type reads the group
                // messages, in both cases only those after the session's time.
                if (session.getMessageSessionType() == 0) {
                    messageList = SipDatabaseHelper.getInstance().getMessageInfoListAfterTime(session.getUniqueMark(), session.getMessageSessionId(), session.getMessageSessionTime());
                } else {
                    messageList = SipDatabaseHelper.getInstance().getGroupMessageInfoListAfterTime(session.getUniqueMark(), session.getMessageSessionId(), session.getMessageSessionTime());
                }

                // A null or empty list posts nothing, so the view keeps what it already shows. The
                // view is checked again on the UI thread because it may detach while the query
                // runs.
                if (messageList != null && messageList.size() > 0) {
                    ClickUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().showMessageStatus(messageList);
                            }
                        }
                    });
                }

            }
        }.start();
    }

    public void sendTextMessage(MessageSession messageSession, String content) {
        createMessageAndSend(messageSession, content, 0, true);
    }


    /**
     * 上传消息到服务器
     */
    public final void uploadMessage(final MessageInfo messageInfo, final boolean needUpdateSession) {
        int fromLocalUid = 0;
        int toLocalUid = 0;

        // Both ids must pass isValidId; if either fails, both stay 0 and neither real id is sent.
        if (ClickUtils.isValidId(messageInfo.getFromUid()) && ClickUtils.isValidId(messageInfo.getToUid())) {
            fromLocalUid = Integer.parseInt(messageInfo.getFromUid());
            toLocalUid = Integer.parseInt(messageInfo.getToUid());
        }
        // Only session type 1 counts as a group. The same flag goes to the base request and also
        // in as the group type that the SendMessageExecute callbacks branch on.
        int isGroup = messageInfo.getMessageSessionType() == 1 ? 1 : 0;
        SendIMExecute execute = new SendMessageExecute(this, fromLocalUid, toLocalUid, isGroup,
                messageInfo.getMessageContentType(), messageInfo.getContent(),
                messageInfo.getRemotePath(), isGroup, messageInfo, needUpdateSession);

        EslEngine.getInstance().sendRequest(execute);
    }


    public void sendSystemMessage(MessageSession messageSession, String content) {
        createMessageAndSend(messageSession, content, 11, false);
    }


    public final void createMessageAndSend(MessageSession messageSession, String content, int messageContentType, boolean needUpdateSession) {
        // Adding an empty string makes the session name a String, so a null name becomes the text
        // null.
        MessageInfo messageInfo = MessageHelper.buildTextMessage(content,
                messageSession.getMessageSessionType() == 1,
                messageSession.getMessageSessionId(), messageSession.getMessageSessionName() + "", null);
        messageInfo.setMessageContentType(messageContentType);
        sendMessage(messageInfo, needUpdateSession);
    }
}
