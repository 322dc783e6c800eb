/*
 * Shows one category of notices as a paged, pull-to-refresh list and passes a tapped notice to a
 * listener. The category index comes from the arguments bundle and is read when the enter
 * animation ends. That step then builds the list, requests page 1 through the presenter and wires
 * the state view. The presenter answers through the NoticeView callbacks: showNoticeList replaces
 * the list, updateNotice appends to it, and showNoticeListError shows the retry view. The page and
 * loadMode fields are shared between the refresh-layout listeners and those callbacks, and
 * loadMode decides whether onHide shows the full loading page.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.graphics.Color;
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
import com.calritra.workspace.bean.response.QueryNoticeResult;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment2;
import di.AppComponent;
import app.contract.NoticeView;
import log.Logger2;
import app.presenter.NoticePresenter2;
import app.util.ClickUtils;
import app.util.ToastUtils;

/**
 * 通知分类内容页面
 */

public class NoticeItemFragment extends BaseFragment2<NoticePresenter2> implements NoticeView{
    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public RefreshLayout mRefreshLayout;
    /**
     * Handed to the adapter and changed in place by the presenter callbacks before each
     * notifyDataSetChanged; the click handler indexes into it by adapter position.
     */
    public List<QueryNoticeResult.DataBean.NoticeinfoBean> notices = new ArrayList<>();
    public NoticeAdapter adapter;
    /**
     * 重试页提示文本
     */
    public TextView emptyText;

    //点击回调
    public OnNoticeClickListener itemClickListener;
    /**
     * While no listener is set, item taps are simply dropped.
     */
    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.itemClickListener = listener;
    }

    //通知类型
    public int type = -1;
    public static NoticeItemFragment newInstance(int pageIndex) {
        Bundle bundle = new Bundle();
        NoticeItemFragment fragment = new NoticeItemFragment();
        bundle.putInt("type", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEnterAnimationEnd(Bundle saveInstanceState) {
        super.onEnterAnimationEnd(saveInstanceState);
        Logger2.log(TAG, "懒加载......");
        // Read before initRecyclerView, because that method issues the first request and the
        // request carries this type.
        type = getArguments().getInt("type");
        initRecyclerView();
        initStateView();
    }

    /**
     * 刷新最新消息
     */
    public final void fetchFirstPage(int page){
        // The login config is read on every call, and the session id is turned into text by
        // concatenating it with an empty string.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        presenter.refreshNotices(loginUserCfg.getSccid()+"",page,this.type,0);
    }

    /**
     * 加载指定页的通知
     */
    public final void fetchNoticePage(int page){
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        presenter.loadNotices(loginUserCfg.getSccid()+"",page,this.type,0);
    }
    //页码
    public int page = 1;

    public final void initRecyclerView() {
        //初始化布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        //设置适配器
        adapter = new NoticeAdapter(R.layout.item_notice, notices);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(1000)){
                    return;
                }
                QueryNoticeResult.DataBean.NoticeinfoBean bean = notices.get(position);
                // The listener is copied to a local so the null check and the call use the same
                // reference.
                OnNoticeClickListener listener = itemClickListener;
                if (listener != null){
                    listener.onNoticeClick(bean);
                }
            }
        });
        // At this point loadMode is still 0, so the state view shows its loading page before the
        // first request goes out.
        onHide();
        //加载数据
        fetchFirstPage(page);
        //加载空白布局
        View emptyView = View.inflate(activity2, R.layout.state_view_empty, null);
        TextView emptyText = emptyView.findViewById(R.id.state_empty_text);
        ImageView emptyImg = emptyView.findViewById(R.id.state_empty_img);
        emptyImg.setVisibility(View.VISIBLE);
        emptyText.setText("当前没有审批");
        emptyView.setBackgroundColor(Color.WHITE);
        // The adapter shows this view whenever notices is empty; setHeaderWithEmptyEnable lets a
        // header stay visible alongside it.
        adapter.setEmptyView(emptyView);
        adapter.setHeaderWithEmptyEnable(true);
    }

    public void initStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View inflatedView) {
                // Status 0 and status 1 refer to two different inflated layouts; only the status 1
                // layout's text view is kept, so later error messages can be shown in it.
                if (viewStatus == 0) {
                    ((TextView) inflatedView.findViewById(R.id.state_empty_tip)).setText("当前没有通知");
                } else if (viewStatus == 1) {
                    emptyText = inflatedView.findViewById(R.id.empty_text);
                    emptyText.setText("当前没有通知");
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always asks for page 1, whatever the page field currently holds.
                fetchFirstPage(1);
            }
        });
    }

    //0: 空闲  1: 下拉刷新  2: 加载更多
    public int loadMode = 0;
    @Override
    public void onHide() {
        // During a pull gesture the header or footer already shows progress, so the full-screen
        // loading page is shown only when loadMode is 0.
        if (loadMode != 1 && loadMode != 2) {
            mStateView.showLoading();
        }
    }
    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        //关闭加载更多
        mRefreshLayout.setEnableLoadMore(false);
        //头部
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //尾部
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMode = 2;
                // The mode is set before the request so onHide leaves the footer in charge. For
                // example, if page is 1, a pull-up moves it to 2 and requests page 2.
                page++;
                fetchNoticePage(page);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMode = 1;
                page = 1;
                fetchFirstPage(page);
            }
        });
        //用来监听加载流程
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // Both finish states clear loadMode, so the next load started outside a gesture
                // shows the full loading page again.
                if (newState == RefreshState.LoadFinish || newState == RefreshState.RefreshFinish){
                    loadMode = 0;
                    Logger2.log(TAG,"刷新状态  oldState:"+oldState+"  newState:"+newState);
                }
            }
        });
    }

    @Override
    public void detachView() {

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The fetch methods dereference presenter, so this must run before onEnterAnimationEnd builds the
        // list.
        presenter = new NoticePresenter2(appComponent.getServiceFactory(),this);
    }

    @Override
    public void showNoticeToast(String msg) {
        // The null checks let a toast arrive after the views or the activity are gone without
        // failing.
        if (mRefreshLayout != null){
            mRefreshLayout.finishLoadMore();
        }
        if (activity2 != null){
            ToastUtils.show(activity2,""+msg);
        }
    }

    /**
     * 获取通知列表
     */
    @Override
    public void showNoticeList(boolean isFirstLoading, QueryNoticeResult result) {
        mRefreshLayout.finishRefresh();//关闭头部
        // Because the list is cleared first, a null result, a zero total or a missing item array
        // all end with an empty list and the adapter's empty view.
        notices.clear();
        if (result != null && result.getTotal() != 0) {
            if (result.getData().getNoticeinfo() == null) {
                mStateView.showContent();
                adapter.notifyDataSetChanged();
                return;
            }
            mStateView.showContent();
            int totalItems = result.getTotal();
            notices.addAll(result.getData().getNoticeinfo());
            // For example, a total of 25 with 10 items returned turns load-more on, while a total
            // of 8 with 8 items finishes the footer instead.
            if (notices.size() >= totalItems) {
                mRefreshLayout.finishLoadMore(false);//关闭底部
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            mStateView.showContent();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表数据加载失败
     */
    @Override
    public void showNoticeListError(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The retry view is shown and the list is emptied, so stale rows never appear under an
        // error.
        mStateView.showRetry();
        if (emptyText != null){
            emptyText.setText(msg);
        }
        if (adapter != null){
            notices.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 追加通知数据
     */
    @Override
    public void updateNotice(boolean isFirstLoading, QueryNoticeResult result) {
        mRefreshLayout.finishLoadMore();
        if (!isFirstLoading){
            // When isFirstLoading is false the counter is rolled back by one. If page was 3, it
            // becomes 2 and the next pull-up asks for page 3 again.
            page--;
        }
        if (result != null && result.getTotal() != 0) {
            mStateView.showContent();
            int totalItems = result.getTotal();
            if (result.getData().getNoticeinfo() != null) {
                notices.addAll(result.getData().getNoticeinfo());
            }
            // Once the appended count reaches the total, for example 20 of 20, the footer switches
            // to its no-more-data state.
            if (notices.size() >= totalItems) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();//关闭底部
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null or zero-total reply here clears every page loaded earlier rather than keeping
            // them.
            mStateView.showContent();
            notices.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_notice;
    }


    /**
     * Binds one notice per row; each value is concatenated onto a string, so a null field shows as
     * the text null instead of throwing.
     */
    public class NoticeAdapter extends BaseQuickAdapter<QueryNoticeResult.DataBean.NoticeinfoBean,BaseViewHolder> {

        public NoticeAdapter(int layoutResId, List<QueryNoticeResult.DataBean.NoticeinfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, QueryNoticeResult.DataBean.NoticeinfoBean item) {
            helper.setText(R.id.item_notice_title,""+item.getSubject());
            helper.setText(R.id.item_notice_content,""+item.getText());
            helper.setText(R.id.item_notice_from,item.getFromsccNameString()+"发起");
            helper.setText(R.id.item_notice_time,""+item.getCreatedTimeString());
        }
    }

    /**
     * 通知条目点击
     */
    public interface OnNoticeClickListener{
        /**
         * Implemented by NoticeListFragment, which opens the detail screen for the tapped notice.
         */
        void onNoticeClick(QueryNoticeResult.DataBean.NoticeinfoBean noticeinfo);
    }

}
