/*
 * View contract that receives a QueryReportResult to show as a list or to apply as an update, with
 * a refresh flag.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.QueryReportResult;

public interface ReportDetailView extends MvpView {
    void showReportList(boolean isRefresh, QueryReportResult info);

    void updateReport(boolean isRefresh, QueryReportResult info);
}
