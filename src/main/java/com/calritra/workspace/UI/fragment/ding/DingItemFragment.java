/*
 * A fragment that lists ding records for the logged-in user in a personal tab and a group tab,
 * backed by a RecyclerView, a StateView for loading and retry screens, and a pull-to-refresh
 * layout. Requests are built from the fragment's type argument and handed to the presenter;
 * showDingResultWithFlag replaces a tab's rows with a fresh page, while showDingResult appends a
 * further page. Each tab keeps its own rows in personalList or groupList, and the active tab's
 * rows are copied into displayList, which the adapter renders directly. Every non-empty page gets
 * a footer bean of item type 1 appended, which onLoadMore strips before asking for the next page.
 * The loading flag and disabled radio buttons block tab switches while a request is out, and
 * confirm events from the event bus update or remove rows and the tab counters.
 */
package com.calritra.workspace.UI.fragment.ding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.R;
import com.calritra.workspace.bean.request.DingBySccIdRequest;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import app.base.BaseFragment2;
import app.contract.DingListView;
import app.presenter.DingListPresenter;
import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import event.DingConfirmEvent2;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import di.AppComponent;

/**
 * Serves as the DingListView the presenter reports to; the show* methods below are those callbacks
 * and each one clears the loading flag and re-enables the tabs.
 */
public class DingItemFragment extends BaseFragment2<DingListPresenter> implements DingListView {
    @BindView(R.id.xrc_event)
    public RecyclerView mDingRecycler;
    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.ding_refreshLayout)
    public TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.radio_button1)
    public RadioButton mRadioButton1;
    @BindView(R.id.radio_button2)
    public RadioButton mRadioButton2;

    /**
     * Holds -1 until onLazyInitView reads the argument, so a confirm event arriving earlier
     * matches neither branch of onDingConfirmEvent2 and is only logged. Type 0 marks confirmed
     * rows in place, while type 1 removes them and keeps counts on the tab labels.
     */
    public int type = -1;

    /**
     * Captured when the StateView inflates its retry layout, so it stays null until the first
     * retry screen is built; showDingListError writes the error text into it.
     */
    public TextView emptyTextView;

    /**
     * True from the moment a request is issued until a result, error or toast callback arrives;
     * the tab listener refuses to switch while it is set.
     */
    public boolean loading;

    public OnDingItemClickListener onItemClickListener;

    /**
     * Set to 0 when idle, 1 during pull-to-refresh and 2 during load-more, and reset to 0 by the
     * finish callbacks; onHide reads it to decide whether to show the loading screen.
     */
    public int loadType = 0;

    /**
     * Built in initRecycler on displayList itself, so any change to displayList followed by a
     * notify call is what the user sees.
     */
    public DingItemAdapter adapter;

    /**
     * 个人页面
     */
    public int personalPage = 1;

    /**
     * 群组页面
     */
    public int groupPage = 1;

    /**
     * 群组页面是否还有更多数据可以上拉加载
     */
    public boolean groupHasMore = false;
    /**
     * 个人页面是否还有更多数据可以上拉加载
     */
    public boolean personalHasMore = false;

    /**
     * 当前是否在群组页面
     */
    public boolean groupMode = false;

    /**
     * 显示用到的数据
     */
    public List<DingBySccIdResult.DataBean> displayList = new ArrayList<>();

    /**
     * 个人列表
     */
    public List<DingBySccIdResult.DataBean> personalList = new ArrayList<>();

    /**
     * 群组列表
     */
    public List<DingBySccIdResult.DataBean> groupList = null;


    /**
     * type selects the request filters in fetchList and requestPage, where 0, 1 and 2 are handled.
     * It is read back in onLazyInitView.
     */
    public static DingItemFragment newInstance(int type) {
        Bundle b = new Bundle();
        DingItemFragment fragment = new DingItemFragment();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The presenter gets this fragment as its view, which is how the show* callbacks are
        // reached.
        presenter = new DingListPresenter(appComponent.getRepository(),this);
    }

    @Override
    public void onHide() {
        // During a refresh or load-more the list stays visible under the refresh layout's own
        // indicator, so the full loading screen is shown only when no such gesture is under way.
        if(loadType != 1 && loadType != 2) {
            mStateView.showLoading();
        }
    }

    @Override
    public void detachView() {

    }

    public boolean isLazyLoad() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDingConfirmEvent2(DingConfirmEvent2 dingConfirmEvent2){
        // Events without a message id are dropped, because every match below calls equals on that
        // id.
        if(dingConfirmEvent2==null||dingConfirmEvent2.getMessageId()==null||dingConfirmEvent2.getMessageId()==null) {
            return;
        }

        Logger2.warn(TAG,"dingConfirmEvent2 :"+dingConfirmEvent2.toString()+" ,mType:"+type);
        int index = -1;
        // Type 0 only flips the matching row's status to confirmed. Group events must match both
        // message id and group id, while personal events match message id alone; only the first
        // match is changed.
        if(type == 0){
            if(dingConfirmEvent2.isGroup()){
                for(int i = 0; groupList != null && i < groupList.size(); i++){
                    DingBySccIdResult.DataBean dataBean = groupList.get(i);
                    if(dingConfirmEvent2.getMessageId().equals(dataBean.getMessgaeid())
                            && dingConfirmEvent2.getGroupId().equals(dataBean.getGroupid())){
                        dataBean.setDingstatus("1");
                        index = i;
                        break;
                    }
                }
            } else {
                for(int i = 0; i < personalList.size(); i++){
                    DingBySccIdResult.DataBean dataBean = personalList.get(i);
                    if(dingConfirmEvent2.getMessageId().equals(dataBean.getMessgaeid())){
                        dataBean.setDingstatus("1");
                        index = i;
                        break;
                    }
                }
            }

            Logger2.warn(TAG,"index :"+index);
            if(index != -1){
                // displayList holds the same bean objects as the tab lists, so the status set
                // above is what the rebind at this position draws.
                adapter.notifyItemChanged(index);
            }
        } else if(type == 1){
            if(dingConfirmEvent2.isGroup()){
                for(int i = 0; groupList != null && i < groupList.size(); i++){
                    DingBySccIdResult.DataBean dataBean = groupList.get(i);
                    if(dingConfirmEvent2.getMessageId().equals(dataBean.getMessgaeid())
                            && dingConfirmEvent2.getGroupId().equals(dataBean.getGroupid())){
                        index = i;

                        List<DingBySccIdResult.DataBean> l = adapter.getData();
                        // The adapter row is removed only when the row at the same position
                        // carries the same ids, so an event for the tab not on screen leaves the
                        // visible list alone.
                        if(index< l.size()) {
                            DingBySccIdResult.DataBean dataBeanAdapter = l.get(index);
                            if (dingConfirmEvent2.getMessageId().equals(dataBeanAdapter.getMessgaeid())
                                    && dingConfirmEvent2.getGroupId().equals(dataBeanAdapter.getGroupid())) {
                                adapter.remove(index);
                            }
                        }
                        // The tag holds the count set by updateRadioLabels. A tag of 3 becomes 2
                        // and the label reads with "(2)"; a tag of 1 becomes 0 and the label
                        // carries no count; a missing tag is treated as 0.
                        Integer tag = (Integer) mRadioButton2.getTag();
                        if (tag != null) {
                            tag = tag - 1;
                        } else {
                            tag = 0;
                        }
                        String t = "";
                        if(tag > 0){
                            t = "(" + tag + ")";
                        } else {
                            tag = 0;
                        }
                        mRadioButton2.setTag(tag);
                        mRadioButton2.setText("群组 " + t);
                        // Removing from the list being iterated is fine here because the loop
                        // breaks straight after.
                        groupList.remove(i);
                        break;
                    }
                }
            } else {
                for(int i = 0; i < personalList.size(); i++){
                    DingBySccIdResult.DataBean dataBean = personalList.get(i);
                    if(dingConfirmEvent2.getMessageId().equals(dataBean.getMessgaeid())){
                        index = i;

                        List<DingBySccIdResult.DataBean> l = adapter.getData();
                        if(index< l.size()) {
                            DingBySccIdResult.DataBean dataBeanAdapter = l.get(index);
                            if(dingConfirmEvent2.getMessageId().equals(dataBeanAdapter.getMessgaeid())) {
                                adapter.remove(index);
                            }
                        }

                        // Same counter step as for the group tab, applied to the personal button.
                        Integer tag = (Integer) mRadioButton1.getTag();
                        if(tag != null){
                            tag = tag - 1;
                        } else {
                            tag = 0;
                        }
                        String t = "";
                        if(tag > 0){
                            t = "(" + tag + ")";
                        }
                        mRadioButton1.setTag(tag);
                        mRadioButton1.setText("个人 " + t);
                        personalList.remove(i);
                        break;
                    }
                }
            }
            Logger2.warn(TAG,"index :"+index);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ding_item;
    }

    public interface OnDingItemClickListener{
        void onItemClick2(DingBySccIdResult.DataBean item);
    }

    /**
     * The listener receives the bean of the tapped row from the click handler set up in
     * initRecycler.
     */
    public void setOnItemClickListener(OnDingItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        // Load-more starts off and is turned on only once a result shows that the total exceeds
        // the rows already loaded.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // 上拉加载更多
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Locking the tabs first keeps a switch from mixing the next page into the other
                // tab's list.
                setButtonsEnabled(false);
                loading = true;
                Logger2.debug(TAG,"onLoadMore  ");
                loadType = 2;
                int page = 1;
                if(groupMode){
                    // The page counter is raised in showDingResult once the page arrives.
                    page = groupPage + 1;
                    // The footer is searched from the end and one is removed, so the next page is
                    // appended after the real rows instead of after the old footer.
                    for(int i = groupList.size() - 1; i >= 0; i--){
                        DingBySccIdResult.DataBean bean = groupList.get(i);
                        if(bean.getItemType() == 1 ){
                            groupList.remove(i);
                            break;
                        }
                    }
                } else {
                    page = personalPage + 1;
                    for(int i = personalList.size() - 1; i >= 0; i--){
                        DingBySccIdResult.DataBean bean = personalList.get(i);
                        if(bean.getItemType() == 1 ){
                            personalList.remove(i);
                            break;
                        }
                    }
                }

                // The footer is also removed from the adapter's own data so the screen matches the
                // tab list before the request goes out.
                List<DingBySccIdResult.DataBean> l = adapter.getData();
                for(int i = l.size() - 1 ; i >= 0; i--){
                    DingBySccIdResult.DataBean b = l.get(i);
                    if(b.getItemType() == 1){
                        l.remove(i);
                        break;
                    }
                }

                adapter.notifyDataSetChanged();

                requestPage(page);
            }

            // 下拉刷新
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                setButtonsEnabled(false);
                loading = true;
                Logger2.debug(TAG,"onRefresh  ");
                // Refresh restarts only the active tab at page 1 and leaves the other tab's
                // counter as it was.
                loadType = 1;
                if(groupMode){
                    groupPage = 1;
                } else {
                    personalPage = 1;
                }
                fetchList(1);
            }


            // 结束后重置加载类型
            @Override
            public void onFinishRefresh() {
                // Clearing loadType here lets onHide show the full loading screen again for later
                // plain fetches.
                loadType = 0;
            }

            @Override
            public void onFinishLoadMore() {
                loadType = 0;
            }
        });
        // The header needs the host activity, which is held in activity2.
        SinaRefreshView headerView = new SinaRefreshView(activity2);
        mRefreshLayout.setHeaderView(headerView);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.radio_button1:
                        //个人点击
                        if(loading){
                            ToastUtils.show(activity2, "加载数据中,请稍后");
                            return;
                        }
                        groupMode = false;
                        // Load-more follows what the last result said about this tab, and the
                        // personal rows are copied into displayList for the adapter.
                        mRefreshLayout.setEnableLoadmore(personalHasMore);
                        displayList.clear();
                        displayList.addAll(personalList);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.radio_button2:
                        //群组点击
                        if(loading){
                            ToastUtils.show(activity2, "加载数据中,请稍后");
                            return;
                        }
                        groupMode = true;
                        mRefreshLayout.setEnableLoadmore(groupHasMore);
                        // groupList stays null until the group tab is first chosen. It is created
                        // empty here so a group result can fill it, and since groupMode is already
                        // true the request is sent for the group tab.
                        if(groupList == null){
                            groupList = new ArrayList<>();
                            fetchList(groupPage);
                        } else {
                            displayList.clear();
                            displayList.addAll(groupList);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });


    }

    /**
     * Enabled, clickable and focusable are all toggled so neither tab can be chosen by touch or
     * focus while locked.
     */
    public final void setButtonsEnabled(boolean enable){
        Logger2.info(TAG,"enable:"+enable);
        mRadioButton1.setEnabled(enable);
        mRadioButton2.setEnabled(enable);

        mRadioButton1.setClickable(enable);
        mRadioButton2.setClickable(enable);

        mRadioButton1.setFocusable(enable);
        mRadioButton2.setFocusable(enable);
    }

    /**
     * Builds the request with dingstatus "3" and sccidstatus equal to type, then overrides them:
     * type 2 sends "3" and 1, type 1 sends "0" and 2, and type 0 keeps the defaults, "3" and 0. It
     * also shows the loading screen and locks the tabs.
     */
    public final void fetchList(int page) {
        setButtonsEnabled(false);
        loading = true;
        mStateView.showLoading();
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        DingBySccIdRequest request = new DingBySccIdRequest();
        // The id is turned into a string by concatenation, whatever its type in LoginUserCfg.
        request.setSccid(loginUserCfg.getSccid() + "");
        request.setPagenum(page);
        request.setDingstatus("3");
        request.setSccidstatus(type);
        if (type == 2) {
            request.setDingstatus("3");
            request.setSccidstatus(1);
        } else if (type == 1) {
            request.setDingstatus("0");
            request.setSccidstatus(2);
        }
        // groupMode travels with the request so the result's group flag tells
        // showDingResultWithFlag which tab list to fill.
        presenter.loadDingList(request,groupMode, page);
    }

    /**
     * Used for load more. Unlike fetchList it does not lock the tabs or set loading itself; the
     * caller does. It goes through onHide, so the state view stays hidden while loadType is
     * 2.
     */
    public final void requestPage(int page) {
        onHide();
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        DingBySccIdRequest request = new DingBySccIdRequest();
        request.setSccid(loginUserCfg.getSccid() + "");
        request.setPagenum(page);
        request.setDingstatus("3");
        request.setSccidstatus(type);
        if (type == 2) {
            request.setDingstatus("3");
            request.setSccidstatus(1);
        } else if (type == 1) {
            request.setDingstatus("0");
            request.setSccidstatus(2);
        }
        // Builds the same filters as fetchList but goes through loadDingListByType for the next
        // page.
        presenter.loadDingListByType(request, groupMode, page);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Logger2.info(TAG,"懒加载......");
        // type is read before initRecycler, so the first request already uses the right filters.
        type = getArguments().getInt("type");
        // initRecycler issues the first request, and initStateView runs after it, so the retry
        // listener is attached while that request is out.
        initRecycler(type);
        initStateView();
        mRadioGroup.setVisibility(View.VISIBLE);
    }

    public final void initRecycler(int type) {
        mDingRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mDingRecycler.setHasFixedSize(true);

        // The adapter is given displayList itself, not a copy, so tab switches only need to refill
        // displayList and notify.
        adapter = new DingItemAdapter(displayList);
        mDingRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps, as judged by ClickUtils.isFastClick with 1000, are dropped.
                // There is no item type check, so a tap on the footer row also reaches the
                // listener with the footer bean.
                if(ClickUtils.isFastClick(1000)){
                    return;
                }
                DingBySccIdResult.DataBean item = displayList.get(position);
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick2(item);
                }
            }
        });

        // This is the first load; both page counters are still 1 at this point.
        fetchList(groupMode?groupPage:personalPage);

        View emptyView = View.inflate(activity2, R.layout.layout_empty_chat,null);
        TextView textView = emptyView.findViewById(R.id.empty_text);
        ImageView imageView = emptyView.findViewById(R.id.empty_icon);
        imageView.setVisibility(View.VISIBLE);
        textView.setText("当前没有必达");
        emptyView.setBackgroundColor(0xffffffff);
        // The adapter shows this view whenever displayList is empty, for example after an empty
        // result or an error.
        adapter.setEmptyView(emptyView);
    }

    public void initStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewType, View view) {
                // viewType 0 inflates the layout holding tv_empty, and viewType 1 the one holding
                // tv_error, whose TextView is kept in emptyTextView for error text.
                if (viewType == 0) {
                    TextView tv = view.findViewById(R.id.tv_empty);
                    tv.setText("当前没有必达");
                } else if (viewType == 1) {
                    emptyTextView = view.findViewById(R.id.tv_error);
                    emptyTextView.setText("当前没有必达");
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry fetches the active tab's current page counter again.
                int page = 1;
                if(groupMode){
                    page = groupPage;
                } else {
                    page = personalPage;
                }
                fetchList(page);
            }
        });
    }

    @Override
    public void showDingListError(String err) {
        // Stops both gesture indicators, shows the retry screen with the error text and empties
        // the shown rows; the tab lists are kept, so switching tabs can show them again.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        mStateView.showRetry();
        if (emptyTextView != null) {
            emptyTextView.setText(err);
        }
        if (adapter != null) {
            displayList.clear();
            adapter.notifyDataSetChanged();
        }
        loading = false;
        setButtonsEnabled(true);
    }

    @Override
    public void showDingListToast(String err) {
        // Unlike the error path, this only stops load-more and shows a toast, leaving the rows on
        // screen.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
        if (activity2 != null) {
            ToastUtils.show(activity2, "" + err);
        }
        loading = false;
        setButtonsEnabled(true);
    }

    @Override
    public void showDingResultWithFlag(boolean loadMore, List<DingBySccIdResult.DataBean> data, DingBySccIdResult result, boolean group) {
        // displayList is cleared first, and it is refilled below only if the result belongs to the
        // tab on screen.
        mRefreshLayout.finishRefreshing();
        displayList.clear();
        if (data == null || data.size() == 0) {
            //清除显示列表和数字
            mStateView.showContent();
            adapter.notifyDataSetChanged();
            // With no rows the tab counter drops to 0; for a personal result in type 1, the group
            // count is still derived from result.
            updateRadioLabels(0,result,group);
        } else {
            //展示第一页显示的数据
            mStateView.showContent();

            // The footer bean gets id "-1" and item type 1 so the adapter picks the load-more
            // layout. It is added to the caller's data list itself.
            DingBySccIdResult.DataBean dataBean = new DingBySccIdResult.DataBean();
            dataBean.setId("-1");
            dataBean.setItemType(1);
            dataBean.setInfo("上拉加载更多");
            data.add(dataBean);

            if(group){
                // A group result relies on groupList having been created when the group tab was
                // first chosen.
                groupList.clear();
                groupList.addAll(data);
            } else {
                personalList.clear();
                personalList.addAll(data);
            }

            // A result for the tab that is not on screen only refreshes that tab's list and is
            // shown when the user switches back.
            if(group == groupMode) {
                displayList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            int total = result.getTotal();
            Logger2.debug(TAG, "total:" + total + " data.size:" + data.size());
            // data.size() already counts the footer row added above, so it is left out: a total
            // of 25 against a first page of 10 rows gives 25 > 10 and load-more stays on.
            if (total > data.size() - 1) {
                mRefreshLayout.setEnableLoadmore(true);
                // Which hasMore flag is set follows groupMode, the tab now on screen, rather than
                // the result's group flag.
                if(groupMode){
                    groupHasMore = true;
                } else {
                    personalHasMore = true;
                }
            } else {
                // The footer bean is shared by reference with the tab list and displayList, so the
                // changed text is what the footer row binds.
                dataBean.setInfo("-- 已经加载全部 --");
                mRefreshLayout.setEnableLoadmore(false);
                if(groupMode){
                    groupHasMore = false;
                } else {
                    personalHasMore = false;
                }
            }

            updateRadioLabels(total, result, group);
        }

        loading = false;
        setButtonsEnabled(true);
    }

    /**
     * Sets the tab labels only for type 1. A group result sets the group button; a personal result
     * sets the personal button and derives the group count as allTotal minus total, so an allTotal
     * of 12 with a total of 5 gives "(7)". Counts of 0 or below are stored as 0 and shown with no
     * suffix.
     */
    public final void updateRadioLabels(int total, DingBySccIdResult result, boolean group) {
        if(type == 1){
            if(group){
                String t = "";
                if(total > 0){
                    t = "(" + total + ")";
                } else {
                    total = 0;
                }
                mRadioButton2.setTag(total);
                mRadioButton2.setText("群组 " + t);
            } else {
                String t = "";
                if(total > 0){
                    t = "(" + total + ")";
                } else {
                    total = 0;
                }
                mRadioButton1.setTag(total);
                mRadioButton1.setText("个人 " + t);
                if(result != null){
                    int groupNum = result.getAllTotal() - total;
                    String g = "";
                    if(groupNum > 0){
                        g = "(" + groupNum + ")";
                    } else {
                        groupNum = 0;
                    }
                    mRadioButton2.setTag(groupNum);
                    mRadioButton2.setText("群组 " + g);
                }  else {
                    mRadioButton2.setTag(0);
                    mRadioButton2.setText("群组 " + "");
                }
            }
        }
    }


    @Override
    public void showDingResult(boolean refresh, List<DingBySccIdResult.DataBean> data, DingBySccIdResult result) {
        // The page counter is raised before the data is checked, so even an empty page moves it on
        // by one.
        mRefreshLayout.finishLoadmore();
        if(groupMode){
            groupPage++;
        } else {
            personalPage++;
        }
        if (data == null || data.size() == 0) {
            //清除显示列表和数字
            mStateView.showContent();
            // An empty page clears only displayList; the tab list keeps its rows.
            displayList.clear();
            adapter.notifyDataSetChanged();
        } else {
            //展示第一页显示的数据
            mStateView.showContent();

            DingBySccIdResult.DataBean dataBean = new DingBySccIdResult.DataBean();
            dataBean.setId("-1");
            dataBean.setItemType(1);
            dataBean.setInfo("上拉加载更多");
            data.add(dataBean);

            // The new page, with its own footer, is appended to the tab list after the old footer
            // was removed in onLoadMore, and displayList is rebuilt from the whole tab list.
            if(groupMode){
                groupList.addAll(data);
                displayList.clear();
                displayList.addAll(groupList);
            } else {
                personalList.addAll(data);
                displayList.clear();
                displayList.addAll(personalList);
            }
            adapter.notifyDataSetChanged();
            // displayList holds every loaded row plus one footer, which is left out; a total of 25
            // after two pages of 10 gives 25 > 20, so load-more stays on.
            if (result.getTotal() > displayList.size() - 1) {
                if(groupMode){
                    groupHasMore = true;
                } else {
                    personalHasMore = true;
                }
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                dataBean.setInfo("-- 已经加载全部 --");
                if(groupMode){
                    groupHasMore = false;
                } else {
                    personalHasMore = false;
                }
                mRefreshLayout.setEnableLoadmore(false);
            }
        }

        loading = false;
        setButtonsEnabled(true);
    }



    /**
     * Renders two row kinds chosen by each bean's item type: 1 uses the load-more layout and 0 the
     * ding row layout.
     */
    public class DingItemAdapter extends BaseDelegateMultiAdapter<DingBySccIdResult.DataBean,DingItemAdapter.DingViewHolder>{

        /**
         * Read once when the adapter is built and used to tell the user's own dings from others.
         */
        public LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

        public DingItemAdapter(List<DingBySccIdResult.DataBean> dataBeans) {
            super(dataBeans);

            setMultiTypeDelegate(new BaseMultiTypeDelegate<DingBySccIdResult.DataBean>() {
                @Override
                public int getItemType(List<? extends DingBySccIdResult.DataBean> list, int i) {
                    return list.get(i).getItemType();
                }
            });

            getMultiTypeDelegate()
                    .addItemType(1, R.layout.layout_load_more)
                    .addItemType(0, R.layout.item_ding_be_sent);
        }

        @Override
        public void convert(DingViewHolder holder, DingBySccIdResult.DataBean item) {
            int itemViewType = holder.getItemViewType();
            if(itemViewType == 0) {
                boolean send = false;
                // Both ids are compared as strings, so a number and its text form still match;
                // send is true when the current user sent the ding.
                if(("" + loginUserCfg.getSccid()).equals("" + item.getSccfromding())){
                    send = true;
                }
                // Own dings hide the sender line, show the self mark and draw the name in blue.
                if(send){
                    holder.senderView.setText("");
                    holder.contentView.setText("" + item.getDisplayName());
                    holder.contentView.setTextColor(getResources().getColor(R.color.main_blue));
                    holder.senderView.setVisibility(View.INVISIBLE);
                    holder.selfMarkView.setVisibility(View.VISIBLE);
                } else {
                    holder.senderView.setVisibility(View.VISIBLE);
                    holder.selfMarkView.setVisibility(View.INVISIBLE);
                    holder.senderView.setText(NumberUtils.format(item.getDisplayName() + ""));
                    String groupString = "";
                    // A non-empty messagtype decides on its own, with "1" meaning group. Only when
                    // it is empty does the presence of both a message id and a group id mark the
                    // row as group. The suffix is left off on the group tab.
                    if(!TextUtils.isEmpty(item.getMessagtype())) {
                        if("1".equals(item.getMessagtype())){
                            groupString = groupString + " (群组)";
                        }
                    } else if(!TextUtils.isEmpty(item.getMessgaeid()) && !TextUtils.isEmpty(item.getGroupid())){
                        groupString = groupString + " (群组)";
                    }
                    holder.contentView.setText(item.getDisplayName() + (groupMode?"":groupString));
                    holder.contentView.setTextColor(getResources().getColor(R.color.main_black));
                }

                holder.infoView.setText("" + item.getInfo());
                if(item.getCreatetime() == null) {
                    holder.timeView.setText("");
                } else {
                    holder.timeView.setText(TimeFormatter.formatChatTime("" + item.getCreatetime()));
                }
                // On the group tab the status reads as confirmed over sent, e.g. "(3/3)" in green
                // when the two strings are equal and "(2/3)" in blue otherwise, and is blank if
                // either count is missing. On the personal tab a dingstatus of "1" shows as
                // confirmed in green, any other value as unconfirmed in blue.
                if(groupMode) {
                    if(TextUtils.isEmpty(item.getTotalding()) || TextUtils.isEmpty(item.getTotalsend())){
                        holder.statusView.setText("");
                    } else {
                        holder.statusView.setText("(" + item.getTotalding() + "/" + item.getTotalsend() + ")");
                        boolean finish = item.getTotalding().equals(item.getTotalsend());
                        holder.statusView.setTextColor(finish? getResources().getColor(R.color.main_green):getResources().getColor(R.color.main_blue));
                    }
                } else {
                    boolean confirm = "1".equals(item.getDingstatus());
                    holder.statusView.setText(confirm?"已确定":"未确定");
                    holder.statusView.setTextColor(confirm? getResources().getColor(R.color.main_green):getResources().getColor(R.color.main_blue));
                }
            } else if(itemViewType == 1){
                // Footer rows show only the info text, either the pull hint or the all-loaded text
                // set in the result callbacks.
                holder.loadMoreView.setText("" + item.getInfo());
            }
        }

        /**
         * One holder serves both layouts. findViewById returns null for ids a layout lacks, so
         * footer rows have only loadMoreView set and ding rows have the other views set.
         */
        public class DingViewHolder extends BaseViewHolder{
            public TextView timeView;
            public TextView infoView;
            public TextView statusView;
            public TextView senderView;
            public TextView selfMarkView;
            public TextView contentView;
            public TextView loadMoreView;

            public DingViewHolder(View view) {
                super(view);
                senderView = view.findViewById(R.id.msg_item_sender);
                contentView = view.findViewById(R.id.msg_item_content);
                RelativeLayout relativeLayout = view.findViewById(R.id.msg_item_content_layout);
                timeView = view.findViewById(R.id.ding_send_time);
                infoView = view.findViewById(R.id.ding_send_info);
                statusView = view.findViewById(R.id.ding_confirm_status);
                selfMarkView = view.findViewById(R.id.msg_item_record_self_mark);
                loadMoreView = view.findViewById(R.id.load_more_text);
            }
        }
    }
}
