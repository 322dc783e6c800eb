/*
 * Shows the detail of one problem ticket, identified by an app id: a header with its id, template
 * name, creation time, description, grade, attachments and up to two voice clips, followed by the
 * approval-progress list and a footer of workflow actions. Loading is a chain in which each view
 * callback issues the next presenter request: showWorkflowResult requests the template,
 * showTemplateDetail requests the approvers, showApprovalList asks the presenter to build the
 * workflow info, and showWorkflowDetail fills the progress list and sets the footer and screenshot
 * button. Fields captured along the way (template id, grade, node types, notify users) are passed
 * to DeclarationPostFragment when a footer action is tapped, and a successful result from it
 * restarts the chain through loadData. A screenshot action expands every progress node, captures
 * the list to a PNG off the main thread and shows a thumbnail that opens the preview screen.
 */
package com.calritra.workspace.UI.fragment.work;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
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
import com.calritra.workspace.UI.adapter.work.ProgressAdapter3;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.view.CommonPostFooter;
import com.calritra.workspace.bean.ApprolistResult;
import com.calritra.workspace.bean.DeclarationTemplateNotifyUser;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.WorkflowInfo;
import com.calritra.workspace.bean.WorkflowInfoNode;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.WorkflowResult;

import event.AttachmentSelection;

import app.contract.WorkflowDetailView;

import app.dialog.AudioPlayDialog;

import app.presenter.WorkflowPresenter;

import app.util.ClickUtils;
import app.util.ScreenshotUtils;
import app.util.TimeFormatter;

import listener.SingleClickListener;

import log.Logger2;

import common.AppConfig;

import di.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报详情页
 * 问题单详情页面
 */
public class DeclarationInfoFragment extends WhiteToolbarFragmentation<WorkflowPresenter> implements WorkflowDetailView {

    /**
     * Bundle key shared by newInstance, which writes the app id, and initView2, which reads it
     * back.
     */
    private static final String ARG_APP_ID = "appid";

    @BindView(R.id.parent)
    public LinearLayout mParent;
    @BindView(R.id.progress_recycler)
    public RecyclerView mProgressRecycler;
    /**
     * Thumbnail of the last screenshot; it stays hidden until a capture is saved, and tapping it
     * opens that image in the preview screen.
     */
    @BindView(R.id.image)
    public ImageView image;
    /**
     * Pull-to-refresh container; only the refresh gesture reloads, because load-more is switched
     * off in initRefreshLayout.
     */
    @BindView(R.id.refresh_layout)
    public TwinklingRefreshLayout mRefreshLayout;
    /**
     * Overlay that switches between loading, retry and content; its retry button calls loadData
     * again.
     */
    @BindView(R.id.stateView)
    public StateView mStateView;
    /**
     * Footer whose action views are routed to the shared click listener built in initHeaderView;
     * its state is chosen in handleNodeState.
     */
    @BindView(R.id.post_footer)
    public CommonPostFooter mCommonPostFooter;
    // 头部控件
    public TextView appIdText;
    /**
     * Filled in showTemplateDetail; its text is also read back as the template name passed to
     * every footer action.
     */
    public TextView templateNameText;
    public TextView createTimeText;
    /**
     * Filled in showWorkflowResult; its text is passed as the description to every footer action.
     */
    public TextView descriptionText;
    public TextView gradeText;
    public RecyclerView attachmentRecycler;
    /**
     * Two fixed voice-clip slots; each keeps its clip path in the view tag, which is set while
     * parsing attachments and read when the slot is tapped.
     */
    public RelativeLayout audioLayout1, audioLayout2;

    /**
     * Grid adapter over the attachments list, which is refilled in place so that
     * notifyDataSetChanged shows the change.
     */
    public AttachmentRecyclerAdapter attachmentAdapter;

    /**
     * Drives the progress list; the header view is added to it, so the header scrolls together
     * with the approval nodes.
     */
    public ProgressAdapter3 progressAdapter;
    // 模板数据
    public TemplateInfoResult.DataBean templateData;

    /**
     * Backing list for progressAdapter, refilled in showWorkflowDetail with the nodes built by the
     * presenter.
     */
    public List<BaseNode> nodes = new ArrayList<>();

    // 记录当前刷新的状态
    // 0:默认状态，1:下拉刷新，2:上拉加载
    public int refreshState = 0;

    /**
     * Set once from the arguments; loadData does nothing while it is empty.
     */
    public String appId;

    /**
     * Template id from the first application record, forwarded to DeclarationPostFragment.
     */
    public String templateId;

    // 工作流信息
    public List<WorkflowResult.DataBean.WorkflowinfoBean> workflowInfos = new ArrayList<>();
    // 审批信息
    public List<WorkflowResult.DataBean.CommentinfoBean> commentInfos = new ArrayList<>();
    // 审批列表
    public List<ApprolistResult.DataBean> approveList = new ArrayList<>();

    /**
     * Copies of the node lists handed to showWorkflowDetail; they are cleared and refilled on each
     * load.
     */
    public List<WorkflowInfo> previousNodes = new ArrayList<>();

    public List<WorkflowInfo> nextNodes = new ArrayList<>();

    /**
     * Only the submit action passes this to DeclarationPostFragment.
     */
    public String nextNodeInfo;
    /**
     * Holds the nextNode argument of handleNodeState; the value 101 switches the transfer action
     * to post type 5.
     */
    public int nextNodeType = 0;
    /**
     * Node type from the presenter; when it is 101 and the grade is "1", the submit action
     * attaches the cc users.
     */
    public int nodeType = 0;
    /**
     * Holds the nextNodeType argument of handleNodeState. The transfer, submit and withdraw
     * actions pass it in the same argument position where the reject action passes nextNodeSize.
     */
    public int nextNextNodePeople = 0;
    public int nextNodeSize = 0;
    // 默认的审批数据和抄送数据
    public DeclarationTemplateNotifyUser notifyUser = new DeclarationTemplateNotifyUser();

    /**
     * Captured only when the status-1 state view inflates; until then showStatus cannot write its
     * message.
     */
    public TextView stateText;

    public ConstraintLayout stateLayout;

    /**
     * Header view kept so that initFileList can find the file list after inflating the stub.
     */
    public View headerView;
    /**
     * Inflated at most once, by initFileList, the first time a load yields a non-media attachment.
     */
    public ViewStub fileListStub;
    public View fileListView;
    public FileRecyclerAdapter fileAdapter;

    /**
     * Raw grade string of the ticket, which is "1", "2" or "3" when known; it is sent with every
     * footer action.
     */
    public String problemGrade;

    /**
     * The first screenshot waits 1000 ms before capture and later ones wait 4000 ms; the flag is
     * cleared on the capture thread.
     */
    public boolean firstLoad = true;

    /**
     * File records shown by fileAdapter; loadData clears them and showWorkflowAttachment appends
     * them one by one.
     */
    public List<FileSystem> fileList = new ArrayList<>();
    /**
     * Image and video attachments for the header grid; audio and other files are kept out of it.
     */
    public List<Attachment> attachments = new ArrayList<>();

    /**
     * Path of the last saved screenshot, used when the thumbnail is tapped.
     */
    public String localImagePath;

    public static DeclarationInfoFragment newInstance(String appId) {
        Bundle bundle = new Bundle();
        DeclarationInfoFragment fragment = new DeclarationInfoFragment();
        bundle.putString(ARG_APP_ID, appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_problem_info;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The fragment itself is passed as the view that receives the presenter's results.
        presenter = new WorkflowPresenter(appComponent.apiService(), this);
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);
        mToolbar.setNavigationIcon(R.drawable.title_menu_back);
        // Assumes the arguments bundle exists, which holds when the fragment is created through
        // newInstance.
        appId = getArguments().getString(ARG_APP_ID);
        // Without an app id a fixed title is shown and initViews is skipped, so the list, footer
        // and state view stay unconfigured.
        if (TextUtils.isEmpty(appId)) {
            setTitle("\u6570\u636e\u9519\u8bef");
            return;
        }
        setTitle("\u95ee\u9898\u5355\u8be6\u60c5");
        initViews();
    }

    /**
     * The progress recycler and header are set up before loadData, so the header fields and
     * adapters exist before the first request is issued.
     */
    public final void initViews() {
        initRefreshLayout();
        initProgressRecycler();
        initStateView();
        loadData();
        // 截屏按钮默认隐藏
        setSubtitle("\u622a\u5c4f");
        // Stays hidden until handleNodeState sees next node 200.
        subtitleView.setVisibility(View.INVISIBLE);
        image.setVisibility(View.INVISIBLE);
        // Builds a one-item selection holding the saved screenshot as an image (type 1). It is
        // posted as a sticky event, so it stays available to the preview screen started right
        // after.
        image.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                image.setVisibility(View.INVISIBLE);
                List<Attachment> localPathList = new ArrayList<>();
                Attachment attachment = new Attachment();
                attachment.setLocalPath(localImagePath);
                attachment.setFileType(1);
                localPathList.add(attachment);
                AttachmentSelection selection = new AttachmentSelection(localPathList, 0, localPathList.size());
                selection.setChecked(true);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity2);
            }
        });
    }

    public void initStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int status, View view) {
                // Views for status 0 and 1 get a fixed hint text. Status 1 also keeps its title
                // view in stateText for showStatus, and status 2 keeps its layout in stateLayout.
                if (status == 0) {
                    ((TextView) view.findViewById(R.id.tv_state_hint)).setText("\u5f53\u524d\u6ca1\u6709\u6a21\u677f");
                } else if (status == 1) {
                    stateText = (TextView) view.findViewById(R.id.title);
                    stateText.setText("\u5f53\u524d\u6ca1\u6709\u6a21\u677f");
                } else if (status == 2) {
                    stateLayout = view.findViewById(R.id.cl_state);
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }

    public final void initRefreshLayout() {
        // Only pull-to-refresh is active, so with this configuration onLoadMore and state 2 are
        // not reached.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshState = 2;
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // State 1 makes onHide skip the state view while this pull-to-refresh reload
                // runs.
                refreshState = 1;
                loadData();
            }

            // Both finish callbacks return to state 0, so the next plain load shows the full-page
            // loading view again.
            @Override
            public void onFinishRefresh() {
                refreshState = 0;
            }

            @Override
            public void onFinishLoadMore() {
                refreshState = 0;
            }
        });
        // This local refresh header shadows the headerView field, which holds the list header
        // instead.
        SinaRefreshView headerView = new SinaRefreshView(activity2);
        mRefreshLayout.setHeaderView(headerView);
    }

    /**
     * 初始化 审批进度 列表
     */
    public final void initProgressRecycler() {
        mProgressRecycler.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        progressAdapter = new ProgressAdapter3(nodes);

        mProgressRecycler.setAdapter(progressAdapter);
        // The attachment listener and header are attached right after the adapter is created,
        // before any data is set.
        setProgressListener();
        initHeaderView();
        // 设置子布局被点击事件
        progressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Logger2.verbose(AppConfig.TAG, "\u70b9\u51fb\u4e86 child");
                // A tap within 1000 ms of the previous one is ignored.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                // Position indexes the adapter data; this handler assumes each entry there is a
                // WorkflowInfoNode.
                String userId = ((WorkflowInfoNode) progressAdapter.getData().get(position)).getWorkflowInfo().getUsername();
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                // Only numeric usernames open a profile; any other username does nothing.
                if (ClickUtils.isNumeric(userId)) {
                    LoginUserCfg loginUser = EslEngine.getInstance().getLoginUserCfg();
                    // The own-profile case needs the username to equal the login sccid with the
                    // digit 1 appended, so sccid 42 matches "421". Any other numeric name is
                    // parsed as an sccid for a member profile.
                    if (loginUser != null && userId.equals(loginUser.getSccid() + "1")) {// 点击了本人的头像
                        MemberInfoActivity3.launchWithLogin(activity2, MemberInfoActivity3.class, loginUser);
                    } else {
                        DepartmentUser memberUser = new DepartmentUser();
                        memberUser.setSccid(Integer.parseInt(userId));
                        MemberInfoActivity3.launchWithMember(activity2, MemberInfoActivity3.class, memberUser);
                    }
                }
            }
        });
    }

    public final void initHeaderView() {
        // Inflated without a parent so the adapter can take it as its header.
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_problem_info_header, null, false);
        appIdText = headerView.findViewById(R.id.appid);
        templateNameText = headerView.findViewById(R.id.template_name);
        createTimeText = headerView.findViewById(R.id.create_time);
        descriptionText = headerView.findViewById(R.id.description);
        gradeText = headerView.findViewById(R.id.grade);
        attachmentRecycler = headerView.findViewById(R.id.attachment_recycler);
        audioLayout1 = headerView.findViewById(R.id.bottom_layout1);
        audioLayout2 = headerView.findViewById(R.id.bottom_layout2);
        // 设置header布局
        progressAdapter.addHeaderView(headerView);

        // Shows four attachments per row.
        attachmentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        attachmentAdapter = new AttachmentRecyclerAdapter(R.layout.item_show_attachment, attachments);
        attachmentRecycler.setAdapter(attachmentAdapter);
        // 设置附件点击事件，跳转至预览界面
        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Passes the whole attachment list with the tapped index so the preview can move
                // between items; checked is false here, unlike the screenshot preview.
                AttachmentSelection selection = new AttachmentSelection(attachments, position, attachments.size());
                selection.setChecked(false);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity2);
            }
        });

        // 底部按钮点击事件
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // 转审
                    case R.id.footer_text0:
                        // Transfer uses post type 4, or 5 when the next node type is 101; its
                        // result comes back with request code 1001.
                        int POST_TURN = 4;
                        if (nextNodeType == 101) {
                            POST_TURN = 5;
                        }
                        DeclarationPostFragment fragment = DeclarationPostFragment.newInstanceWithNotify(POST_TURN,
                                appId, templateId, "" + templateNameText.getText().toString(), "" + descriptionText.getText().toString(), nextNextNodePeople, nextNodeType, problemGrade, null, null, nodeType, notifyUser);
                        startForResult(fragment, 1001);
                        break;
                    // 提交工作流
                    case R.id.footer_text1:
                        ArrayList<Integer> extraUser = null;
                        // templateData is set by showTemplateDetail. Each cc value is parsed as an
                        // integer, so a non-numeric cc value throws here.
                        List<TemplateInfoResult.DataBean.CcinfoBean> ccinfo = templateData.getCcinfo();
                        // 满足条件时生成抄送用户列表
                        if (ccinfo != null && "1".equals(problemGrade) && nodeType == 101) {
                            // Extra users are built only for grade "1" at node type 101; in every
                            // other case null is passed.
                            extraUser = new ArrayList<>();
                            for (TemplateInfoResult.DataBean.CcinfoBean user : ccinfo) {
                                extraUser.add(Integer.parseInt(user.getCc()));
                            }
                        }

                        // Submit (type 1) is the only action that forwards extraUser and
                        // nextNodeInfo; it shares request code 1001 with transfer.
                        DeclarationPostFragment fragment1 = DeclarationPostFragment.newInstanceWithNotify(1,
                                appId, templateId, "" + templateNameText.getText().toString(), "" + descriptionText.getText().toString(), nextNextNodePeople, nextNodeType, problemGrade, extraUser, nextNodeInfo, nodeType, notifyUser);
                        startForResult(fragment1, 1001);
                        break;
                    // 驳回
                    case R.id.footer_text2:
                        // Reject (type 2) passes nextNodeSize where the other actions pass
                        // nextNextNodePeople, and it reports back with request code 1002.
                        DeclarationPostFragment fragment2 = DeclarationPostFragment.newInstanceWithNotify(2,
                                appId, templateId, "" + templateNameText.getText().toString(), "" + descriptionText.getText().toString(), nextNodeSize, nextNodeType, problemGrade, null, null, nodeType, notifyUser);
                        startForResult(fragment2, 1002);
                        break;
                    // 撤回
                    case R.id.footer_text3:
                        // Withdraw (type 3) reports back with request code 1003; all three request
                        // codes trigger a reload in onFragmentResult.
                        DeclarationPostFragment fragment3 = DeclarationPostFragment.newInstanceWithNotify(3,
                                appId, templateId, "" + templateNameText.getText().toString(), "" + descriptionText.getText().toString(), nextNextNodePeople, nextNodeType, problemGrade, null, null, nodeType, notifyUser);
                        startForResult(fragment3, 1003);
                        break;
                    // 播放 音频
                    case R.id.bottom_layout1:
                        // The clip path was stored in the view tag while attachments were parsed;
                        // a slot becomes visible only when its tag was set.
                        String audUrl = (String) audioLayout1.getTag();
                        Logger2.info(AppConfig.TAG, "audUrl:" + audUrl);
                        AudioPlayDialog audialog1 = new AudioPlayDialog(activity2, R.style.AudioDialog, null);
                        audialog1.setPath(audUrl);
                        audialog1.show();
                        break;
                    case R.id.bottom_layout2:
                        String audUrl2 = (String) audioLayout2.getTag();
                        AudioPlayDialog audialog2 = new AudioPlayDialog(activity2, R.style.AudioDialog, null);
                        audialog2.setPath(audUrl2);
                        audialog2.show();
                        break;
                    default:
                        break;
                }
            }
        };
        // 注册底部点击事件
        mCommonPostFooter.setOnItemClickListener(mOnClickListener);
        // The same listener serves the footer and both audio slots, which the switch tells apart
        // by view id.
        audioLayout1.setOnClickListener(mOnClickListener);
        audioLayout2.setOnClickListener(mOnClickListener);

        this.headerView = headerView;
        // The stub lives inside the header, so it is looked up there rather than in the fragment
        // layout.
        fileListStub = this.headerView.findViewById(R.id.view_file_stub);
    }

    /**
     * 设置进度条中附件的点击事件
     */
    public final void setProgressListener() {
        // Attachments inside a progress node open the same preview flow as the header grid, using
        // that node's own list.
        progressAdapter.setAttachmentListener(new ProgressAdapter3.OnAttachmentClickListener() {
            @Override
            public void onAttachmentClick(int position, List<Attachment> attachmentList) {
                AttachmentSelection selection = new AttachmentSelection(attachmentList, position, attachmentList.size());
                selection.setChecked(false);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity2);
            }
        });
    }

    /**
     * Finishes both refreshing and load-more, so the header collapses whichever gesture started
     * the load; nothing happens if the layout is not bound.
     */
    public final void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 加载问题单详情
     */
    public final void loadData() {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // 清除已有的附件信息
        fileList.clear();
        // The file adapter exists only after the first non-media attachment, hence the check.
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
        // Footer actions are disabled while the detail reloads.
        mCommonPostFooter.setEnable(false);
        // Starts the load chain; the next step runs in showWorkflowResult.
        presenter.loadWorkflow(appId + "");
    }

    @Override
    public void onHide() {
        // Shows the full-page loading view only for a plain load (state 0); during pull-to-refresh
        // or load-more the refresh header already shows progress.
        if (refreshState != 1 && refreshState != 2) {
            mStateView.showLoading();
        }
    }

    @Override
    public void showTemplateDetail(boolean success, TemplateInfoResult.DataBean result) {
        // 获取当前模板需要的审批用户和抄送用户
        if (result != null && result.getTemplateinfo() != null && result.getTemplateinfo().size() > 0) {
            // Only the first templateinfo entry is used; an empty or missing list ends the chain
            // with an error status.
            templateData = result;
            TemplateInfoResult.DataBean.TemplateinfoBean templateInfo = templateData.getTemplateinfo().get(0);
            templateNameText.setText(templateInfo.getTemplatename() + "");
            List<TemplateInfoResult.DataBean.ApperorinfoBean> apperInfoList = templateData.getApperorinfo();
            List<TemplateInfoResult.DataBean.CcinfoBean> ccInfoList = templateData.getCcinfo();
            // 清空已有的用户
            if (notifyUser.getApproveUserList() != null) {
                notifyUser.getApproveUserList().clear();
            }
            if (notifyUser.getCcUserList() != null) {
                notifyUser.getCcUserList().clear();
            }
            // Approver types are handled as follows: 0 is skipped, 1 becomes the principal user
            // (the last one wins), any other value below 100 joins the approve list, and 100 or
            // above is ignored. For types 1, 3 and 101 in that order, the first sets the
            // principal, the second is listed and the third is dropped. Each type string must
            // parse as an integer.
            if (apperInfoList != null) {
                int approveType;
                for (TemplateInfoResult.DataBean.ApperorinfoBean apperInfo : apperInfoList) {
                    // 跳过 approverType 为 0 的条目
                    approveType = Integer.parseInt(apperInfo.getApprovertype());
                    if (approveType == 0) {
                        continue;
                    }
                    if (approveType == 1) {
                        notifyUser.setPrincipalUser(apperInfo.getApprover());
                    } else if (approveType < 100) {
                        notifyUser.getApproveUserList().add(apperInfo.getApprover());
                    }
                }
            }
            if (ccInfoList != null) {
                for (TemplateInfoResult.DataBean.CcinfoBean ccInfo : ccInfoList) {
                    notifyUser.getCcUserList().add(ccInfo.getCc());
                }
            }
            Logger2.debug(AppConfig.TAG, "declarationTemplateNotifyUser:" + notifyUser.toString());
            // Seeds the not-send list from getAllNotifyUser only after the principal, approve and
            // cc users have been rebuilt.
            notifyUser.setNotSendNotifyUserList(notifyUser.getAllNotifyUser());
            // Next step of the chain, continued in showApprovalList.
            presenter.loadApprovers(templateInfo.getWorkid());
        } else {
            showStatus("\u83b7\u53d6\u7684\u6570\u636e\u5f02\u5e38");
        }
    }

    @Override
    public void showApprovalList(boolean success, List<ApprolistResult.DataBean> result) {
        // 保存审批列表
        if (result != null && result.size() != 0) {
            // The list is replaced rather than appended, so a reload does not duplicate approvers.
            approveList.clear();
            approveList.addAll(result);
            // Last presenter request of the chain; workflowInfos and commentInfos must already
            // hold the records saved in showWorkflowResult.
            presenter.buildWorkflowInfo(workflowInfos, templateData, approveList, commentInfos);
        } else {
            showStatus("\u83b7\u53d6\u7684\u6570\u636e\u5f02\u5e38");
        }
    }

    @Override
    public void showWorkflowResult(WorkflowResult.DataBean result) {
        // 根据数据更新界面
        if (result != null && result.getApplinfo() != null && result.getApplinfo().size() != 0) {
            List<WorkflowResult.DataBean.ApplinfoBean> applinfoList = result.getApplinfo();
            List<WorkflowResult.DataBean.WorkflowinfoBean> workflowinfoList = result.getWorkflowinfo();
            List<WorkflowResult.DataBean.CommentinfoBean> commentinfoList = result.getCommentinfo();
            // The lists are cleared before the null checks, so a response without workflow or
            // comment records leaves them empty rather than stale.
            workflowInfos.clear();
            if (workflowinfoList != null) {
                workflowInfos.addAll(workflowinfoList);
            }
            commentInfos.clear();
            if (commentinfoList != null) {
                commentInfos.addAll(commentinfoList);
            }

            // Only the first application record is shown.
            WorkflowResult.DataBean.ApplinfoBean mProblem = applinfoList.get(0);
            String tempId = mProblem.getTemplateid();
            // Without a template id the chain stops here, before the header fields are updated.
            if (TextUtils.isEmpty(tempId)) {
                showStatus("\u83b7\u53d6\u7684\u6570\u636e\u5f02\u5e38");
                return;
            }
            templateId = tempId;
            // The template request goes out before the header is filled; its result is handled in
            // showTemplateDetail.
            presenter.loadTemplate(tempId);

            // 更新头部问题单数据
            appIdText.setText(mProblem.getAppid() + "");
            String createTime = TimeFormatter.formatDateMinute(mProblem.getCreatetime() + "");
            createTimeText.setText("" + createTime);
            descriptionText.setText(mProblem.getTextinfo() + "");

            String grade = mProblem.getGrade();
            // Grades "1", "2" and "3" map to fixed labels; any other value, including null, keeps
            // this default label.
            String gradeText = "\u672a\u5b9a\u6027";
            if ("1".equals(grade)) {
                gradeText = "\u57fa\u672c\u6ee1\u610f";
            } else if ("2".equals(grade)) {
                gradeText = "\u4e0d\u6ee1\u610f";
            } else if ("3".equals(grade)) {
                gradeText = "\u975e\u5e38\u4e0d\u6ee1\u610f";
            }
            this.gradeText.setText(gradeText);
            // 隐藏或显示语音
            audioLayout1.setVisibility(View.GONE);
            // Both slots are reset to gone first and the parsing below shows one only when an
            // audio path is found, so a reload never keeps an old clip.
            audioLayout2.setVisibility(View.GONE);

            problemGrade = mProblem.getGrade();

            String filePath = mProblem.getFilepath();
            // No file path means the grid is emptied; the file list was already cleared by
            // loadData.
            if (TextUtils.isEmpty(filePath)) {
                attachments.clear();
                attachmentAdapter.notifyDataSetChanged();
            } else {
                List<Attachment> imageList = new ArrayList<>();
                // This local list shadows the fileList field. It holds non-media Attachment
                // entries, while the field receives the FileSystem records loaded for them.
                List<Attachment> fileList = new ArrayList<>();
                // 获取附件路径
                String[] attachmentPaths = filePath.split(",");
                // split drops trailing empty strings, so a value made only of commas, such as
                // ",,", yields an empty array, and the branch below then treats the whole string
                // as one path.
                if (attachmentPaths != null && attachmentPaths.length != 0) {
                    Attachment attachment;
                    for (String attachmentPath : attachmentPaths) {
                        attachment = new Attachment();
                        attachment.setRemotePath(attachmentPath);
                        // Audio is matched case-sensitively on .wav, while the other extensions
                        // are compared after lowercasing, so a path like a.WAV ends up as a plain
                        // file (type 3).
                        if (attachmentPath.endsWith(".wav")) {
                            attachment.setFileType(0);
                            // The first clip fills slot one and the second fills slot two; a third
                            // clip keeps type 0 but goes into no list or slot.
                            if (audioLayout1.getVisibility() != View.VISIBLE) {
                                audioLayout1.setVisibility(View.VISIBLE);
                                audioLayout1.setTag(attachmentPath);
                            } else {
                                if (audioLayout2.getVisibility() != View.VISIBLE) {
                                    audioLayout2.setVisibility(View.VISIBLE);
                                    audioLayout2.setTag(attachmentPath);
                                }
                            }
                        } else {
                            // Type 1 images and type 2 videos share the grid list; everything else
                            // is type 3 and goes to the file list.
                            if (attachmentPath.toLowerCase().endsWith(".jpg")
                                    || attachmentPath.toLowerCase().endsWith(".jpeg")
                                    || attachmentPath.toLowerCase().endsWith(".png")
                                    || attachmentPath.toLowerCase().endsWith(".gif")
                                    || attachmentPath.toLowerCase().endsWith(".bmp")
                                    || attachmentPath.toLowerCase().endsWith(".webp")) {
                                attachment.setFileType(1);
                                imageList.add(attachment);
                            } else if (attachmentPath.toLowerCase().endsWith(".mp4")
                                    || attachmentPath.toLowerCase().endsWith(".rmvb")
                                    || attachmentPath.toLowerCase().endsWith(".flv")
                                    || attachmentPath.toLowerCase().endsWith(".avi")
                                    || attachmentPath.toLowerCase().endsWith(".3gp")
                                    || attachmentPath.toLowerCase().endsWith(".3gpp")) {
                                attachment.setFileType(2);
                                imageList.add(attachment);
                            } else {
                                attachment.setFileType(3);
                                fileList.add(attachment);
                            }
                        }
                    }
                } else {
                    Attachment attachment = new Attachment();
                    attachment.setRemotePath(filePath);
                    if (filePath.endsWith(".wav")) {
                        attachment.setFileType(0);
                        if (audioLayout1.getVisibility() != View.VISIBLE) {
                            audioLayout1.setVisibility(View.VISIBLE);
                            audioLayout1.setTag(filePath);
                        } else {
                            if (audioLayout2.getVisibility() != View.VISIBLE) {
                                audioLayout2.setVisibility(View.VISIBLE);
                                audioLayout2.setTag(filePath);
                            }
                        }
                    } else {
                        if (filePath.toLowerCase().endsWith(".jpg")
                                || filePath.toLowerCase().endsWith(".jpeg")
                                || filePath.toLowerCase().endsWith(".png")
                                || filePath.toLowerCase().endsWith(".gif")
                                || filePath.toLowerCase().endsWith(".bmp")
                                || filePath.toLowerCase().endsWith(".webp")) {
                            attachment.setFileType(1);
                            imageList.add(attachment);
                        } else if (filePath.toLowerCase().endsWith(".mp4")
                                || filePath.toLowerCase().endsWith(".rmvb")
                                || filePath.toLowerCase().endsWith(".flv")
                                || filePath.toLowerCase().endsWith(".avi")
                                || filePath.toLowerCase().endsWith(".3gp")
                                || filePath.toLowerCase().endsWith(".3gpp")) {
                            attachment.setFileType(2);
                            imageList.add(attachment);
                        } else {
                            attachment.setFileType(3);
                            fileList.add(attachment);
                        }
                    }
                }
                // 更新界面
                attachments.clear();
                // Only images and videos reach the grid.
                attachments.addAll(imageList);
                attachmentAdapter.notifyDataSetChanged();
                if (fileList.size() > 0) {
                    // The file list view is created before the requests, because
                    // showWorkflowAttachment ignores results while fileAdapter is null.
                    initFileList();
                    for (Attachment attachment : fileList) {
                        // One request per non-media path; each loaded record is appended to the
                        // fileList field by showWorkflowAttachment.
                        presenter.loadFile(attachment.getRemotePath());
                    }
                }
            }
        } else {
            showStatus("\u83b7\u53d6\u7684\u6570\u636e\u5f02\u5e38");
        }
    }

    @Override
    public void showWorkflowDetail(int currentNode, int status, int nextNode, int isAdmin, boolean showSubmitBtn,
                                   List<WorkflowInfo> orginWorkflowInfo, List<WorkflowInfo> previousNodes, List<WorkflowInfo> nextNodes,
                                   int nextNodeSize, String nextNodeInfo, int nextNodeType, int nodeType, List<WorkflowInfoNode> infoNodes) {

        // 做判空判断
        if (nodes == null || progressAdapter == null || mProgressRecycler == null || mStateView == null || orginWorkflowInfo == null) {
            showStatus("\u83b7\u53d6\u7684\u6570\u636e\u5f02\u5e38");
            return;
        }
        // Ends any refresh animation, because this is the last step of the load chain.
        finishRefresh();
        nodes.clear();
        // Only logs each item type; the displayed nodes come from infoNodes, not from
        // orginWorkflowInfo.
        for (WorkflowInfo workflowInfo : orginWorkflowInfo) {
            int itemType = workflowInfo.getItemType();
            Logger2.info(AppConfig.TAG, "itemType:" + itemType);
        }

        this.nextNodes.clear();
        this.previousNodes.clear();
        if (previousNodes != null) {
            this.previousNodes.addAll(previousNodes);
        }
        if (nextNodes != null) {
            this.nextNodes.addAll(nextNodes);
        }
        nodes.addAll(infoNodes);
        // The adapter is handed the same nodes list it was created with, after that list has been
        // refilled.
        progressAdapter.setNewData(nodes);
        mStateView.showContent();
        // Stored before handleNodeState so the footer actions read the new values.
        this.nextNodeInfo = nextNodeInfo;
        this.nodeType = nodeType;
        handleNodeState(currentNode, status, nextNode, isAdmin, showSubmitBtn, nextNodeSize, nextNodeType);
    }

    /**
     * 处理节点状态
     */
    public final void handleNodeState(int currentNode, int status, int nextNode, int isAdmin, boolean showSubmitBtn, int nextNodeSize, int nextNodeType) {
        // 设置审批节点和人数
        this.nextNodeType = nextNode;
        // The field nextNodeType has just been given the nextNode argument, and nextNextNodePeople
        // takes the nextNodeType argument; the footer actions read these fields under those names.
        this.nextNextNodePeople = nextNodeType;
        this.nextNodeSize = nextNodeSize;
        Logger2.info(AppConfig.TAG, "\u83b7\u53d6\u4e0b\u4e00\u4e2a\u8282\u70b9\u7684\u6570\u636e mNextNode:" + this.nextNodeType + "  ,mNextNextNodePeople:" + nextNextNodePeople);
        // 根据下一个节点的审批状态，设置右上角的截屏按钮
        if (nextNode == 200) {
            // The screenshot button shows only when the next node is 200.
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }

        // Footer states work as follows: 3 when submitting is not allowed, 1 with a reminder label
        // for next node 1 or 101, and 2 for 2, 102 or any value above 2 (for example 200). A value
        // of 0 or below with submitting allowed leaves the footer state unchanged.
        if (!showSubmitBtn) {
            mCommonPostFooter.setState(3);
        } else if (nextNode == 101 || nextNode == 1) {
            // Next node 1 uses the remind_approve label and 101 uses the remind_special_approve
            // label.
            mCommonPostFooter.setText0(getString(nextNode == 1 ? R.string.remind_approve : R.string.remind_special_approve));
            mCommonPostFooter.setState(1);
        } else if (nextNode == 102 || nextNode == 2) {
            mCommonPostFooter.setState(2);
        } else if (nextNode > 102 || nextNode > 2) {
            mCommonPostFooter.setState(2);
        }
    }

    @Override
    public void showWorkflowNotice(String msg) {
        // Notices, warnings and toasts all end in the retry state view showing the message, and
        // each stops any refresh.
        showStatus(msg);
    }

    @Override
    public void showWorkflowWarning(String msg) {
        showStatus(msg);
    }

    @Override
    public void showWorkflowToast(String msg) {
        showStatus(msg);
    }

    @Override
    public void showWorkflowAttachment(boolean success, String path, FileSystem file) {
        // Results are ignored until initFileList has created the adapter; a null file still
        // refreshes the list.
        if (fileAdapter == null) {
            return;
        }
        if (file != null) {
            fileList.add(file);
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Logger2.info(AppConfig.TAG, "requestCode:" + requestCode + " ,resultCode:" + resultCode);
        // 重新刷新界面
        if ((requestCode == 1001 || requestCode == 1002 || requestCode == 1003) && resultCode == Activity.RESULT_OK) {
            // Any of the three action request codes with RESULT_OK restarts the full load chain.
            loadData();
        }
    }

    @Override
    public void detachView() {
    }

    /**
     * 显示错误状态
     */
    public final void showStatus(String msg) {
        // Stops the refresh, switches to the retry view and writes the message into stateText when
        // that view has been inflated; the retry button then calls loadData.
        finishRefresh();
        if (mStateView != null) {
            mStateView.showRetry();
        }
        if (stateText != null) {
            stateText.setText(msg);
        }
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        // Pads the toolbar below the status bar, uses dark navigation-bar icons on white and
        // adjusts for the keyboard.
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarDarkIcon(true).navigationBarColor(R.color.color_ffffff).keyboardEnable(true).init();
    }

    @Override
    public void onSubtitleClick() {
        // Both triggers are disabled, so a second capture cannot start until the save finishes and
        // they are re-enabled.
        subtitleView.setEnabled(false);
        image.setEnabled(false);
        List<BaseNode> data = progressAdapter.getData();
        // The double cast relies on every progress entry being a WorkflowInfoNode, which holds for
        // nodes filled from infoNodes; expanding them all puts every step into the capture.
        for (WorkflowInfoNode baseNode : (List<WorkflowInfoNode>) (List) data) {
            baseNode.setExpanded(true);
        }
        progressAdapter.notifyDataSetChanged();
        mProgressRecycler.smoothScrollToPosition(data.size() - 1);
        activity2.onHide();
        // 延时后截取进度列表
        new Thread() {
            @Override
            public void run() {
                try {
                    // The wait lets the expansion and scroll finish before the list is drawn into
                    // the bitmap.
                    Thread.sleep(firstLoad ? 1000 : 4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                firstLoad = false;
                if (activity2 == null) {
                    return;
                }
                // Capturing reads views, so it runs back on the main thread; the bitmap is then
                // saved on a second background thread.
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressRecycler == null) {
                            return;
                        }
                        final Bitmap bitmap = ScreenshotUtils.captureRecyclerView(mProgressRecycler);
                        // 最终获取图片后在线程中保存
                        new Thread() {
                            @Override
                            public void run() {
                                // The file name is IM, then the current time in milliseconds, then
                                // .png.
                                String imageName = "IM" + System.currentTimeMillis() + ".png";
                                final String savePath = ScreenshotUtils.saveBitmap(activity2, bitmap, imageName);
                                // Back on the main thread the stored path is updated even when
                                // saving returned empty, but the thumbnail is shown only for a
                                // non-empty path. The buttons are then re-enabled and the list
                                // scrolls back to the top.
                                ClickUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity2 != null) {
                                            activity2.detachView();
                                        }
                                        localImagePath = savePath;
                                        if (activity2 != null && image != null && subtitleView != null) {
                                            if (!TextUtils.isEmpty(savePath)) {
                                                com.bumptech.glide.Glide.with(activity2).load(savePath).into(image);
                                                image.setVisibility(View.VISIBLE);
                                            }
                                            subtitleView.setEnabled(true);
                                            image.setEnabled(true);
                                            mProgressRecycler.smoothScrollToPosition(0);
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the activity's detachView on teardown, the same call made after a screenshot is
        // saved.
        activity2.detachView();
    }

    /**
     * 展示文件列表数据
     */
    public final void initFileList() {
        // 如果已经初始化过，就仅需要刷新
        if (fileAdapter != null) {
            // Later calls only refresh, which keeps one adapter bound to the fileList field.
            fileAdapter.notifyDataSetChanged();
            return;
        }

        // A ViewStub can be inflated only once, so the inflated view is kept and the stub is not
        // inflated again.
        if (fileListView == null) {
            fileListView = fileListStub.inflate();
        }

        // Looked up through the header, because the stub inflates inside it.
        RecyclerView recyclerView = headerView.findViewById(R.id.file_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        fileAdapter = new FileRecyclerAdapter(R.layout.item_collect_file, fileList);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position indexes the fileList field, which is the adapter's own data.
                FileSystem file = fileList.get(position);
                FilePreviewActivity.start(activity2, file, file.getFileName());
            }
        });
    }

}
