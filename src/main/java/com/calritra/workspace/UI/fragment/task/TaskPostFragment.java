/*
 * Screen for composing a new task. The user enters a name and content, picks executors, copy
 * recipients and one approver, and can set type, grade and start/end times. Up to three images and
 * three documents can be attached. Picker results come back as EventBus events and are stored in
 * lists that the RecyclerView adapters display; the member lists end in a placeholder entry that
 * opens the picker. On submit the form is validated, pending attachments are uploaded through the
 * presenter, and the create request is sent only once every upload has reported success. The
 * presenter's create result then locks the form, sets the submitted flag and sends a notification,
 * whose outcome either closes the screen or lets the user retry.
 */
package com.calritra.workspace.UI.fragment.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePickerActivity;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.coworker.CoworkerMemberAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.coworker.CoworkerPostFragment;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.CreateCommTaskRequest;

import listener.DialogDismissListener;
import common.AppConfig;
import log.Logger2;
import app.contract.TaskNotifyView;
import datetime.DatePrecision;
import di.AppComponent;
import app.dialog.SingleChoiceDialog;
import event.AttachmentSelection;
import event.AttachmentState;
import event.DepartmentUsersEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import listener.OnTimeSetListener;
import permission.RxPermissions;
import picker.TimePickerDialog;
import app.presenter.TaskPresenter;
import app.picker.PictureSelectorUtils;
import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.ToastUtils;
import app.util.ViewRotationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import static common.AppConfig.TAG;

/**
 * Serves as the presenter's TaskNotifyView. Create, upload and notify results come back through
 * the overridden callbacks near the end of the class, and they drive the submit button state and
 * the submitted flag.
 */
public class TaskPostFragment extends WhiteToolbarFragmentation<TaskPresenter> implements TaskNotifyView {
    @BindView(R.id.submit)
    public TextView mSubmit;


    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static TaskPostFragment newInstance(int taskType) {
        Bundle args = new Bundle();
        TaskPostFragment fragment = new TaskPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The presenter gets this fragment as its view, so every network result arrives back here.
        presenter = new TaskPresenter(appComponent.repositoryManager(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_post_layout;
    }

    /**
     * Documents picked through the file picker and shown by fileAdapter. Each entry is also
     * registered in assessFile so it gets uploaded.
     */
    public List<FileSystem> fileList = new ArrayList<FileSystem>();
    /**
     * Images for the grid. Holds one entry with fileType 9, kept last, which the adapter shows as
     * the "+" tile.
     */
    public List<Attachment> attachments = new ArrayList<Attachment>();
    /**
     * Copy recipients as displayed. The last entry is a user with sccid -1 that acts as the "add"
     * button.
     */
    public List<DepartmentUser> ccList = new ArrayList<DepartmentUser>();
    /**
     * Holds at most one approver, the first user from a department event with id 9.
     */
    public List<DepartmentUser> approverList = new ArrayList<DepartmentUser>();
    /**
     * Executors as displayed, ending in the same sccid -1 "add" placeholder as ccList.
     */
    public List<DepartmentUser> checkerList = new ArrayList<DepartmentUser>();
    public CoworkerMemberAdapter ccAdapter;
    public CoworkerMemberAdapter checkerAdapter;
    /**
     * The copy-recipient list from the last event with id 5, without the placeholder. Validation
     * and the create request read this list, not ccList.
     */
    public List<DepartmentUser> ccUsers;

    @BindView(R.id.file_recycler)
    public RecyclerView mFileRecycler;
    @BindView(R.id.scrollView)
    public ScrollView mScrollView;
    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;
    @BindView(R.id.pic_title)
    public TextView mPicTitle;
    @BindView(R.id.pic_layout)
    public RelativeLayout mPicLayout;
    @BindView(R.id.cc_title)
    public TextView mCcTitle;
    @BindView(R.id.cc_recycler)
    public RecyclerView mCcRecycler;
    @BindView(R.id.cc_layout)
    public RelativeLayout mCcLayout;
    @BindView(R.id.checker_recycler)
    public RecyclerView mCheckerRecycler;
    public FileRecyclerAdapter fileAdapter;
    public int pickMode;
    /**
     * Local paths of uploads in progress. Paths are added when an upload starts and removed by the
     * success or failure callback.
     */
    public Vector<String> uploadingFiles = new Vector<>();
    @BindView(R.id.advanced_layout)
    public LinearLayout mAdvancedLayout;
    @BindView(R.id.advanced_set_layout)
    public RelativeLayout mAdvancedSetLayout;
    @BindView(R.id.task_type)
    public SetItemView2 mTaskType;
    @BindView(R.id.task_grade)
    public SetItemView2 mTaskGrade;
    @BindView(R.id.start_item_text2)
    public TextView mStartItemText2;
    @BindView(R.id.start_time_layout)
    public RelativeLayout mStartTimeLayout;
    @BindView(R.id.end_item_text2)
    public TextView mEndItemText2;
    @BindView(R.id.end_time_layout)
    public RelativeLayout mEndTimeLayout;
    @BindView(R.id.check_member_LL)
    public LinearLayout mCheckMemberLL;
    @BindView(R.id.check_member_textView)
    public TextView mCheckMemberTextView;
    @BindView(R.id.attachment_layout)
    public RelativeLayout mAttachmentLayout;
    @BindView(R.id.file_name)
    public TextView mFileName;
    @BindView(R.id.file_size)
    public TextView mFileSize;
    @BindView(R.id.file_pic)
    public ImageView mFilePic;
    @BindView(R.id.file_delete)
    public ImageView mFileDelete;
    @BindView(R.id.content_edit)
    public EditText mContentEdit;
    @BindView(R.id.all_attachment)
    public ImageView mAllAttachment;
    @BindView(R.id.advanced_icon)
    public ImageView mAdvancedIcon;

    public CoworkerPostFragment.CoworkerAttachmentAdapter picAdapter;
    @BindView(R.id.task_name_edit)
    public EditText mTaskNameEdit;
    /**
     * Runs the delayed scroll after the advanced section opens. It is set to null in
     * onDestroyView, so every use checks for null first.
     */
    public Handler handler = new Handler();

    /**
     * 文件是否提交成功.
     */
    public boolean submitted = false;
    /**
     * Tracks every selected local file with a type and an upload status. It decides whether
     * uploads are still pending and supplies the combined remote path for the request.
     */
    public AssessFile assessFile = new AssessFile();

    /**
     * 通知信息实体.
     */
    public TaskNotifyInfo notifyInfo = new TaskNotifyInfo();

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        // The base class runs first so that mToolbar and the bound views exist before the setup
        // below uses them.
        super.initView2(savedInstanceState, rootView);

        mToolbar.setNavigationIcon(R.mipmap.v1d12_back);
        this.setTitle("新建任务");


        getArguments();


        addInputLimitWatchers();

        // These init methods create ccAdapter, checkerAdapter, picAdapter and fileAdapter. The
        // @Subscribe handlers call those adapters directly, so they assume this method has already
        // run.
        initTypeGradeAndClicks();
        initAttachmentLists();

        initCheckerList();

        initCcList();
    }

    /**
     * 输入限制设置.
     */
    public final void addInputLimitWatchers() {
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                Logger2.debug(TAG, "beforeTextChanged:" + s + " " +
                        ",start:" + start + " ,count:" + count + " ,after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                Logger2.debug(TAG, "onTextChanged:" + s + " " +
                        ",start:" + start + " ,count:" + count + " ,before:" + before);
                // Trims an overlong content string to its first MAX_INPUT_LENGTH characters. The
                // setText call fires onTextChanged again, but the length then equals the limit, so
                // the trim does not repeat.
                if (s.length() > AppConfig.MAX_INPUT_LENGTH) {
                    Toast.makeText(activity2, "最多输入" + AppConfig.MAX_INPUT_LENGTH + "个", Toast.LENGTH_SHORT).show();
                    CharSequence cs = s.toString().substring(0, AppConfig.MAX_INPUT_LENGTH);
                    mContentEdit.setText(cs);
                    // Puts the cursor at the end, because setText would otherwise leave it at the
                    // start.
                    mContentEdit.setSelection(cs.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.debug(TAG, "afterTextChanged:" + s + " ," +
                        " :" + s.length());
            }
        });


        mTaskNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                Logger2.debug(TAG, "beforeTextChanged:" + s + " " +
                        ",start:" + start + " ,count:" + count + " ,after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                Logger2.debug(TAG, "onTextChanged:" + s + " " +
                        ",start:" + start + " ,count:" + count + " ,before:" + before);
                // Same trimming as the content field, with a fixed limit of 20. For example,
                // pasting a 23-character name keeps characters 0 to 19 and shows a toast.
                if (s.length() > 20) {
                    Toast.makeText(activity2, "最多输入" + 20 + "个", Toast.LENGTH_SHORT).show();
                    CharSequence cs = s.toString().substring(0, 20);
                    mTaskNameEdit.setText(cs);
                    mTaskNameEdit.setSelection(cs.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.debug(TAG, "afterTextChanged:" + s + " ," +
                        " :" + s.length());
            }
        });
    }


    /**
     * 初始化并设置任务类型和等级、附件、日期.
     */
    public final void initTypeGradeAndClicks() {
        //任务类型
        mTaskType.setItemType(3);
        mTaskType.setResource("任务类型");
        mTaskType.setText1Color(R.color.blue);
        //任务等级
        mTaskGrade.setItemType(3);
        mTaskGrade.setResource("任务级别");
        mTaskGrade.setText1Color(R.color.blue);
        //事件监听
        mAdvancedSetLayout.setOnClickListener(this::onClick);
        mTaskType.setOnClickListener(this::onClick);
        mTaskGrade.setOnClickListener(this::onClick);
        mStartTimeLayout.setOnClickListener(this::onClick);
        mEndTimeLayout.setOnClickListener(this::onClick);
        mCheckMemberLL.setOnClickListener(this::onClick);
        mAllAttachment.setOnClickListener(this::onClick);
        mFileDelete.setOnClickListener(this::onClick);

    }

    /**
     * 选择的联系人回调事件.
     *
     * @param departmentUsersEvent 用户事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent departmentUsersEvent) {
        // Chooses the target list by department id: 5 fills the copy recipients, 7 the executors
        // and 9 the approver. Any other id is ignored.
        if (departmentUsersEvent != null) {
            //抄送人
            if (departmentUsersEvent.getDepartmentId() == 5) {
                // Rebuilds the list from scratch: clear it, add the chosen users, then append the
                // sccid -1 placeholder so the add button stays last. ccUsers keeps the event's own
                // list reference.
                ccList.clear();
                ccUsers = departmentUsersEvent.getUsers();
                if (departmentUsersEvent.getUsers() != null) {
                    ccList.addAll(departmentUsersEvent.getUsers());
                }
                DepartmentUser addUser = new DepartmentUser();
                addUser.setSccid(-1);
                ccList.add(addUser);
                ccAdapter.notifyDataSetChanged();
            } else if (departmentUsersEvent.getDepartmentId() == 7) {
                //执行人
                checkerList.clear();
                // A null user list leaves only the placeholder, which submit then treats as "no
                // executor".
                if (departmentUsersEvent.getUsers() != null) {
                    checkerList.addAll(departmentUsersEvent.getUsers());
                }
                DepartmentUser addUser = new DepartmentUser();
                addUser.setSccid(-1);
                checkerList.add(addUser);
                checkerAdapter.notifyDataSetChanged();
            } else if (departmentUsersEvent.getDepartmentId() == 9) {
                //审核人
                List<DepartmentUser> departmentUsers = departmentUsersEvent.getUsers();
                // Only the first user is used. The approver's sccid goes into advancedInfo as a
                // string, which the duplicate checks and submitTask later compare against.
                if (departmentUsers != null && departmentUsers.size() > 0) {
                    approverList.clear();
                    DepartmentUser user = departmentUsers.get(0);
                    approverList.add(user);
                    advancedInfo.setTaskapprover(user.getSccid() + "");
                    mCheckMemberTextView.setText(user.getDisplayName() + "");
                } else {
                    // A null or empty selection clears the approver from the list, from
                    // advancedInfo and from the label.
                    approverList.clear();
                    advancedInfo.setTaskapprover("");
                    mCheckMemberTextView.setText("");
                }

            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops any pending delayed scroll so it cannot touch the ScrollView after the view is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 文件选择器返回的事件.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedFileEvent(SelectedFileEvent event) {
        if (event != null) {
            if (event.getFileInfoList() != null && event.getFileInfoList().size() > 0) {
                for (FileInfo f : event.getFileInfoList()
                ) {

                    // A path already held by assessFile is skipped with a toast, so picking the
                    // same document twice adds it only once.
                    if (assessFile.checkAssessLocalFile(f.getFilePath())) {
                        ToastUtils.showShort(activity2, "文件已存在,不能再添加");
                        continue;
                    }
                    FileSystem fs = new FileSystem();
                    // The local path is stored as both the local and the file path. It is
                    // registered in assessFile with type 3, the same key that deletion removes
                    // later.
                    fs.setLocalFilepath(f.getFilePath());
                    fs.setFilePath(f.getFilePath());
                    fs.setFileName(f.getFileName());
                    fs.setFileSize(f.getFileSize());
                    fileList.add(fs);

                    assessFile.addAssessLocalFile(f.getFilePath(), 3);
                }

                // The adapter is refreshed once after the loop, not once per file.
                fileAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState attachmentState) {
        attachmentState.getNames();
        attachmentState.isFlag();

        //第一次点上传图片手动添加一个数据用来显示上传图片的默认 +号
        //先删除，再添加....
        for (int i = 0; i < attachments.size(); i++) {
            // Removes the first "+" tile before merging. A fresh tile is appended at the end, so
            // the tile always ends up after the new images.
            if (((Attachment) attachments.get(i)).getFileType() == 9) {
                attachments.remove(i);
                break;
            }
        }
        Attachment defaultUploadPic = new Attachment();
        defaultUploadPic.setFileType(9);

        List<Attachment> attachmentList = attachmentState.getAttachments();
        if (attachmentList != null) {
            //有附件就显示图片布局
            mPicLayout.setVisibility(View.VISIBLE);
            for (Attachment a : attachmentList
            ) {
                Logger2.debug(TAG

                        , "onSelectorMediaEvent :" + a.getFileType());
                // Each image is registered in assessFile under its own fileType, so images are
                // uploaded together with the documents on submit.
                assessFile.addAssessLocalFile(a.getLocalPath(), a.getFileType());
            }
            // The tile is appended to the incoming list before merging, so it lands after the new
            // images.
            attachmentList.add(defaultUploadPic);
            attachments.addAll(attachmentList);
        } else {
            List<Attachment> list = new ArrayList<>();
            list.add(defaultUploadPic);
            attachments.addAll(list);
        }
        picAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Rejects a second tap within 600 ms, so the same task is not submitted twice.
        if (ClickUtils.isFastClick(600)) {
            return;
        }
        String textInfo = mContentEdit.getText().toString();
        String taskName = mTaskNameEdit.getText().toString();
        //创建者.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        int sccid = loginUserCfg.getSccid();
        // Checks run in this order: name, content, executors, duplicate members, then times. The
        // first failure shows a toast and stops the submit.
        if (TextUtils.isEmpty(taskName)) {
            ToastUtils.showShort(activity2, "请设置任务名称");
            return;
        }

        if (TextUtils.isEmpty(textInfo)) {
            ToastUtils.showShort(activity2, getString(R.string.my_text_empty));
            return;
        }

        if (checkerList == null || checkerList.size() == 0) {
            ToastUtils.showShort(activity2, "请设置执行人");
            return;
        }
        // A list that holds only the -1 placeholder counts as having no executor.
        if (checkerList.size() == 1 && ((DepartmentUser) checkerList.get(0)).getSccid() == -1) {
            ToastUtils.showShort(activity2, "请设置执行人");
            return;
        }


        // Compares each executor id with each copy-recipient id. ccUsers has no placeholder, so
        // the executor list's -1 entry cannot match a real recipient.
        if (ccUsers != null && ccUsers.size() > 0) {//开始验证抄送人和执行人的id
            for (DepartmentUser departmentUser : ((List<DepartmentUser>) checkerList
            )) {
                int exectutorId = departmentUser.getSccid();
                for (DepartmentUser obj : (List<DepartmentUser>) ccUsers
                ) {
                    int ccId = obj.getSccid();
                    if (ccId == exectutorId) {
                        ToastUtils.showShort(activity2, "抄送人和执行人不能重复");
                        return;
                    }
                }
            }

        }

        // The approver is stored as a string, so ids are turned into strings before comparing. An
        // empty approver skips both checks.
        if (advancedInfo != null && !TextUtils.isEmpty(advancedInfo.getTaskapprover()
        )) {
            String approverId = advancedInfo.getTaskapprover();
            for (DepartmentUser obj : (List<DepartmentUser>) checkerList
            ) {
                String exectutorId = "" + obj.getSccid();
                if (exectutorId.equals(approverId)) {
                    ToastUtils.showShort(activity2, "审批人和执行人不能重复");
                    return;
                }
            }
            if (ccUsers != null && ccUsers.size() > 0) {
                for (DepartmentUser departmentUser : (List<DepartmentUser>) ccUsers) {
                    String ccId = departmentUser.getSccid() + "";
                    if (ccId.equals(approverId)) {
                        ToastUtils.showShort(activity2, "抄送人和审批人不能重复");
                        return;
                    }
                }
            }

        }
        //开始时间
        String startTime = "";
        String endTime = "";
        if (advancedInfo != null && !TextUtils.isEmpty(advancedInfo.getTaskbegintime()
        )) {
            startTime = advancedInfo.getTaskbegintime();
        }
        if (advancedInfo != null && !TextUtils.isEmpty(advancedInfo.getTaskendtime()
        )) {
            endTime = advancedInfo.getTaskendtime();
        }
        // Times are decimal seconds held as strings and compared as strings. This matches numeric
        // order while both have the same number of digits; equal values are rejected. An empty
        // start, an empty end or an end of "0" skips the check.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)&&!"0".equals(endTime)) {
            if(startTime.compareTo(endTime)>=0){
                ToastUtils.showShort(activity2, "开始时间不能大于等于结束时间");
                return;
            }
        }
        // Only the task name is set here. submitTask fills in the rest, either right away or once
        // the uploads finish.
        createRequest.setTaskname(taskName);
        // The button stays disabled until a presenter callback re-enables it, which blocks
        // repeated submits while requests are in flight.
        mSubmit.setEnabled(false);
        onHide();
        // Once the task has been created, submitted is true and pressing the button only resends
        // the notification for the existing task.
        if (!submitted) {
            if (!assessFile.isAllUploadComplete()) {//需要上传
                // Uploads only the files that are not yet complete. The last success callback,
                // updateNotifyItem, then calls submitTask.
                List fileStatusList = assessFile.getNoUploadComplete();
                //上传文件
                presenter.uploadAssessFiles(fileStatusList, "" + sccid);
            } else {
                String remoteFilePath = "" + assessFile.getAllRemoteFilepath();
                submitTask(loginUserCfg, textInfo, remoteFilePath);
            }

        } else {
            presenter.sendTaskNotify(notifyInfo, 0);
        }
    }

    /**
     * A single request object is reused across attempts, so fields set on an earlier try stay
     * unless they are overwritten.
     */
    public CreateCommTaskRequest createRequest = new CreateCommTaskRequest();

    /**
     * 提交任务.
     *
     * @param loginUserCfg
     * @param textInfo
     * @param remoteFilePath
     */
    public final void submitTask(LoginUserCfg loginUserCfg, String textInfo, String remoteFilePath) {
        // The creator is the logged-in user's sccid as a string, and the file path is the combined
        // remote path taken from assessFile.
        createRequest.setCreater(loginUserCfg.getSccid() + "");
        createRequest.setTextinfo(textInfo);
        createRequest.setFilepath(remoteFilePath);

        createRequest.setAdvancedinfi(advancedInfo);
        // The approver is copied into the notification only when it parses as a number. Task type
        // and grade are copied to notifyInfo only in this branch.
        if (advancedInfo != null && NumberUtils.isNumber(advancedInfo.getTaskapprover())) {
            String taskapprover = advancedInfo.getTaskapprover();
            List<Integer> approvers = new ArrayList<>();
            approvers.add(Integer.valueOf(taskapprover));
            notifyInfo.setApprover(approvers);
            notifyInfo.setTaskType(advancedInfo.getTasktype());
            notifyInfo.setTaskGrade(advancedInfo.getTaskegrade());

        }


        if (ccUsers != null && ccUsers.size() > 0) {
            List<CreateCommTaskRequest.Cctaskuser> ccList = new ArrayList<>();
            for (DepartmentUser departmentUser : (List<DepartmentUser>) ccUsers) {
                CreateCommTaskRequest.Cctaskuser user = new CreateCommTaskRequest.Cctaskuser();
                // Only ids above zero are sent, which leaves out placeholders.
                if (departmentUser.getSccid() > 0) {
                    user.setCc("" + departmentUser.getSccid());
                    ccList.add(user);
                }
            }
            createRequest.setCctaskuser(ccList);
        }
        //执行人
        if (checkerList != null && checkerList.size() > 0) {
            List<Integer> executor = new ArrayList<>();
            for (DepartmentUser departmentUser : (List<DepartmentUser>) checkerList
            ) {
                int id = departmentUser.getSccid();
                // setExectutor is called for each positive id, so the request keeps the last one
                // while notifyInfo gets all of them. For executors 12, 34 and the -1 placeholder,
                // the request holds "34" and notifyInfo holds [12, 34].
                if (id > 0) {
                    createRequest.setExectutor(id + "");
                    executor.add(Integer.valueOf(id));
                }
            }
            notifyInfo.setExecutor(executor);
        }
        notifyInfo.setTaskName(createRequest.getTaskname());
        notifyInfo.setTaskContent(createRequest.getTextinfo());
        // The presenter answers through setNotifyEnabled, which receives the new task id on
        // success.
        presenter.createCommTask2(createRequest);
    }

    /**
     * 初始化抄送人的recyclerView.
     */
    public final void initCcList() {
        // Seeds the list with the sccid -1 placeholder before the adapter is attached, so the add
        // button shows from the start.
        DepartmentUser addUser = new DepartmentUser();
        addUser.setSccid(-1);
        ccList.add(addUser);
        mCcRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));
        ccAdapter = new CoworkerMemberAdapter(R.layout.adater_checked_member, ccList, true);
        mCcRecycler.setAdapter(ccAdapter);
        ccAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After a successful submit, member editing is refused.
                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能点击");
                    return;
                }
                DepartmentUser obj = (DepartmentUser) ccList.get(position);
                // Only the placeholder opens the selector. The current ccUsers list is posted with
                // event id 3 before the selector starts.
                if (obj.getSccid() == -1) {//选择联系人
                    DepartmentSelectorFragment fragment = DepartmentSelectorFragment.newInstance("选择抄送人", 0, true, "选择", 4, null);
                    EventBus.getDefault().post(new DepartmentUsersEvent(3, ccUsers));
                    startForResult(fragment,2);
                }
            }
        });
        ccAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能更改");
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_image:
                        DepartmentUser user = ccAdapter.getItem(position);
                        // Entries with sccid 0 are ignored on delete.
                        if (user.getSccid() == 0) {
                            return;
                        }
                        // List hashCode is based on contents, and ccList carries the extra
                        // placeholder. When the two lists differ, the matching user is removed
                        // from ccUsers as well, so validation and the request no longer include
                        // them.
                        if (ccUsers != null && ccUsers.hashCode() != ccList.hashCode()) {
                            //去遍历以前集合的数据
                            for (int i = 0; i < ccUsers.size(); i++) {
                                //如果删除的和以前的id是一样的，就删除了.
                                if (ccUsers.get(i).getSccid() == user.getSccid()) {
                                    ccUsers.remove(i);
                                    break;
                                }
                            }
                        }
                        ccList.remove(position);
                        ccAdapter.notifyItemRemoved(position);
                        break;
                }
            }
        });

    }

    /**
     * Sets up the horizontal executor list with its sccid -1 placeholder. Tapping the placeholder
     * opens the selector with type 5, and deleting an entry goes through the adapter's own remove,
     * because executors have no second list like ccUsers to keep in step. Both actions are refused
     * once submitted is true.
     */
    public final void initCheckerList() {
        DepartmentUser addUser = new DepartmentUser();
        addUser.setSccid(-1);
        checkerList.add(addUser);
        mCheckerRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));
        checkerAdapter = new CoworkerMemberAdapter(R.layout.adater_checked_member, checkerList, true);
        mCheckerRecycler.setAdapter(checkerAdapter);
        checkerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能点击");
                    return;
                }
                DepartmentUser obj = (DepartmentUser) checkerList.get(position);
                if (obj.getSccid() == -1) {//选择联系人
                    DepartmentSelectorFragment fragment = DepartmentSelectorFragment.newInstance("选择执行人", 0, true, "选择", 5, null);
                    startForResult(fragment,2);
                }
            }
        });
        checkerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能更改");
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_image:
                        checkerAdapter.remove(position);
                        break;
                }
            }
        });
    }


    /**
     * Sets up the image grid with its initial "+" tile and the document list. Their delete,
     * preview and add handlers keep assessFile in step with what is shown, so removed files are
     * not uploaded.
     */
    public final void initAttachmentLists() {
        //图片区域初始化

        //第一次手动添加一个数据用来显示上传图片的默认 +号
        Attachment defaultUploadPic = new Attachment();
        defaultUploadPic.setFileType(9);
        attachments.add(defaultUploadPic);


        //网格显示图片
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPicRecycler.setLayoutManager(gridLayoutManager);
        picAdapter = new CoworkerPostFragment.CoworkerAttachmentAdapter(R.layout.item_moment_picture, attachments);
        mPicRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能更改");
                    return;
                }
                Attachment attachment = (Attachment) picAdapter.getItem(position);
                // A deleted image is also removed from assessFile by its local path, so it is not
                // uploaded.
                assessFile.removeAssessLocalFile(attachment.getLocalPath());
                attachments.remove(position);
                picAdapter.notifyItemRemoved(position);

            }
        });

        //点击图片
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (attachments.get(position).getFileType() == 9) {
                    if (submitted) {
                        ToastUtils.showShort(activity2, "已提交成功,不能更改");
                        return;
                    }
                    if (pickMode != 1) {
                    }


                    //减去默认的一个图片数据（那个加号）
                    int imageSelectNum = 3 - (attachments.size() - 1);
                    boolean needCompress = true;
                    if (imageSelectNum > 0) {
                        PictureSelectorUtils.openImageSelector(activity2, imageSelectNum, needCompress);
                    } else {
                        ToastUtils.showShort(activity2, "最多添加" + 3 + "张图片");
                    }

                } else {
                    // Tapping a real image posts the whole list with the tapped index and the
                    // size, then opens the preview screen.
                    AttachmentSelection event = new AttachmentSelection(attachments, position, attachments.size());
                    event.setChecked(true);
                    EventBus.getDefault().post(event);
                    ShowPreviewActivity.start(activity2);
                }
            }
        });

        //附件区域初始化
        mFileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mFileRecycler.setHasFixedSize(true);
        //绑定适配器
        fileAdapter = new FileRecyclerAdapter(R.layout.item_file_recycler_view, fileList);
        mFileRecycler.setAdapter(fileAdapter);
        fileAdapter.setEditable(true);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能更改");
                    return;
                }
                FileSystem file = fileList.get(position);
                // The document is removed from assessFile by its local path before it leaves the
                // list.
                assessFile.removeAssessLocalFile(file.getLocalFilepath());
                fileList.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 选择时间的入口方法.
     *
     * @param startOrEnd
     * @param currentTime
     */
    public final void showDateTimePicker(boolean startOrEnd, long currentTime) {
        Logger2.info(TAG, "设置时间 time:" + currentTime);
        // The current time is the lower bound, so a time in the past cannot be picked.
        long timesmorning = System.currentTimeMillis();
        Logger2.info(TAG, "设置时间 timesmorning:" + timesmorning);
        Logger2.info(TAG, "设置时间 当前时间:" + System.currentTimeMillis());
        Logger2.info(TAG, "设置时间 输入的时间:" + currentTime);
        final TimePickerDialog.Builder dateTimePicker = new TimePickerDialog.Builder();
        dateTimePicker.setPrecision(DatePrecision.ALL);
        dateTimePicker.setCallback(new OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog timePickerView, long millseconds) {
                Logger2.info(TAG, "millseconds:" + millseconds);
                Date date = new Date(millseconds);
                // The label shows minutes precision, while advancedInfo stores whole epoch seconds
                // as a string. onClick multiplies the stored value by 1000 to reopen the picker at
                // that time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dataString = sdf.format(date);
                if (startOrEnd) {
                    // The boolean chooses which field and label receive the picked time: true for
                    // the start, false for the end.
                    advancedInfo.setTaskbegintime("" + ((int) (millseconds / 1000)));
                    mStartItemText2.setText(dataString);
                } else {
                    advancedInfo.setTaskendtime("" + ((int) (millseconds / 1000)));
                    mEndItemText2.setText(dataString);
                }
            }
        });
        dateTimePicker.setCancelText("");
        dateTimePicker.setCyclic(false);
        dateTimePicker.setMinMillis(timesmorning);
        dateTimePicker.setMaxMillis((long) (timesmorning * 1.1));
        dateTimePicker.setCurrentMillis(currentTime);
        dateTimePicker.setTitle("请选择时间");
        dateTimePicker.setThemeColor(getResources().getColor(R.color.blue));
        dateTimePicker.setTextSize(20);
        final TimePickerDialog dialog = dateTimePicker.build();
        dialog.show(getChildFragmentManager(), "ALL");

    }


    /**
     * Holds the approver, start and end seconds, type and grade as strings. It is attached to the
     * request as is in submitTask.
     */
    public CreateCommTaskRequest.AdvancedInfo advancedInfo = new CreateCommTaskRequest.AdvancedInfo();

    /**
     * 高级设置控件及事件监听.
     *
     * @param v item布局
     */
    public void onClick(View v) {
        if (ClickUtils.isFastClick(600)) {
            return;
        }
        switch (v.getId()) {
            case R.id.advanced_set_layout:
                // Toggles the advanced section and rotates its icon to match.
                if (mAdvancedLayout.getVisibility() == View.VISIBLE) {
                    ViewRotationUtil.rotateBackward(mAdvancedIcon);
                    mAdvancedLayout.setVisibility(View.GONE);

                } else {
                    ViewRotationUtil.rotateForward(mAdvancedIcon);
                    mAdvancedLayout.setVisibility(View.VISIBLE);
                    if (handler != null) {
                        // The scroll waits 300 ms so it runs after the section has been shown, and
                        // the null checks cover a view that was destroyed in the meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mScrollView != null) {
                                    //设置滚动到底部.
                                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }
                        }, 300);
                    }
                }
                break;
            case R.id.add_attachment:
                // Blocked after submit. Without read-storage permission a toast is shown and the
                // picker does not open.
                if (submitted) {
                    ToastUtils.showShort(activity2, "已提交成功,不能更改");
                    return;
                }
                RxPermissions rxPermissions = new RxPermissions(activity2);
                boolean flag = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!flag) {
                    ToastUtils.showLong(activity2, getString(R.string.permission_success));
                    return;
                }
                int selectNum = 3;
                if (fileList.size() >= selectNum) {
                    ToastUtils.showLong(activity2, "最多选择" + selectNum + "个文件");
                } else {
                    // Asks the picker only for the remaining slots. For example, with one document
                    // already added, maxSelectFileCount is 3 - 1 = 2; request code 200 identifies
                    // the result.
                    int length = selectNum - fileList.size();
                    Intent intent = new Intent(activity2, FilePickerActivity.class);
                    intent.putExtra("maxSelectFileCount", length);
                    intent.putExtra("selectOnlyDocuments", true);
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.start_time_layout:

                String st = advancedInfo.getTaskbegintime();
                long currenttime = System.currentTimeMillis();
                // A stored value in seconds becomes the picker's start time in milliseconds, for
                // example "120" becomes 120000. Without a numeric value the picker starts at the
                // current time.
                if (NumberUtils.isNumber(st)) {
                    currenttime = Long.valueOf(st);
                    currenttime *= 1000;
                }

                showDateTimePicker(true, currenttime); //选择时间
                break;
            case R.id.end_time_layout:
                String et = advancedInfo.getTaskendtime();
                long currenttimeend = System.currentTimeMillis();
                if (NumberUtils.isNumber(et)) {
                    currenttimeend = Long.valueOf(et);
                    currenttimeend *= 1000;
                }
                showDateTimePicker(false, currenttimeend); //选择时间

                break;
            case R.id.task_type:
                String[] taskType = getResources().getStringArray(R.array.task_task_type);
                ArrayList<String> taskTypes = new ArrayList<>();
                for (int i = 0; i < taskType.length; i++) {
                    taskTypes.add(taskType[i]);
                }
                // Maps the stored type "1" or "2" to list index 0 or 1. Anything else, including
                // no type yet, preselects index 0.
                int taskTypeIndex = 0;
                String curTaskType = advancedInfo.getTasktype();
                if ("1".equals(curTaskType)) {
                    taskTypeIndex = 0;
                } else if ("2".equals(curTaskType)) {
                    taskTypeIndex = 1;
                }

                SingleChoiceDialog ditaskTypeDialog = SingleChoiceDialog.newInstance(taskTypes, "提交类型", taskTypeIndex);
                ditaskTypeDialog.show(getFragmentManager(), SingleChoiceDialog.class.getSimpleName());
                ditaskTypeDialog.setListener(new DialogDismissListener() {
                    @Override
                    public void onSelected(int i) {
                        KeyValue keyValue = new KeyValue();
                        // The chosen index is stored as a 1-based string. Picking the second
                        // entry, i = 1, stores "2", which the mapping above turns back into index
                        // 1.
                        String key = (1 + i) + "";
                        keyValue.setKey(key);
                        keyValue.setValue(taskType[i]);
                        mTaskType.setSetItemText2(taskType[i]);
                        advancedInfo.setTasktype(key);
                    }
                });
                break;
            case R.id.task_grade:
                String[] items = getResources().getStringArray(R.array.task_grade);
                ArrayList<String> tasks = new ArrayList<>();
                for (int i = 0; i < items.length; i++) {
                    tasks.add(items[i]);
                }
                String grade = advancedInfo.getTaskegrade();
                int selectIndex = 0;
                // Grades "1" to "3" map to indexes 0 to 2, and the pick is stored back as i + 1,
                // just like the task type.
                if ("1".equals(grade)) {
                    selectIndex = 0;
                } else if ("2".equals(grade)) {
                    selectIndex = 1;
                } else if ("3".equals(grade)) {
                    selectIndex = 2;
                }
                SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance(tasks, "提交等级", selectIndex);
                singleChoiceDialog.show(getFragmentManager(), SingleChoiceDialog.class.getSimpleName());
                singleChoiceDialog.setListener(new DialogDismissListener() {
                    @Override
                    public void onSelected(int i) {
                        KeyValue keyValue = new KeyValue();
                        String key = (1 + i) + "";
                        keyValue.setKey(key);
                        keyValue.setValue(items[i]);
                        mTaskGrade.setSetItemText2(items[i]);
                        advancedInfo.setTaskegrade(key);
                    }
                });

                break;
            case R.id.check_member_ll:
                // Opens the approver selector with type 8, first posting the current approverList
                // with event id 3.
                DepartmentSelectorFragment fragment = DepartmentSelectorFragment.newInstance("选择审核人", 0, true, "选择", 8, null);
                EventBus.getDefault().post(new DepartmentUsersEvent(3, approverList));
                startForResult(fragment,2);
                break;
            case R.id.delete_file:
                mAttachmentLayout.setVisibility(View.GONE);
                // The single-attachment row keeps its local path in the name view's tag. The path
                // is removed from assessFile and the tag and text are cleared.
                String f = (String) mFileName.getTag();
                assessFile.removeAssessLocalFile(f);
                mFileName.setTag(null);
                mFileName.setText("");

                break;

        }
    }

    /**
     * 是否可以通知了.
     *
     * @param flag
     * @param taskId
     */
    @Override
    public void setNotifyEnabled(boolean flag, String taskId) {
        // flag true means the task was created. The form is locked, submitted is set, the button
        // becomes the notify button and the notification is sent with the new task id.
        if (flag) {

            mTaskNameEdit.setEnabled(false);
            mContentEdit.setEnabled(false);
            submitted = true;
            mAdvancedSetLayout.setEnabled(false);
            mTaskType.setEnabled(false);
            mTaskGrade.setEnabled(false);
            mStartTimeLayout.setEnabled(false);
            mEndTimeLayout.setEnabled(false);
            mCheckMemberLL.setEnabled(false);
            mSubmit.setText("通 知");
            notifyInfo.setTaskId(taskId);
            presenter.sendTaskNotify(notifyInfo, 0);
        } else {
            // On failure the form stays editable and the taskId argument is shown as the toast
            // text.
            submitted = false;
            mSubmit.setEnabled(true);
            ToastUtils.showShort(activity2, "" + taskId);
        }

    }

    @Override
    public void showNotifyInfo(boolean flag, int type, TaskNotifyInfo notifyInfo, String msg) {
        //通知结果.
        if (type == 0) {
            // Type 0 is the notification sent from this screen. Success closes the host activity
            // and pops the fragment; failure re-enables the button so the next tap resends the
            // notification.
            if (flag) {
                ToastUtils.showShort(activity2, "" + msg);
                activity2.finishAfterTransition();
                pop();
            } else {
                mSubmit.setEnabled(true);
                mSubmit.setText("重新通知");
                ToastUtils.showShort(activity2, "通知失败");
            }
        } else if (type == 1 || type == 2 || type == 3) {
            if (flag) {
                ToastUtils.showShort(activity2, "" + msg);
                setFragmentResult(Activity.RESULT_OK, new Bundle());
                pop();
            } else {
                mSubmit.setText("重新通知");
                ToastUtils.showShort(activity2, "通知失败");
            }
        }

    }

    @Override
    public void showNotifyMessage(String message) {
        // Resets the button so the user can retry, shows the message, then detaches the view.
        mSubmit.setText("重新通知");
        mSubmit.setEnabled(true);
        ToastUtils.showShort(activity2, message);
        detachView();
    }

    /**
     * 上传图片、视频、文件成功.
     *
     * @param remoteFilepath
     * @param localAbsolutePath
     * @param filePath
     * @param option
     */
    @Override
    public void updateNotifyItem(String remoteFilepath, String localAbsolutePath, String filePath, int option) {
        // Marks the file in assessFile with status 2 and its remote path. The path is then no
        // longer counted as in progress.
        uploadingFiles.remove(filePath);
        this.assessFile.updateAssessFileStatus(localAbsolutePath, 2, remoteFilepath);
        if (option == 0) {
            mSubmit.setEnabled(true);
            // For option 0, submitted mirrors whether every upload is complete. The success that
            // completes the set calls submitTask with the current content, and the task name comes
            // from createRequest, set before the upload started.
            submitted = assessFile.isAllUploadComplete();
            //是否全部上传完成 是:调用createTask发送
            if (assessFile.isAllUploadComplete()) {
                String remoteFilePath = assessFile.getAllRemoteFilepath();
                Logger2.debug(TAG, "uploadSuccess :" + remoteFilePath);
                //创建者.
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                String textInfo = mContentEdit.getText().toString();

                submitTask(loginUserCfg, textInfo, remoteFilePath);

            }
        }

    }

    /**
     * 开始上传图片、视频、文件成功.
     *
     * @param remoteFilepath
     * @param localFilepath
     */
    @Override
    public void showNotifyDetail(String remoteFilepath, String localFilepath) {
        if (uploadingFiles != null) {
            // Records the local path as in progress when an upload begins.
            uploadingFiles.add(localFilepath);
        }
    }

    /**
     * 上传图片、视频、文件失败.
     *
     * @param str
     * @param localPath
     * @param filePath
     * @param option
     */
    @Override
    public void showNotifyItem(String str, String localPath, String filePath, int option) {
        uploadingFiles.remove(filePath);
        // The file gets status 1 and an empty remote path. For option 0 the view is detached and
        // the button re-enabled so the user can submit again.
        assessFile.updateAssessFileStatus(localPath, 1, "");
        Toast.makeText(activity2, str, Toast.LENGTH_SHORT).show();

        if (option == 0) {
            detachView();
            mSubmit.setEnabled(true);
        }
    }

    @Override
    public void initImmersionBar() {
        // The immersion bar is not set up when the toolbar has not been bound.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.tab_unconfig)
                .init();
    }
}
