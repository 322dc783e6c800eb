/*
 * View contract for approval notifications: a presenter pushes message text, a title, and items
 * with an int type, can update an item in place, and sets the read flag, the enabled state with an
 * error message, and the full ApproveNotifyInfo by notification ID.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.ApproveNotifyInfo;

public interface ApproveView extends MvpView {
    void showApproveMessage(String content);

    void showApproveTitle(String sender, String content);

    void showApproveItem(String sender, String content, String title, int type);

    void setApproveStatus(boolean needGoToRead, String notificationID);

    void showApproveNotify(boolean needGoToRead,
                           int type,
                           ApproveNotifyInfo approveNotifyInfo,
                           String notificationID);

    void updateApproveItem(String sender, String content, String title, int type);

    void setApproveFlag(boolean needGoToRead, String notificationID);

    void setApproveEnabled(boolean enabled, String errorMsg);
}
