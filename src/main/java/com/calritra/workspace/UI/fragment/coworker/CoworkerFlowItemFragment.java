/*
 * Shows one type of coworkflow approval list, chosen by the "type" argument, in a pull-to-refresh
 * RecyclerView backed by the items list. A pull-down, a retry or a filter change resets the page
 * counter and asks the presenter for page 1; a pull-up raises the counter for the current mode
 * (ccMode picks ccPageNumber, otherwise pageNumber), strips the footer row and asks for that page.
 * The presenter answers through showCoworkflowDetail, which replaces the rows, or
 * showCoworkflowSaved, which appends them. Either one then adds a footer row of item type 1, and
 * the load-more switch depends on whether the row count has reached the server total. Types 1 and
 * 3 get a spinner header whose right spinner sets filterPosition, which is sent with every
 * request, and only type 0 drops rows on WorkflowRefreshEvent.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;

import app.base.BaseFragment2;

import app.contract.CoworkflowDetailView;

import di.AppComponent;

import event.WorkflowRefreshEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

import app.presenter.CoworkflowListPresenter;

import refresh.RefreshListener;

import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 协同流程列表界面
 */

public class CoworkerFlowItemFragment extends BaseFragment2<CoworkflowListPresenter> implements CoworkflowDetailView {
    /**
     * Bound by CoworkerFlowItemFragment_ViewBinding; switched between loading, retry and content
     * states by the load callbacks below.
     */
    @BindView(R.id.stateView)
    public StateView mStateView;
    @BindView(R.id.rv_coworker_contacts)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public TwinklingRefreshLayout mRefreshLayout;
    /**
     * Receives tapped rows; while it is null, taps that pass the fast-click check do nothing.
     */
    public ItemClickListener itemClickListener;
    public FlowAdapter adapter;
    /**
     * Set by the refresh gestures and put back to 0 by their finish callbacks; onHide reads it so
     * the full-screen loading view is not shown during a gesture.
     */
    public int loadState = 0;//0 正常  1 下拉刷新  2 上拉加载更多
    /**
     * Stays -1 until onLazyInitView reads the arguments; it decides which response list is shown,
     * whether the filter header is added and whether refresh events are handled.
     */
    public int flowType = -1;//列表类型，由参数 type 传入
    /**
     * Both counters start at 1; ccMode decides which one a pull-up advances and which one refresh
     * and retry reset.
     */
    public int pageNumber = 1;
    public int ccPageNumber = 1;
    public boolean refreshing;//正在刷新
    public boolean ccMode = false;//抄送模式
    /**
     * Captured only when the state view inflates its code 1 layout, so before that
     * showCoworkflowError has no text view to put its message in.
     */
    public TextView emptyTextView;
    /**
     * Data rows carry item type 0; after each non-empty load, one footer row of type 1 is appended
     * at the end.
     */
    public List<QueryCoworkflowResponse.DataBean.CoworkBean> items = new ArrayList<>();
    /**
     * 当前筛选项位置
     */
    public int filterPosition = 0;

    /**
     * The type is stored under "type" and read back in onLazyInitView, so newInstance(2) makes a
     * list filled from ccinfo.
     */
    public static CoworkerFlowItemFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        CoworkerFlowItemFragment fragment = new CoworkerFlowItemFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_tree_tab;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 是否需要懒加载
     */
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The presenter gets this fragment as its view and reports results through the show*
        // methods below.
        presenter = new CoworkflowListPresenter(appComponent.getRepository(), this);
    }

    /**
     * 设置界面
     *
     * @param savedInstanceState
     * @param mView
     */
    @Override
    public void initView2(Bundle savedInstanceState, View mView) {
        super.initView2(savedInstanceState, mView);

        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up path: for example pageNumber 1 becomes 2, the footer is dropped so that
                // the next footer is not left between pages, then page 2 is requested.
                refreshing = true;
                Logger2.debug(BaseFragment2.TAG, "onLoadMore  ");
                loadState = 2;
                int loadPageNumber = 1;
                if (ccMode) {
                    ccPageNumber++;
                    loadPageNumber = ccPageNumber;
//                    移除之前的假上拉加载结束数据
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getItemType() == 1) {
                            items.remove(i);
                            break;
                        }
                    }
                } else {
                    pageNumber++;
                    loadPageNumber = pageNumber;
//                    移除之前的假上拉加载结束数据
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getItemType() == 1) {
                            items.remove(i);
                            break;
                        }
                    }
                }
                // The same footer cleanup is done on the adapter's own data list before it is
                // redrawn.
                List<QueryCoworkflowResponse.DataBean.CoworkBean> list = adapter.getData();
//                移除之前的假上拉加载结束数据
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getItemType() == 1) {
                        list.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // fetchFlowList calls onHide, which skips the loading view here because loadState
                // is 2.
                fetchFlowList(loadPageNumber);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down resets only the counter of the current mode and always asks for page 1
                // with the current filter, without the loading view.
                refreshing = true;
                Logger2.debug(BaseFragment2.TAG, "onRefresh  ");
                loadState = 1;
//                重置页码
                if (ccMode) {
                    ccPageNumber = 1;
                } else {
                    pageNumber = 1;
                }
                fetchFlowListFiltered(1);
            }

            @Override
            public void onFinishLoadMore() {
                // Returning to 0 lets the next fetchFlowList show the full-screen loading view
                // again.
                loadState = 0;
            }

            @Override
            public void onFinishRefresh() {
                loadState = 0;
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(activity2);
        mRefreshLayout.setHeaderView(headerView);
    }


    @Override
    public void onHide() {
        if (loadState != 1 && loadState != 2) {
            mStateView.showLoading();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Logger2.info(BaseFragment2.TAG, "懒加载......");
        flowType = getArguments().getInt("type");
        initRecyclerView(flowType);
        initStateView();
    }

    public void initStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int code, View inflatedView) {
                // Code 0 and code 1 are two inflated state layouts; only the code 1 text view is
                // kept so later errors can replace its text.
                if (code == 0) {
                    TextView textView = inflatedView.findViewById(R.id.tv_empty_edit);
                    textView.setText("当前没有审批");
                } else if (code == 1) {
                    emptyTextView = inflatedView.findViewById(R.id.tv_content);
                    emptyTextView.setText("当前没有审批");
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
//                重新加载列表
                int loadPageNumber = 1;
                if (ccMode) {
                    ccPageNumber = 1;
                    loadPageNumber = ccPageNumber;
                } else {
                    pageNumber = 1;
                    loadPageNumber = pageNumber;
                }
                fetchFlowListFiltered(loadPageNumber);

            }
        });
    }

    /**
     * Builds the adapter over items, wires taps, sets the empty view and adds the filter header
     * for types 1 and 3.
     */
    public final void initRecyclerView(int type) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        adapter = new FlowAdapter(items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils.isFastClick(1000) reports as too quick are dropped.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                // The row is looked up in items, so a tap on the footer row is passed on as well.
                QueryCoworkflowResponse.DataBean.CoworkBean item = items.get(position);
                if (itemClickListener != null) {
                    itemClickListener.onFlowItemClick(item);
                }
            }
        });
//        有筛选头的类型不在这里加载
        if (flowType != 1 && flowType != 3) {
            fetchFlowListFiltered(1);
        }
//        设置空视图
        View emptyView = View.inflate(activity2, R.layout.list_empty_layout, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.list_empty_tip);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.list_empty_iv);
        emptyImage.setVisibility(View.VISIBLE);
        emptyText.setText("当前没有审批");
        emptyView.setBackgroundColor(Color.WHITE);
        adapter.setEmptyView(emptyView);
        // Keeps the filter header visible while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        if (flowType == 1 || flowType == 3) {
            addFilterHeader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkApplyEvent(WorkflowRefreshEvent event) {
        // Runs on the main thread and only for the type 0 list and type 0 events; the row whose
        // workid equals the event's work id, converted to a string, is removed.
        if (event == null) return;
        if (flowType != 0) return;//非申请，只接收申请事件
        Logger2.warn(BaseFragment2.TAG, "onWorkApplyEvent :" + event.toString());
        if (flowType != event.getType()) return;
        if (items == null) return;
        if (adapter == null) return;
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (("" + event.getWorkId()).equals(items.get(i).getWorkid())) {
                index = i;
                break;
            }
        }
        Logger2.warn(BaseFragment2.TAG, "onWorkApplyEvent index:" + index);
        if (index != -1) {
//只有一条数据了就把提示文字也去除
            items.remove(index);
            // For example, [A, footer] minus A leaves only the footer, so the list is cleared and
            // fully redrawn, which lets the empty view appear.
            if (items.size() == 1 && items.get(0).getItemType() == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRemoved(index);
            }
        }
    }

    /**
     * The left spinner (type 0) is display only; the right spinner (type 1) changes the filter and
     * reloads.
     */
    public final void addFilterHeader() {
        View filterView = View.inflate(activity2, R.layout.flow_filter_header_layout, null);
        Spinner spinner = (Spinner) filterView.findViewById(R.id.spinner_left);
        Spinner spinner1 = (Spinner) filterView.findViewById(R.id.spinner_right);
        setupSpinner(spinner, 0);
        setupSpinner(spinner1, 1);
        adapter.addHeaderView(filterView);
    }

    /**
     * Used only for pull-up; it calls onHide first and sends the login's sccid as a string.
     */
    public final void fetchFlowList(int pageNumber) {
        onHide();
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        presenter.loadCoworkflow("" + loginUserCfg.getSccid(), pageNumber, flowType, filterPosition);
    }

    /**
     * Used for the first page, refresh, retry and filter changes; unlike fetchFlowList it does not
     * call onHide.
     */
    public final void fetchFlowListFiltered(int pageNumber) {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        presenter.loadCoworkflow2("" + loginUserCfg.getSccid(), pageNumber, flowType, filterPosition);
    }

    public final void setupSpinner(Spinner spinner, int type) {
        // The local items array shadows the field inside this method; type 1 gets
        // flow_filter_array1 with item_flow_spinner, and type 0 gets array2 with
        // item_flow_spinner2.
        String[] items = getResources().getStringArray(R.array.flow_filter_array1);
        String[] items2 = getResources().getStringArray(R.array.flow_filter_array2);
        List<String> items1 = Arrays.asList(type == 1 ? items : items2);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity2
                , (type == 0 ? R.layout.item_flow_spinner2 : R.layout.item_flow_spinner)
                , items1);
        adapter.setDropDownViewResource(R.layout.item_type_spinner_layout2);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger2.info(BaseFragment2.TAG + "123", "spinner 选择了:" + position + " type:" + type);
//                类型0的下拉框不触发加载
                if (type==0){
                    return;
                }
//                记录筛选状态
                filterPosition = position;

                ccPageNumber = 1;
                pageNumber = 1;
                fetchFlowListFiltered(ccPageNumber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void showCoworkflowDetail(boolean isRefresh, QueryCoworkflowResponse.DataBean data) {

        mRefreshLayout.finishRefreshing();
        items.clear();
        // A null result or a total of 0 leaves items empty, so the adapter shows its empty view.
        if (data == null || data.getTotal() == 0) {
            mStateView.showContent();
            adapter.notifyDataSetChanged();
        } else {
            mStateView.showContent();
            int total = data.getTotal();
            switch (flowType) {
                case 0:
                    if (data.getTodoinfo() != null) {
                        items.addAll(data.getTodoinfo());
                    }
                    break;
                case 1:
                    if (data.getFlowinfo() != null) {
                        items.addAll(data.getFlowinfo());
                    }
                    break;
                case 2:
                    if (data.getCcinfo() != null) {
                        items.addAll(data.getCcinfo());
                    }
                    break;
                case 3:
                    if (data.getFlowinfo() != null) {
                        items.addAll(data.getFlowinfo());
                    }
                    break;
            }
//            设置是否能上拉加载更多
            boolean enableLoadMore = true;
            // The footer is a CcinfoBean used as a CoworkBean, marked as type 1 so the adapter
            // gives it the bottom layout.
            QueryCoworkflowResponse.DataBean.CoworkBean bottomItem = new QueryCoworkflowResponse.DataBean.CcinfoBean();
            // The count is taken before the footer is added, so the footer does not count toward
            // the total.
            if (items.size() >= total) {
//                增加假上拉加载结束数据
                bottomItem.setTextinfo("-- 已经加载全部 --");
                enableLoadMore = false;
            } else {
                bottomItem.setTextinfo("上拉加载更多");
            }
            mRefreshLayout.setEnableLoadmore(enableLoadMore);
            bottomItem.setItemType(1);
            items.add(bottomItem);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showCoworkflowError(String errorString) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        mStateView.showRetry();
        if (emptyTextView != null) emptyTextView.setText(errorString);
        if (adapter != null) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCoworkflowToast(String content) {
        // Only the load-more animation is stopped; the list and the state view stay as they are.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
        if (activity2 != null) {
            ToastUtils.show(activity2, content + "");
        }
    }

    @Override
    public void showCoworkflowSaved(boolean isRefresh, QueryCoworkflowResponse.DataBean data) {
        mRefreshLayout.finishLoadmore();
        // An empty or zero-total page clears every row already loaded, not just the new page.
        if (data == null || data.getTotal() == 0) {
            mStateView.showContent();
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            mStateView.showContent();
            int total = data.getTotal();
            switch (flowType) {
                case 0:
                    if (data.getTodoinfo() != null) {
                        items.addAll(data.getTodoinfo());
                    }
                    break;
                case 1:
                    if (data.getFlowinfo() != null) {
                        items.addAll(data.getFlowinfo());
                    }
                    break;
                case 2:
                    if (data.getCcinfo() != null) {
                        items.addAll(data.getCcinfo());
                    }
                    break;
                case 3:
                    if (data.getFlowinfo() != null) {
                        items.addAll(data.getFlowinfo());
                    }
                    break;
            }
//            设置是否能上拉加载更多
            boolean enableLoadMore = true;
            QueryCoworkflowResponse.DataBean.CoworkBean bottomItem = new QueryCoworkflowResponse.DataBean.CcinfoBean();
            if (items.size() >= total) {
//                增加假上拉加载结束数据
                bottomItem.setTextinfo("-- 已经加载全部 --");
                enableLoadMore = false;
            } else {
                bottomItem.setTextinfo("上拉加载更多");
            }
            mRefreshLayout.setEnableLoadmore(enableLoadMore);
            bottomItem.setItemType(1);
            items.add(bottomItem);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Chooses each row's layout from its own item type: 1 uses the bottom layout for the footer
     * and 0 uses the flow item layout.
     */
    public class FlowAdapter extends BaseDelegateMultiAdapter<QueryCoworkflowResponse.DataBean.CoworkBean, BaseViewHolder> {

        public FlowAdapter(List<QueryCoworkflowResponse.DataBean.CoworkBean> data) {
            super(data);

            setMultiTypeDelegate(new BaseMultiTypeDelegate<QueryCoworkflowResponse.DataBean.CoworkBean>() {
                @Override
                public int getItemType(List<? extends QueryCoworkflowResponse.DataBean.CoworkBean> data, int position) {
                    return data.get(position).getItemType();
                }
            });
            getMultiTypeDelegate().addItemType(1, R.layout.item_bottom_layout).
                    addItemType(0, R.layout.coworker_flow_item_layout);
        }

        @Override
        public void convert(BaseViewHolder helper, QueryCoworkflowResponse.DataBean.CoworkBean item) {
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_bottom_content, "" + item.getTextinfo());
                    break;
                case 0: {
                    helper.setText(R.id.tv_coworker_flow_content, "" + item.getTextinfo());
                    helper.setText(R.id.tv_contacts_tab_department_letter, "" + NumberUtils.getShortName(item.getCreaterString()));
                    helper.setText(R.id.tv_contacts_tab_department, "" + item.getCreaterString());

                    String createtime = "" + item.getCreatetimeString();

                    helper.setText(R.id.tv_coworker_flow_time, createtime);
                    TextView tvStatus = helper.getView(R.id.tv_status_flow);
//申请列表统一显示审批中
                    if (flowType == 0) {
                        tvStatus.setText("审批中");
                        tvStatus.setTextColor(getResources().getColor(R.color.color_48));
                        tvStatus.setBackgroundResource(R.drawable.drawable_flow_state_back1);
                    } else {
//                更新状态
                        String state = item.getFlowstatus();
                        if ("0".equals(state)) {//0审批中 1通过 2拒绝
                            tvStatus.setText("审批中");
                            tvStatus.setTextColor(getResources().getColor(R.color.color_48));
                            tvStatus.setBackgroundResource(R.drawable.drawable_flow_state_back1);
                        } else if ("1".equals(state)) {
                            tvStatus.setText("已通过");
                            tvStatus.setTextColor(getResources().getColor(R.color.color_40));
                            tvStatus.setBackgroundResource(R.drawable.drawable_flow_state_back2);
                        } else {
                            tvStatus.setText("已拒绝");
                            tvStatus.setTextColor(getResources().getColor(R.color.color_53));
                            tvStatus.setBackgroundResource(R.drawable.drawable_flow_state_back3);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Can be set at any time, because the click handler reads the field on each tap.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for a tapped row; it receives the row object itself, which may be the footer row.
     */
    public interface ItemClickListener {

        void onFlowItemClick(QueryCoworkflowResponse.DataBean.CoworkBean item);
    }
}
