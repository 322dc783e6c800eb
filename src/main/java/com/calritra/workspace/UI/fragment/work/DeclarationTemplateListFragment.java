/*
 * Lists the logged-in user's declaration templates in a pull-to-refresh list and leads to the
 * screens around them. initView2 wires the state view, refresh layout and recycler, then requests
 * the list through the presenter. The DeclarationListView callbacks handle the outcome:
 * showDeclarationList replaces templateList and refreshes the adapter, and showDeclarationToast
 * shows the retry layout with a message. Tapping a row opens that template's detail screen, the
 * floating button opens the posting screen and the toolbar subtitle opens the templates not yet in
 * effect. Pull-to-refresh and the retry button both go through loadPage and share loadState,
 * pageNo and searchPageNo.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.DeclarationTemplateInfo;

import app.contract.DeclarationListView;
import app.presenter.TemplateListPresenter;

import common.AppConfig;

import log.Logger2;

import refresh.RefreshListener;

import di.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 声明模板列表，点击模板进入该模板对应的查看详情详情界面
 */
public class DeclarationTemplateListFragment extends WhiteToolbarFragmentation<TemplateListPresenter>
    implements DeclarationListView {
    @BindView(R.id.stateview)
    public StateView mStateView;
    @BindView(R.id.refresh_layout)
    public TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;

    @BindView(R.id.float_action)
    public FloatingActionButton mFloatingActionButton;

    /**
     * Set only by the state view's inflate listener for status 1, so it stays null until that
     * layout has been inflated.
     */
    public TextView emptyText;

    /**
     * 1 while a pull-to-refresh runs and reset to 0 by the refresh listener's finish callbacks;
     * onHide shows the loading layout only when this is neither 1 nor 2.
     */
    public int loadState = 0;

    public boolean refreshing;

    /**
     * Page counters for normal and search mode; refresh resets the one for the current mode and
     * retry reloads it.
     */
    public int pageNo = 1;
    public int searchPageNo = 1;
    public boolean searching = false;

    public DeclarationTemplateListAdapter adapter;
    /**
     * The list given to the adapter; showDeclarationList clears and refills this same object
     * rather than replacing it.
     */
    public List<DeclarationTemplateInfo> templateList = new ArrayList<>();

    public static DeclarationTemplateListFragment newInstance() {
        Bundle bundle = new Bundle();
        DeclarationTemplateListFragment fragment = new DeclarationTemplateListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_declaration_template_list;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(R.drawable.ic_title_left_arrow);
        setTitle(getString(R.string.template_list));

        // The add button opens the post screen with the no-argument newInstance.
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(DeclarationTemplatePostFragment.newInstance(), 2);
            }
        });

        // These three must run before loadTemplates, because showDeclarationList calls adapter
        // without a null check.
        initStateView();
        initRefreshLayout();
        initRecyclerView();

        loadTemplates(1);
        setSubtitle(getString(R.string.not_in_effect));
    }

    @Override
    public void onSubtitleClick() {
        start(NotActiveTemplateFragment.newInstance());
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarDarkIcon(true).navigationBarColor(R.color.white).init();
    }

    /**
     * Stops both the refresh header and the load-more footer, whichever was running; it is skipped
     * once the views are unbound.
     */
    public final void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onHide() {
        if (loadState != 1 && loadState != 2) {
            mStateView.showLoading();
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new TemplateListPresenter(appComponent.getDataManager(), this);
    }

    /**
     * Refresh indicators stop first on both outcomes. Success with a null list empties the list
     * and still shows content; failure shows the empty layout but leaves the old templateList in
     * place.
     */
    @Override
    public void showDeclarationList(boolean success, List<DeclarationTemplateInfo> list) {
        finishRefresh();
        if (success) {
            if (mStateView != null) {
                mStateView.showContent();
            }
            templateList.clear();
            if (list != null) {
                templateList.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (mStateView != null) {
                mStateView.showEmpty();
            }
        }

    }

    @Override
    public void showDeclarationToast(String msg) {
        showEmptyMessage(msg);
    }

    /**
     * The message goes to emptyText, the text view captured by the inflate listener; while that is
     * null the message is not shown.
     */
    public final void showEmptyMessage(String msg) {
        finishRefresh();
        if (mStateView != null) {
            mStateView.showRetry();
        }
        if (emptyText != null) {
            emptyText.setText(msg);
        }
    }

    /**
     * Asks the presenter for the logged-in user's templates, sending the sccid as text together
     * with two fixed "1" arguments.
     */
    public final void loadTemplates(int pageNo) {
        LoginUserCfg userInfo = EslEngine.getInstance().getLoginUserCfg();
        presenter.loadTemplates("" + userInfo.getSccid(), "1", "1");
    }

    /**
     * Static entry used by the refresh and retry listeners.
     */
    public static void loadPage(DeclarationTemplateListFragment f, int pageNo) {
        f.loadTemplates(pageNo);
    }

    public final void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        adapter = new DeclarationTemplateListAdapter(R.layout.adapter_declaration_template, templateList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at the tapped position, and its own active
                // value is passed on so the detail screen can decide whether to show its footer.
                DeclarationTemplateInfo info = getAdapter(DeclarationTemplateListFragment.this).getItem(position);
                start(DeclarationTemplateInfoFragment.newInstance(info, info.getActive()));
            }
        });
    }

    public final void initRefreshLayout() {
        // Only pull-down refresh is used; load-more is switched off, so onLoadMore has nothing to
        // do.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onFinishRefresh() {
                loadState = 0;
            }

            @Override
            public void onFinishLoadMore() {
                loadState = 0;
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshing = true;
                Logger2.debug(AppConfig.LOG_TAG, "onRefresh  ");
                // Resets the page counter of the current mode and always reloads page 1.
                loadState = 1;
                if (searching) {
                    searchPageNo = 1;
                } else {
                    pageNo = 1;
                }
                loadPage(DeclarationTemplateListFragment.this, 1);
            }
        });
        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity2);
        mRefreshLayout.setHeaderView(sinaRefreshView);
    }


    public void initStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View view) {
                // Both branches write the same fixed message; only the second keeps its text view
                // in emptyText for showEmptyMessage.
                if (viewStatus == 0) {
                    TextView text = view.findViewById(R.id.empty_1_text0);
                    text.setText("\u5f53\u524d\u6ca1\u6709\u6a21\u677f");
                } else if (viewStatus == 1) {
                    setEmptyText(DeclarationTemplateListFragment.this, (TextView) view.findViewById(R.id.empty2_text0));
                    getEmptyText(DeclarationTemplateListFragment.this)
                        .setText("\u5f53\u524d\u6ca1\u6709\u6a21\u677f");
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retries the page of whichever mode is active, searchPageNo while searching and
                // pageNo otherwise.
                int pageNo = searching ? searchPageNo : DeclarationTemplateListFragment.this.pageNo;
                loadPage(DeclarationTemplateListFragment.this, pageNo);
            }
        });
    }

    public static TextView setEmptyText(DeclarationTemplateListFragment f, TextView textView) {
        f.emptyText = textView;
        return textView;
    }

    public static DeclarationTemplateListAdapter getAdapter(DeclarationTemplateListFragment f) {
        return f.adapter;
    }

    public static TextView getEmptyText(DeclarationTemplateListFragment f) {
        return f.emptyText;
    }

    /**
     * Binds one template per row; the item layout must contain template_title, template_id,
     * template_user and template_create_time.
     */
    public static class DeclarationTemplateListAdapter extends BaseQuickAdapter<DeclarationTemplateInfo, BaseViewHolder> {

        public DeclarationTemplateListAdapter(int layoutResId, List<DeclarationTemplateInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, DeclarationTemplateInfo item) {
            String titleFormat = getContext().getString(R.string.template_title_1);
            String idFormat = getContext().getString(R.string.declaration_id);
            String checkerFormat = getContext().getString(R.string.template_checker);
            String createTime = getContext().getString(R.string.create_time);
            // Each format takes one argument; a missing checker is formatted with "" instead of
            // failing on null.
            helper.setText(R.id.template_title, "" + String.format(titleFormat, item.getTemplateName()));
            helper.setText(R.id.template_id, "" + String.format(idFormat, item.getWorkid()));
            helper.setText(R.id.template_user,
                "" + String.format(checkerFormat,
                    item.getTemplateChecker() == null ? "" : item.getTemplateChecker().getDisplayName()));
            helper.setText(R.id.template_create_time, "" + String.format(createTime, item.getCreateTimeString()));
        }
    }

}
