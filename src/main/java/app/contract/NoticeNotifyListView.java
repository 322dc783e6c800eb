/*
 * View contract for a list of notice notifications: a message body, a title, items keyed by notice
 * ID with an int type, in-place item updates, and the full NoticeNotifyInfo with a needGoToRead
 * flag and type.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.NoticeNotifyInfo;

public interface NoticeNotifyListView extends MvpView {

    void showListMessage(String messageBody);

    void showListTitle(String sender, String notice);

    void showListItem(String noticeId, String sender, String notice, int type);

    void updateListItem(String noticeId, String sender, String notice, int type);

    void showListNotifyInfo(boolean needGoToRead,
                            int type,
                            NoticeNotifyInfo noticeNotifyInfo,
                            String noticeId);
}
