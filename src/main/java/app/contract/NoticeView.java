/*
 * View contract for the notice list: a toast, an error string, and a QueryNoticeResult that is
 * either shown or used as an update, each with isRequest.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.QueryNoticeResult;

public interface NoticeView extends MvpView {
    void showNoticeToast(String optionNotSupport);

    void showNoticeListError(String errMsg);

    void showNoticeList(boolean isRequest, QueryNoticeResult qnr);

    void updateNotice(boolean isRequest, QueryNoticeResult qnr);
}
