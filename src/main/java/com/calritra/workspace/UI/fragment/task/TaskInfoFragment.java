/*
 * Shows one task's details in a pull-to-refresh list and lets the user approve, reject, comment on
 * or submit the task with picked media. initView2 reads the task id, builds the refresh layout,
 * the state view, the progress list with its inflated header and the bottom edit panel, then
 * starts the load through TaskPresenter2. Results come back through the overridden TaskView
 * callbacks: showTaskInfo fills the header and progress rows and picks the footer state in
 * updateFooterByRoles. A footer tap stores the chosen action in submitType, and the panel's submit
 * button later reads it in submitByType, which uploads pending local media before sending a
 * comment or commit request. The success callbacks then send the task notification, and
 * showTaskNotifyInfo wipes the draft and reloads.
 */
package com.calritra.workspace.UI.fragment.task;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowInfoFragment;
import com.calritra.workspace.UI.view.CommonBottomEditLayout;
import com.calritra.workspace.UI.view.CommonPostFooter;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.QueryTaskInfoDecorator;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.CommentTaskRequest;
import com.calritra.workspace.bean.request.DoCommTaskRequest;

import org.jetbrains.annotations.NotNull;

import di.AppComponent;

import common.AppConfig;

import app.contract.TaskView;

import event.AttachmentSelection;
import event.AttachmentState;
import event.TaskUpdateEvent;

import log.Logger2;

import app.picker.PictureSelectorUtils;

import app.presenter.TaskPresenter2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Acts as the TaskView for TaskPresenter2: it starts loads and uploads through presenter and
 * receives their outcomes in the overridden callbacks, which all work on the shared view fields
 * and draft state below.
 */
public class TaskInfoFragment extends WhiteToolbarFragmentation<TaskPresenter2> implements TaskView {

    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout mRefreshLayout;
    /**
     * Progress list; its header is the task detail view built in initHeaderView.
     */
    @BindView(R.id.progress_recycler)
    public RecyclerView mProgressRecycler;
    /**
     * Bottom input panel holding the text and picked media for comments and submissions; its
     * submit button drives submitByType.
     */
    @BindView(R.id.ev_bottom_edit)
    public CommonBottomEditLayout mBottomEditLayout;
    @BindView(R.id.common_post_footer)
    public CommonPostFooter mCommonPostFooter;

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView after super, so
     * the bound views are usable only between those two calls.
     */
    public Unbinder butterKnifeUnbinder;

    /**
     * Status code of the last loaded task, set in showTaskInfo and read by the progress rows when
     * they bind.
     */
    public String taskStatus;
    public TextView taskIdText;
    public TextView taskNameText;
    public TextView taskStatusText;
    public TextView creatorText;
    public TextView executorText;
    public TextView createTimeText;
    public TextView taskTypeText;

    public TextView startTimeText;
    public TextView endTimeText;
    public TextView taskContentText;
    public LinearLayout startTimeLayout;
    public LinearLayout endTimeLayout;
    public View contentView3;
    public RecyclerView picRecycler;
    public RelativeLayout picLayout;
    public AttachmentRecyclerAdapter picAdapter;
    public TextView emptyTextView;

    /**
     * Task id from the "taskid" argument; loadTaskInfo does nothing while it is empty, and
     * submitTask copies it into each request.
     */
    public String taskId;
    /**
     * 0 when idle, 1 while a pull-to-refresh runs, 2 after a load-more; onHide skips the loading
     * overlay for 1 and 2.
     */
    public int refreshState = 0;
    /**
     * Created in initProgressRecycler before initHeaderView runs, because the header is attached
     * to it.
     */
    public TaskProgressAdapter progressAdapter;
    public List<QueryTaskInfoDecorator.TaskProgress> progressList = new ArrayList<>();

    //当前选中的图片
    public List<Attachment> attachments = new ArrayList<>();
    // Number of task pictures at the front of attachments; locally picked media follow them.
    private int serverPicCount;

    /**
     * Keys of uploads announced through showTaskTitle; each upload callback removes its
     * pendingKey. Being a Vector, its adds and removes are synchronized.
     */
    public Vector<String> pendingUploads;

    /**
     * Draft media: onSelectorMediaEvent adds each picked file here in the same order it goes into
     * attachments, so local entry i matches attachments index serverPicCount + i.
     */
    public AssessFile assessFile;
    /**
     * "0" means no start time has been loaded, which skips the not-started check in the
     * footer_text4 case; otherwise it holds the loaded start time with three zeros appended.
     */
    public String startTime = "0"; //开始时间字符串 long 类型

    /**
     * Replaced by the server's notify info on each showTaskInfo, which then stamps it with the
     * status and user roles before sendTaskNotify uses it.
     */
    public TaskNotifyInfo notifyInfo;

    /**
     * Action chosen by the last footer tap: 0, 3 and 4 open the edit panel, while 1 and 2 call
     * approveTask2 at once. submitByType, submitTask and the success callbacks all read it.
     */
    public int submitType = 0;
    /**
     * Found inside the header view in initHeaderView and inflated at most once by
     * initFileRecycler, which keeps the result in fileView.
     */
    public ViewStub fileViewStub;
    public View fileView;
    public FileRecyclerAdapter adapter;

    /**
     * Backs the file list adapter; cleared on every loadTaskInfo and refilled with one entry per
     * showTaskFile reply.
     */
    public List<FileSystem> files = new ArrayList<>();
    /**
     * Set from assessFile in showTaskItem once every upload is done; while true, submitByType
     * skips uploads and request building and goes straight to sendTaskNotify. Reset to false by a
     * failed request and by the notify reply.
     */
    public boolean allUploaded;


    /**
     * Starts with an empty pending set, an empty draft and a blank notify info, so callbacks find
     * these objects even before the first load; showTaskInfo later replaces notifyInfo.
     */
    public TaskInfoFragment() {
        pendingUploads = new Vector<>();
        assessFile = new AssessFile();
        notifyInfo = new TaskNotifyInfo();
        new Handler();
    }

    /**
     * Stores the id under "taskid", the same key initView2 reads back.
     */
    public static TaskInfoFragment newInstance(String taskId) {
        TaskInfoFragment fragment = new TaskInfoFragment();
        Bundle args = new Bundle();
        args.putString("taskid", taskId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 初始化上面的 view
     */
    public final void initHeaderView() {
        // Inflated with no parent and handed to progressAdapter as its header, so it scrolls with
        // the progress rows; the views looked up here are filled later by showTaskInfo.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_task_info,null,false);
        taskIdText = headerView.findViewById(R.id.tev_task_id);
        taskNameText = headerView.findViewById(R.id.ev_username);
        taskStatusText = headerView.findViewById(R.id.iv_status);
        creatorText = headerView.findViewById(R.id.tev_creator);
        executorText = headerView.findViewById(R.id.tev_executor);
        taskTypeText = headerView.findViewById(R.id.tev_task_type);
        createTimeText = headerView.findViewById(R.id.tev_create_time);

        startTimeLayout = headerView.findViewById(R.id.linelayout_start_time);
        startTimeText = headerView.findViewById(R.id.tev_start_time);
        endTimeLayout = headerView.findViewById(R.id.linelayout_end_time);
        endTimeText = headerView.findViewById(R.id.tev_end_time);

        taskContentText = headerView.findViewById(R.id.tev_task_content);

        picRecycler = headerView.findViewById(R.id.recycler_upload_pic);
        picLayout = headerView.findViewById(R.id.recycler_upload_pic_layout);

        progressAdapter.addHeaderView(headerView);

        picRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3,RecyclerView.VERTICAL,false));
        // The grid adapter wraps the same attachments list that the edit panel receives, so picks
        // added in onSelectorMediaEvent and the clear in showTaskNotifyInfo act on both.
        picAdapter = new AttachmentRecyclerAdapter(R.layout.holder_upload_media, attachments);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Posted sticky so ShowPreviewActivity can still receive the selection after it
                // starts; the selection carries the whole list, the tapped position and the list
                // size.
                AttachmentSelection selection = new AttachmentSelection(attachments,position,attachments.size());
                selection.setChecked(false);
                EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity);

            }
        });

        /**
         * 初始化 底部的主管审批View
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each footer entry stores its action in submitType for submitByType; only 1 and 2
                // send a request right away, the others wait for the edit panel's submit button.
                switch (v.getId()) {

                    case R.id.footer_text0:
                        showBottomEditLayout();
                        submitType = 0;
                        break;
                    case R.id.footer_text1:
                        submitType = 1;
                        // Approval goes out with an empty second argument and rejection with "no",
                        // without opening the edit panel.
                        presenter.approveTask2(taskId, "");
                        break;
                    case R.id.footer_text2:
                        submitType = 2;
                        presenter.approveTask2(taskId,"no");
                        break;

                    case R.id.footer_text3:
                        // Comment and submit relabel the panel's button before opening it.
                        mBottomEditLayout.setSubmitText("评论");
                        showBottomEditLayout();
                        submitType = 3;
                        break;

                    case R.id.footer_text4:
                        //检查执行时间，并给出提示

                        if (!"0".equals(startTime)) {
                            long now = System.currentTimeMillis();
                            // startTime holds milliseconds as text and is compared as a string
                            // with the current time; when it sorts after now the submit is refused
                            // and the panel stays closed. For example "9000" against "8000" is
                            // refused.
                            if (startTime.compareTo("" + now) > 0) {

                                ToastUtils.show(activity, "任务未开始,不能提交");
                                return;
                            }
                        }
                        // Only after the time check passes is the button relabelled and the panel
                        // shown.
                        mBottomEditLayout.setSubmitText("提交");
                        showBottomEditLayout();
                        submitType = 4;
                        break;
                }


            }


        };
        // Starts in state 5 until updateFooterByRoles sets the state from the loaded roles; the
        // one listener serves every footer entry and tells them apart by view id.
        mCommonPostFooter.setState(5);
        mCommonPostFooter.setOnItemClickListener(listener);

        contentView3 = headerView;

        // The file stub is taken from the header view, so initFileRecycler inflates the file list
        // inside the header.
        fileViewStub = contentView3.findViewById(R.id.task_file_view_stub);
    }

    /**
     * 初始化刷新
     */
    public final void initRefreshLayout() {

        // Load-more is disabled, so only pull-to-refresh reloads; refreshState follows the
        // layout's start and finish callbacks.
        mRefreshLayout.setEnableLoadmore(false);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshState = 2;

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshState = 1;
                // Reuses loadTaskInfo; showTaskInfo or showTaskError later ends the refresh
                // animation.
                loadTaskInfo();
            }

            @Override
            public void onFinishRefresh() {
                refreshState = 0;
            }

            @Override
            public void onFinishLoadMore() {
                refreshState = 0;
            }
        });

        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity);
        mRefreshLayout.setHeaderView(sinaRefreshView);
    }

    /**
     * StateView 事件监听
     */
    public void initStateView() {

        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View view) {

                // The status 0 and status 1 views use different text views; the status 1 one is
                // kept as emptyTextView so showTaskError can put the server message on it.
                if (viewStatus == 0) {
                    TextView textView = view.findViewById(R.id.tv_msg);
                    textView.setText("当前没有模板");
                } else if (viewStatus == 1) {
                    emptyTextView = view.findViewById(R.id.tv_retry);
                    emptyTextView.setText("当前没有模板");
                }

            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry runs the same load as the first open.
                loadTaskInfo();
            }
        });
    }

    public final void showBottomEditLayout() {

        mBottomEditLayout.showEdit(activity2);
    }

    public final void loadTaskInfo() {
        // Without an id nothing is requested and the state view keeps whatever it shows.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // Old files are dropped before the request, since each reply is appended by showTaskFile;
        // without this clear a reload would list every file twice.
        files.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Footer actions are disabled before the request goes out.
        mCommonPostFooter.setEnable(false);
        presenter.loadTaskInfo(taskId + "");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows super.onCreateView, which inflates the layout; the @BindView fields stay
        // null until then.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_info;
    }


    @Override
    public boolean useEventBus() {
        // Opts in to EventBus, which onSelectorMediaEvent depends on for picked media.
        return true;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super tears the views down, and unbind runs last, after
        // super.
        activity2.hideKeyboard();
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the edit panel was open when the page left, its text field is handed to
        // bindDelegateView again on return.
        if (mBottomEditLayout.isEditVisible()) {
            bindDelegateView(mBottomEditLayout.getEdit());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page pauses, then calls onPageEnter.
        activity2.hideKeyboard();
        onPageEnter();

    }

    /**
     * Receives picked media on the main thread. Each attachment is registered with assessFile and
     * appended to attachments in the same order, keeping local entries after the task pictures; a
     * null list only refreshes the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState event) {

        event.getNames();
        event.isFlag();

        List<Attachment> attachList = event.getAttachments();
        if (attachList != null) {
            for (Attachment itemAssess : attachList) {
                Logger2.debug(AppConfig.TAG, "onSelectorMediaEvent :" + itemAssess.getFileType());
                assessFile.addAssessLocalFile(itemAssess.getLocalPath(), itemAssess.getFileType());

            }
            attachments.addAll(attachList);
        }
        // The panel gets the whole list, task pictures included, so its delete indexes count from
        // the start of attachments.
        mBottomEditLayout.setPicRecyclerData(attachments);

    }


    @Override
    public void detachView() {
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the vertical file list inside the header once a task has file attachments; a new
     * adapter over files is set on each call, while the stub is inflated only once.
     */
    public final void initFileRecycler() {

        if (fileView == null)
            fileView = fileViewStub.inflate();

        RecyclerView recyclerView = contentView3.findViewById(R.id.send_file_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setHasFixedSize(true);

        adapter = new FileRecyclerAdapter(R.layout.holder_task_file, files);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FileSystem fileSystem = files.get(position);
                FilePreviewActivity.start(activity, fileSystem, fileSystem.getFileName());

            }
        });

    }

    /**
     * Sends the draft for the given action. Empty text is refused for comment (3) and submit (4),
     * while approve (1) and reject (2) fall back to fixed words. After onHide, unfinished local
     * uploads are started, or, when assessFile reports all done, the request is built from the
     * joined remote paths; when allUploaded is already true only the notify step runs.
     */
    public final void submitByType(int submitType) {

        String content = mBottomEditLayout.getEdit().getText().toString();
        LoginUserCfg loginUser = EslEngine.getInstance().getLoginUserCfg();
        // The user's sccid is passed as text to the upload call.
        int sccid = loginUser.getSccid();
        if (TextUtils.isEmpty(content)&&(submitType == 3||submitType==4)) {

            ToastUtils.show(activity, getString(R.string.please_enter_comment));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            if (submitType == 1) {
                content = "同意";
            } else if (submitType == 2) {
                content = "驳回";
            }
        }

        // onHide shows the loading overlay unless a refresh is running.
        onHide();

        if (!allUploaded) {
            if (!assessFile.isAllUploadComplete()) {

                // Only entries not yet complete are sent, and submitType goes along so the upload
                // callbacks can finish the same action.
                List itemAssesses = assessFile.getNoUploadComplete();
                presenter.uploadAttachments(itemAssesses, "" + sccid, submitType);
            } else {
                String remotePath = assessFile.getAllRemoteFilepath();
                // Nothing is left to upload, so the request goes out now.
                submitTask(loginUser, content, "" + remotePath, submitType);
            }
        } else {

            // allUploaded is true only between a finished upload round and the next failed request
            // or notify reply; in that window only sendTaskNotify is called again.
            presenter.sendTaskNotify(notifyInfo, submitType);

        }

    }

    /**
     * Order matters: initProgressRecycler creates the adapter and the header that the footer and
     * file stub come from, and loadTaskInfo runs last, once every view it touches exists.
     */
    @Override
    public void initView2(@Nullable Bundle savedInstanceState, View layout) {
        super.initView2(savedInstanceState, layout);

        mToolbar.setNavigationIcon(R.drawable.svg_back_32_333);
        setTitle("任务详情");
        taskId = getArguments().getString("taskid");

        initRefreshLayout();
        initStateView();

        initProgressRecycler();
        initBottomEditListener();

        loadTaskInfo();

    }

    @Override
    public void onHide() {

        // Shows the loading overlay except while a pull or load-more is in progress.
        if (refreshState != 1 && refreshState != 2)
            mStateView.showLoading();
    }

    /**
     * Routes the panel's buttons: add_pic opens the picture selector, and submit sends the draft
     * with the current submitType.
     */
    public final void initBottomEditListener() {

        mBottomEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.add_pic:
                        PictureSelectorUtils.openImageSelector(activity, 3);
                        break;

                    case R.id.submit:
                        submitByType(submitType);
                        break;
                }
            }
        });

        mBottomEditLayout.setOnSelectorOrDeleteFileListener(new CommonBottomEditLayout.OnSelectorOrDeleteFileListener() {
            @Override
            public void onDeleteFile(String path, int index) {
                //删除指定位置图片
                if (index >= serverPicCount) {
                    // Deleting a local item removes its assessFile entry at index minus
                    // serverPicCount; deleting a task picture only shrinks serverPicCount. With 2
                    // task pictures and 3 local ones, index 3 removes local entry 1, while index 0
                    // leaves serverPicCount at 1 so later local indexes still line up.
                    assessFile.removeAssessLocalFile(index - serverPicCount);
                } else {
                    serverPicCount--;
                }

                // The list entry is removed last, and only when the index is in range.
                if (attachments.size()>index ){
                    attachments.remove(index);
                }



            }

            @Override
            public void onAddPicture(int pictureSelectType, boolean flag) {
                // Passes the panel's selector type and flag through unchanged.
                PictureSelectorUtils.openImageSelector(activity,pictureSelectType, flag);
            }
        });
    }

    /**
     * 初始化 任务相关列表
     */
    public final void initProgressRecycler() {

        // Creates progressAdapter over progressList before initHeaderView, which attaches the
        // header to it; showTaskInfo refills progressList in place, so the adapter always holds
        // the same list.
        mProgressRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        progressAdapter = new TaskProgressAdapter(progressList);
        mProgressRecycler.setAdapter(progressAdapter);

        initHeaderView();


        progressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Logger2.info(AppConfig.TAG, "点击了 child");
                // Taps within 1000 ms of the previous one are dropped before the item is read.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                QueryTaskInfoDecorator.TaskProgress taskProgress = progressAdapter.getItem(position);


            }
        });


    }

    /**
     * 多布局类型  Task 的 Process RecyclerView
     */
    public class TaskProgressAdapter extends BaseDelegateMultiAdapter<QueryTaskInfoDecorator.TaskProgress, BaseViewHolder> {

        /**
         * Chooses a row layout per item from its getItemType: types 15 to 21 each map to one
         * layout below.
         */
        public TaskProgressAdapter(List<QueryTaskInfoDecorator.TaskProgress> data) {
            super(data);

            setMultiTypeDelegate(new BaseMultiTypeDelegate<QueryTaskInfoDecorator.TaskProgress>() {
                @Override
                public int getItemType(List<? extends QueryTaskInfoDecorator.TaskProgress> data, int position) {

                    return data.get(position).getItemType();
                }
            });

            getMultiTypeDelegate()
                    .addItemType(15, R.layout.item_task_progress)
                    .addItemType(16, R.layout.item_task_split_line)
                    .addItemType(17, R.layout.item_task_header_file)
                    .addItemType(18, R.layout.item_task_footer_file)
                    .addItemType(19, R.layout.item_task_no_file)
                    .addItemType(20, R.layout.item_task_member)
                    .addItemType(21, R.layout.item_task_progress_message);


        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, QueryTaskInfoDecorator.TaskProgress taskProgress) {

            // Binds by view type: 15 is a progress step with status and media, 16 a titled
            // divider, 17 and 18 bind no data, 19 clears its time, 20 shows the cc member grid,
            // and 21 is a step without a status.
            switch (baseViewHolder.getItemViewType()) {
                case 15:

                    // Registers the avatar as a child-click view, handled by the listener set in
                    // initProgressRecycler.
                    addChildClickViewIds(R.id.civ_avatar);
                    // Avatar text comes from the member's display name; with no member both texts
                    // are blank.
                    baseViewHolder.setText(R.id.civ_avatar, taskProgress.getMemberUser() == null ? "" : NumberUtils.getAvatarText("" + taskProgress.getMemberUser().getDisplayName()));

                    baseViewHolder.setText(R.id.content, taskProgress.getMemberUser() == null ? "" : "" + taskProgress.getMemberUser().getDisplayName());

                    baseViewHolder.setVisible(R.id.iv_status, true);
                    // The label combines the step's approvetype with the task-wide status rather
                    // than a per-step status: approval steps ("0") read waiting, rejected, timed
                    // out or passed, and execution steps ("1") read done, timed out or pending.
                    // For example approvetype "0" with status "3" reaches the final else and reads
                    // passed.
                    String status = taskStatus;
                    if ("0".equals(taskProgress.getApprovetype())) {

                        if ("0".equals(status)) {
                            baseViewHolder.setText(R.id.tv_status, "等待审批");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_orange_F6AA4A));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_wait_16);

                        } else if ("4".equals(status)) {
                            baseViewHolder.setText(R.id.tv_status, "已拒绝");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_red_F35739));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_reject_16);
                        } else if ("14".equals(status)) {
                            baseViewHolder.setText(R.id.tv_status, "已超时已拒绝");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_red_F35739));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_reject_16);
                        } else if ("12".equals(status)) {
                            baseViewHolder.setText(R.id.tv_status, "已超时等待审批");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_orange_F6AA4A));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_wait_16);
                        } else {
                            baseViewHolder.setText(R.id.tv_status, "已通过");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_green_3AB57B));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_pass_16);
                        }

                    } else if ("1".equals(taskProgress.getApprovetype())) {
                        // Execution steps count as done only for status "3"; "13" reads timed out
                        // and every other status reads pending.
                        if ("3".equals(status)) {
                            baseViewHolder.setText(R.id.tv_status, "已执行");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_green_3AB57B));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_pass_16);
                        } else if ("13".equals(status)) {
                            baseViewHolder.setText(R.id.tv_status, "已超时");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_orange_F6AA4A));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_wait_16);
                        } else {
                            baseViewHolder.setText(R.id.tv_status, "待执行");
                            baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_orange_F6AA4A));
                            baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_wait_16);
                        }
                    } else if ("-1".equals(taskProgress.getApprovetype())) {
                        // "-1" marks the step that started the task, whatever the status.
                        baseViewHolder.setText(R.id.tv_status, "发起任务");
                        baseViewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_green_3AB57B));
                        baseViewHolder.setImageResource(R.id.iv_status, R.drawable.svg_execution_pass_16);
                    }

                    baseViewHolder.setText(R.id.tv_time, taskProgress.getTimeString() == null ? "" : taskProgress.getTimeString());
                    baseViewHolder.setText(R.id.pgs_content_view, "" + taskProgress.getContent());
                    // The reason label is shown only when the step has text.
                    baseViewHolder.setVisible(R.id.tv_progress_reason, !TextUtils.isEmpty(taskProgress.getContent()));

                    // Copies the step's attachments into a fresh list per bind, so the sticky
                    // selection below refers to a list this row owns; a null list gives an empty
                    // grid.
                    List<Attachment> progressAttachments = new ArrayList<>();
                    List<Attachment> tmpList = taskProgress.getAttachmentList();
                    if (tmpList != null) {
                        progressAttachments.addAll(tmpList);
                    }
                    RecyclerView recyclerView = baseViewHolder.getView(R.id.send_file_recycler);
                    // A new three-column layout manager and adapter are set on every bind.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    AttachmentRecyclerAdapter recyclerAdapter = new AttachmentRecyclerAdapter(R.layout.holder_upload_media, progressAttachments);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            AttachmentSelection selection = new AttachmentSelection(progressAttachments,position,progressAttachments.size());
                            selection.setChecked(false);
                            EventBus.getDefault().postSticky(selection);
                            ShowPreviewActivity.start(activity);

                        }
                    });
                    break;
                case 16:
                    baseViewHolder.setText(R.id.task_flow_name, "任务流程");
                    break;
                case 17:
                    break;
                case 18:
                    break;
                case 19:
                    baseViewHolder.setText(R.id.tv_time, "");

                    break;
                case 20:
                    // Two-column grid of cc members built from a copy of the step's list; a null
                    // list shows none.
                    RecyclerView rv = baseViewHolder.getView(R.id.recycler_coworker_member);
                    rv.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));

                    List<DepartmentUser> ccList = new ArrayList<>();
                    if (taskProgress.getCcList() != null) ccList.addAll(taskProgress.getCcList());

                    CoworkerFlowInfoFragment.CoworkCCMemberAdapter adapter1 = new CoworkerFlowInfoFragment.CoworkCCMemberAdapter(R.layout.holder_task_cc_item, ccList);
                    rv.setAdapter(adapter1);

                    adapter1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                            DepartmentUser contactMemberParcel = (DepartmentUser) adapter1.getItem(position);

                            if (contactMemberParcel == null) return;

                            LoginUserCfg user = EslEngine.getInstance().getLoginUserCfg();
                            // Tapping the logged-in user opens their profile from the login
                            // config; any other member, or any tap with no login config, opens
                            // from the member data.
                            if (user != null && contactMemberParcel.getSccid() == user.getSccid()) {
                                MemberInfoActivity3.launchWithLogin(activity, MemberInfoActivity3.class, user);
                            } else {
                                MemberInfoActivity3.launchWithMember(activity, MemberInfoActivity3.class, contactMemberParcel);
                            }

                        }
                    });
                    break;
                case 21:
                    // Same as a type 15 row but without the status label and icon.
                    addChildClickViewIds(R.id.civ_avatar);
                    baseViewHolder.setText(R.id.civ_avatar, taskProgress.getMemberUser() == null ? "" : NumberUtils.getAvatarText("" + taskProgress.getMemberUser().getDisplayName()));

                    baseViewHolder.setText(R.id.content, taskProgress.getMemberUser() == null ? "" : "" + taskProgress.getMemberUser().getDisplayName());

                    baseViewHolder.setText(R.id.tv_time, taskProgress.getTimeString() == null ? "" : taskProgress.getTimeString());
                    baseViewHolder.setText(R.id.pgs_content_view, "" + taskProgress.getContent());
                    baseViewHolder.setVisible(R.id.tv_progress_reason, !TextUtils.isEmpty(taskProgress.getContent()));
                    List<Attachment> firstAddAttachments = new ArrayList<>();
                    List<Attachment> tmpFirstList = taskProgress.getAttachmentList();
                    if (tmpFirstList != null) {
                        firstAddAttachments.addAll(tmpFirstList);
                    }
                    RecyclerView first_recycler = baseViewHolder.getView(R.id.send_file_recycler);
                    first_recycler.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    AttachmentRecyclerAdapter first_adapter = new AttachmentRecyclerAdapter(R.layout.holder_upload_media, firstAddAttachments);
                    first_recycler.setAdapter(first_adapter);
                    first_adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            AttachmentSelection selection = new AttachmentSelection(firstAddAttachments,position,firstAddAttachments.size());
                            selection.setChecked(false);
                            EventBus.getDefault().postSticky(selection);
                            ShowPreviewActivity.start(activity);

                        }
                    });

                    break;
            }


        }

    }

    /**
     * Upload callback that marks the local file with status 1 and empty text and shows the
     * message. When sid is 0 the edit panel is re-enabled; no request follows on this path.
     */
    @Override
    public void updateTaskItem(String description, String localAccessory, String pendingKey, int sid, int submitType) {

        pendingUploads.remove(pendingKey);
        assessFile.updateAssessFileStatus(localAccessory, 1, "");
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
        if (sid == 0) {
            detachView();
            mBottomEditLayout.setChildEnabled(true);

        }
    }


    /**
     * Upload callback that marks the local file with status 2 and the returned description. When
     * sid is 0 and assessFile reports every file complete, the request for submitType is sent with
     * the joined remote paths and the panel's current text.
     */
    @Override
    public void showTaskItem(String description, String localAccessory, String pendingKey, int sid, int submitType) {

        pendingUploads.remove(pendingKey);
        assessFile.updateAssessFileStatus(localAccessory, 2, description);

        if (sid == 0) {
            mBottomEditLayout.setChildEnabled(true);
            // Recorded so submitByType sends only the notify step if submit is pressed again
            // before a failed request or notify reply resets it.
            allUploaded  = assessFile.isAllUploadComplete();
            if (assessFile.isAllUploadComplete()) {
                String remotePaths = assessFile.getAllRemoteFilepath();
                Logger2.debug(AppConfig.TAG, "uploadSuccess :" + remotePaths);



                String content = mBottomEditLayout.getEdit().getText().toString();
                submitTask(EslEngine.getInstance().getLoginUserCfg(), content, remotePaths, submitType);

            }

        }

    }

    /**
     * Fills the page from a load result. A null result shows an empty list; otherwise the progress
     * rows are replaced, and when task info and progress list are both present the header,
     * pictures, files, times, notify info and footer are refreshed. Without them the footer is set
     * as for status "4".
     */
    @Override
    public void showTaskInfo(boolean deleteUnused, QueryTaskInfoDecorator taskInfoReturn) {

        mRefreshLayout.finishRefreshing();
        // Cleared in place before anything else, so a null result also leaves the list empty.
        progressList.clear();

        if (taskInfoReturn != null) {
            mStateView.showContent();


            if (taskInfoReturn.getTaskProgressList() != null) {
                progressList.addAll(taskInfoReturn.getTaskProgressList());
            }
            progressAdapter.notifyDataSetChanged();

            if (taskInfoReturn != null &&taskInfoReturn.getTaskInfo()!= null && taskInfoReturn.getTaskProgressList() != null) {

                QueryTaskInfoDecorator.TaskInfo taskInfo = taskInfoReturn.getTaskInfo();

                taskInfoReturn.getTaskProgressList();

                taskIdText.setText("" + taskInfo.getTaskId());
                taskNameText.setText("" + taskInfo.getTaskName());
                // The raw status is shown first and replaced below by a label for the known codes;
                // an unknown code keeps the raw text.
                taskStatusText.setText("" + taskInfo.getTaskStatus());
                creatorText.setText("" + taskInfo.getCreaterString());
                executorText.setText("" + taskInfo.getExectutorString());
                // Types "1" and "2" take the first two entries of task_type_menu; any other type
                // gets the fixed ordinary-task label.
                String[] taskTypes = getResources().getStringArray(R.array.task_type_menu);
                if ("1".equals(taskInfo.getTaskType())) {
                    taskTypeText.setText(taskTypes[0]);
                } else if ("2".equals(taskInfo.getTaskType())) {
                    taskTypeText.setText(taskTypes[1]);
                } else {
                    taskTypeText.setText("普通任务"+ "");
                }
                createTimeText.setText("" + taskInfo.getCreateTimeString());


                taskContentText.setText("" + taskInfo.getTaskContent());

                List<Attachment> fileAttachmentList = taskInfo.getFileAttachmentList();
                List<Attachment> picAttachmentList = taskInfo.getPicAttachmentList();

                taskStatus = taskInfo.getTaskStatus();

                // notifyInfo is replaced by the server's copy and stamped with the status here and
                // the user roles below, ready for sendTaskNotify.
                notifyInfo = taskInfoReturn.getTaskNotifyInfo();
                notifyInfo.setTaskStatus(taskStatus);
                if ("0".equals(taskStatus)) {
                    taskStatusText.setText("待审批");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_orange_F6AA4A));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_execute);
                } else if ("1".equals(taskStatus)||"2".equals(taskStatus)){
                    taskStatusText.setText("执行中");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_orange_F6AA4A));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_execute);
                } else if ("3".equals(taskStatus)){
                    taskStatusText.setText("已完结");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_green_3AB57B));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_end);
                } else if ("4".equals(taskStatus)){
                    taskStatusText.setText("审批未通过");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_red_F35739));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_reject);
                }else if ("11".equals(taskStatus)||"12".equals(taskStatus)){
                    taskStatusText.setText("超时执行中");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_orange_F6AA4A));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_execute);
                } else if ("13".equals(taskStatus)){
                    taskStatusText.setText("超时已完结");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_green_3AB57B));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_end);
                } else if ("14".equals(taskStatus)){
                    taskStatusText.setText("超时审批未通过");
                    taskStatusText.setTextColor(getResources().getColor(R.color.color_red_F35739));
                    taskStatusText.setBackgroundResource(R.drawable.bg_task_reject);
                }

                QueryTaskInfoDecorator.NodeRoles nodeRoles = taskInfoReturn.getNodeRoles();
                int userRole = nodeRoles.getUserRoles();
                notifyInfo.setUserRoles(userRole);

                // attachments restarts from the task pictures, and serverPicCount marks where
                // later local picks begin.
                attachments.clear();

                if (picAttachmentList != null )
                attachments.addAll(picAttachmentList);
                serverPicCount = attachments.size();

                // Files are listed only when there is at least one; each remote path is fetched
                // separately and each reply is appended by showTaskFile, so the list follows reply
                // order.
                if (fileAttachmentList != null && fileAttachmentList.size() > 0) {
                    initFileRecycler();
                    for (Attachment attach : fileAttachmentList) {
                        presenter.fetchFileInfo(attach.getRemotePath());
                    }
                }

                // The picture block hides when the task has no pictures.
                picLayout.setVisibility(attachments.size() == 0? View.GONE:View.VISIBLE);

                picAdapter.notifyDataSetChanged();

                String startTimeString = taskInfo.getStartTimeString();
                String endTimeString = taskInfo.getEndTimeString();

                // Three zeros are appended before the value is compared with
                // System.currentTimeMillis() text in the footer_text4 case, so "12" becomes
                // "12000". An empty value keeps the previous startTime.
                if (!TextUtils.isEmpty(taskInfo.getStartTime())) {
                    startTime = taskInfo.getStartTime() + "000";
                }

                // Each time row is made visible only when its text is present.
                if (!TextUtils.isEmpty(startTimeString)) {
                    startTimeLayout.setVisibility(View.VISIBLE);
                    startTimeText.setText(startTimeString);
                }

                if (!TextUtils.isEmpty(endTimeString)) {
                    endTimeLayout.setVisibility(View.VISIBLE);
                    endTimeText.setText(endTimeString);
                }

                // nextNode and the false flag are passed along, but the footer choice itself uses
                // only the status and the roles.
                updateFooterByRoles(taskStatus, nodeRoles.getNextNode(), false, nodeRoles);

            } else {

                // Status "4" returns before nodeRoles is read, so null is accepted on this path.
                updateFooterByRoles("4", 0, false, null);
            }


        } else {
            mStateView.showContent();
            progressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the footer state. Status "4" gives state 4 before nodeRoles is read. Otherwise roles
     * 4 or 1, or status "3", give 3; role 2 with status "0" gives 2; role 3 with status "1" gives
     * 5; everything else gives 3. For example role 3 with status "11" ends in 3.
     */
    public final void updateFooterByRoles(String taskStatus, int nextNode, boolean isCurrentUser, QueryTaskInfoDecorator.NodeRoles nodeRoles) {

        if ("4".equals(taskStatus)) {
            //过早拦截
            mCommonPostFooter.setState(4);
            return;
        }

        if (nodeRoles.getUserRoles() == 4
                || nodeRoles.getUserRoles() == 1
                || "3".equals(taskStatus)) {
            mCommonPostFooter.setState(3);
        } else if (nodeRoles.getUserRoles() == 2
                && "0".equals(taskStatus)) {

            mCommonPostFooter.setState(2);
        } else if (nodeRoles.getUserRoles() == 3
                && "1".equals(taskStatus)) {
            mCommonPostFooter.setState(5);
        } else {
            mCommonPostFooter.setState(3);
        }

    }


    /**
     * Notify result callback: the draft is wiped (pictures, serverPicCount, local files,
     * allUploaded), the panel is cleared and closed, and the task reloads; the message is shown
     * whatever success holds.
     */
    @Override
    public void showTaskNotifyInfo(boolean success, int type, TaskNotifyInfo notifyInfo, String description) {

        if (attachments != null) {
            attachments.clear();
        }
        serverPicCount = 0;

        if (assessFile != null) {
            assessFile.clear();
        }
        allUploaded = false;

        onPageEnter();
        activity2.hideKeyboard();
        mBottomEditLayout.setPicRecyclerData(null);
        mBottomEditLayout.getEdit().setText("");
        mBottomEditLayout.hideEdit();
        mBottomEditLayout.setAssessPostSuccess(false);

        loadTaskInfo();

        ToastUtils.show(activity, description);

    }

    @Override
    public void showTaskMessage(String description) {
        ToastUtils.show(activity, description);
    }

    /**
     * Appends one fetched file. Replies that arrive before any file list is built are ignored, and
     * a null bean only triggers a refresh.
     */
    @Override
    public void showTaskFile(boolean success, String msg, FileSystem fileBean) {


        if (adapter == null)
            return;

        if (fileBean != null) {
            files.add(fileBean);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Load failure: both refresh animations stop and the retry view is shown; the message lands on
     * the retry text only once that view has been inflated, since emptyTextView is set in the
     * inflate listener.
     */
    @Override
    public void showTaskError(String message) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        mStateView.showRetry();
        if (emptyTextView != null) {
            emptyTextView.setText(message);
        }
    }

    /**
     * Records fastDFSPath as a pending upload key; the upload callbacks later remove it by
     * pendingKey.
     */
    @Override
    public void showTaskTitle(String description, String fastDFSPath) {

        if (pendingUploads != null) {
            pendingUploads.add(fastDFSPath);
        }
    }


    /**
     * Skipped until the toolbar exists; otherwise the toolbar serves as the title bar, with a
     * white navigation bar and dark icons.
     */
    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.color_white)
                .keyboardEnable(true)   //自动检测键盘改变，false就是不检测键盘。
                .init();
    }

    /**
     * The presenter gets the repository manager and this fragment as its view; every presenter
     * call in this class relies on it being set here first.
     */
    @Override
    public void setupComponent(AppComponent appComponent) {

        presenter = new TaskPresenter2(appComponent.getRepositoryManager(), this);

    }

    /**
     * Request result: the panel is re-enabled either way. Success sends the notify for the same
     * submitType; failure clears allUploaded so the next submit builds the request again, and
     * shows the message.
     */
    @Override
    public void setTaskEnabled(boolean flag, String msg) {

        mBottomEditLayout.setChildEnabled(true);

        if (flag) {
            presenter.sendTaskNotify(notifyInfo, submitType);
        } else {
            allUploaded = false;
            ToastUtils.show(activity, msg);
        }

    }

    /**
     * Handled the same way as setTaskEnabled, for another presenter result.
     */
    @Override
    public void setTaskVisible(boolean flag, String msg) {

        mBottomEditLayout.setChildEnabled(true);

        if (flag) {

            presenter.sendTaskNotify(notifyInfo, submitType);

        } else {
            allUploaded = false;
            ToastUtils.show(activity, msg);
        }
    }

    /**
     * Like setTaskEnabled, but success also posts a TaskUpdateEvent with the task id and 0 for
     * EventBus subscribers.
     */
    @Override
    public void setTaskFlag(boolean flag, String msg) {

        mBottomEditLayout.setChildEnabled(true);

        if (flag) {

            presenter.sendTaskNotify(notifyInfo, submitType);
            EventBus.getDefault().post(new TaskUpdateEvent(notifyInfo.getTaskId(),0));
        } else {
            allUploaded = false;
            ToastUtils.show(activity, msg);
        }
    }

    /**
     * 上传更新 task的附件和描述
     *
     * @param action 评论、提交任务、审批、抄送
     */
    public final void submitTask(LoginUserCfg user, String description, String remoteFilePath, int action) {

        // Builds the server request for an action. 3 sends a comment with the joined remote paths
        // as its attachment path, 4 sends a commit with the user as executor; 1 and 2 build
        // nothing here, and 0 matches no case.
        switch (action) {

            case 1:
            case 2:
                break;
            case 3: //评论 有附件描述
                CommentTaskRequest request = new CommentTaskRequest();
                request.setTaskid(taskId);
                request.setCommenter("" + user.getSccid());
                request.setCommentpath(remoteFilePath);
                request.setCommentinfo(description);
                presenter.commentTask2(request);
                break;
            case 4:
                DoCommTaskRequest request1 = new DoCommTaskRequest();
                request1.setExectutor("" + user.getSccid());
                request1.setTaskid(taskId);
                request1.setTextinfo(description);
                request1.setFilepath(remoteFilePath);
                presenter.commitTask(request1);
                break;

        }
    }


    /**
     * Two-text member cell showing avatar text and display name, built with layout id 0.
     */
    public static class CoworkCCMemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder> {


        protected CoworkCCMemberAdapter() {
            super(0);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, DepartmentUser contactMemberParcel) {


            // Null items leave the recycled views unchanged.
            if (contactMemberParcel == null) return;

            baseViewHolder.setText(R.id.user_avatar_text, NumberUtils.getAvatarText("" + contactMemberParcel.getDisplayName()));
            baseViewHolder.setText(R.id.ev_username, "" + contactMemberParcel.getDisplayName());
        }
    }
}
