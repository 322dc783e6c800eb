/*
 * Declares the same five signatures as NoticeNotifyListView under different names. It adds
 * setNoticeNotifyFlag, which sets a needGoToRead flag for one notice ID without passing any
 * NoticeNotifyInfo, so the flag can change without resending the full notification info.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.NoticeNotifyInfo;

public interface NoticeNotifyView extends MvpView {

    void showNoticeNotifyMessage(String messageBody);

    void showNoticeNotifyTitle(String sender, String notice);

    void showNoticeNotifyItem(String noticeId, String sender, String notice, int type);

    void updateNoticeNotifyItem(String noticeId, String sender, String notice, int type);

    void showNoticeNotifyInfo(boolean needGoToRead,
                              int type,
                              NoticeNotifyInfo noticeNotifyInfo,
                              String noticeId);

    void setNoticeNotifyFlag(boolean needGoToRead, String noticeId);
}
