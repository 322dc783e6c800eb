/*
 * Lists the reports of one type in a RecyclerView inside a refresh layout. onLazyInitView reads
 * the type and sends the first request. initView2 wires the refresh listeners, which set loadState
 * and page and then call fetchPage or fetchNextPage through the presenter built in setupComponent.
 * showReportList also decides whether load-more stays enabled, and updateReport can mark that no
 * more data exists. reports is the list handed to the adapter, so every callback edits it and then
 * notifies the adapter.
 */
package com.calritra.workspace.UI.fragment.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.response.QueryReportResult;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.base.BaseFragment2;
import app.contract.ReportDetailView;
import app.presenter.ReportPresenter;
import app.util.ClickUtils;

import log.Logger2;

import di.AppComponent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of reports for a single report type. Pull-to-refresh replaces the list and load-more
 * appends pages. Results come back through showReportList and updateReport.
 */
public class ReportItemFragment extends BaseFragment2<ReportPresenter> implements ReportDetailView {

    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout mRefreshLayout;
    /**
     * Set by ReportListFragment through setItemClickListener; while null, item clicks do nothing
     * past the fast-click check.
     */
    public OnReportClickListener itemClickListener;
    /**
     * Stays -1 until onLazyInitView reads "type". ReportListFragment creates tabs with types 0, 1 and 2.
     */
    public int reportType = -1;
    /**
     * 1-based. Load-more increments it before the request, and updateReport steps it back when
     * the request fails.
     */
    public int page = 1;
    public ReportAdapter reportAdapter;
    public List<QueryReportResult.DataBean.ReportInfoBean> reports = new ArrayList<>();
    /**
     * The multi listener sets it back to 0 when the layout reaches RefreshFinish or LoadFinish,
     * and onHide reads it.
     */
    public int loadState = 0;  //0: default,  1:下拉刷新,  2:上拉加载更多
    /**
     * Holds the text view StateView inflates for status code 1; it stays null until that view is
     * inflated.
     */
    public TextView emptyText;

    public static ReportItemFragment newInstance(int type) {
        ReportItemFragment fragment = new ReportItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void detachView() {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_item;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Logger2.i(TAG, "懒加载......");
        reportType = getArguments().getInt("type");
        // initRecyclerView already sends the first request, so reportType must be read before it.
        initRecyclerView();
        initStateView();
    }

    public void initStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int statusCode, View view) {
                // Codes 0 and 1 get the same message on different text views; any other code keeps
                // its layout text.
                switch (statusCode) {
                    case 0:
                        TextView textNone = view.findViewById(R.id.text_data_none);
                        textNone.setText("当前没有通知");
                        break;
                    case 1:
                        emptyText = view.findViewById(R.id.text_loading);
                        emptyText.setText("当前没有通知");
                        break;
                    default:
                        break;
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry requests page 1 through fetchPage, the same call that pull-to-refresh
                // makes.
                fetchPage(1);
            }
        });
    }

    @Override
    public void onHide() {
        // pull-to-refresh and load-more show their own indicators
        if (loadState != 1 && loadState != 2)
            mStateView.showLoading();
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        // Load-more starts disabled; showReportList turns it on only when fewer reports than the
        // total have arrived.
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so that onHide keeps the full-page state view hidden
                // during load-more.
                loadState = 2;
                // Example: with pages 1 and 2 loaded, page becomes 3. If that request fails,
                // updateReport steps it back to 2, so the next load-more asks for 3 again.
                page++;
                fetchNextPage(page);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadState = 1;
                // A refresh always restarts from page 1, and loadState 1 makes onHide skip the
                // full-page loading view.
                page = 1;
                fetchPage(page);
            }
        });

        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // Either finish state returns loadState to 0, so a later onHide shows the
                // full-page loading view again.
                if (newState == RefreshState.LoadFinish || newState == RefreshState.RefreshFinish) {
                    loadState = 0;
                    Logger2.i(TAG, "刷新状态 " + " oldState:" + oldState + "  newState:" + newState);
                }
            }
        });
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        // The adapter is built on reports; the fetch callbacks change that list and then call
        // notifyDataSetChanged.
        reportAdapter = new ReportAdapter(R.layout.item_report, reports);
        mRecyclerView.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click is dropped while ClickUtils.isFastClick(1000) returns true. The listener
                // is given no position or item.
                if (ClickUtils.isFastClick(1000)) return;
                if (itemClickListener!=null)
                    itemClickListener.onClick();
            }
        });
        // loadState is still 0 here, so onHide shows the loading view before page 1 is requested.
        onHide();
        fetchPage(page);

        View emptyView = View.inflate(activity2, R.layout.view_empty, null);
        TextView tv_empty_title = emptyView.findViewById(R.id.tv_empty_title);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty_title.setText("当前没有审批");
        emptyView.setBackgroundColor(0xFFFFFFFF);
        // The adapter shows this view whenever reports is empty, for example after a zero-total
        // result.
        reportAdapter.setEmptyView(emptyView);
        reportAdapter.setHeaderWithEmptyEnable(true);
    }

    public final void fetchPage(int targetPage) {
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // Sends the login user's sccid as a String, the page and reportType through
        // refreshReports.
        presenter.refreshReports(userCfg.getSccid() + "", targetPage, reportType, 0);
    }

    @Override
    public void updateReport(boolean success, QueryReportResult result) {
        // Runs before any other check, so the load-more footer stops whatever the outcome.
        mRefreshLayout.finishLoadMore();
        if (!success) {
            page--;
        }
        // A zero-total answer to load-more clears every loaded report, not just the
        // requested page. A null answer keeps the reports already loaded.
        if (result == null) {
            mStateView.showContent();
            return;
        }
        if (result.getTotal() == 0) {
            mStateView.showContent();
            reports.clear();
            reportAdapter.notifyDataSetChanged();
            return;
        }
        mStateView.showContent();
        int total = result.getTotal();
        reports.addAll(result.getData().getReportInfo());
        // Example: with total 25 and 20 loaded, a page of 5 brings reports to 25, and 25 >= 25
        // ends load-more with the no-more-data footer.
        if (reports.size() >= total) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        reportAdapter.notifyDataSetChanged();
    }

    public final void fetchNextPage(int targetPage) {
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // Same arguments as fetchPage, but sent through loadReports, which is the call load-more
        // uses.
        presenter.loadReports(userCfg.getSccid() + "", targetPage, reportType, 0);
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // fetchPage and fetchNextPage both use the presenter created here.
        presenter = new ReportPresenter(appComponent.repository(), this);
    }

    @Override
    public void showReportList(boolean success, QueryReportResult result) {
        mRefreshLayout.finishRefresh();
        // Clearing first means that a null, zero-total or list-less result leaves reports empty,
        // so the adapter's empty view appears.
        reports.clear();
        if (result == null || result.getTotal() == 0 || result.getData().getReportInfo() == null) {
            mStateView.showContent();
            reportAdapter.notifyDataSetChanged();
            return;
        }
        mStateView.showContent();

        int total = result.getTotal();
        reports.addAll(result.getData().getReportInfo());
        // Example: total 8 with 8 returned disables load-more; total 25 with 10 returned enables
        // it for page 2.
        if (reports.size() >= total) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        reportAdapter.notifyDataSetChanged();
    }

    public void setItemClickListener(OnReportClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnReportClickListener {
        void onClick();// click event of report item
    }

    public class ReportAdapter extends BaseQuickAdapter<QueryReportResult.DataBean.ReportInfoBean, BaseViewHolder> {

        public ReportAdapter(int layoutResId, List<QueryReportResult.DataBean.ReportInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, QueryReportResult.DataBean.ReportInfoBean item) {
            // Concatenating with an empty string turns each field into a String before it is set
            // on the row.
            helper.setText(R.id.et_report, item.getSubject() + "");
            helper.setText(R.id.tv_report_content, item.getText() + "");
            helper.setText(R.id.tv_follow_name, item.getFromsccNameString() + "的汇报");
        }
    }
}
