/*
 * View contract for a notice's detail page: showNoticeDetail delivers the notice and its member
 * info together, and showNoticeMembers delivers the members alone. It also takes attachments by
 * tag with isRequest, an error string, and a needGoToReadMember flag keyed by notification ID.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.response.QueryNoticeMemberInfoResult;
import com.calritra.workspace.bean.response.QueryNoticeResult;

public interface NoticeDetailView extends MvpView {
    void showNoticeError(String errMsg);

    void showNoticeDetail(boolean isRequest,
                          QueryNoticeResult queryNoticeResult,
                          QueryNoticeMemberInfoResult queryNoticeMemberInfoResult);

    void showNoticeFile(boolean isRequest, String tag, FileSystem fileSystem);

    void setNoticeFlag(boolean needGoToReadMember, String notificationID);

    void showNoticeMembers(QueryNoticeMemberInfoResult queryNoticeMemberInfoResult);
}
