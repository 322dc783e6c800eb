/*
 * View contract that shows unread message records, or sets one message's status along with whether
 * that status is shown.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public interface MessageStatusView extends MvpView {
    void showMessageStatus(List<MessageInfo> unreadRecords);

    void setMessageStatus(MessageInfo info, boolean status, boolean showStatus);
}
