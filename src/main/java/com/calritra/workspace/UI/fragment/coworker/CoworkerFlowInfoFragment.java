/*
 * Shows one co-working approval flow, selected by the workid argument, as a pull-to-refresh list.
 * The list header holds the creator, status, text, a picture grid and a file list, and the rows
 * show approval, comment and cc progress. After the enter animation ends, initViews wires the
 * refresh layout, the state view and the list, and loadFlowInfo then asks WorkflowDetailPresenter
 * for the flow. The presenter answers through showWorkflowInfo, showWorkflowMessage and
 * showWorkflowFile. showWorkflowInfo refills the lists behind each adapter, sets the footer state
 * from the node roles, and requests one file lookup per file attachment; showWorkflowFile appends
 * each result. Footer buttons open CoworkerPostFragment for a result, and an OK result reloads the
 * flow.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.work.AttachmentRecyclerAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.adapter.work.ProgressAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.view.CommonPostFooter;
import com.calritra.workspace.bean.CoworkflowInfoDecorator;
import com.calritra.workspace.bean.CoworkflowInfoDecorator.CoworkflowApprove;
import com.calritra.workspace.bean.CoworkflowInfoDecorator.CoworkflowInfo;
import com.calritra.workspace.bean.CoworkflowInfoDecorator.NodeRoles;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.declaration.Attachment;

import common.AppConfig;
import app.contract.WorkflowView;
import di.AppComponent;
import event.AttachmentSelection;
import log.Logger2;
import app.presenter.WorkflowDetailPresenter;
import refresh.RefreshListener;
import app.util.ClickUtils;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's WorkflowView. Every data callback writes into header views created by
 * initHeaderView, so those callbacks depend on initViews having run first.
 */
public class CoworkerFlowInfoFragment extends WhiteToolbarFragmentation<WorkflowDetailPresenter> implements WorkflowView {

    /**
     * Request codes for the agree, reject and comment post screens. onFragmentResult and
     * onActivityResult treat all three alike and reload the flow on RESULT_OK.
     */
    private static final int REQUEST_COWORKER_AGREE = 1001;
    private static final int REQUEST_COWORKER_REJECT = 1002;
    private static final int REQUEST_COWORKER_COMMENT = 1003;

    @BindView(R.id.recycler_progress)
    public RecyclerView mProgressRecycler;

    @BindView(R.id.refresh_layout)
    public TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.state_view)
    public StateView mStateView;

    @BindView(R.id.common_post_footer)
    public CommonPostFooter mCommonPostFooter;

    /**
     * Captured only when StateView inflates the matching status layout, so these stay null until
     * that layout has been shown once.
     */
    public ConstraintLayout stateLayout;
    public TextView stateText;
    /**
     * 1 while a pull-to-refresh runs and 2 during load-more; both finish callbacks reset it to 0.
     * onHide reads it so the full loading view does not cover a refresh that is already showing
     * its own progress.
     */
    public int refreshMode = 0;

    /**
     * Built in initApproveList over approveList; the list header is added to it in initHeaderView.
     */
    public ApproveAdapter progressAdapter;
    public String workId;
    /**
     * Holds the inflated list header, so initFileList can later find the file stub's recycler
     * inside it.
     */
    public View rootView;
    /**
     * Status string from the last load. Values "0" and "1" get their own styles and anything else,
     * null included, gets the third style. ApproveAdapter also reads it when styling pending
     * approver rows.
     */
    public String flowStatus;
    public RecyclerView attachmentRecycler;
    public AttachmentRecyclerAdapter attachmentAdapter;
    public RelativeLayout attachmentContainer;
    public TextView createUserNameText, workIdText, createTimeText, departmentText, createUserAliasText, statusText;
    public TextView contentText;
    /**
     * These lists belong to the fragment and are handed to their adapters. They are cleared and
     * refilled in place before each notify, so the adapters are never rebuilt on reload.
     */
    public List<Attachment> picAttachments = new ArrayList<>();
    public List<FileSystem> fileList = new ArrayList<>();
    public List<CoworkflowApprove> approveList = new ArrayList<>();
    public FileRecyclerAdapter fileAdapter;
    /**
     * The stub is inflated at most once, on the first load that has file attachments, and
     * fileStubView keeps the result.
     */
    public View fileStubView;
    public ViewStub fileStub;
    /**
     * Set to the done or reject notify user when that footer button is pressed, and reused by the
     * comment button. A comment posted before either button has been pressed therefore passes
     * null.
     */
    public DepartmentUser selectedDoneUser;

    /**
     * Refreshed from the node roles on every load that carries flow info.
     */
    public DepartmentUser doneNotifyUser, rejectNotifyUser;

    public DepartmentUser createUser;

    public ArrayList<Integer> commentNotifyUsers;

    /**
     * Set to the flow's cc list and hasCc set to true only when the user is at the current node
     * and there are no next-node people; otherwise they are null and false. Only the agree button
     * passes them on.
     */
    public String ccList;

    public boolean hasCc;

    public CoworkerFlowInfoFragment() {
    }

    /**
     * The "workid" key must match the key initView2 reads back.
     */
    public static CoworkerFlowInfoFragment newInstance(String workid) {
        Bundle args = new Bundle();
        CoworkerFlowInfoFragment fragment = new CoworkerFlowInfoFragment();
        args.putString("workid", workid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coworker_flow_info;
    }

    /**
     * 初始化刷新
     */
    public final void initRefreshLayout() {
        // Load-more is turned off, so only a pull-to-refresh triggers loadFlowInfo; onLoadMore
        // would only set the mode flag.
        TwinklingRefreshLayout refreshLayout = mRefreshLayout;
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshMode = 2;
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshMode = 1;
                loadFlowInfo();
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

        SinaRefreshView headerView = new SinaRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
    }

    @Override
    public void onHide() {
        // Example: during a pull refresh the mode is 1 and nothing changes here. From idle mode 0
        // the state view switches to loading.
        if (refreshMode != 1 && refreshMode != 2) {
            mStateView.showLoading();
        }
    }

    /**
     * Grabs views from each status layout as StateView inflates it. The status 1 error text is
     * kept in stateText so showWorkflowMessage can show the server message there, and a retry tap
     * simply calls loadFlowInfo again.
     */
    public void initStateView() {
        StateView stateView = mStateView;

        stateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int status, View view) {
                if (status == 0) {
                    TextView viewById = (TextView) view.findViewById(R.id.state_view_desc_text);
                    viewById.setText("当前没有模板");

                } else if (status == 1) {
                    stateText = ((TextView) view.findViewById(R.id.state_view_error_text));
                    stateText.setText("当前没有模板");

                } else if (status == 2) {
                    stateLayout = ((ConstraintLayout) view.findViewById(R.id.state_view_layout_root));
                }
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadFlowInfo();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle state) {
        super.onEnterAnimationEnd(state);
        // The list, header and first request are set up here, after the enter animation, not in
        // initView2. Every callback that touches header views depends on this having run.
        initViews();
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        setTitle("审批详情");
        mToolbar.setNavigationIcon(R.drawable.back);
        // Comes from the arguments set by newInstance. If it is missing or empty, loadFlowInfo
        // returns without sending a request.
        workId = getArguments().getString("workid");
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The presenter receives this fragment as its view, which is how results reach
        // showWorkflowInfo and the other callbacks.
        presenter = new WorkflowDetailPresenter(appComponent.getRepository(), this);
    }

    /**
     * The order matters: initApproveList creates progressAdapter and the header views, and
     * loadFlowInfo's results later fill them.
     */
    public final void initViews() {
        initRefreshLayout();
        initStateView();
        initApproveList();
        loadFlowInfo();
    }

    @Override
    public void initImmersionBar() {
        // Returns early while the toolbar is not bound, since titleBar needs it.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.nav_bar_bg_color)
                .keyboardEnable(true)
                .init();
    }

    public final void initProgressListener() {
        progressAdapter.setProgressListener(new ProgressAdapter.OnAttachmentClickListener() {
            @Override
            public void onAttachmentClick(int pos, List<Attachment> attachments) {

            }
        });
    }

    public final void initApproveList() {
        mProgressRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The adapter shares approveList, so showWorkflowInfo only has to refill that list and
        // notify.
        progressAdapter = new ApproveAdapter(approveList);
        mProgressRecycler.setAdapter(progressAdapter);
        initProgressListener();
        // Must run after the adapter exists, because it adds its header to progressAdapter.
        initHeaderView();
        progressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Logger2.info(AppConfig.TAG, "点击了 child");
                // ignore repeated clicks within 1000 ms
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                // A row without an approver user ends the click here.
                DepartmentUser approverUser = progressAdapter.getItem(position).getApproverUser();
                if (approverUser == null) {
                    return;
                }
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                // Matching is by sccid. The logged-in user's own row opens the profile from the
                // login config, and anyone else's opens from the row's DepartmentUser.
                if (loginUserCfg != null && approverUser.getSccid() == loginUserCfg.getSccid()) {
                    MemberInfoActivity3.launchWithLogin(activity, MemberInfoActivity3.class, loginUserCfg);
                } else {
                    MemberInfoActivity3.launchWithMember(activity, MemberInfoActivity3.class, approverUser);
                }
            }
        });
    }

    public final void initHeaderView() {
        // The header is added to progressAdapter so it scrolls with the progress rows. Its views
        // are cached in fields for showWorkflowInfo to fill.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_coworker_flow_info, null, false);
        createUserNameText = (TextView) headerView.findViewById(R.id.content_avatar);
        workIdText = (TextView) headerView.findViewById(R.id.work_id_text);
        createTimeText = (TextView) headerView.findViewById(R.id.create_time_text);
        departmentText = (TextView) headerView.findViewById(R.id.department_text);
        createUserAliasText = (TextView) headerView.findViewById(R.id.content_mul);
        statusText = (TextView) headerView.findViewById(R.id.content_status);
        contentText = (TextView) headerView.findViewById(R.id.content_text);
        attachmentRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_pics);
        attachmentContainer = (RelativeLayout) headerView.findViewById(R.id.layout_pics);
        progressAdapter.addHeaderView(headerView);

        // Three-column grid over picAttachments; showWorkflowInfo refills that list and notifies
        // this adapter.
        attachmentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        attachmentAdapter = new AttachmentRecyclerAdapter(R.layout.item_work_attachment, picAttachments);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the full picture list and the tapped index on EventBus before starting
                // ShowPreviewActivity with a bare intent. The selection therefore travels by
                // event, not by intent extras.
                AttachmentSelection selection = new AttachmentSelection(picAttachments, position, picAttachments.size());
                selection.setChecked(false);
                EventBus.getDefault().post(selection);

                view.findViewById(R.id.iv_attachment);
                Intent intent = new Intent(activity, ShowPreviewActivity.class);
                activity.startActivity(intent);
            }
        });

        // Mode 1 (agree) passes the done notify user, ccList and hasCc. Mode 2 (reject) passes the
        // reject notify user and null. Mode 3 (comment) passes commentNotifyUsers with whatever
        // selectedDoneUser holds.
        View.OnClickListener footerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.footer_text1: {
                        selectedDoneUser = doneNotifyUser;
                        CoworkerPostFragment postFragment = CoworkerPostFragment.newInstance(1, workId,
                                selectedDoneUser, contentText.getText().toString(), createUser, ccList, hasCc);
                        startForResult(postFragment, REQUEST_COWORKER_AGREE);
                        break;
                    }
                    case R.id.footer_text2: {
                        selectedDoneUser = rejectNotifyUser;
                        CoworkerPostFragment postFragment = CoworkerPostFragment.newInstance(2, workId,
                                selectedDoneUser, contentText.getText().toString(), createUser, null);
                        startForResult(postFragment, REQUEST_COWORKER_REJECT);
                        break;
                    }
                    case R.id.footer_text3: {
                        CoworkerPostFragment postFragment = CoworkerPostFragment.newInstance(3, workId,
                                selectedDoneUser, contentText.getText().toString(), createUser, commentNotifyUsers);
                        startForResult(postFragment, REQUEST_COWORKER_COMMENT);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        mCommonPostFooter.setOnItemClickListener(footerClickListener);
        rootView = headerView;
        // Looked up inside the header; initFileList inflates it lazily.
        fileStub = (ViewStub) rootView.findViewById(R.id.stub_files);
    }

    public final void loadFlowInfo() {
        // A null or empty workId ends the load silently and leaves the state view unchanged.
        if (TextUtils.isEmpty(workId))
            return;
        // showWorkflowFile appends file results one at a time, so the list is emptied before each
        // reload. Otherwise a refresh would duplicate every entry.
        fileList.clear();
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }

        // The footer is disabled before the request is sent.
        mCommonPostFooter.setEnable(false);
        presenter.loadWorkflowInfo(workId + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.verbose(AppConfig.TAG, "startActivityForResult .........");

        // Mirrors onFragmentResult: any of the three post request codes with RESULT_OK reloads the
        // flow.
        switch (requestCode) {
            case REQUEST_COWORKER_AGREE:
            case REQUEST_COWORKER_REJECT:
            case REQUEST_COWORKER_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    loadFlowInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each cc member shows avatar text and the full display name. Concatenating with "" turns a
     * null name into the text "null" instead of throwing.
     */
    public static class CoworkCCMemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder> {
        public CoworkCCMemberAdapter(int layoutResId, @Nullable List<DepartmentUser> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, DepartmentUser item) {
            if (item == null)
                return;

            helper.setText(R.id.content_avatar, NumberUtils.toAvatarText("" + item.getDisplayName()));
            helper.setText(R.id.content_mul, "" + item.getDisplayName());
        }
    }

    public final void initFileList() {
        // The first call inflates the file stub and builds fileAdapter over fileList; later calls
        // only notify. The stub check matters because a ViewStub can be inflated only once.
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        } else {
            if (fileStubView == null)
                fileStubView = fileStub.inflate();

            RecyclerView fileRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_files);
            fileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            fileRecycler.setHasFixedSize(true);
            fileAdapter = new FileRecyclerAdapter(R.layout.item_work_file_normal, fileList);
            fileRecycler.setAdapter(fileAdapter);
            fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // position indexes fileList directly, which holds FileSystem entries in the
                    // order showWorkflowFile received them.
                    FileSystem fileSystem = fileList.get(position);
                    FilePreviewActivity.start(activity, fileSystem, fileSystem.getFileName());
                }
            });
        }
    }


    @Override
    public void showWorkflowMessage(String msg) {
        // Both finish calls are made because the error may end either kind of refresh. The retry
        // layout then replaces the content, and its retry tap reloads.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        mStateView.showRetry();
        if (stateText != null) {
            stateText.setText(msg);
        }
    }

    @Override
    public void showWorkflowInfo(boolean success, CoworkflowInfoDecorator decorator) {
        mRefreshLayout.finishRefreshing();

        // approveList is cleared before the null check, so a null decorator leaves an empty
        // progress list under the header.
        approveList.clear();
        if (decorator != null) {
            mStateView.showContent();
            if (decorator.getCoworkflowApproveList() != null)
                approveList.addAll(decorator.getCoworkflowApproveList());
            progressAdapter.notifyDataSetChanged();

            if (decorator != null && decorator.getCoworkflowInfo() != null) {
                CoworkflowInfo coworkflowInfo = decorator.getCoworkflowInfo();
                // The creator name falls back to an empty string when the flow has no create user.
                String createUserName = coworkflowInfo.getCreateUser() == null ? "" : coworkflowInfo.getCreateUser().getDisplayName(); //用户名
                createUser = coworkflowInfo.getCreateUser();
                String contentMsg = coworkflowInfo.getTextinfo();
                List<Attachment> picList = coworkflowInfo.getPicAttachmentList();
                // This local fileList holds the flow's file attachments and shadows the field of
                // the same name. The field collects the FileSystem entries looked up for them.
                List<Attachment> fileList = coworkflowInfo.getFileAttachmentList();

                this.flowStatus = coworkflowInfo.getFlowstatus();
                // Example: flowStatus "1" takes the green style, and null or "2" both fall to the
                // red style in the last branch.
                if ("0".equals(flowStatus)) {
                    statusText.setText("审批中");
                    statusText.setTextColor(getResources().getColor(R.color.orange_status));
                    statusText.setBackgroundResource(R.drawable.shape_orange_cal_corner);
                } else if ("1".equals(flowStatus)) {
                    statusText.setText("已通过");
                    statusText.setTextColor(getResources().getColor(R.color.green_status));
                    statusText.setBackgroundResource(R.drawable.shape_bg_tag_number);
                } else {
                    statusText.setText("已拒绝");
                    statusText.setTextColor(getResources().getColor(R.color.red));
                    statusText.setBackgroundResource(R.drawable.shape_bg_tag_number_red);
                }

                createUserNameText.setText(NumberUtils.toAvatarText("" + createUserName));
                createUserAliasText.setText("" + createUserName);
                workIdText.setText("" + coworkflowInfo.getWorkid());
                createTimeText.setText("" + coworkflowInfo.getCreatetimeString());
                Department department = coworkflowInfo.getCreateUserDepartment();
                departmentText.setText(department == null ? "" : "" + department.getDepartmentName());
                contentText.setText(contentMsg);

                NodeRoles nodeRole = decorator.getNodeRoles();

                //完成通知人.拒绝通知人.
                doneNotifyUser = nodeRole.getDoneNotifyPeople();
                rejectNotifyUser = nodeRole.getRejectNotifyPeople();

                // Example: the current approver with no next-node people gets the cc list for the
                // agree screen. With a next node set, ccList is cleared and hasCc is false.
                if (nodeRole.isCurrentNodePeople() && nodeRole.getNextNodePeople() == null) {
                    ccList = coworkflowInfo.getCclist();
                    hasCc = true;
                } else {
                    ccList = null;
                    hasCc = false;
                }

                commentNotifyUsers = nodeRole.getCommentNotifyPeople();

                // The footer mode is recomputed on every load, because agreeing, rejecting or
                // commenting can change the node roles.
                updateFooterState(flowStatus, nodeRole.getNextNode(), nodeRole.isCurrentNodePeople(), nodeRole);

                // Pictures are refilled in place, so the grid adapter built in initHeaderView
                // keeps working on the same list.
                picAttachments.clear();
                if (picList != null) {
                    picAttachments.addAll(picList);
                }
                // initFileList runs before the lookups so that fileAdapter exists;
                // showWorkflowFile drops results while it is null. Each attachment triggers one
                // loadFileInfo call by its remote path.
                if (fileList != null && fileList.size() > 0) {
                    initFileList();
                    for (Attachment attachment : fileList) {
                        presenter.loadFileInfo(attachment.getRemotePath());
                    }
                }

                // The picture block is hidden when the flow has no pictures.
                attachmentContainer.setVisibility(picAttachments.size() == 0 ? View.GONE : View.VISIBLE);
                attachmentAdapter.notifyDataSetChanged();
            }else {
                // A decorator without flow info forces footer state 3. Because flowState is "2",
                // the first condition short-circuits and the null nodeRole is never read.
                updateFooterState("2", 0, false, null);
            }
        } else {
            // With no decorator, only the emptied progress list is shown; the header keeps its
            // previous values.
            mStateView.showContent();
            progressAdapter.notifyDataSetChanged();
        }
    }

    public final void updateFooterState(String flowState, int nextNode, boolean currentNodePeople, NodeRoles nodeRole) {
        // Checks run in order and the first match wins. States "2" and "1", and user roles 1 and
        // 3, give footer state 3; role 2 at the current node gives 2; role 2 elsewhere with a
        // nonzero approve type gives 3; anything else gives 4. Example: flowState "0", role 2, not
        // at the current node and approvetype 0 falls through to 4.
        if ("2".equals(flowState) || nodeRole.getUserRoles() == 1) {
            mCommonPostFooter.setState(3);
            return;
        }
        if ("1".equals(flowState) || nodeRole.getUserRoles() == 3) {
            mCommonPostFooter.setState(3);
            return;
        }

        if (nodeRole.getUserRoles() == 2 && nodeRole.isCurrentNodePeople()) {
            mCommonPostFooter.setState(2);
            return;
        }

        if (nodeRole.getUserRoles() == 2 && nodeRole.getApprovetype() != 0) {
            mCommonPostFooter.setState(3);
            return;
        }

        mCommonPostFooter.setState(4);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Results from the startForResult post fragments arrive here. Any of the three codes with
        // RESULT_OK triggers a full reload.
        super.onFragmentResult(requestCode, resultCode, data);

        Logger2.debug(AppConfig.TAG, "requestCode:" + requestCode + " ,resultCode:" + resultCode);
        switch (requestCode) {
            case REQUEST_COWORKER_AGREE:
            case REQUEST_COWORKER_REJECT:
            case REQUEST_COWORKER_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    loadFlowInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showWorkflowFile(boolean success, String msg, @Nullable FileSystem file) {
        // Lookups are sent only after fileAdapter exists, so this return applies only when the
        // adapter was never built. A null file adds nothing, but the adapter is still notified.
        if (fileAdapter == null)
            return;

        if (file != null) {
            fileList.add(file);
        }

        fileAdapter.notifyDataSetChanged();
    }

    /*==================================================================================================================
     *
     * 审批进展
     */
    public class ApproveAdapter extends BaseDelegateMultiAdapter<CoworkflowApprove, BaseViewHolder> {

        /**
         * Each row's type comes from CoworkflowApprove.getItemType and maps to one of seven
         * layouts, codes 15 to 21.
         */
        public ApproveAdapter(@Nullable List<CoworkflowApprove> data) {
            super(data);
            setMultiTypeDelegate(new BaseMultiTypeDelegate<CoworkflowApprove>() {
                @Override
                public int getItemType(List<? extends CoworkflowApprove> data, int position) {
                    return data.get(position).getItemType();
                }
            });

            getMultiTypeDelegate()
                    .addItemType(15, R.layout.item_coworker_approve)
                    .addItemType(16, R.layout.item_coworker_add_approve)
                    .addItemType(17, R.layout.item_coworker_departure)
                    .addItemType(18, R.layout.item_coworker_created)
                    .addItemType(19, R.layout.item_coworker_wait_approve)
                    .addItemType(20, R.layout.item_coworker_cc)
                    .addItemType(21, R.layout.item_coworker_comment);

        }

        @Override
        public void convert(BaseViewHolder helper, CoworkflowApprove item) {
            // Types 16, 17 and 18 bind nothing here beyond their layouts.
            switch (helper.getItemViewType()) {
                case 19: {
                    // Waiting rows always show an empty content_dep text.
                    helper.setText(R.id.content_dep, "");
                    break;
                }
                //评论
                case 21: {
                    // A comment row with no comment object is left unbound.
                    if (item.getCoworkflowComment() == null)
                        return;

                    // Registering content_username as a child click view routes taps on the avatar
                    // to the fragment's OnItemChildClickListener.
                    addChildClickViewIds(R.id.content_username);

                    helper.setText(R.id.content_username, item.getCoworkflowComment().getCommentUser() == null ? ""
                            : NumberUtils.toAvatarText("" + item.getCoworkflowComment().getCommentUser().getDisplayName()));
                    helper.setText(com.zxing.R.id.content, item.getCoworkflowComment().getCommentUser() == null ? ""
                            : "" + item.getCoworkflowComment().getCommentUser().getDisplayName());
                    helper.setText(R.id.content_dep, item.getCoworkflowComment().getCommentTimeString() == null ? ""
                            : item.getCoworkflowComment().getCommentTimeString());

                    helper.setText(R.id.content_desc, "" + item.getCoworkflowComment().getTextinfo());
                    helper.setVisible(R.id.content_desc_layout, !TextUtils.isEmpty(item.getCoworkflowComment().getTextinfo()));

                    // The attachments are copied into a fresh list for this row, and a new grid
                    // adapter is built on every bind. The click listener below therefore always
                    // refers to this row's pictures.
                    List<Attachment> attachments = new ArrayList<>();
                    List<Attachment> pics = item.getCoworkflowComment().getAttachmentList();
                    if (pics != null) {
                        attachments.addAll(pics);
                    }

                    RecyclerView attachmentRecycler = helper.getView(R.id.recycler_files);
                    attachmentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
                    AttachmentRecyclerAdapter attachmentAdapter = new AttachmentRecyclerAdapter(R.layout.item_work_attachment, attachments);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            AttachmentSelection selection = new AttachmentSelection(attachments, position, attachments.size());
                            selection.setChecked(false);
                            EventBus.getDefault().post(selection);

                            ShowPreviewActivity.start(activity);
                        }
                    });
                    break;
                }
                case 15: {
                    addChildClickViewIds(R.id.content_username);

                    helper.setText(R.id.content_username, item.getApproverUser() == null ? ""
                            : NumberUtils.toAvatarText("" + item.getApproverUser().getDisplayName()));

                    helper.setText(com.zxing.R.id.content, item.getApproverUser() == null ? ""
                            : "" + item.getApproverUser().getDisplayName());

                    //审批状态  0-未处理  1-拒绝  2-完成
                    helper.setVisible(R.id.content_status, true);
                    // A pending approver gets no status mark when the flow status is "2"; under
                    // any other flow status it is marked as waiting.
                    if ("0".equals(item.getApprovetype())) {
                        if ("2".equals(flowStatus)) {
                            helper.setVisible(R.id.content_status, false);
                            helper.setText(R.id.content_status_text, "");
                        } else {
                            helper.setText(R.id.content_status_text, "等待审批");
                            helper.setTextColor(R.id.content_status_text, getResources().getColor(R.color.orange_status));
                            helper.setImageResource(R.id.content_status, R.drawable.orange_dot);
                        }
                    } else if ("2".equals(item.getApprovetype())) {
                        helper.setText(R.id.content_status_text, "已通过");
                        helper.setTextColor(R.id.content_status_text, getResources().getColor(R.color.green_status));
                        helper.setImageResource(R.id.content_status, R.drawable.green_dot);
                    } else if ("1".equals(item.getApprovetype())) {
                        helper.setText(R.id.content_status_text, "已拒绝");
                        helper.setTextColor(R.id.content_status_text, getResources().getColor(R.color.red));
                        helper.setImageResource(R.id.content_status, R.drawable.red_dot);
                    } else if ("-1".equals(item.getApprovetype())) {
                        helper.setText(R.id.content_status_text, "发起审批");
                        helper.setTextColor(R.id.content_status_text, getResources().getColor(R.color.green_status));
                        helper.setImageResource(R.id.content_status, R.drawable.green_dot);
                    }

                    // A null approve time shows as empty. The description block is hidden when the
                    // approval text is empty.
                    helper.setText(R.id.content_dep, item.getApprovetimeString() == null ? "" : item.getApprovetimeString());
                    helper.setText(R.id.content_desc, item.getApprovetextinfo());
                    helper.setVisible(R.id.content_desc_layout, !TextUtils.isEmpty(item.getApprovetextinfo()));


                    List<Attachment> attachments = new ArrayList<>();

                    List<Attachment> pics = item.getAttachmentList();
                    if (pics != null) {
                        attachments.addAll(pics);
                    }

                    RecyclerView attachmentRecycler = helper.getView(R.id.recycler_files);
                    attachmentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
                    AttachmentRecyclerAdapter attachmentAdapter = new AttachmentRecyclerAdapter(R.layout.item_work_attachment, attachments);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            AttachmentSelection selection = new AttachmentSelection(attachments, position, attachments.size());
                            selection.setChecked(false);
                            EventBus.getDefault().post(selection);

                            ShowPreviewActivity.start(activity);
                        }
                    });
                    break;
                }
                case 20: {
                    // A cc row lays out its members in a two-column grid. Tapping a member opens a
                    // profile using the same sccid rule as the approver avatar.
                    RecyclerView recyclerView = helper.getView(R.id.content_recycler);
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));

                    List<DepartmentUser> ccList = new ArrayList<>();
                    if (item.getDepartmentUserList() != null) {
                        ccList.addAll(item.getDepartmentUserList());
                    }
                    CoworkCCMemberAdapter mMemberAdapter = new CoworkCCMemberAdapter(R.layout.item_coworker_cc_memeber, ccList);
                    recyclerView.setAdapter(mMemberAdapter);
                    mMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            DepartmentUser departmentUser = mMemberAdapter.getItem(position);
                            if (departmentUser == null)
                                return;

                            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                            if (null != loginUserCfg && departmentUser.getSccid() == loginUserCfg.getSccid()) {
                                MemberInfoActivity3.launchWithLogin(activity, MemberInfoActivity3.class, loginUserCfg);
                            } else {
                                MemberInfoActivity3.launchWithMember(activity, MemberInfoActivity3.class, departmentUser);
                            }
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }

        public void setProgressListener(ProgressAdapter.OnAttachmentClickListener listener) {
        }

    }

}
