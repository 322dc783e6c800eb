/*
 * View contract for task notifications: message content, a sender detail, items with a title and
 * an int type that can be updated in place, the full TaskNotifyInfo with needGoToRead and
 * notification ID, and an enabled switch with an error message.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.TaskNotifyInfo;

public interface TaskNotifyView extends MvpView {
    void showNotifyMessage(String content);

    void showNotifyDetail(String sender, String content);

    void showNotifyItem(String sender, String content, String title, int type);

    void showNotifyInfo(boolean needGoToRead,
                        int type,
                        TaskNotifyInfo taskInfo,
                        String notificationID);

    void updateNotifyItem(String sender, String content, String title, int type);

    void setNotifyEnabled(boolean enabled, String errorMsg);
}
