/*
 * Lets the user compose either a new declaration post (type 0) or a reply to an existing workflow
 * item (types 1 to 5), with a description, optional media and document attachments, and, for type
 * 0, a chosen template. Every picked file is recorded in assessFile by its local path. submit
 * uploads the unfinished files through the presenter, and the per-file callbacks resume with
 * dispatchSubmit, which sends the request matching type. Success callbacks set submitted, lock
 * editing and call notifyAssessPost, and showTemplateError then closes the screen. After
 * submission, edits are refused and submit only resends notifications.
 */
package com.calritra.workspace.UI.fragment.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePickerActivity;
import com.calritra.parent.base.BaseActivity;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.work.DeclarationAttachmentAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.dialog.TextDialog3;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.bean.DeclarationTemplateNotifyUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.declaration.SystemNotifyInfo;
import com.calritra.workspace.bean.request.AddCommentRequest;
import com.calritra.workspace.bean.request.CreateApplyRequest;
import com.calritra.workspace.bean.request.UpdateWorkflowRequest;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.TemplateResponseResult;

import permission.RxPermissions;

import event.AttachmentSelection;
import event.AttachmentState;
import event.WorkApplyEvent;

import app.contract.TemplateView;

import app.base.BaseFragment2;

import app.dialog.LayoutDialog;
import app.dialog.SingleChoiceDialog;

import app.picker.PictureSelectorUtils;

import app.presenter.DeclarationPostPresenter;

import app.util.ToastUtils;

import listener.DialogDismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import common.AppConfig;
import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import di.AppComponent;

/**
 * @Description: 类描述: 发申明帖子
 */
public class DeclarationPostFragment extends WhiteToolbarFragmentation<DeclarationPostPresenter> implements TemplateView {

    /**
     * Views bound by ButterKnife from R.layout.declaration_activity. mPostDeclaration1 is the
     * template selector and mPostDeclaration2 is the level selector, which is made visible only
     * for type 4. Both are reached through onViewClicked.
     */
    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.declaration_post1)
    public SetItemView2 mPostDeclaration1;
    @BindView(R.id.declaration_post2)
    public SetItemView2 mPostDeclaration2;
    @BindView(R.id.declaration_attachment_layout)
    public RelativeLayout mAttachmentLayout;
    @BindView(R.id.add_attachment_layout)
    public RelativeLayout mAddAttachmentLayout;
    /**
     * mDeclarationAttachment shows the media attachments as a grid, while mFileRecycler lists
     * picked documents inside mAttachmentLayout, which is hidden whenever no document is listed.
     */
    @BindView(R.id.declaration_attachment)
    public RecyclerView mDeclarationAttachment;
    @BindView(R.id.declaration_attachment_recycler)
    public RecyclerView mFileRecycler;
    @BindView(R.id.declaration_description)
    public TextView mDeclarationDescription;
    @BindView(R.id.declaration_description_edit)
    public EditText mDeclarationDescriptionEdit;
    @BindView(R.id.submit)
    public TextView mSubmit;
    @BindView(R.id.add_attachment)
    public ImageView mAddAttachment;
    @BindView(R.id.file_delete)
    public ImageView mFileDelete;
    @BindView(R.id.file_name)
    public TextView mFileName;
    @BindView(R.id.file_pic)
    public ImageView mFilePic;
    @BindView(R.id.file_size)
    public TextView mFileSize;
    /**
     * Selects the mode, as seen from dispatchSubmit: 0 creates a post, 1 agrees, 2 rejects, 3
     * comments, 4 submits a plan with a level, and 5 submits an execution plan. It is read from
     * the arguments in initView2 before the recycler setup, because the grid column count depends
     * on it.
     */
    public int type;
    /**
     * attachments holds media from AttachmentState events and files holds documents from
     * SelectedFileEvent. Each entry is also registered in assessFile under its local path, and
     * each removal takes it out of both places, so the upload bookkeeping and the visible lists
     * stay in step.
     */
    public List<Attachment> attachments = new ArrayList<>();
    public List<FileSystem> files = new ArrayList<>();
    /**
     * Request body used only by type 0. loadUserInfo fills the username, the template dialog fills
     * templateid, and submitCreate fills textinfo and filepath just before sending.
     */
    public CreateApplyRequest applyRequest = new CreateApplyRequest();
    /**
     * Last template list delivered to showTemplateList. The template dialog shows these names in
     * order and maps the chosen position back into this list.
     */
    public List<TemplateResponseResult.DataBean.TemplateinfoBean> templates = new ArrayList<>();
    public DeclarationAttachmentAdapter attachmentAdapter;
    public FileRecyclerAdapter fileAdapter;
    /**
     * Stored as a field because, when uploads are still needed, submit returns early, and
     * updateTemplateItem later calls dispatchSubmit with this saved text.
     */
    public String description;

    //问题等级
    public int level = 0;
    /**
     * Loaded from R.array.question_level_names in initView2. The level dialog reads indices 1 to
     * 3, and type 4 shows index 1, so the array must have at least four entries.
     */
    public String[] levelNames;
    //已提交成功
    public boolean submitted;
    //提交成功需要通知的人员和帖子内容
    public SystemNotifyInfo notifyInfo;
    /**
     * Recipients passed to every notifyAssessPost call. initView2 replaces it with the argument,
     * which is null for fragments made by newInstance, and showTemplateInfo recreates it when it
     * is null and then rebuilds its lists.
     */
    public DeclarationTemplateNotifyUser notifyUser;
    /**
     * Both are captured only when StateView inflates the matching view, so they stay null until
     * then, and every reader checks for null first.
     */
    public TextView emptyText;
    public ConstraintLayout contentLayout;
    /**
     * appId2 comes from the "appid" argument and appId from the "templateid" argument. Workflow
     * requests send them as appid and templateid, while comment requests send them as appid and
     * workflowid.
     */
    public String appId2;
    public String appId;


    //已开始上传、尚未回调的任务
    public Vector<String> pendingRemovals = new Vector<>();

    /**
     * 待上传的附件及其上传状态
     */
    public AssessFile assessFile = new AssessFile();

    //通知不同的人员
    public int nextNode, nextNextNode;
    /**
     * approver comes from the "Approver" argument and is passed unchanged, with nextNode and
     * nextNextNode, to each notifyAssessPost call. grade is copied into notifyInfo as text.
     */
    public String approver;
    public String grade;


    /**
     * Creates notifyInfo and notifyUser so both are non-null before any argument is read.
     * initView2 may later overwrite notifyUser with the argument value.
     */
    public DeclarationPostFragment() {
        notifyInfo = new SystemNotifyInfo();
        notifyUser = new DeclarationTemplateNotifyUser();
    }

    /**
     * Create mode: type 0 with empty appid and templateid, so the template must be picked in the
     * dialog before submit accepts the post.
     */
    public static DeclarationPostFragment newInstance() {
        return newInstance(0, "", "");
    }

    /**
     * Packs the whole workflow context into the arguments. The keys must match the ones initView2
     * reads back: type, ids, node numbers, grade, template name and text, "Approver" and the
     * serialized notify user.
     */
    public static DeclarationPostFragment newInstanceWithNotify(int type, String appid, String templateid, String templatename, String textinfo, int tosccid, int nextNode, String grade, ArrayList<Integer> ccerlist, String user, int nextNextNode, DeclarationTemplateNotifyUser notifyUser) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("tosccid", tosccid);
        args.putInt("nextNode", nextNode);
        args.putInt("nextNextNode", nextNextNode);
        args.putString("grade", grade);
        args.putString("appid", appid);
        args.putString("templateid", templateid);
        args.putString("templatename", templatename);
        args.putString("textinfo", textinfo);
        args.putIntegerArrayList("ccerlist", ccerlist);
        args.putString("Approver", user);
        args.putSerializable("declarationTemplateNotifyUser", notifyUser);
        DeclarationPostFragment fragment = new DeclarationPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only type and the two ids are stored. In initView2 the node numbers then default to 0, while
     * approver, grade and notifyUser come back null.
     */
    public static DeclarationPostFragment newInstance(int file, String name, String workId) {
        Bundle args = new Bundle();
        args.putInt("type", file);
        args.putString("appid", name);
        args.putString("templateid", workId);
        DeclarationPostFragment fragment = new DeclarationPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the template selector to item type 3 with a placeholder text. onViewClicked replaces
     * the placeholder with the chosen template name.
     */
    public final void initTypeSelector() {
        mPostDeclaration1.setItemType(3);
        mPostDeclaration1.setResource(getString(R.string.post_question_class));
        mPostDeclaration1.setSetItemText2("点击选择类型");
    }

    /**
     * StateView inflates its views lazily. viewType 0 sets the loading text, viewType 1 saves
     * emptyText for showTemplateToast and showTemplateWarning, and viewType 2 saves the content
     * layout. A retry click runs loadUserInfo again to reload the templates.
     */
    public void setupStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewType, View inflatedView) {
                if (viewType == 0) {
                    TextView textView = inflatedView.findViewById(R.id.loading_text);
                    textView.setText("当前没有模板");
                } else if (viewType == 1) {
                    emptyText = inflatedView.findViewById(R.id.empty_text);
                    emptyText.setText("当前没有模板");

                } else if (viewType == 2) {
                    setContentLayout(DeclarationPostFragment.this, (ConstraintLayout) inflatedView.findViewById(R.id.constraintLayout_work));
                    // For non-zero types the content background is cleared as soon as it inflates.
                    // Type 0 clears it later, when submit is tapped and again in dispatchSubmit.
                    if (getContentLayout(DeclarationPostFragment.this) != null && getType(DeclarationPostFragment.this) != 0) {
                        getContentLayout(DeclarationPostFragment.this).setBackgroundColor(0);
                    }
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                fillUsername(DeclarationPostFragment.this);
            }
        });
    }

    /**
     * Stores the current login id, as text, as the request username. It then asks the presenter
     * for templates with that id and "2", and the answer arrives through showTemplateList or the
     * retry callbacks. It runs only for type 0 and on retry.
     */
    public final void loadUserInfo() {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        applyRequest.setUsername(loginUserCfg.getSccid() + "");
        //加载模板

        presenter.loadTemplate(loginUserCfg.getSccid() + "", "2");
    }

    /*
                移除需要删除的文件
             */
    public final void removePendingFiles() {
        // Cancels each upload whose start showTemplateTitle recorded and whose result has not yet
        // come back; updateTemplateItem and showTemplateItem remove ids as results arrive. Nothing
        // happens without a presenter.
        if (pendingRemovals != null && presenter != null) {
            for (String s : pendingRemovals) {
                Logger2.debug(BaseFragment2.TAG, "aaaaaaaaaaaaa需要移除的 s:" + s);
                presenter.cancelTask(s);
            }
        }
    }

    /**
     * 显示退出确认弹窗
     */
    public final void showExitConfirm() {
        // The title depends on submitted. Confirming calls discardAndExit, and the dismiss
        // listener is cleared before dismiss, so no dismiss handling runs on top of the exit.
        final TextDialog3 dialog = new TextDialog3(getContext());
        dialog.show();
        dialog.showTitle(submitted ? "提交的问题将不能通知相关人员" : "退出后将删除选择的文件", "", true);
        dialog.setListener(new LayoutDialog.ResultCallback() {
            @Override
            public void onResult(Object object) {
                exitAfterConfirm(DeclarationPostFragment.this);
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        });
    }

    /**
     * 退出并取消未完成的上传
     */
    public final void discardAndExit() {
        // Leaves the screen first and then cancels every upload still listed in pendingRemovals.
        pop();
        removePendingFiles();
    }

    /**
     * 设置描述的输入监听
     */
    public final void setupDescriptionWatcher() {
        mDeclarationDescriptionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than AppConfig.maxInputLength is cut to that length and the cursor
                // is moved to the end. The setText call fires onTextChanged again, but the new
                // length no longer exceeds the limit, so it stops there. For example, with a limit
                // of 200, pasting 250 characters leaves 200.
                if (s.length() > AppConfig.maxInputLength) {
                    Toast.makeText(getActivityOf(DeclarationPostFragment.this), "最多输入" + AppConfig.maxInputLength + "个", Toast.LENGTH_SHORT).show();
                    String newStr = s.toString().substring(0, AppConfig.maxInputLength);
                    mDeclarationDescriptionEdit.setText(newStr);
                    mDeclarationDescriptionEdit.setSelection(newStr.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 配置recyclerView
     */
    public final void setupRecyclerViews() {
        // Two grid columns for type 0 and three for every other type.
        int columnCount = (type == 0 ? 2 : 3);
        mDeclarationAttachment.setLayoutManager(new GridLayoutManager(activity, columnCount, LinearLayoutManager.VERTICAL, false));
        attachmentAdapter = new DeclarationAttachmentAdapter(R.layout.item_attachment, attachments);
        mDeclarationAttachment.setAdapter(attachmentAdapter);
        attachmentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Once submitted, removing media is refused with a toast.
                if (submitted) {
                    ToastUtils.show(getActivityForToast(DeclarationPostFragment.this), getString(R.string.submitted_not_change));
                    return;
                }
                // Removal order: read the local path from the adapter item, drop it from
                // assessFile so submit will not upload it, remove it from the list, then animate
                // the removal at the same position.
                Attachment attachment = getAttachmentAdapter(DeclarationPostFragment.this).getItem(position);
                assessFile.removeAssessLocalFile(attachment.getLocalPath());
                attachments.remove(position);
                getAttachmentAdapter(DeclarationPostFragment.this).notifyItemRemoved(position);
            }
        });
        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is posted as a sticky event, because EventBus keeps sticky events.
                // ShowPreviewActivity, started on the next line, can therefore still receive it
                // after it registers.
                AttachmentSelection event = new AttachmentSelection(attachments, position, attachments.size());
                event.setChecked(true);
                EventBus.getDefault().postSticky(event);
                ShowPreviewActivity.start(getActivityForEvent(DeclarationPostFragment.this));
            }
        });

        mFileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mFileRecycler.setHasFixedSize(true);
        fileAdapter = new FileRecyclerAdapter(R.layout.declaration_item_file, files);
        mFileRecycler.setAdapter(fileAdapter);
        fileAdapter.setEditable(true);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(getActivityForNotice(DeclarationPostFragment.this), "已提交成功,不能更改");
                    return;
                }
                // Same bookkeeping as for media: drop the document from assessFile and from files,
                // refresh the list, and hide the section when the last document is removed.
                FileSystem s = files.get(position);
                assessFile.removeAssessLocalFile(s.getLocalFilepath());//移除文件
                files.remove(position);
                getFileAdapter(DeclarationPostFragment.this).notifyDataSetChanged();
                if (files.size() == 0) {
                    mAttachmentLayout.setVisibility(View.GONE);
                }
            }
        });
        // The document section starts hidden. onSelectedFileEvent makes it visible.
        mAttachmentLayout.setVisibility(View.GONE);
    }

    @Override
    public void initImmersionBar() {
        // Skips the bar styling when there is no toolbar to anchor it.
        if (mToolbar == null)
            return;
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * 提交
     */
    public final void submit() {

        // Per-type check. Type 0 needs text and a chosen template. Type 1 turns empty text into
        // the default agree text. Types 2 to 5 need text. Any other type skips the check.
        description = mDeclarationDescriptionEdit.getText().toString();
        if (type == 0) {
            if (TextUtils.isEmpty(description)
                    || TextUtils.isEmpty(applyRequest.getTemplateid())) {
                Toast.makeText(activity, "请输入完整", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(description)) {
                description = "同意";
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(description)) {
                ToastUtils.show(activity, "请输入驳回的原因");
                return;
            }
        } else if (type == 3) {
            if (TextUtils.isEmpty(description)) {
                ToastUtils.show(activity, "请输入备注");
                return;
            }
        } else if (type == 4 || type == 5) {
            if (TextUtils.isEmpty(description)) {
                if (type == 4) {
                    ToastUtils.show(activity, "请输入解决方案");
                } else {
                    ToastUtils.show(activity, "请输入执行方案");
                }
                return;
            }
        }


        // Anything over 240 characters is rejected here, whatever AppConfig.maxInputLength allows
        // while typing.
        if (description.length() > 240) {
            Toast.makeText(activity, "最多输入240字", Toast.LENGTH_SHORT).show();
            return;
        }
        description = description.replaceAll("'", "\\\'");
        Logger2.debug(BaseFragment2.TAG, "description:" + description);

        // The button stays disabled until a callback re-enables it: updateTemplateItem or
        // showTemplateItem with flag 0, a failing setTemplateFlag or setTemplateEnabled,
        // showTemplateNotice or showTemplateMessage. If uploads are unfinished, only those files
        // are sent with the request username, and updateTemplateItem resumes the flow. Otherwise
        // dispatchSubmit runs at once with the joined remote paths.
        mSubmit.setEnabled(false);
        //如果没有提交成功
        if (!submitted) {
            //检查是否全部文件都上传成功，如果否？则继续-(说明部分文件之间失败了)
            if (!assessFile.isAllUploadComplete()) {
                //弹出等待Dialog
                onHide();
                //开始上传，返回没有上传的文件list
                List<AssessFile.AssessFileInfo> assessFileInfos = assessFile.getNoUploadComplete();
                //获取用户名
                ((DeclarationPostPresenter) presenter).uploadAssessFiles(assessFileInfos, applyRequest.getUsername());
            } else {
                //全部成功,提交数据
                dispatchSubmit(description, assessFile.getAllRemoteFilepath());
            }
        } else {
            //直接通知成功的模板人员
            onHide();
            // When already submitted, both the uploads and the request are skipped. The screen
            // shows loading and only the notifications are resent with the current notifyInfo and
            // notifyUser.
            presenter.notifyAssessPost(notifyInfo, notifyUser, type, nextNode, nextNextNode, approver);
        }

    }

    public final void dispatchSubmit(String comment, String path) {

        // Routes to the request builder for the current type. comment is the description and path
        // is the joined remote file paths from assessFile. Types outside 0 to 5 match no case.
        switch (type) {
            case 0:
                // contentLayout is null when the StateView content view never inflated.
                ViewGroup parent = contentLayout;
                if (parent != null) {
                    parent.setBackgroundColor(0);
                }
                submitCreate(comment, path);
                break;
            case 1:
                agree(comment, path);
                break;
            case 2:
                submitReject(comment, path);
                break;
            case 3:
                addComment(comment, path);
                break;
            case 4:
            case 5:
                submitPlan(comment, path);
                break;
        }

    }

    /**
     * 同意委员的意见
     *
     * @param description
     * @param path
     */
    public final void agree(String description, String path) {

        // An empty description becomes the default agree text. Agreement is sent as status 1.
        updateWorkflow(TextUtils.isEmpty(description) ? "同意" : description, 1, path);

    }

    /**
     * 执行和驻地的执行方案
     *
     * @param description
     * @param path
     */
    public final void submitPlan(String description, String path) {
        // The text check is repeated because this method is also reached from updateTemplateItem
        // after uploads, not only from submit.
        if (TextUtils.isEmpty(description)) {
            if (type == 4) {
                ToastUtils.show(activity, "请输入解决方案");
            } else {
                ToastUtils.show(activity, "请输入执行方案");
            }
            return;
        }
        updateWorkflow(description, 1, path);
    }

    /**
     * 添加评论
     *
     * @param description
     * @param path
     */
    public final void addComment(String description, String path) {
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show(activity, "请输入备注");
            return;
        }
        // The comment request takes appid from appId2, workflowid from appId and the commenter
        // from the current login id. Concatenating with an empty string turns a null field into
        // the text "null". The result comes back through the presenter callbacks.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        AddCommentRequest request = new AddCommentRequest();
        request.setAppid(appId2 + "");
        request.setComment(description + "");
        request.setFilepath(path + "");
        request.setWorkflowid(appId + "");
        request.setCommentuser(loginUserCfg.getSccid() + "");
        presenter.addComment3(request);
    }

    /**
     * 提交创建请求
     *
     * @param textinfo
     * @param path
     */
    public final void submitCreate(String textinfo, String path) {

        // Rechecked here because the upload callback path reaches this method without going
        // through submit.
        if (TextUtils.isEmpty(textinfo)
                || TextUtils.isEmpty(applyRequest.getTemplateid())) {
            ToastUtils.show(activity, "请输入完整");
            return;
        }

        applyRequest.setTextinfo(textinfo);
        applyRequest.setFilepath(path);

        // Disabled again because updateTemplateItem re-enables the button just before calling
        // dispatchSubmit.
        mSubmit.setEnabled(false);
        //发送请求
        presenter.createApplication(applyRequest);
    }

    /**
     * 工程、工程委员驳回
     *
     * @param description
     * @param path
     */
    public final void submitReject(String description, String path) {
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show(activity, "请输入驳回的原因");
            return;
        }
        // Rejection is sent as status 2, where agreement and plans use status 1.
        updateWorkflow(description, 2, path);
    }

    /**
     * 更新流程状态
     * status 流程不同步骤的状态码
     * path 上传文件返回的filepath.
     */
    public final void updateWorkflow(String description, int status, String path) {
        // Shared by agree, reject and both plan types. The username is the current login id, appid
        // is appId2 and templateid is appId. Type 4 also sends level as grade, copies it to
        // notifyInfo and uses reviseWorkflow, while every other type uses approveWorkflow.
        UpdateWorkflowRequest request = new UpdateWorkflowRequest();
        request.setUsername(EslEngine.getInstance().getLoginUserCfg().getSccid() + "");
        request.setStatus(status + "");
        request.setAdvise(description + "");
        request.setFilepath(path + "");
        request.setAppid(appId2 + "");
        request.setTemplateid(appId + "");
        //解决方案
        if (type == 4) {//驻地
            request.setGrade(level + "");
            notifyInfo.setGrade(level + "");
            presenter.reviseWorkflow(request);
        } else {//工程还是工程委员
            presenter.approveWorkflow(request);
        }

    }

    @Override
    public void showTemplateInfo(boolean show, TemplateInfoResult.DataBean bean) {

        // Reached after showTemplateHint requests the template by work id. It rebuilds the
        // recipients in notifyUser. Each approvertype is parsed as an int: 0 is skipped, 1 sets
        // the principal, any other value below 100 joins the approver list, and 100 or more is
        // skipped. For example, types "1", "2", "100" set the first as principal, add the second
        // to the list and ignore the third. A non-numeric type makes parseInt throw.
        mStateView.showContent();
        List<TemplateInfoResult.DataBean.ApperorinfoBean> apperorinfoBeans = bean.getApperorinfo();
        bean.getTemplateinfo();
        List<TemplateInfoResult.DataBean.CcinfoBean> ccinfoBeans = bean.getCcinfo();

        if (notifyUser == null) {
            notifyUser = new DeclarationTemplateNotifyUser();
        }

        //先清空通知的一些人
        if (notifyUser.getCcUserList() != null)
            notifyUser.getCcUserList().clear();
        // Both lists are cleared first, so a repeated call does not add the same users twice.
        if (notifyUser.getApproveUserList() != null)
            notifyUser.getApproveUserList().clear();

        //区分负责人，工程委员等
        if (apperorinfoBeans != null) {
            for (TemplateInfoResult.DataBean.ApperorinfoBean apperorinfoBean : apperorinfoBeans) {
                int approver = Integer.parseInt(apperorinfoBean.getApprovertype());
                if (approver == 0) {//创建人

                } else if (approver == 1) {//负责人
                    notifyUser.setPrincipalUser(apperorinfoBean.getApprover());
                } else if (approver < 100) {//工程委员
                    notifyUser.getApproveUserList().add(apperorinfoBean.getApprover());
                }
            }
        }
        //抄送的人员，不同步骤要求抄送不同的人员
        if (ccinfoBeans != null) {
            for (TemplateInfoResult.DataBean.CcinfoBean ccinfoBean : ccinfoBeans) {
                notifyUser.getCcUserList().add(ccinfoBean.getCc());
            }
        }

        Logger2.info(BaseFragment2.TAG, "declarationTemplateNotifyUser:" + notifyUser.toString());

        //通知人员的时间
        notifyInfo.setWorkflowtime(System.currentTimeMillis() / 1000 + "");
        // Every recipient is marked as not yet notified before notifyAssessPost starts.
        notifyUser.setNotSendNotifyUserList(notifyUser.getAllNotifyUser());
        //开始通知
        presenter.notifyAssessPost(notifyInfo, notifyUser, type, nextNode, nextNextNode, approver);
    }

    @Override
    public void showTemplateList(boolean show, List<TemplateResponseResult.DataBean.TemplateinfoBean> list) {
        // Clearing first makes each delivery replace the list instead of appending to it. A null
        // or empty list shows the empty state.
        templates.clear();
        if (list != null && list.size() > 0) {
            mStateView.showContent();
            templates.addAll(list);
        } else {
            mStateView.showEmpty();
        }

    }

    @Override
    public void showTemplateMessage(String message) {
        // detachView does nothing in this class. The button comes back as the send-notification
        // action; if submitted is true by then, the next tap only resends notifications.
        detachView();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        mSubmit.setEnabled(true);
        mSubmit.setText("发送通知");
    }

    @Override
    public void setTemplateFlag(boolean flag, String info) {
        // On success, editing is locked and notifications are sent with a fresh time. On failure,
        // only the button and the content view are restored.
        if (flag) {//发送完成
            submitted = true;
            mDeclarationDescriptionEdit.setEnabled(false);
            notifyInfo.setWorkflowtime(System.currentTimeMillis() / 1000 + "");
            presenter.notifyAssessPost(notifyInfo, notifyUser, type, nextNode, nextNextNode, approver);
        } else {
            mSubmit.setEnabled(true);
            mStateView.showContent();
        }
        ToastUtils.show(activity, info);
    }

    /**
     * app 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedFileEvent(SelectedFileEvent event) {
        // Null or empty events are ignored. Each path already in assessFile is reported and
        // skipped. New documents are added to files and registered with status 3. The section is
        // made visible even when every picked file was a duplicate.
        if (event == null || event.getFileInfoList() == null || !(event.getFileInfoList().size() > 0))
            return;

        List<FileInfo> selectFiles = event.getFileInfoList();
        mAttachmentLayout.setVisibility(View.VISIBLE);
        for (FileInfo file : selectFiles) {

            if (assessFile.checkAssessLocalFile(file.getFilePath())) {//已经存在该文件
                //不能在重复添加文件
                ToastUtils.show(activity, "文件已存在,不能再添加");
                continue;
            }

            FileSystem fileSystem = new FileSystem();
            fileSystem.setLocalFilepath(file.getFilePath());
            fileSystem.setFilePath(file.getFilePath());
            fileSystem.setFileName(file.getFileName());
            fileSystem.setFileSize(file.getFileSize());
            files.add(fileSystem);
            assessFile.addAssessLocalFile(file.getFilePath(), 3);
        }
        //更新状态
        fileAdapter.notifyDataSetChanged();
    }


    /**
     * app 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState event) {
        // Each media item is registered in assessFile with its file type and the event flag, gets
        // the same flag as its extra, and is then appended to attachments.
        event.getNames();
        boolean flag = event.isFlag();
        List<Attachment> listAttachments = event.getAttachments();


        if (listAttachments != null) {
            for (Attachment attachment : listAttachments) {
                Logger2.debug(BaseFragment2.TAG, "onSelectorMediaEvent :" + attachment.getFileType());
                assessFile.addAssessLocalFile(attachment.getLocalPath(), attachment.getFileType(), flag);//图片或者视频
                attachment.setExtra(flag);
            }
            attachments.addAll(listAttachments);
        }

        //更新状态
        attachmentAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.post_declaration_1, R.id.post_declaration_2, R.id.add_attachment, R.id.add_media, R.id.submit})
    public void onViewClicked(View view) {
        int flag;
        switch (view.getId()) {
            case R.id.post_declaration_1: {
                if (submitted) {
                    ToastUtils.show(activity, getString(R.string.submitted_not_change));
                    return;
                }

                // The dialog lists template names in list order. It preselects the template whose
                // workid, compared as text, equals the current templateid; the last match wins,
                // and position 0 is used when nothing matches.
                final ArrayList<String> values = new ArrayList<>();
                int selectov = 0;
                for (int i = 0; i < templates.size(); i++) {
                    TemplateResponseResult.DataBean.TemplateinfoBean templateinfo = templates.get(i);
                    values.add(templateinfo.getTemplatename());
                }
                String templateid = applyRequest.getTemplateid();
                if (templateid != null) {
                    for (int i = 0; i < templates.size(); i++) {
                        TemplateResponseResult.DataBean.TemplateinfoBean templateinfoBean = templates.get(i);
                        if (templateinfoBean != null) {
                            if ((templateinfoBean.getWorkid() + "").equals(templateid)) {
                                selectov = i;
                            }
                        }
                    }
                }

                SingleChoiceDialog dialog1 = SingleChoiceDialog.newInstance(values, "问题类型", selectov);
                dialog1.show(getFragmentManager(), SingleChoiceDialog.class.getSimpleName());
                dialog1.setListener(new DialogDismissListener() {

                    @Override
                    public void onSelected(int positon) {

                        // The chosen position is checked against the current list size. A valid
                        // choice updates the label, the request templateid and the template name
                        // used in notifications.
                        if (positon < templates.size()) {
                            TemplateResponseResult.DataBean.TemplateinfoBean template = templates.get(positon);
                            mPostDeclaration1.setSetItemText2(template.getTemplatename());
                            applyRequest.setTemplateid(template.getWorkid());//设置模板id
                            notifyInfo.setTemplatename(template.getTemplatename());
                            Logger2.verbose(BaseFragment2.TAG, "" + template.toString());
                        }

                    }
                });
                break;
            }
            case R.id.post_declaration_2: {
                // Offers levelNames[1] to [3]. Position p stores level p + 1, and the dialog
                // preselects level − 1. For example, level 3 preselects position 2, while level 0
                // preselects position 0.
                final ArrayList<String> values2 = new ArrayList<>();
                values2.add(levelNames[1]);
                values2.add(levelNames[2]);
                values2.add(levelNames[3]);
                flag = 0;
                if (level > 0) {
                    flag = level - 1;
                }
                SingleChoiceDialog dialog2 = SingleChoiceDialog.newInstance(values2, "问题等级", flag);
                dialog2.show(getFragmentManager(), SingleChoiceDialog.class.getSimpleName());
                dialog2.setListener(new DialogDismissListener() {
                    @Override
                    public void onSelected(int positon) {

                        setLevelOf(DeclarationPostFragment.this, positon + 1);
                        Logger2.debug(BaseFragment2.TAG, "选择了问题的等级:" + getLevel(DeclarationPostFragment.this));
                        mPostDeclaration2.setSetItemText2(values2.get(positon) + "");
                    }
                });
                break;
            }
            case R.id.add_media: {
                if (submitted) {
                    ToastUtils.show(activity, getString(R.string.submitted_not_change));
                    return;
                }
                // Type 0 allows up to four media of any kind, and other types allow up to three
                // images. remain is the cap minus the current count; for example, type 0 with one
                // attachment opens the selector for 3.
                if (type == 0) {
                    int remain = 4 - attachments.size();

                    if (remain <= 0) {
                        ToastUtils.show(activity, "最多添加4张图片");
                        return;
                    }
                    PictureSelectorUtils.openAllMediaSelector(activity, remain);
                } else {
                    int remain = 3 - attachments.size();

                    if (remain <= 0) {
                        ToastUtils.show(activity, "最多添加3张图片");
                        return;
                    }
                    PictureSelectorUtils.openImageSelector(activity, remain, true);
                }

                break;
            }
            case R.id.add_attachment: {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能更改");
                    return;
                }
                // The read permission is only checked, not requested, so a denied permission just
                // shows a toast. At most three documents are allowed; the picker gets the
                // remaining count, documents only, under request code 200.
                boolean rw = new RxPermissions(activity).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!rw) {
                    ToastUtils.showLong(activity, getString(R.string.storage_permission_denied));
                    return;
                }
                if (files.size() >= 3) {
                    ToastUtils.showLong(activity, "最多选择3个文件");
                    return;
                }

                int remain = 3 - files.size();
                Intent intent = new Intent(activity, FilePickerActivity.class);
                intent.putExtra("maxSelectFileCount", remain);
                intent.putExtra("selectOnlyDocuments", true);
                startActivityForResult(intent, 200);
                break;
            }
            case R.id.submit: {
                ViewGroup parent = contentLayout;
                if (parent != null) {
                    parent.setBackgroundColor(0);
                }
                submit();
                break;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While assessFile holds any file, the back press is consumed and the exit dialog is
        // shown. Returning false otherwise lets the default back handling run.
        if (assessFile.getFileCount() != 0) {//存在文件时先确认再退出
            showExitConfirm();
            return true;
        }
        return false;
    }

    @Override
    public void onHide() {
        // Shows the StateView loading state. submit calls it while uploading or resending
        // notifications.
        mStateView.showLoading();
    }


    @Override
    public void showTemplateHint(String appid) {

        // Creation succeeded: mark the post as submitted, lock the text, and record the new appid
        // and text in notifyInfo. The template is then fetched so showTemplateInfo can build the
        // recipients.
        Toast.makeText(activity, "创建成功", Toast.LENGTH_SHORT).show();
        submitted = true;
        mDeclarationDescriptionEdit.setEnabled(false);
        notifyInfo.setAppid(appid);
        notifyInfo.setTextinfo(applyRequest.getTextinfo());
        //查询模板信息
        presenter.loadTemplateByWorkId(applyRequest.getTemplateid());

    }

    @Override
    public void setTemplateEnabled(boolean flag, String info) {

        // Workflow update succeeded. Types 1, 2, 4 and 5 also post a plain WorkApplyEvent with
        // code 1 and the appid, while types 0 and 3 do not.
        if (flag) {
            submitted = true;
            mDeclarationDescriptionEdit.setEnabled(false);
            //通知人员
            notifyInfo.setWorkflowtime(System.currentTimeMillis() / 1000 + "");
            presenter.notifyAssessPost(notifyInfo, notifyUser, type, nextNode, nextNextNode, approver);
            if (type == 4 || type == 5 || type == 1 || type == 2) {
                EventBus.getDefault().post(new WorkApplyEvent(1, notifyInfo.getAppid()));
            }
        } else {
            mSubmit.setEnabled(true);
            mStateView.showContent();
        }
        ToastUtils.show(activity, info);

    }

    @Override
    public void showTemplateNotice(String info) {
        // Restores the content view, shows the message and re-enables the button.
        mStateView.showContent();
        ToastUtils.show(activity, info);
        mSubmit.setEnabled(true);
    }

    @Override
    public void showTemplateToast(String info) {

        // Both warnings show the retry view and put the message into emptyText, but only if that
        // view has already inflated.
        mStateView.showRetry();

        if (emptyText != null) {
            emptyText.setText(info);
        }

    }

    @Override
    public void showTemplateWarning(String info) {
        mStateView.showRetry();

        if (emptyText != null) {
            emptyText.setText(info);
        }

    }

    @Override
    public void detachView() {

    }

    /**
     * The lifecycle overrides only add logging around the base behaviour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(BaseFragment2.TAG + "123", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(BaseFragment2.TAG + "123", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.verbose(BaseFragment2.TAG + "123", "onDestroyView");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.verbose(BaseFragment2.TAG + "123", "onStop:" + mDeclarationDescriptionEdit);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView2(Bundle state, View root) {
        // type and levelNames are read before the setup calls, because setupRecyclerViews uses
        // type for the grid and the level selector reads levelNames. The argument fields and
        // notifyInfo are filled next, then the switch configures the per-type UI. Only type 0
        // loads templates.
        super.initView2(state, root);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_arrow_back_black);
        setTitle(getString(R.string.post_declaration));
        Bundle arguments = getArguments();
        type = arguments.getInt("type", 0);
        levelNames = getResources().getStringArray(R.array.question_level_names);


        setupDescriptionWatcher();
        initTypeSelector();
        setupRecyclerViews();
        setupStateView();

        appId2 = arguments.getString("appid");
        appId = arguments.getString("templateid");
        approver = arguments.getString("Approver");
        String templateinfo = arguments.getString("textinfo");
        String templateName = arguments.getString("templatename");
        arguments.getInt("tosccid", 0);
        nextNextNode = arguments.getInt("nextNextNode", 0);
        grade = arguments.getString("grade");
        arguments.getIntegerArrayList("ccerlist");
        nextNode = arguments.getInt("nextNode", 0);
        // Replaces the notify user made in the constructor. It is null when the fragment was built
        // by newInstance, and showTemplateInfo recreates it in that case.
        notifyUser = (DeclarationTemplateNotifyUser) arguments.getSerializable("declarationTemplateNotifyUser");
        // A missing grade becomes the text "null" here.
        notifyInfo.setGrade(grade + "");
        notifyInfo.setAppid(appId2);
        notifyInfo.setTemplatename(templateName);
        notifyInfo.setTextinfo(templateinfo);

        switch (type) {
            case 0:
                mAddAttachment.setVisibility(View.VISIBLE);
                loadUserInfo();
                setTitle(getString(R.string.post_declaration));
                mDeclarationDescriptionEdit.setHint("请写下您的宝贵的意见");
                break;
            case 2:
                setTitle(getString(R.string.reject));
                mDeclarationDescription.setText(getString(R.string.post_reply));
                mPostDeclaration1.setVisibility(View.GONE);
                mDeclarationDescriptionEdit.setHint("请写下描述您驳回的原因");
                break;
            case 1:
                setTitle(getString(R.string.suggestion_agree));
                mPostDeclaration1.setVisibility(View.GONE);
                mDeclarationDescription.setText(getString(R.string.description_agree));
                mDeclarationDescriptionEdit.setHint("请写下您的建议");
                break;
            case 3:
                setTitle(getString(R.string.post_reply));
                mDeclarationDescription.setText(getString(R.string.post_reply));
                mPostDeclaration1.setVisibility(View.GONE);
                mDeclarationDescriptionEdit.setHint("表达您的意见");
                break;
            case 4:
                mPostDeclaration2.setVisibility(View.VISIBLE);
                mPostDeclaration2.setItemType(3);
                mPostDeclaration2.setResource("问题等级");
                // Type 4 starts at level 1 and shows levelNames[1]. updateWorkflow sends the
                // current level as the grade.
                level = 1;
                mPostDeclaration2.setSetItemText2(levelNames[level] + "");

                setTitle(getString(R.string.post_depot_distribute));
                mDeclarationDescription.setText(getString(R.string.post_depot_distribute));
                mPostDeclaration1.setVisibility(View.GONE);
                mDeclarationDescriptionEdit.setHint("问题调查分析以及解决方案描述");
                break;
            case 5:
                setTitle(getString(R.string.i_to_depot_remove));
                mDeclarationDescription.setText(getString(R.string.i_to_depot_remove));
                mPostDeclaration1.setVisibility(View.GONE);
                mDeclarationDescriptionEdit.setHint("问题执行方案描述");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.declaration_activity;
    }

    /**
     * Static accessors that the anonymous listeners use to read and write fields of this fragment.
     * setLevelOf returns the value it stored.
     */
    public static int setLevelOf(DeclarationPostFragment declarationPostFragment, int level) {
        declarationPostFragment.level = level;
        return level;
    }

    public static BaseActivity getActivityOf(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.activity;
    }

    /**
     * Used by the StateView retry listener to run loadUserInfo again.
     */
    public static void fillUsername(DeclarationPostFragment declarationPostFragment) {
        declarationPostFragment.loadUserInfo();
    }

    public static int getLevel(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.level;
    }

    public static void exitAfterConfirm(DeclarationPostFragment fragment) {
        fragment.discardAndExit();
    }

    public static int getType(DeclarationPostFragment type) {
        return type.type;
    }

    public static BaseActivity getActivityForToast(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.activity;
    }

    public static DeclarationAttachmentAdapter getAttachmentAdapter(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.attachmentAdapter;
    }

    public static BaseActivity getActivityForEvent(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.activity;
    }


    public static BaseActivity getActivityForNotice(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.activity;
    }

    public static FileRecyclerAdapter getFileAdapter(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.fileAdapter;
    }

    public static ConstraintLayout getContentLayout(DeclarationPostFragment declarationPostFragment) {
        return declarationPostFragment.contentLayout;
    }

    public static ConstraintLayout setContentLayout(DeclarationPostFragment declarationPostFragment, ConstraintLayout constraintLayout) {
        declarationPostFragment.contentLayout = constraintLayout;
        return constraintLayout;
    }

    @Override
    public void showTemplateError(String s) {

        // Final step after the notifications are sent. Type 0 just closes the screen, while the
        // other types set RESULT_OK with an empty bundle before closing, so the caller receives a
        // result.
        detachView();
        if (type == 0) {
            Toast.makeText(activity, "已通知负责人", Toast.LENGTH_SHORT).show();
            pop();
        } else {
            Toast.makeText(activity, "发送通知成功", Toast.LENGTH_SHORT).show();
            setFragmentResult(Activity.RESULT_OK, new Bundle());
            pop();
        }

    }

    @Override
    public void updateTemplateItem(String remoteFilePath, String localFilePath, String uniqueStr, int flag) {

        // Result of one upload carrying a remote path. The task id is dropped and the local path
        // is marked with status 2 and that remote path. With flag 0, the button is re-enabled;
        // then, if every file is complete, the joined remote paths and the stored description go
        // to dispatchSubmit, otherwise the content view returns. Other flag values leave the UI
        // unchanged.
        pendingRemovals.remove(uniqueStr);

        assessFile.updateAssessFileStatus(localFilePath, 2, remoteFilePath);
        if (flag == 0) {
            mSubmit.setEnabled(true);
            if (assessFile.isAllUploadComplete()) {//文件都上传完成
                String filepath = assessFile.getAllRemoteFilepath();
                Logger2.debug(BaseFragment2.TAG, "uploadSuccess :" + filepath);
                //提交请求
                dispatchSubmit(description, filepath);
            } else {
                mStateView.showContent();
            }
        }

    }

    @Override
    public void showTemplateItem(String item, String uniqueStr, String unique, int flag) {

        // Result of a failed upload. The task id in the third parameter is dropped, the local path
        // in the second parameter is marked with status 1 and an empty remote path, and the
        // message is shown. flag 0 restores the content view and the button.
        pendingRemovals.remove(unique);

        Logger2.info(BaseFragment2.TAG, "aaaaaaaaaaaaa移除的 s:" + unique);
        assessFile.updateAssessFileStatus(uniqueStr, 1, "");
        Toast.makeText(activity, item, Toast.LENGTH_SHORT).show();
        if (flag == 0) {
            mStateView.showContent();
            mSubmit.setEnabled(true);
        }

    }

    @Override
    public void showTemplateTitle(String title, String unique) {
        // An upload has started: its id is recorded so removePendingFiles can cancel it if the
        // user leaves.
        if (pendingRemovals != null) {
            pendingRemovals.add(unique);
        }
        Logger2.info(BaseFragment2.TAG, "aaaaaaaaaaaaa需要add的 s:" + unique);

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // Creates the presenter with the app repository and this fragment as its view. Every
        // presenter call in this class goes through this instance.
        presenter = new DeclarationPostPresenter(appComponent.getRepository(), this);
    }
}
