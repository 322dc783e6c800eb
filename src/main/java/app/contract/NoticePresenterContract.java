package app.contract;

import app.mvp.MvpPresenter;

/**
 * Bound to NoticeDetailView: loads a notice's attachment info and confirms the notice for the
 * current user.
 */
public interface NoticePresenterContract extends MvpPresenter<NoticeDetailView> {

    void loadFileInfo(String url);

    void submitConfirm(String noticeId, int currentUserSccid);
}
