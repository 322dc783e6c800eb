/*
 * Shows a refreshable list of declaration templates that a TemplateListPresenter loads for the
 * logged-in user; tapping one opens its detail fragment. initView2 sets up the state view,
 * pull-to-refresh and the recycler, then asks for the first load. The presenter answers through
 * the DeclarationListView callbacks. These either refill the shared templates list in place and
 * notify the adapter, or switch the state view to empty or retry. Both callbacks stop the refresh
 * animation first, and pull-to-refresh repeats the same request.
 */
package com.calritra.workspace.UI.fragment.work;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.DeclarationTemplateInfo;

import app.base.BaseFragment2;
import app.contract.DeclarationListView;
import app.presenter.TemplateListPresenter;

import log.Logger2;

import refresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import di.AppComponent;

public class NotActiveTemplateFragment extends WhiteToolbarFragmentation<TemplateListPresenter> implements DeclarationListView{

    @BindView(R.id.refresh_layout)
    public TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;
    /**
     * Set to 1 when a pull-to-refresh starts and back to 0 when the refresh finishes or is
     * canceled.
     */
    public int pageIndex;

    /**
     * Built over the templates list, so the callbacks change that list in place and then notify
     * the adapter rather than replacing its data.
     */
    public DeclarationTemplateListFragment.DeclarationTemplateListAdapter adapter;

    /**
     * Null until the state view inflates its status-1 layout; showEmptyState sets its text only
     * once it exists.
     */
    public TextView emptyTextView;
    public List<DeclarationTemplateInfo> templates = new ArrayList<>();

    /**
     * Set true on pull-to-refresh; nothing in this class resets it.
     */
    public boolean refreshing;

    public static NotActiveTemplateFragment newInstance() {
        Bundle args = new Bundle();
        NotActiveTemplateFragment fragment = new NotActiveTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView2(Bundle bundle, View rootView) {
        super.initView2(bundle, rootView);
        mToolbar.setNavigationIcon(R.drawable.agiletoolbar_back_light);
        setTitle(getString(R.string.declaration_no_active));

        // All three are set up before loadTemplates, so the callbacks find the adapter, state view
        // and refresh layout ready.
        initStateView();
        initRefresh();
        initRecyclerView();
        loadTemplates(1);

        setSubtitle(getString(R.string.declaration_no_active));
    }

    /**
     * The presenter receives this fragment as its view, which is how the DeclarationListView
     * callbacks below get called.
     */
    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new TemplateListPresenter(appComponent.getRepository(),this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notactive;
    }

    /**
     * On success the old items are replaced by data, and null data leaves the list empty. On
     * failure the old items stay in the list while the state view shows empty.
     */
    @Override
    public void showDeclarationList(boolean success, List<DeclarationTemplateInfo> data) {
        finishRefresh();
        if (success) {
            // mStateView is null after the view binding's unbind, so a late callback skips the
            // state change.
            if (mStateView != null){
                mStateView.showContent();
            }
            templates.clear();
            if (data != null) {
                templates.addAll(data);
            }

            adapter.notifyDataSetChanged();
        } else {
            if (mStateView != null){
                mStateView.showEmpty();
            }
        }
    }

    /**
     * Any message from the presenter is shown as text in the retry state, not as a toast.
     */
    @Override
    public void showDeclarationToast(String msg) {
        showEmptyState(msg);
    }

    @Override
    public void initImmersionBar() {
        // Skipped when there is no toolbar, since titleBar is given the toolbar.
        if (mToolbar == null){
            return;
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.black)
                .init();
    }

    /**
     * Stops the refresh, shows the retry state and puts text into the error text view if that view
     * has been inflated.
     */
    public final void showEmptyState(String text) {
        finishRefresh();
        if (mStateView != null){
            mStateView.showRetry();
        }
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
    }

    public final void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        // Reuses the list fragment's adapter class with the item layout for templates without
        // efficiency.
        adapter = new DeclarationTemplateListFragment.DeclarationTemplateListAdapter(R.layout.item_declaration_template_no_efficiency,templates);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the templates list. The item's active flag goes to the
                // detail fragment together with the template.
                DeclarationTemplateInfo declarationTemplateInfo = NotActiveTemplateFragment.this.adapter.getItem(position);
                start(DeclarationTemplateInfoFragment.newInstance(declarationTemplateInfo,declarationTemplateInfo.getActive()));
            }
        });
    }

    public final void finishRefresh() {
        // Null after unbind, in which case there is no animation to stop.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    public final void initRefresh() {
        // Load-more is turned off, so only a pull-down reaches onRefresh and onLoadMore is left
        // empty.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
                refreshing = true;
                Logger2.log(BaseFragment2.TAG, "onRefresh  ");
                pageIndex = 1;
                loadTemplates(1);
            }

            @Override
            public void onFinishRefresh() {
                pageIndex = 0;
            }

            @Override
            public void onRefreshCanceled() {
                pageIndex = 0;
            }
        });

        // The header drawn during a pull-down.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity2);
        mRefreshLayout.setHeaderView(sinaRefreshView);
    }
    public void initStateView(){
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View inflatedView) {
                // The status-0 layout has empty_text, which gets a fixed message once. The
                // status-1 layout has error_text, which is also kept in emptyTextView for later
                // showEmptyState calls.
                if (viewStatus == 0) {
                    TextView textView = (TextView) inflatedView.findViewById(R.id.empty_text);
                    textView.setText("没有历史模板");
                } else if (viewStatus == 1) {
                    emptyTextView = (TextView) inflatedView.findViewById(R.id.error_text);
                    emptyTextView.setText("没有历史模板");
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
    }

    /**
     * Builds the request from the logged-in user's sccid, turned into a string, plus two fixed
     * arguments.
     */
    public final void loadTemplates(int pageIndex) {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        presenter.loadTemplates(""+loginUserCfg.getSccid(),"1","0");
    }
}
