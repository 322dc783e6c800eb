/*
 * Shows one report's subject, sender, creation time and text. newInstance stores the report id
 * under the "reportid" argument. initView2 reads it back, finds the text views and asks the
 * ReportPresenter made in setupComponent to load reports for the logged-in user's sccid. Both
 * presenter callbacks, showReportList and updateReport, pass their result to showReport.
 * showReport picks the report whose notice id equals the stored id.
 */
package com.calritra.workspace.UI.fragment.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.response.QueryReportResult;

import java.util.List;

import app.contract.ReportDetailView;
import app.presenter.ReportPresenter;
import di.AppComponent;

/**
 * 汇报详情: one report (subject, sender, time and text), picked by its id from the reports the
 * presenter loads; without a match the first report is shown.
 */
public class ReportDetailFragment extends WhiteToolbarFragmentation<ReportPresenter> implements ReportDetailView {

    /**
     * Null when the fragment was created without arguments; then showReport falls back to the
     * first report.
     */
    public String reportId;
    public TextView mSubject;
    public TextView mFrom;
    public TextView mTime;
    public TextView mContent;

    public static ReportDetailFragment newInstance(String reportId) {
        Bundle bundle = new Bundle();
        bundle.putString("reportid", reportId);
        ReportDetailFragment fragment = new ReportDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_detail;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new ReportPresenter(appComponent.repository(), this);
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        setTitle("汇报详情");
        reportId = getArguments() == null ? null : getArguments().getString("reportid");
        mSubject = view.findViewById(R.id.report_subject);
        mFrom = view.findViewById(R.id.report_from);
        mTime = view.findViewById(R.id.report_time);
        mContent = view.findViewById(R.id.report_content);
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        if (presenter != null) {
            // Without a login, an empty string is sent as the user id.
            presenter.loadReports(userCfg == null ? "" : userCfg.getSccid() + "", 1, 0, 0);
        }
    }

    @Override
    public void showReportList(boolean isRefresh, QueryReportResult info) {
        showReport(info);
    }

    @Override
    public void updateReport(boolean isRefresh, QueryReportResult info) {
        showReport(info);
    }

    public final void showReport(QueryReportResult info) {
        // mSubject is null until initView2 has run, so results arriving earlier, or without data,
        // are dropped.
        if (mSubject == null || info == null || info.getData() == null) {
            return;
        }
        List<QueryReportResult.DataBean.ReportInfoBean> reports = info.getData().getReportInfo();
        if (reports == null || reports.isEmpty()) {
            return;
        }
        // Starts from the first report and replaces it only on an exact notice-id match. With
        // notice ids a, b and c, a reportId of b shows the second report, while an empty id or x
        // shows the first.
        QueryReportResult.DataBean.ReportInfoBean report = reports.get(0);
        for (QueryReportResult.DataBean.ReportInfoBean bean : reports) {
            if (!TextUtils.isEmpty(reportId) && reportId.equals(bean.getNoticeid())) {
                report = bean;
                break;
            }
        }
        mSubject.setText("" + report.getSubject());
        // The sender's name followed by 的汇报 ("'s report").
        mFrom.setText(report.getFromsccNameString() + "的汇报");
        mTime.setText("" + report.getCreatedTimeString());
        mContent.setText("" + report.getText());
    }
}
