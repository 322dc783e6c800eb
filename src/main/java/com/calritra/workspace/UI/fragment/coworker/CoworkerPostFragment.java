/*
 * Lets the user compose one coworker workflow action (a new approval request, an approval, a
 * rejection or a comment) with text, images and up to three documents, and submit it. The submit
 * tap validates the input. It then asks the presenter to upload any local files still pending, and
 * once the last upload reports back it builds the request that fragmentType selects. The presenter
 * answers through the ApproveView callbacks, which mark the action as submitted and send a
 * notification. The notification result either closes the screen or turns the button into a retry.
 * assessFile tracks every attachment's upload state, and the recycler lists are refilled from
 * EventBus selection events.
 */
package com.calritra.workspace.UI.fragment.coworker;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePickerActivity;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.coworker.CoworkerMemberAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.AddCommentRequest2;
import com.calritra.workspace.bean.request.ApproveCoworkflowRequest;
import com.calritra.workspace.bean.request.CreateCoworkflowRequest;

import common.AppConfig;
import log.Logger2;

import di.AppComponent;

import common.AppConfig;

import app.contract.ApproveView;

import permission.RxPermissions;

import event.AttachmentSelection;
import event.AttachmentState;
import event.DepartmentUsersEvent;
import event.WorkflowRefreshEvent;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import app.picker.PictureSelectorUtils;

import app.presenter.CoworkflowActionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Implements ApproveView so that CoworkflowActionPresenter, created in setupComponent with this
 * fragment as its view, can report upload progress, request results and notification results back
 * to the screen.
 */
public class CoworkerPostFragment extends WhiteToolbarFragmentation<CoworkflowActionPresenter> implements ApproveView {

    @BindView(R.id.attachment)
    public ImageView mAllAttachment;

    @BindView(R.id.approve_layout)
    public RelativeLayout mApproveLayout;

    @BindView(R.id.approve_title)
    public TextView mApproveTitle;

    @BindView(R.id.approve_recycler)
    public RecyclerView mApproveRecycler;

    @BindView(R.id.attachment_layout)
    public RelativeLayout mAttachmentLayout;

    @BindView(R.id.file_recycler)
    public RecyclerView mFileRecycler;

    @BindView(R.id.file_pic)
    public ImageView mFilePic;

    @BindView(R.id.file_name)
    public TextView mFileName;

    @BindView(R.id.file_size)
    public TextView mFileSize;

    @BindView(R.id.file_delete)
    public ImageView mFileDelete;

    @BindView(R.id.cc_layout)
    public RelativeLayout mCcLayout;

    @BindView(R.id.cc_recycler)
    public RecyclerView mCcRecycler;

    @BindView(R.id.cc_title)
    public TextView mCcTitle;

    @BindView(R.id.ding_edit)
    public EditText mDingEdit;

    @BindView(R.id.pic_layout)
    public RelativeLayout mPicLayout;

    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;

    @BindView(R.id.pic_title)
    public TextView mPicTitle;

    @BindView(R.id.submit)
    public TextView mSubmit;

    @BindView(R.id.declaration_description)
    public TextView mDeclarationDescription;

    /**
     * User passed in the arguments. setApproveFlag uses it as the notification target after an
     * approval or rejection, while a new request is sent to the first approver instead.
     */
    public DepartmentUser toUser;

    /**
     * Workflow that an approval or comment applies to, read from the arguments. For a new request
     * the server's reply to setApproveEnabled supplies the workflow id for approveInfo instead.
     */
    public String workId;

    public String approveContent;

    /**
     * Approvers picked in the selector, with no placeholder entry. Each selection event adds to
     * this list rather than replacing it. The list is validated on submit, sent by createWorkflow
     * and posted back to the selector as the current choice.
     */
    public List<DepartmentUser> approvers = new ArrayList<>();

    public CoworkerMemberAdapter approveAdapter;

    public CoworkerAttachmentAdapter attachmentAdapter;
    /**
     * Backing list of attachmentAdapter. It always holds one fileType 9 "add" tile, which the
     * media event handler moves back to the end after appending new picks.
     */
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * Thumbnail paths added by showApproveTitle while an upload runs and removed by the two
     * upload-result callbacks. Vector synchronizes each single call.
     */
    public Vector<String> uploadingFiles = new Vector<>();

    public FileRecyclerAdapter fileAdapter;
    /**
     * Picked documents shown by fileAdapter, capped at three by onFileClick. Unlike the other
     * lists it carries no placeholder row.
     */
    public List<FileSystem> files;

    /**
     * Registry of every local attachment, whether image, video or document (documents use type 3).
     * It records upload status and remote path, and it is what onViewClicked and updateApproveItem
     * ask whether all uploads are complete and for the combined remote paths.
     */
    public AssessFile assessFile = new AssessFile();

    /**
     * Notification payload. initView2 seeds it from the arguments and the result callbacks add the
     * target user and workflow id before sendNotify. A retry resends it unchanged.
     */
    public ApproveNotifyInfo approveInfo = new ApproveNotifyInfo();

    /**
     * Display list for the cc recycler: the chosen users followed by one placeholder with sccid -1
     * that opens the selector.
     */
    public List<DepartmentUser> ccItems = new ArrayList<>();
    /**
     * Stays null until the first cc selection arrives. Each cc event replaces it with the event's
     * list, and a new request is refused while it is null or empty.
     */
    public List<DepartmentUser> ccUsers;
    /**
     * Display list for the approver recycler, with the sccid -1 placeholder always last. Its first
     * entry becomes the notification target after a new request is created.
     */
    public List<DepartmentUser> approverItems = new ArrayList<>();
    public CoworkerMemberAdapter ccAdapter;

    /**
     * Becomes true once the server accepts the request. From then on, every list and attachment
     * handler refuses changes, and a submit tap only resends the notification.
     */
    public boolean submitted; // 是否提交

    /**
     * Raw cc value from the arguments, forwarded to approveInfo.setCcListInteger in initView2.
     */
    public String ccString;

    // 1同意 2拒接 3留言通知
    public int fragmentType;

    /**
     * files must exist before initAttachmentViews hands it to fileAdapter, which displays this
     * same list instance.
     */
    public CoworkerPostFragment() {
        files = new ArrayList<>();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_coworker_post;
    }

    /**
     * Submit handler. It validates according to fragmentType, disables the button, and then either
     * starts the pending uploads, submits straight away, or only retries the notification if the
     * request was already accepted.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {

        String textinfo = mDingEdit.getText().toString();


        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        loginUserCfg.getSccid();

        // A new request (type 0) needs text, at least one approver and at least one cc user, with
        // no user in both roles.
        if (fragmentType == 0) {

            if (TextUtils.isEmpty(textinfo)) {
                ToastUtils.show(activity2, getString(R.string.see_translate_enter_again));
                return;
            }

            if (approvers == null || approvers.size() == 0) {
                ToastUtils.show(activity2, "请设置审批人");
                return;
            }

            if (ccUsers == null || ccUsers.size() == 0) {
                ToastUtils.show(activity2, "请设置抄送人");
                return;
            }

            // Compares every approver with every cc user by sccid. For example, approver 12 with
            // cc users 7 and 12 is refused on the second comparison, before anything is sent.
            for (DepartmentUser user : approvers) {
                int sccid2 = user.getSccid();
                for (DepartmentUser departmentUser : ccUsers) {
                    if (departmentUser.getSccid() == sccid2) {
                        ToastUtils.show(activity2, "抄送人和审批人不能重复");
                        return;
                    }
                }
            }

        } else if (fragmentType == 1 || fragmentType == 2) {

        } else if (fragmentType == 3) {
            // A comment needs text. Approve and reject may be empty because approveWorkflow then
            // supplies a default text.
            if (TextUtils.isEmpty(textinfo)) {
                ToastUtils.show(activity2, getString(R.string.see_translate_enter_again));
                return;
            }
        }

        // Stays disabled until an upload, the request or the notification reports back, which
        // keeps repeated taps from sending twice.
        mSubmit.setEnabled(false);

        onHide();

        if (!submitted) {
            // Files are still pending, so they are uploaded first. Submission resumes in
            // updateApproveItem when the last upload reports success.
            if (!assessFile.isAllUploadComplete()) {
                List<AssessFile.AssessFileInfo> localDeleteList = assessFile.getNoUploadComplete();
                presenter.sendFiles(localDeleteList, loginUserCfg.getSccid() + "");
            } else {
                // Every file has a remote path, so the request can go out now with the combined
                // paths.
                String attachmentString = "" + assessFile.getAllRemoteFilepath();  // 所有附件
                submitByType(loginUserCfg, textinfo, attachmentString);
            }
        } else {
            // The request was already accepted earlier, for example before showApproveNotify
            // reported a failed notification, so only the notification is sent again.
            presenter.sendNotify(approveInfo, fragmentType);
        }
    }

    /**
     * Picks the request builder for fragmentType: 0 creates, 1 approves with "yes", 2 rejects with
     * "not", 3 comments. Any other value sends nothing and leaves the button disabled. Type 0 also
     * overwrites the approve content in approveInfo with the typed text.
     */
    public final void submitByType(LoginUserCfg loginUserCfg, String textinfo, String attachmentString) {
        switch (fragmentType) {
            case 0:
                approveInfo.setApproveContent(textinfo);

                createWorkflow(loginUserCfg, textinfo, attachmentString);
                break;
            case 1:
                approveWorkflow(loginUserCfg, textinfo, attachmentString, "yes");
                break;
            case 2:
                approveWorkflow(loginUserCfg, textinfo, attachmentString, "not");
                break;
            case 3:
                addComment(loginUserCfg, textinfo, attachmentString);
                break;
        }
    }

    /**
     * Full form used when the notification must reach the creator and cc users. Each key here is
     * read back under the same name in initView2.
     */
    public static CoworkerPostFragment newInstance(int approveType, String workId, DepartmentUser toUser, String approveContent, DepartmentUser createrUser, String ccString, boolean finalApprove) {
        Bundle bundle = new Bundle();
        CoworkerPostFragment coworkerPostFragment = new CoworkerPostFragment();
        bundle.putInt("type", approveType);
        bundle.putBoolean("finalApprove", finalApprove);
        bundle.putString("workid", workId);
        bundle.putString("ccString", ccString);
        bundle.putString("approveContent", approveContent);
        bundle.putSerializable("toUser", toUser);
        bundle.putSerializable("createrUser", createrUser);
        coworkerPostFragment.setArguments(bundle);
        return coworkerPostFragment;
    }

    /**
     * Shorter form without createrUser, ccString, finalApprove or commentNotifyPeople. initView2
     * then gets null for those objects and false for finalApprove, per Bundle defaults.
     */
    public static CoworkerPostFragment newInstance(int approveType, String workId, DepartmentUser toUser, String approveContent) {
        Bundle bundle = new Bundle();
        CoworkerPostFragment coworkerPostFragment = new CoworkerPostFragment();
        bundle.putInt("type", approveType);
        bundle.putString("workid", workId);
        bundle.putString("approveContent", approveContent);
        bundle.putSerializable("toUser", toUser);
        coworkerPostFragment.setArguments(bundle);
        return coworkerPostFragment;
    }


    /**
     * Comment variant that also carries the user ids to notify, handed to
     * approveInfo.setCommentNotifyPeople in initView2.
     */
    public static CoworkerPostFragment newInstance(int approveType, String workId, DepartmentUser toUser, String approveContent, DepartmentUser createrUser, ArrayList<Integer> commentNotifyPeople) {
        Bundle bundle = new Bundle();
        CoworkerPostFragment coworkerPostFragment = new CoworkerPostFragment();
        bundle.putInt("type", approveType);
        bundle.putString("workid", workId);
        bundle.putString("approveContent", approveContent);
        bundle.putSerializable("toUser", toUser);
        bundle.putSerializable("createrUser", createrUser);
        bundle.putIntegerArrayList("commentNotifyPeople", commentNotifyPeople);
        coworkerPostFragment.setArguments(bundle);
        return coworkerPostFragment;
    }

    /**
     * Builds the creation request from the current approvers and cc users. Only positive sccids
     * are included, so a -1 placeholder can never be sent. The creator is the logged-in user, and
     * the subject text and workflow type "1" are fixed.
     */
    public final void createWorkflow(LoginUserCfg loginUserCfg, String textinfo, String attachmentString) {
        CreateCoworkflowRequest createCoWorkflowRequest = new CreateCoworkflowRequest();
        createCoWorkflowRequest.setTextinfo(textinfo);

        if (approvers != null && approvers.size() > 0) {
            List<CreateCoworkflowRequest.ApproversBean> approversBeans = new ArrayList<>();
            for (DepartmentUser user : approvers) {
                int sccid = user.getSccid();
                if (sccid > 0) {
                    CreateCoworkflowRequest.ApproversBean approversBean = new CreateCoworkflowRequest.ApproversBean();
                    approversBean.setApproverWorkflowuser(sccid + "");
                    approversBeans.add(approversBean);
                }

            }
            createCoWorkflowRequest.setApprovers(approversBeans);

        }

        // ccUsers can only be non-empty here, because onViewClicked already refused type 0 without
        // cc users.
        if (ccUsers != null && ccUsers.size() > 0) {
            List<CreateCoworkflowRequest.CcuserBean> ccUsersBeans = new ArrayList<>();

            for (DepartmentUser departmentUser : ccUsers) {
                int sccid = departmentUser.getSccid();
                if (sccid > 0) {
                    CreateCoworkflowRequest.CcuserBean ccuserBean = new CreateCoworkflowRequest.CcuserBean();
                    ccuserBean.setCc(String.valueOf(sccid));
                    ccUsersBeans.add(ccuserBean);
                }

            }
            createCoWorkflowRequest.setCcuser(ccUsersBeans);
        }


        createCoWorkflowRequest.setSubject("通用审批模板");
        createCoWorkflowRequest.setCreater(String.valueOf(loginUserCfg.getSccid()));
        createCoWorkflowRequest.setFilepath("" + attachmentString);
        createCoWorkflowRequest.setWorkflowtype("1");
        presenter.createCoworkflow2(createCoWorkflowRequest);
    }

    /**
     * Sends a top-level comment with comment id "0" on workId, from the logged-in user, with the
     * uploaded file paths.
     */
    public final void addComment(LoginUserCfg loginUserCfg, String textinfo, String attachmentString) {
        AddCommentRequest2 addCommentRequest = new AddCommentRequest2();
        addCommentRequest.setCommentid("0");
        addCommentRequest.setFilepath("" + attachmentString);
        addCommentRequest.setTextinfo(textinfo);
        addCommentRequest.setCommenter(String.valueOf(loginUserCfg.getSccid()));
        addCommentRequest.setCommentworkid(workId);

        presenter.addComment2(addCommentRequest);
    }

    /**
     * The last parameter is the approve flag, "yes" or "not". Text can only be empty for types 1
     * and 2, because types 0 and 3 are rejected earlier without text. An empty approval becomes 同意
     * and an empty rejection becomes 拒绝.
     */
    public final void approveWorkflow(LoginUserCfg loginUserCfg, String textinfo, String attachmentString, String yes) {
        ApproveCoworkflowRequest approveCoworkflowRequest = new ApproveCoworkflowRequest();
        approveCoworkflowRequest.setApprove(yes);
        approveCoworkflowRequest.setFilepath("" + attachmentString);
        if (TextUtils.isEmpty(textinfo)) {

            if ("yes".equals(yes)) {
                textinfo = "同意";
            } else {
                textinfo = "拒绝";
            }
        }
        approveCoworkflowRequest.setTextinfo(textinfo);
        approveCoworkflowRequest.setSccid(String.valueOf(loginUserCfg.getSccid()));
        approveCoworkflowRequest.setWorkid(workId);
        presenter.approveCoworkflow2(approveCoworkflowRequest);
    }

    /**
     * Caps mDingEdit at AppConfig.maxInputLength and logs every text-change stage.
     */
    public final void addTextLimitWatcher() {
        mDingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger2.log(AppConfig.TAG, "beforeTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.log(AppConfig.TAG, "onTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,before:" + before);

                // Truncates input that goes over the limit. For example, pasting 205 characters
                // with a limit of 200 keeps the first 200. setText triggers this watcher again,
                // but the new length equals the limit, so the check fails and the recursion ends.
                if (s.length() > AppConfig.maxInputLength) {
                    Toast.makeText(activity2, "最多输入" + AppConfig.maxInputLength + "个", Toast.LENGTH_SHORT).show();
                    //截取新字符串
                    String newStr = s.toString().substring(0, AppConfig.maxInputLength);
                    mDingEdit.setText(newStr);

                    //新字符串的长度
                    mDingEdit.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.log(AppConfig.TAG, "afterTextChanged:" + s + " , :" + s.length());
            }
        });
    }

    /**
     * Receives the media picker's result. It removes the "add" tile, registers each picked item
     * with assessFile and appends the items to the grid with the tile last again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState attachmentState) {
        attachmentState.getNames();
        attachmentState.isFlag();
        // Only the first fileType 9 entry is removed. The list never holds more than one, because
        // each path below adds exactly one back.
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getFileType() == 9) {
                attachments.remove(i);
                break;
            }
        }

        Attachment attachment = new Attachment();
        attachment.setFileType(9);
        List<Attachment> attachments2 = attachmentState.getAttachments();
        if (attachments2 != null) {

            mPicLayout.setVisibility(View.VISIBLE);


            for (Attachment att : attachments2) {
                Logger2.log(AppConfig.TAG, "onSelectorMediaEvent :" + att.getFileType());
                // Each item keeps its own fileType, so assessFile knows whether it is an image or
                // a video when uploading.
                assessFile.addAssessLocalFile(att.getLocalPath(), att.getFileType());
            }

            // The tile is appended to the event's list before that list is copied in, which keeps
            // the tile after the new items.
            attachments2.add(attachment);
            attachments.addAll(attachments2);
        } else {

            // No picks came back, so only the removed tile is restored.
            List<Attachment> attachments1 = new ArrayList<>();
            attachments1.add(attachment);
            attachments.addAll(attachments1);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Receives documents from FilePickerActivity. Each one not already registered becomes a
     * FileSystem row and an assessFile entry of type 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedFileEvent(SelectedFileEvent event) {
        if (event != null && event.getFileInfoList() != null && event.getFileInfoList().size() > 0) {
            for (FileInfo fileInfo : event.getFileInfoList()) {
                // Duplicates are detected by local path. Only the duplicate is skipped; the
                // remaining picked files are still added.
                if (assessFile.checkAssessLocalFile(fileInfo.getFilePath())) {
                    ToastUtils.show(activity2, "文件已存在,不能再添加");
                    continue;
                }
                FileSystem fileSystem = new FileSystem();
                fileSystem.setLocalFilepath(fileInfo.getFilePath());
                fileSystem.setFilePath(fileInfo.getFilePath());
                fileSystem.setFileName(fileInfo.getFileName());
                fileSystem.setFileSize(fileInfo.getFileSize());
                files.add(fileSystem);
                assessFile.addAssessLocalFile(fileInfo.getFilePath(), 3);
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter receives this fragment as its view, which is how the ApproveView callbacks
     * below get called.
     */
    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new CoworkflowActionPresenter(appComponent.getModel(), this);
    }

    @Override
    public void initImmersionBar() {
        // Without a toolbar there is nothing to pad for the status bar, so the immersion setup is
        // skipped.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * Reads the arguments, sets the title for the action type, builds the three lists and seeds
     * approveInfo. The lists must be built before any selection event can arrive, because the
     * event handlers use their adapters.
     */
    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);
        mToolbar.setNavigationIcon(R.drawable.close);
        Bundle arguments = getArguments();
        fragmentType = arguments.getInt("type");
        toUser = (DepartmentUser) arguments.getSerializable("toUser");
        DepartmentUser createUser = (DepartmentUser) arguments.getSerializable("createrUser");

        String title = "";
        // Only a new request (type 0) shows the document attachment icon. Unknown types leave the
        // title empty.
        switch (fragmentType) {
            case 0:
                mAllAttachment.setVisibility(View.VISIBLE);
                title = "新建审批";
                break;
            case 1:
                title = "同意审批";
                break;
            case 2:
                title = "拒绝审批";
                break;
            case 3:
                title = getString(R.string.message_private);
                break;
        }

        setTitle(title);


        workId = arguments.getString("workid");
        ccString = arguments.getString("ccString");
        boolean finalApprove = arguments.getBoolean("finalApprove");
        ArrayList<Integer> commentNotifyPeople = arguments.getIntegerArrayList("commentNotifyPeople");
        approveContent = arguments.getString("approveContent");

        addTextLimitWatcher();

        // Each init method adds its placeholder entry before creating its adapter, so the lists
        // are never shown empty.
        initAttachmentViews();
        initApproveList();
        initCcList();

        // approveInfo is filled before any submit, so even a notification retry carries the
        // creator, cc list and flags from the arguments.
        approveInfo.setWorkid(workId);
        approveInfo.setApproveContent(approveContent);
        approveInfo.setCreateUser(createUser);
        approveInfo.setCcListInteger(ccString);
        approveInfo.setFinalApprove(finalApprove);
        approveInfo.setCommentNotifyPeople(commentNotifyPeople);


        // 1同意 2拒接 3留言通知
        if (fragmentType == 1 || fragmentType == 2 || fragmentType == 3) {
            // Approve, reject and comment keep the fixed recipients, so the approver and cc
            // pickers are hidden. INVISIBLE keeps the space they take up.
            mApproveLayout.setVisibility(View.INVISIBLE);
            mCcLayout.setVisibility(View.INVISIBLE);
            mDeclarationDescription.setText(getString(R.string.see_banzhuren_notice));

        }


        // Both views go through onFileClick, which tells them apart by view id.
        mAllAttachment.setOnClickListener(this::onFileClick);

        mFileDelete.setOnClickListener(this::onFileClick);
    }

    @Override
    public boolean useEventBus() {
        // Returns true so this fragment takes part in EventBus delivery, which the @Subscribe
        // handlers here depend on.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Separates the presenter from this fragment's views once they are destroyed.
        detachView();
    }

    @Override
    public void showApproveTitle(String title, String thumbnailPath) {

        if (uploadingFiles != null) {
            uploadingFiles.add(thumbnailPath);
        }

    }

    @Override
    public void showApproveNotify(boolean isSuccess, int type, ApproveNotifyInfo approveDeclaration, String message) {
        if (type == 0) {
            if (isSuccess) {
                ToastUtils.show(activity2, message + "");
                // A new request closes the whole host activity with its exit transition, then pops
                // this fragment.
                activity2.finishAfterTransition();


                pop();

            } else {
                mSubmit.setText("重新通知");
                mSubmit.setEnabled(true);
                ToastUtils.show(activity2, "通知失败");
            }

        } else if (type == 1 || type == 2 || type == 3) {
            if (isSuccess) {
                ToastUtils.show(activity2, message + "");

                // Approve, reject and comment instead return RESULT_OK to the fragment that opened
                // this one.
                setFragmentResult(Activity.RESULT_OK, new Bundle());

                pop();

            } else {
                mSubmit.setText("重新通知");
                mSubmit.setEnabled(true);
                ToastUtils.show(activity2, "通知失败");
            }
        }

    }

    @Override
    public void setApproveEnabled(boolean isSuccess, String message) {
        if (isSuccess) {
            // 关闭编辑，通知
            mDingEdit.setEnabled(false);
            submitted = true;
            approveInfo.setWorkid(message);
            // approverItems holds the chosen users followed by the placeholder, so index 0 is the
            // first chosen approver. Validation guaranteed there is at least one.
            approveInfo.setToUser(approverItems.get(0));


            presenter.sendNotify(approveInfo, fragmentType);

        } else {
            mSubmit.setEnabled(true);
            ToastUtils.show(activity2, message + "");
        }
    }

    @Override
    public void setApproveFlag(boolean isSuccess, String message) {
        if (isSuccess) {
            submitted = true;

            approveInfo.setToUser(toUser);

            presenter.sendNotify(approveInfo, fragmentType);

            EventBus.getDefault().post(new WorkflowRefreshEvent(approveInfo.getWorkid(), 0));

        } else {
            mSubmit.setEnabled(true);
            ToastUtils.show(activity2, message + "");
        }
    }

    @Override
    public void setApproveStatus(boolean isSuccess, String message) {
        ToastUtils.show(activity2, message + "");


        if (isSuccess) {
            // 关闭编辑，提示成功，通知
            mDingEdit.setEnabled(false);
            submitted = true;
            presenter.sendNotify(approveInfo, fragmentType);

        } else {
            mSubmit.setEnabled(true);
        }
    }

    @Override
    public void showApproveMessage(String message) {
        mSubmit.setText("重新通知");
        mSubmit.setEnabled(true);
        ToastUtils.show(activity2, message);
        detachView();
    }

    @Override
    public void showApproveItem(String item, String thumbnailPath, String uploadingItem, int code) {
        uploadingFiles.remove(uploadingItem);

        assessFile.updateAssessFileStatus(thumbnailPath, 1, "");


        Toast.makeText(activity2, item, Toast.LENGTH_SHORT).show();

        if (code == 0) {
            detachView();
            mSubmit.setEnabled(true);
        }


    }

    @Override
    public void updateApproveItem(String itemPath, String thumbnailPath, String uploadingItem, int code) {

        uploadingFiles.remove(uploadingItem);

        // 接受上传信息
        assessFile.updateAssessFileStatus(thumbnailPath, 2, itemPath);


        if (code == 0) {
            mSubmit.setEnabled(true);

            if (assessFile.isAllUploadComplete()) {
                String attachmentString = assessFile.getAllRemoteFilepath();
                Logger2.log(AppConfig.TAG, "uploadSuccess :" + attachmentString);

                String textinfo = mDingEdit.getText().toString();
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                submitByType(loginUserCfg, textinfo, attachmentString);
            }
        }

    }

    /**
     * Sets up the image grid with its "add" tile and the document list. Each delete handler also
     * removes the file from assessFile so it is not uploaded.
     */
    public final void initAttachmentViews() {

        Attachment attachment = new Attachment();
        attachment.setFileType(9);
        attachments.add(attachment);

        // Four columns, with vertical scrolling disabled on the grid itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 4, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPicRecycler.setLayoutManager(gridLayoutManager);

        attachmentAdapter = new CoworkerAttachmentAdapter(R.layout.layout_item_icon_display, attachments);
        mPicRecycler.setAdapter(attachmentAdapter);

        // The only child-click view registered by CoworkerAttachmentAdapter is the cancel icon, so
        // this handler always means "delete this item".
        attachmentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (submitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }

                Attachment item = attachmentAdapter.getItem(position);

                assessFile.removeAssessLocalFile(item.getLocalPath());

                attachments.remove(position);
                attachmentAdapter.notifyItemRemoved(position);
            }
        });


        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the "add" tile opens the image picker, and tapping any other tile opens
                // the preview.
                if (attachments.get(position).getFileType() == 9) {

                    if (submitted) {
                        ToastUtils.show(activity2, "已提交成功,不能更改");
                        return;
                    }


                    int maxCount = 6;
                    if (fragmentType == 1 || fragmentType == 2 || fragmentType == 3) {
                        maxCount = 3;
                    }
                    // The list includes the tile, hence the +1. For example, with a limit of 6 and
                    // four images plus the tile, 6 - 5 + 1 = 2 more may be picked; six images plus
                    // the tile give 0, which shows the warning.
                    int count = maxCount - attachments.size() + 1;
                    if (count <= 0) {
                        ToastUtils.show(activity2, "最多添加" + maxCount + "张图片");
                        return;
                    }
                    PictureSelectorUtils.openImageSelector(activity2, count, true);

                } else {

                    // Posted sticky so ShowPreviewActivity can still read the selection after it
                    // starts.
                    AttachmentSelection attachmentSelection = new AttachmentSelection(attachments, position, attachments.size());
                    attachmentSelection.setChecked(true);
                    EventBus.getDefault().postSticky(attachmentSelection);

                    ShowPreviewActivity.start((Context) activity2);
                }

            }
        });


        mFileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mFileRecycler.setHasFixedSize(true);


        fileAdapter = new FileRecyclerAdapter(R.layout.file_list_item, files);
        mFileRecycler.setAdapter(fileAdapter);
        fileAdapter.setEditable(true);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (submitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }

                // The row is removed from files and assessFile together, so the list and the
                // upload registry stay in step.
                FileSystem fileSystem = files.get(position);

                assessFile.removeAssessLocalFile(fileSystem.getLocalFilepath());

                files.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Approver row: chosen users plus a trailing -1 tile that opens the department selector,
     * limited to five approvers.
     */
    public final void initApproveList() {
        DepartmentUser user = new DepartmentUser();
        user.setSccid(-1);
        approverItems.add(user);

        mApproveRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));

        approveAdapter = new CoworkerMemberAdapter(R.layout.item_group_member, approverItems, true);
        mApproveRecycler.setAdapter(approveAdapter);

        approveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (submitted) {
                    ToastUtils.show(activity2, "已提交成功,不能点击");
                    return;
                }

                // The count excludes the tile. For example, approverItems of size 6 means five
                // approvers, so nothing more can be added.
                if (approverItems.size() - 1 >= 5) {
                    ToastUtils.show(activity2, "最多选择" + 5 + "个审批人");
                    return;
                }
                int sccid = approverItems.get(position).getSccid();
                if (sccid == -1) {
                    DepartmentSelectorFragment departmentSelectorFragment = DepartmentSelectorFragment.
                            newInstance("选择审批人", 0, true, "选择", 3, null);
                    // The current approvers are posted sticky so the selector can show them as the
                    // starting choice.
                    EventBus.getDefault().postSticky(new DepartmentUsersEvent(6, approvers));
                    startForResult(departmentSelectorFragment, 2);

                }


            }
        });

        approveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (submitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }
                if (view.getId() == R.id.delete_image) {
                    DepartmentUser item = approveAdapter.getItem(position);
                    // Entries with sccid 0 are never removed.
                    if (item.getSccid() == 0) {
                        return;
                    }

                    // List.hashCode is computed from the elements, so this compares the two lists'
                    // contents, not their identity. When they differ, the matching approver is
                    // also removed from approvers.
                    if (approvers.hashCode() != approverItems.hashCode()) {
                        for (int i = 0; i < approvers.size(); i++) {
                            DepartmentUser ccDepartmentUser = approvers.get(i);
                            if (ccDepartmentUser.getSccid() == item.getSccid()) {
                                approvers.remove(i);
                                break;
                            }

                        }
                    }


                    approverItems.remove(position);
                    approveAdapter.notifyItemRemoved(position);
                }
            }
        });
    }


    /**
     * Cc row, built like the approver row but with no limit on the number of users.
     */
    public final void initCcList() {
        DepartmentUser user = new DepartmentUser();
        user.setSccid(-1);
        ccItems.add(user);

        mCcRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false));

        ccAdapter = new CoworkerMemberAdapter(R.layout.item_group_member, ccItems, true);
        mCcRecycler.setAdapter(ccAdapter);

        ccAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity2, "已提交成功,不能点击");
                    return;
                }
                int sccid = ccItems.get(position).getSccid();
                if (sccid == -1) {
                    DepartmentSelectorFragment departmentSelectorFragment = DepartmentSelectorFragment.
                            newInstance("选择抄送人", 0, true, "选择", 4, null);
                    // ccUsers is null the first time, so the selector then starts with no
                    // preselected users.
                    EventBus.getDefault().postSticky(new DepartmentUsersEvent(3, ccUsers));
                    startForResult(departmentSelectorFragment, 2);
                }

            }
        });

        ccAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (submitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }

                if (view.getId() == R.id.delete_image) {
                    DepartmentUser item = ccAdapter.getItem(position);
                    if (item.getSccid() == 0) {
                        return;
                    }

                    // ccUsers is null until a cc selection has arrived, so it is checked before
                    // the matching user is removed.
                    if (ccUsers != null && ccUsers.hashCode() != ccItems.hashCode()) {
                        for (int i = 0; i < ccUsers.size(); i++) {
                            DepartmentUser ccDepartmentUser = ccUsers.get(i);
                            if (ccDepartmentUser.getSccid() == item.getSccid()) {
                                ccUsers.remove(i);
                                break;
                            }

                        }
                    }


                    ccItems.remove(position);
                    ccAdapter.notifyItemRemoved(position);
                }
            }
        });
    }

    /**
     * Selector result: departmentId 4 carries approvers and 5 carries cc users. Other ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {
        if (event != null) {

            if (event.getDepartmentId() == 4) {

                // Removes the first entry whose sccid is not positive, which is the trailing
                // placeholder, so the new users can be appended before it is re-added.
                for (int i = 0; i < approverItems.size(); i++) {
                    DepartmentUser departmentUser = approverItems.get(i);
                    if (departmentUser.getSccid() > 0) {
                        continue;
                    } else {
                        approverItems.remove(i);
                        break;
                    }
                }

                if (event.getUsers() != null) {
                    // Approvers are appended, so repeated selections accumulate. The cc branch
                    // below instead replaces the whole list.
                    approverItems.addAll(event.getUsers());
                    approvers.addAll(event.getUsers());
                }

                DepartmentUser user = new DepartmentUser();
                user.setSccid(-1);
                approverItems.add(user);

                approveAdapter.notifyDataSetChanged();

            } else if (event.getDepartmentId() == 5) {

                // Cc users are replaced: the display list is rebuilt from the event and ccUsers
                // takes the event's list.
                ccItems.clear();
                ccUsers = event.getUsers();
                if (event.getUsers() != null) {
                    ccItems.addAll(event.getUsers());
                }
                DepartmentUser user = new DepartmentUser();
                user.setSccid(-1);
                ccItems.add(user);
                ccAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Handles the document controls. file_delete clears the single file row, and all_attachment
     * opens FilePickerActivity if storage reading is granted.
     */
    public void onFileClick(View view) {
        int id = view.getId();
        if (id == R.id.file_delete) {

            // 删除文件
            mAttachmentLayout.setVisibility(View.GONE);

            // The file row keeps its local path as a tag on mFileName, which is what assessFile
            // was keyed with.
            String localFilepath = (String) mFileName.getTag();
            assessFile.removeAssessLocalFile(localFilepath);

            mFileName.setTag(null);
            mFileName.setText("");
        } else if (id == R.id.all_attachment) {
            // 添加文件

            if (submitted) {
                ToastUtils.show(activity2, "已提交成功,不能更改");
                return;
            }

            if (new RxPermissions(activity2).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // At most three documents. The picker is told how many remain; for example, one
                // picked file leaves 3 - 1 = 2, and results come back under request code 200.
                if (files.size() >= 3) {
                    ToastUtils.showWarning(activity2, "最多选择3个文件");
                    return;
                }
                int differ = 3 - files.size();
                startActivityForResult(new Intent(activity2, FilePickerActivity.class)
                        .putExtra("maxSelectFileCount", differ)
                        .putExtra("selectOnlyDocuments", true), 200);
            } else {
                ToastUtils.showWarning(activity2, getString(R.string.all_read_external_denied));
            }
        }
    }

    /**
     * Grid adapter for attachments. It draws the "add" tile, a local image with a video badge, or
     * a solid random color when there is no local path.
     */
    public static class CoworkerAttachmentAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {
        public CoworkerAttachmentAdapter(int layoutResId, List<Attachment> data) {
            super(layoutResId, data);
            // Only the cancel icon reports child clicks, and those are handled by the delete
            // listener in initAttachmentViews.
            addChildClickViewIds(R.id.iv_cancel_delete);
        }

        @Override
        public void convert(BaseViewHolder holder, Attachment attachment) {
            ImageView imageView = holder.getView(R.id.iv_attachment_icon);
            // type 9 is the "add" placeholder item
            if (attachment.getFileType() == 9) {
                // The tile has no cancel icon or video flag, so it cannot be deleted.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.add_attachment)).apply(options).into(imageView);
                holder.setVisible(R.id.iv_video_flag, false);
                holder.setVisible(R.id.iv_cancel_delete, false);
                return;
            }
            holder.setVisible(R.id.iv_cancel_delete, true);
            String localPath = attachment.getLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
                Glide.with(getContext()).load(localPath).apply(options).into(imageView);
                // The video badge is shown only for fileType 2.
                holder.setVisible(R.id.iv_video_flag, attachment.getFileType() == 2);
                return;
            }
            // no local file: show a random opaque color
            int color = new Random().nextInt(16777215) | 0xff000000;
            // The nextInt bound keeps the value inside the 24 RGB bits, and the OR sets full
            // alpha. A new color is drawn on every bind, so the tile can change color while
            // scrolling.
            ColorDrawable drawable = new ColorDrawable(color);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
            Glide.with(getContext()).load(drawable).apply(options).into(imageView);
        }
    }

}
