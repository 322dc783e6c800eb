/*
 * Shows one tab of task rows, selected by a type from the arguments, with pull-to-refresh, paged
 * loading and a footer row telling whether more pages remain. The first page is requested after
 * the enter animation ends. Refreshes call fetchTasks, which replaces the list through
 * showTaskDetailItem. Pulling up calls reloadTasks, which appends through showTaskList. The shared
 * tasks list backs the adapter, loadState tells the callbacks which load is running, and pageIndex
 * is stepped back when a next-page load fails.
 */
package com.calritra.workspace.UI.fragment.task;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.response.QueryTaskResponse;

import app.base.BaseFragment2;

import di.AppComponent;

import app.contract.TaskListView;

import event.TaskUpdateEvent;

import log.Logger2;

import app.presenter.TaskListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskItemFragment extends BaseFragment2<TaskListPresenter> implements TaskListView {

    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public TwinklingRefreshLayout mRefreshLayout;
    public boolean loading;
    /**
     * The error text view of the state view, which stays null until the error layout is inflated,
     * so showTaskError checks it before writing.
     */
    public TextView emptyText;

    /**
     * The hosting list fragment implements this to open the selected task's details.
     */
    public interface OnTaskClickListener{
        void onTaskSelected(QueryTaskResponse.DataBean.TaskBean taskBean);
    }

    public OnTaskClickListener itemClickListener;

    /**
     * This is 0 when idle, 1 during a pull-to-refresh and 2 during a next-page load. The finish
     * callbacks reset it to 0, and onHide and showTaskToast branch on it.
     */
    public int loadState = 0;

    public TaskAdapter adapter;

    /**
     * The tab type, 0 to 4, read from the arguments in onEnterAnimationEnd. It picks which
     * response list is shown, is sent with every request, and decides which name each row shows.
     * It stays -1 until then.
     */
    public int type = -1;

    /**
     * A 1-based page number: a refresh resets it to 1, a next-page load adds 1, and a failed
     * next-page load takes the 1 back.
     */
    public int pageIndex = 1;

    /**
     * Loaded tasks in display order, which end with a footer row of item type 1 after a non-empty
     * page. It is given to the adapter in setupRecycler.
     */
    public List<QueryTaskResponse.DataBean.TaskBean> tasks = new ArrayList<>();

    /**
     * type is the tab index passed in by the list fragment, 0 to 4. It is stored in the arguments
     * and read back after the enter animation.
     */
    public static TaskItemFragment newInstance(int type) {
        Bundle args = new Bundle();
        TaskItemFragment fragment = new TaskItemFragment();

        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting_item;
    }

    @Override
    public void setupComponent(AppComponent ac) {
        presenter = new TaskListPresenter(ac.getRepository(), this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void detachView() {
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        Logger2.debug(TAG, "懒加载......");
        // The type must be read before setupRecycler, since that sends the first request with it
        // and the adapter's rows read it.
        type = getArguments().getInt("type");
        setupRecycler(type);
        setupStateView();
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        // Pulling up stays off until a page reports fewer loaded tasks than its total.
        mRefreshLayout.setEnableLoadmore(false);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loading = true;
                Logger2.info(TAG, "onLoadMore  ");
                loadState = 2;
                pageIndex ++;

                // The footer row must leave before the next page is appended, or it would sit
                // between pages. Only the last row of item type 1 is removed.
                for (int x = tasks.size()-1; x >= 0; x --) {
                    if(tasks.get(x).getItemType() == 1){
                        tasks.remove(x);
                        break;
                    }
                }

                // The same footer removal is applied to the adapter's data list before the view is
                // refreshed.
                List<QueryTaskResponse.DataBean.TaskBean> res = adapter.getData();
                for (int x = res.size()-1; x >= 0; x --) {
                    if(res.get(x).getItemType() == 1){
                        res.remove(x);
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
                reloadTasks(pageIndex);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loading = true;
                Logger2.info(TAG, "onRefresh  ");
                // A refresh restarts from page 1, and its result replaces the whole list.
                loadState = 1;
                pageIndex = 1;
                fetchTasks(pageIndex);
            }

            @Override
            public void onFinishLoadMore() {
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

    public final void setupRecycler(int type) {
        /**
         * RecyclerView
         */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        adapter = new TaskAdapter(tasks);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that ClickUtils.isFastClick flags within a 1000 ms window are ignored, so
                // one tap does not open the details twice.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                // The clicked row is looked up in tasks by adapter position and passed on only
                // when a listener is registered.
                QueryTaskResponse.DataBean.TaskBean item = tasks.get(position);
                if(itemClickListener != null){
                    itemClickListener.onTaskSelected(item);
                }
            }
        });

        // First request, for page 1; its result replaces the list through showTaskDetailItem.
        fetchTasks(pageIndex);

        // This view is the adapter's empty view, and header-with-empty keeps any header shown
        // alongside it.
        View emptyView = View.inflate(activity2, R.layout.layout_empty_log, null);
        final TextView emptyTitle = (TextView) emptyView.findViewById(R.id.empty_title);
        ImageView emptyImage = emptyView.findViewById(R.id.empty_image);
        emptyImage.setVisibility(View.VISIBLE);
        emptyTitle.setText("当前没有审批");
        emptyView.setBackgroundColor(Color.WHITE);
        adapter.setEmptyView(emptyView);
        adapter.setHeaderWithEmptyEnable(true);
    }

    /**
     * Sends the logged-in user's id as text and this tab's type; the last argument is always 0
     * here. The page replaces the list (showTaskDetailItem, errors to showTaskError).
     */
    public final void fetchTasks(int pageIndex){
        LoginUserCfg loginUserCfg=EslEngine.getInstance().getLoginUserCfg();
        presenter.loadMoreTasks(loginUserCfg.getSccid()+"", pageIndex, type, 0);
    }

    /**
     * Only the next-page callback calls this, after setting loadState to 2, so onHide leaves the
     * state view as it is. The page is appended (showTaskList, errors to showTaskToast).
     */
    public final void reloadTasks(int pageIndex){
        onHide();
        LoginUserCfg loginUserCfg=EslEngine.getInstance().getLoginUserCfg();
        presenter.refreshTasks(loginUserCfg.getSccid()+"", pageIndex, type, 0);
    }

    @Override
    public void showTaskList(boolean isRefresh, QueryTaskResponse.DataBean data) {
        // Ends the pull-up animation whether or not the page has rows.
        mRefreshLayout.finishLoadmore();
        // A null response or a zero total clears everything loaded so far, earlier pages included.
        if(data != null && data.getTotal() != 0) {
            mStateView.showContent();
            int total = data.getTotal();
            switch (type){
                case 0:
                    if(data.getTaskttodo()!=null) tasks.addAll(data.getTaskttodo());
                    break;
                case 1:
                    if(data.getTaskdone()!=null) tasks.addAll(data.getTaskdone());
                    break;
                case 2:
                    if(data.getTaskcc()!=null) tasks.addAll(data.getTaskcc());
                    break;
                case 3:
                    if(data.getTaskcreated()!=null) tasks.addAll(data.getTaskcreated());
                    break;
                case 4:
                    if(data.getApprovetaskinfo()!=null) tasks.addAll(data.getApprovetaskinfo());
                    break;
            }
            // Any TaskBean subtype can serve as the footer; only its name and item type are read
            // for it.
            QueryTaskResponse.DataBean.TaskBean footerItem = new QueryTaskResponse.DataBean.TaskCcBean();
            boolean enableLoad = false;
            // With total 25 and 10 tasks a page, pages 1 and 2 leave 10 and 20 rows and keep
            // pulling up on. Page 3 brings the count to 25, which sets the all-loaded footer and
            // turns pulling up off. The count is taken before the footer row is added.
            if (tasks.size() >= total) {
                footerItem.setTaskname("-- 已经加载全部 --");
            } else {
                enableLoad = true;
                footerItem.setTaskname("上拉加载更多");
            }
            mRefreshLayout.setEnableLoadmore(enableLoad);
            // item type 1 marks the footer row
            footerItem.setItemType(1);
            tasks.add(footerItem);
            adapter.notifyDataSetChanged();
        } else {
            mStateView.showContent();
            tasks.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTaskToast(String msg) {
        // A failed next-page load steps the page back and puts the footer row back.
        if(loadState == 2){
            // Stepping back makes the next pull request the same page again: a failed page 3
            // leaves pageIndex at 2, and the next pull raises it to 3.
            pageIndex --;
            QueryTaskResponse.DataBean.TaskBean footerItem = new QueryTaskResponse.DataBean.TaskCcBean();
            footerItem.setTaskname("上拉加载更多");
            footerItem.setItemType(1);
            tasks.add(footerItem);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        if(mRefreshLayout != null){
            mRefreshLayout.finishLoadmore();
        }
        if(activity2 != null) {
            ToastUtils.show(activity2, "" + msg);
        }
    }

    @Override
    public void showTaskDetailItem(boolean isRefresh, QueryTaskResponse.DataBean data) {
        // Ends the pull-down animation and drops all loaded rows before the new first page goes
        // in.
        mRefreshLayout.finishRefreshing();
        tasks.clear();
        // On a null response or a zero total the list stays empty and only the content state is
        // shown.
        if(data != null && data.getTotal() != 0) {
            mStateView.showContent();
            int total = data.getTotal();
            switch (type){
                case 0:
                    if(data.getTaskttodo()!=null) tasks.addAll(data.getTaskttodo());
                    break;
                case 1:
                    if(data.getTaskdone()!=null) tasks.addAll(data.getTaskdone());
                    break;
                case 2:
                    if(data.getTaskcc()!=null) tasks.addAll(data.getTaskcc());
                    break;
                case 3:
                    if(data.getTaskcreated()!=null) tasks.addAll(data.getTaskcreated());
                    break;
                case 4:
                    if(data.getApprovetaskinfo()!=null) tasks.addAll(data.getApprovetaskinfo());
                    break;
            }
            QueryTaskResponse.DataBean.TaskBean footerItem = new QueryTaskResponse.DataBean.TaskCcBean();
            boolean enableLoad = false;
            // The footer rule is the same as in showTaskList: a first page of 10 out of a total of
            // 12 turns pulling up on.
            if (tasks.size() >= total) {
                footerItem.setTaskname("-- 已经加载全部 --");
            } else {
                enableLoad = true;
                footerItem.setTaskname("上拉加载更多");
            }
            mRefreshLayout.setEnableLoadmore(enableLoad);
            footerItem.setItemType(1);
            tasks.add(footerItem);
            adapter.notifyDataSetChanged();
        } else {
            mStateView.showContent();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTaskError(String error) {
        // Ends both animations, shows the retry state and empties the list. Tapping retry requests
        // page 1 again, as set in setupStateView.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        mStateView.showRetry();
        if(emptyText != null) {
            emptyText.setText(error);
        }
        if(adapter != null) {
            tasks.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskApplyEvent(TaskUpdateEvent event) {
        // Only the first tab reacts, and only to events whose type is also 0.
        if(event == null || type != 0)return;
        Logger2.verbose(TAG, "taskApplyEvent :" + event.toString());
        if(type != event.getType() || tasks == null || adapter == null )return;

        int index = -1;
        // Compares the event's task id, as text, with each row's task id; the first match wins.
        for(int i = 0; i < tasks.size(); i++) {
            QueryTaskResponse.DataBean.TaskBean taskApply = tasks.get(i);
            if(("" + event.getTaskId()).equals(taskApply.getTaskid())){
                index = i;
                break;
            }
        }
        Logger2.verbose(TAG, "onWorkApplyEvent index:" + index);
        if(index != -1) {
            tasks.remove(index);
            // If only the footer row is left, the list is emptied so no lone footer stays on
            // screen. Otherwise just the removed row is animated out.
            if(tasks.size() == 1 && tasks.get(0).getItemType() == 1){
                tasks.clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRemoved(index);
            }
        }
    }

    /**
     * Has two row kinds, chosen by each item's own item type: 0 uses the task layout and 1 the
     * footer layout.
     */
    public class TaskAdapter extends BaseDelegateMultiAdapter<QueryTaskResponse.DataBean.TaskBean, BaseViewHolder> {

        public TaskAdapter(@Nullable List<QueryTaskResponse.DataBean.TaskBean> data) {
            super(data);
            setMultiTypeDelegate(new BaseMultiTypeDelegate<QueryTaskResponse.DataBean.TaskBean>() {
                @Override
                public int getItemType(@NonNull List<? extends QueryTaskResponse.DataBean.TaskBean> data, int position) {
                    return data.get(position).getItemType();
                }
            });
            BaseMultiTypeDelegate multiTypeDelegate = getMultiTypeDelegate();
            multiTypeDelegate.addItemType(1, R.layout.item_meeting_foot)
                    .addItemType(0, R.layout.item_task);

        }

        @Override
        public void convert(BaseViewHolder helper, final QueryTaskResponse.DataBean.TaskBean item) {
            final int taskttodo = 0;
            final int taskdone = 1;
            final int taskcc = 2;
            final int taskcreated = 3;
            final int approve = 4;
            // The view type is the item's item type, as returned by the delegate above.
            int multipleStatus = helper.getItemViewType();

            switch (multipleStatus) {
                case 0:
                    // Tabs 0 to 2 show the creator's name; tabs 3 and 4 keep the executor's name
                    // set here.
                    String createrstr = item.getExecutorName();

                    switch (type){
                        case taskttodo:
                            createrstr = item.getCreaterName();
                            break;
                        case taskdone:
                            createrstr = item.getCreaterName();
                            break;
                        case taskcc:
                            createrstr = item.getCreaterName();
                            break;
                        case taskcreated:
                            break;
                        case approve:
                            break;
                    }

                    helper.setText(R.id.typeTv, ""+item.getTaskname());
                    helper.setText(R.id.headTv, ""+ NumberUtils.getHeadText(createrstr));
                    helper.setText(R.id.createrTv, ""+createrstr);
                    helper.setText(R.id.timeTv, ""+ item.getCreatetimeString());

                    // An empty, "0" or negative end time counts as no deadline, which blanks the
                    // label and hides the overdue mark.
                    if(NumberUtils.isNotEmpty(item.getTaskendtime()) && !"0".equals(item.getTaskendtime()) && !item.getTaskendtime().startsWith("-")){
                        String time = item.getTaskendtime();
                        long curTime = System.currentTimeMillis();
                        Logger2.debug(TAG, " 020202 " + time);
                        Logger2.debug(TAG, " 020202 " + curTime);
                        // Appending "000" multiplies the stored value by 1000 before it is
                        // formatted and compared with currentTimeMillis, so 1700000000 becomes
                        // 1700000000000.
                        helper.setText(R.id.beginTimeTv, "截至["+ TimeFormatter.formatChatTime(time+"000")+"]");
                        // The overdue mark shows when the current time, compared as text, is
                        // greater than the scaled end time.
                        if((curTime+"").compareTo(time+"000") > 0){
                            helper.setVisible(R.id.overIv, true);
                        } else {
                            helper.setVisible(R.id.overIv, false);
                        }
                    } else {
                        helper.setText(R.id.beginTimeTv, ""+"");
                        helper.setVisible(R.id.overIv, false);
                    }

                    // Grades "1", "2" and "3" pick the low, mid and high badges; any other value,
                    // null included, gets the normal badge.
                    String taskgrade = item.getTaskgrade();
                    if("1".equals(taskgrade)){
                        helper.setImageResource(R.id.badgeIv, R.drawable.ic_task_level_low);
                    } else if("2".equals(taskgrade)){
                        helper.setImageResource(R.id.badgeIv, R.drawable.ic_task_level_mid);
                    } else if("3".equals(taskgrade)){
                        helper.setImageResource(R.id.badgeIv, R.drawable.ic_task_level_high);
                    } else {
                        helper.setImageResource(R.id.badgeIv, R.drawable.ic_task_level_normal);
                    }
                    break;
                case 1:
                    // Footer rows show only their name, which showTaskList, showTaskDetailItem or
                    // showTaskToast sets.
                    helper.setText(R.id.infoTv, ""+item.getTaskname());
                    break;
            }
        }
    }

    public void setupStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int state, View view) {
                // State 0 is treated as the empty layout and 1 as the error layout. The error text
                // view is kept in emptyText so that showTaskError can write into it later.
                if (state == 0) {
                    TextView textView = (TextView) view.findViewById(R.id.state_empty_text);
                    textView.setText("当前没有审批");
                } else if(state == 1){
                    emptyText = (TextView) view.findViewById(R.id.state_error_text);
                    emptyText.setText("当前没有审批");
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always asks for page 1, and its result replaces the list.
                fetchTasks(1);
            }
        });
    }

    @Override
    public void onHide() {
        // The loading view appears only when no pull-to-refresh or next-page load is running,
        // since those show their own animation.
        if(loadState != 1 && loadState != 2) {
            mStateView.showLoading();
        }
    }

    /**
     * The list fragment registers itself here for every tab it creates.
     */
    public void setOnTaskClickListener(OnTaskClickListener listener){
        this.itemClickListener = listener;
    }
}
