/*
 * Shows one tab's list of work applications for the logged-in user, filtered by an int type read
 * from the arguments. Once the enter animation ends, the fragment reads the type, attaches an
 * adapter to the shared applies list and asks the presenter for data. The presenter answers
 * through showApplyList or onError. Pull-to-refresh requests the list again, and refreshMode stops
 * onHide from showing the full loading view during a pull. A WorkApplyEvent with a matching type
 * removes that application from the list in place, and row clicks go to the listener set by the
 * host.
 */
package com.calritra.workspace.UI.fragment.work;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.contract.ApplyListView;
import app.presenter.DeclarationItemPresenter;
import app.util.AppExiter;
import app.util.TimeFormatter;

import component.DaggerDeclarationItemComponent;
import component.DeclarationItemComponent;

import di.AppComponent;

import log.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.response.QueryApplyResult;
import com.zxing.R;

import event.WorkApplyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import java.util.ArrayList;
import java.util.List;

/**
 * 用户申报Fragment
 */
public class DeclarationItemFragment extends BaseFragment2<DeclarationItemPresenter>
        implements ApplyListView {

    @BindView(R.id.declaration_recycler)
    public RecyclerView mDeclarationRecycler;
    @BindView(R.id.refresh_layout)
    public TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.state_view)
    public StateView mStateView;

    public TextView emptyView;
    /**
     * This same list instance is handed to the adapter. It is only ever changed in place (clear,
     * addAll, remove) and never reassigned, so the adapter always sees the current rows after a
     * notify call.
     */
    public List<QueryApplyResult.DataBean.WorkapplyinfoBean> applies = new ArrayList<>();
    public DeclarationItemAdapter adapter;
    /**
     * Read from the arguments before the first request. It is sent to the presenter as a string,
     * compared with event types, and a value of 1 hides each row's status label.
     */
    public int type;


    /**
     * Set by the refresh listener: 2 from onLoadMore(), 1 from onRefresh(refreshLayout), which also refetches, and
     * 0 from onFinishRefresh() and onFinishLoadMore(). While it is 1 or 2, onHide skips the state view call.
     */
    public int refreshMode = 0;

    public static DeclarationItemFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        DeclarationItemFragment declarationFragment = new DeclarationItemFragment();
        // The "type" key must match the getInt call in onEnterAnimationEnd.
        bundle.putInt("type", type);
        declarationFragment.setArguments(bundle);
        return declarationFragment;
    }

    public AppExiter systemInfoUtil;

    @Override
    public void setupComponent(AppComponent appComponent) {
        // Builds the component from the app component, with this fragment as the view, and injects
        // it. This must happen before requestList calls the presenter.
        DeclarationItemComponent.Builder builder = DaggerDeclarationItemComponent.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
        Logger2.info(TAG, "mSystemInfoUtil:" + systemInfoUtil);
    }

    @Override
    public void onEnterAnimationEnd(Bundle saveInstanceState) {
        super.onEnterAnimationEnd(saveInstanceState);

        Logger2.debug(TAG, "懒加载......");

        // The type must be read before setupRecycler, because the request it sends includes the
        // type.
        type = getArguments().getInt("type");

        setupRecycler(type);

        initStateView();
    }

    public void initStateView() {
        // Both inflated views show the same "no tasks" hint. The retry view's hint TextView is
        // also kept in emptyView, so onError can later replace its text with the error message.
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View view) {
                // 0: empty view, 1: retry view
                if (viewStatus == 0)
                    ((TextView) view.findViewById(R.id.empty_hint)).setText("当前没有任务");
                else if (viewStatus == 1) {
                    // emptyView stays null until the retry view has been inflated, which is why
                    // onError checks for null.
                    emptyView = view.findViewById(R.id.error_hint);
                    emptyView.setText("当前没有任务");
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry sends the same request again for the current type.
                requestList();
            }
        });
    }

    public final void requestList() {
        LoginUserCfg loginUserCfg= EslEngine.getInstance().getLoginUserCfg();
        // Concatenating with "" turns both values into strings. For example, type 3 is sent as
        // "3".
        presenter.loadApplies(""+loginUserCfg.getSccid(),""+type);
    }

    public final void setupRecycler(int type) {
        mDeclarationRecycler.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        adapter = new DeclarationItemAdapter(R.layout.adapter_declaration_item, applies);
        mDeclarationRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes applies directly, which matches the adapter because both
                // share one list.
                QueryApplyResult.DataBean.WorkapplyinfoBean workapplyinfoBean = applies.get(position);
                // Without a listener set by the host, clicks are ignored.
                if (itemListener != null) {
                    itemListener.onDeclarationClick(workapplyinfoBean);
                }
            }
        });
        // The first fetch happens here, once the adapter is attached and ready to be notified.
        requestList();
    }

    public class DeclarationItemAdapter extends BaseQuickAdapter<QueryApplyResult.DataBean.WorkapplyinfoBean, DeclarationItemAdapter.DeclarationViewHolder> {

        public DeclarationItemAdapter(int layoutResId, List<QueryApplyResult.DataBean.WorkapplyinfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(DeclarationViewHolder progressViewHolder, QueryApplyResult.DataBean.WorkapplyinfoBean item) {
            // "200".equals tolerates a null node. Exactly "200" gives the resolved label; any
            // other value, including null, gives the in-progress label.
            String bean = "200".equals(item.getAppnextnode()) ? "已解决" : "处理中";
            boolean bean2 = "200".equals(item.getAppnextnode());

            // Appending "" shows a null field as the text "null" rather than failing.
            progressViewHolder.mDeclarationText.setContent(item.getTextinfo()+"");
            progressViewHolder.mDeclarationTemple.setText(item.getTemplatename()+"");
            progressViewHolder.mTime.setText(TimeFormatter.formatChatTime(item.getCreatetime()+""));
            progressViewHolder.mDeclarationStatus.setText(bean);
            boolean bean1 = "3".equals(item.getGrade());
            if (bean1) {
                // The string is 8 characters long, so the span from 4 to 8 (end exclusive) colors
                // only "(严重)" red. This titled version is used only when grade is exactly "3".
                SpannableString spannableString = new SpannableString("问题单 (严重)");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                spannableString.setSpan(colorSpan, 4, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressViewHolder.mDeclarationTitle.setText(spannableString);
            } else {
                progressViewHolder.mDeclarationTitle.setText("问题单");
            }

            // INVISIBLE hides the label but keeps its space, so rows on the type-1 tab keep the
            // same layout.
            progressViewHolder.mDeclarationStatus.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
            // The background follows the same "200" test as the status text.
            progressViewHolder.mDeclarationStatus.setBackgroundResource(bean2 ? R.drawable.shape_content_status : R.drawable.shape_declaration_status);

            // Both branches set visibility because holders are reused across rows. Without the
            // VISIBLE branch, a row with an attachment could stay hidden after showing one
            // without.
            if (TextUtils.isEmpty(item.getFilepath())) {
                progressViewHolder.mAttachment.setVisibility(View.GONE);
            } else
                progressViewHolder.mAttachment.setVisibility(View.VISIBLE);
        }

        public class DeclarationViewHolder extends BaseViewHolder{
            @BindView(R.id.time)
            public TextView mTime;
            @BindView(R.id.declaration_title)
            public TextView mDeclarationTitle;
            @BindView(R.id.declaration_text)
            public ExpandableTextView mDeclarationText;
            @BindView(R.id.declaration_temple)
            public TextView mDeclarationTemple;
            @BindView(R.id.declaration_status)
            public TextView mDeclarationStatus;
            @BindView(R.id.attachment)
            public TextView mAttachment;

            public DeclarationViewHolder(View view) {
                super(view);
                // Binds the six fields from this row's view through the matching _ViewBinding
                // class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * This may stay null if the host never calls setItemListener.
     */
    public DeclarationItemFragment.OnDeclarationClickListener itemListener;

    public void setItemListener(OnDeclarationClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnDeclarationClickListener {
        void onDeclarationClick(QueryApplyResult.DataBean.WorkapplyinfoBean bean);
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);

        // Load-more is switched off, so in practice only a pull-down refresh reaches the listener
        // below.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshMode = 2;
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The mode is set before the request goes out, so an onHide during that request
                // sees 1 and leaves the state view alone.
                refreshMode = 1;
                requestList();
            }

            @Override
            public void onFinishRefresh() {
                refreshMode = 0;
            }

            @Override
            public void onFinishLoadMore() {
                refreshMode = 0;
            }
        });

        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity2);
        mRefreshLayout.setHeaderView(sinaRefreshView);
    }

    @Override
    public void onHide() {

        // For example, after a pull sets refreshMode to 1, this call does nothing until
        // onFinishRefresh resets it to 0.
        if (refreshMode != 1 && refreshMode != 2) {
            mStateView.showLoading();
        }
    }

    @Override
    public void onError(String s) {
        // Both animations are ended, because the request that failed may have been started by
        // either gesture.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        mStateView.showRetry();

        // The hint shows the error text only once the retry view's inflate listener has stored
        // emptyView.
        if (emptyView != null)
            emptyView.setText(s);
    }

    @Override
    public void detachView() {

    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into event delivery, which onWorkApplyEvent depends
        // on.
        return true;
    }

    /**
     * Delivery on the main thread lets the list and adapter be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkApplyEvent(WorkApplyEvent workApplyEvent) {
        if (workApplyEvent == null)
            return;

        Logger2.verbose(TAG, "onWorkApplyEvent :" + workApplyEvent.toString());

        // Every tab receives the event, but only the fragment whose type matches acts on it.
        if (type == workApplyEvent.getType()) {

            if (applies == null || adapter == null)
                return;

            int index = -1;

            for (int i = 0; i < applies.size(); i++) {

                // The appId is turned into a string before comparing, so an id of 42 matches an
                // appid of "42". The loop stops at the first match.
                if (("" + workApplyEvent.getAppId()).equals(applies.get(i).getAppid())) {
                    index = i;
                    break;
                }
            }

            Logger2.verbose(TAG, "onWorkApplyEvent index:" + index);
            if (index != -1) {
                // Only the first matching row is removed. notifyItemRemoved uses the same index,
                // so the adapter stays in step with the list.
                applies.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_declaration_item;
    }

    @Override
    public void showApplyList(List<QueryApplyResult.DataBean.WorkapplyinfoBean> workapplyinfo) {
        // Only the refresh animation is ended here, since load-more is disabled.
        mRefreshLayout.finishRefreshing();

        // The list is cleared before either branch, so an empty or null response also removes any
        // rows shown earlier.
        applies.clear();

        if (workapplyinfo == null || workapplyinfo.size() == 0) {
            mStateView.showEmpty();

            adapter.notifyDataSetChanged();
        } else {
            mStateView.showContent();

            applies.addAll(workapplyinfo);

            adapter.notifyDataSetChanged();
        }
    }

    public boolean isLazyLoad() {
        return false;
    }
}
