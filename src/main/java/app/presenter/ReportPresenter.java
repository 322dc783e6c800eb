/*
 * Supplies report lists to a report view without any network call. Every accepted type code builds
 * the same locally made result of twenty identical report entries and passes it at once to
 * showReports, on the calling thread. refreshReports and loadReports differ only in the refresh
 * flag, which picks between replacing the list and adding a page.
 */
package app.presenter;

import com.calritra.workspace.bean.response.QueryReportResult;

import app.contract.ReportDetailView;
import app.contract.VideoView2;
import app.mvp.BasePresenter;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter extends BasePresenter<ReportDetailView> implements VideoView2 {

    public ReportPresenter(ServiceFactory serviceFactory, ReportDetailView view) {
        super(view);
    }

    public void loadReports(final String sccUser, int page, final int type, final int size) {
        dispatchReports(sccUser, page, type, size, false);
    }

    public final void dispatchReports(String sccUser, int page, int type, int size, boolean refresh) {
        // Types 0, 1 and 2 all lead to the same builder; any other value does nothing, and the
        // view receives no callback.
        switch (type) {
            case 1:
                loadFakeReports(sccUser, page, refresh);
                break;
            case 2:
                loadFakeReports(sccUser, page, refresh);
                break;
            case 0:
                loadFakeReports(sccUser, page, refresh);
                break;
        }
    }

    public void refreshReports(final String sccUser, int page, final int type, final int size) {
        dispatchReports(sccUser, page, type, size, true);
    }


    public final void loadFakeReports(String sccUser, int page, boolean refresh) {
      // 模拟数据

        QueryReportResult result = new QueryReportResult();

        result.setResult("success");
        // The total of 20 matches the twenty entries added below.
        result.setTotal(20);
        QueryReportResult.DataBean dataBean = new QueryReportResult.DataBean();
        List<QueryReportResult.DataBean.ReportInfoBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            QueryReportResult.DataBean.ReportInfoBean bean = new QueryReportResult.DataBean.ReportInfoBean();
            bean.setText("这个是内容");
            bean.setSubject("这个是标题");
            bean.setCreated("8888888" );
            bean.setCreatedTimeString("2021-05-06 15:12" );
            bean.setFromsccid("8");
            bean.setFromsccNameString("张三");
            list.add(bean);
        }
        dataBean.setReportInfo(list);
        result.setData(dataBean);

        showReports(result, refresh);

    }

    public final void showReports(QueryReportResult result, boolean refresh) {
        // The result built in this class always says success, so only the first branch runs from
        // here. The refresh flag picks showReportList over updateReport.
        if ("success".equals(result.getResult())) {
            if (refresh) {
                getView().showReportList(true, result);
            } else {
                getView().updateReport(true, result);
            }
        } else {
            if (refresh) {
                getView().showReportList(false, null);
            } else {
                getView().updateReport(false, null);
            }
        }
    }

}
