/*
 * Builds and sends a notice from a form with a title, a body, up to three pictures, up to three
 * documents and a list of members, and drives a presenter through the upload, publish and notify
 * steps. Pictures and documents arrive through EventBus events and are registered in assessFile,
 * which tracks each local path with its type and upload status, while picAttachments and fileList
 * back the two on-screen lists. Pressing submit validates the form and uploads any files still
 * pending. The presenter's callbacks (updateNoticeNotifyItem, setNoticeNotifyFlag,
 * showNoticeNotifyInfo) then carry the chain forward until the members are notified and the
 * fragment pops. Once the notice is published, isSubmitted blocks every further edit.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.coworker.CoworkerPostFragment;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.CreateSccNoticeRequest;

import app.base.BaseFragment2;
import common.AppConfig;
import log.Logger2;
import di.AppComponent;
import app.contract.NoticeNotifyView;
import permission.RxPermissions;
import event.AttachmentSelection;
import event.AttachmentState;
import event.DepartmentUsersEvent;
import app.picker.PictureSelectorUtils;
import app.presenter.NoticePublishPresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.util.ClickUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves as both the form and the NoticeNotifyView the presenter reports to, so the view callbacks
 * below run in the order the presenter calls them.
 */
public class NoticePostFragment extends WhiteToolbarFragmentation<NoticePublishPresenter> implements NoticeNotifyView {

    @BindView(R.id.notice_name_edit)
    public EditText mNoticeNameEdit;
    @BindView(R.id.notice_content_edit)
    public EditText mNoticeContentEdit;
    @BindView(R.id.add_pic)
    public ImageView mAddPic;
    /**
     * 文件列表
     */
    @BindView(R.id.file_recycler)
    public RecyclerView mFileRecycler;
    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;
    @BindView(R.id.add_member)
    public ImageView mAddMember;
    @BindView(R.id.add_file)
    public ImageView mAddFile;
    @BindView(R.id.notice_submit)
    public TextView mSubmit;
    @BindView(R.id.item_check_title)
    public TextView mMemberText;
    @BindView(R.id.item_check_detail)
    public TextView mMemberCount;

    /**
     * Grid adapter over picAttachments; the list and the adapter share one instance, so changing
     * the list and then notifying the adapter is enough to redraw.
     */
    public CoworkerPostFragment.CoworkerAttachmentAdapter picAdapter;
    /**
     * Row adapter over fileList, shared the same way as picAdapter.
     */
    public FileRecyclerAdapter fileAdapter;

    /**
     * Upload keys added by showNoticeNotifyTitle as the presenter starts each upload; each result
     * callback removes its own deleteId entry.
     */
    public Vector<String> uploadingPaths = new Vector<>();
    /**
     * Registry of every attached picture and document with its type and upload status. Submit
     * uploads only what getNoUploadComplete returns, and submitNotice reads remote paths from
     * here, so every add or remove in picAttachments or fileList must be mirrored here.
     */
    public AssessFile assessFile = new AssessFile();
    public List<Attachment> picAttachments = new ArrayList<>();
    /**
     * Backs the document rows; the duplicate check when adding goes through assessFile, not this
     * list.
     */
    public List<FileSystem> fileList = new ArrayList<>();
    /**
     * Display copy of the last accepted selection, rebuilt from scratch on each member event.
     */
    public List<DepartmentUser> memberList = new ArrayList<>();
    /**
     * Reused across attempts; submitNotice clears all six path slots each time, so a retry does
     * not keep paths from an earlier attempt.
     */
    public CreateSccNoticeRequest request = new CreateSccNoticeRequest();
    /**
     * Becomes true once the server accepts the notice; after that, every add and remove action is
     * refused and submit only repeats the member notification.
     */
    public boolean isSubmitted;
    /**
     * Carries the notice id from the publish result, plus the content, creator and member ids,
     * into notifyMembers.
     */
    public NoticeNotifyInfo notifyInfo = new NoticeNotifyInfo();
    /**
     * Raw list from the last accepted member event and may be null; submit refuses to continue
     * while it is null or empty, and submitNotice iterates it.
     */
    public List<DepartmentUser> selectedMembers;

    @Override
    public int getLayoutId() {
        return 2131493175;
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(2131099886)
                .init();
    }

    /**
     * Uses an empty argument bundle, so the form always starts blank.
     */
    public static NoticePostFragment newInstance() {
        Bundle args = new Bundle();
        NoticePostFragment fragment = new NoticePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The event handlers call notifyDataSetChanged on picAdapter and fileAdapter, so both
     * recyclers must be set up here before any media or file event is delivered.
     */
    @Override
    public void initView2(Bundle savedInstanceState, View contentView) {
        super.initView2(savedInstanceState, contentView);
        mToolbar.setNavigationIcon(2131231151);
        setTitle("创建通知");
        getArguments();
        initTextWatchers();
        initFileRecycler();
        initPicRecycler();
        onPostInit();
    }

    public final void onPostInit() {

    }


    /**
     * The presenter receives this fragment as its view, so every upload and publish result returns
     * through the NoticeNotifyView methods below.
     */
    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new NoticePublishPresenter(appComponent.repositoryManager(), this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showNoticeNotifyTitle(String name, String path) {
        if (uploadingPaths != null) {
            uploadingPaths.add(path);
        }
    }


    /**
     * Failure report from the presenter: shows the message and re-enables the submit button that
     * onViewClicked disabled, so the user can try again. Appending "" turns a null message into
     * printable text.
     */
    @Override
    public void showNoticeNotifyMessage(String message) {
        detachView();
        ToastUtils.show(activity2, message+"");
        mSubmit.setEnabled(true);
    }

    /**
     * Last step of the chain: after the members are notified, the fragment closes itself with pop.
     */
    @Override
    public void showNoticeNotifyInfo(boolean isSucess, int totoal, NoticeNotifyInfo noticeNotifyInfo, String path) {
        ToastUtils.show(activity2, "已通知成员");

        detachView();

        pop();
    }

    /**
     * Result of publishNotice. On success the form is locked, the message is stored as the notice
     * id, and notification starts at 0. If that notification then fails, isSubmitted stays true,
     * so the next submit skips upload and publish and calls only notifyMembers. On failure
     * isSubmitted is cleared, so the next submit publishes again.
     */
    @Override
    public void setNoticeNotifyFlag(boolean success, String message) {
        if (success) {
            mNoticeContentEdit.setEnabled(false);
            mNoticeNameEdit.setEnabled(false);
            isSubmitted = true;
            mAddPic.setEnabled(false);
            mAddMember.setEnabled(false);
            mAddFile.setEnabled(false);
            mMemberCount.setEnabled(false);
            mSubmit.setText("通 知");
            notifyInfo.setNoticeId(message);
            presenter.notifyMembers(notifyInfo,0);
        } else {
            isSubmitted = false;
            detachView();
            ToastUtils.show(activity2, message+"");
            mSubmit.setEnabled(true);
        }
    }

    /**
     * Upload callback that records status 1 with an empty remote path for filePath and shows path
     * in a toast. When totals reaches 0, submit is re-enabled without publishing, and the next
     * press uploads whatever is still incomplete.
     */
    @Override
    public void showNoticeNotifyItem(String path, String filePath, String deleteId, int totals) {
        uploadingPaths.remove(deleteId);
        assessFile.updateAssessFileStatus(filePath, 1, "");
        Toast.makeText(activity2, path, Toast.LENGTH_SHORT).show();
        if (totals == 0) {
            detachView();
            mSubmit.setEnabled(true);
        }
    }

    /**
     * Upload callback that stores status 2 together with httpPath for the file. When totals
     * reaches 0, the notice is published only if assessFile reports every file complete; otherwise
     * submit is simply re-enabled.
     */
    @Override
    public void updateNoticeNotifyItem(String httpPath, String path, String deleteId, int totals) {
        uploadingPaths.remove(deleteId);
        assessFile.updateAssessFileStatus(path, 2, httpPath);
        if (totals == 0) {
            mSubmit.setEnabled(true);
            isSubmitted = assessFile.isAllUploadComplete();
            boolean allUploadComplete = assessFile.isAllUploadComplete();
            if (allUploadComplete) {
                String allRemoteFilepath = assessFile.getAllRemoteFilepath();
                Logger2.log(BaseFragment2.TAG, "uploadSuccess :" + allRemoteFilepath);
                // The submit click already stored the title in request, so only the body is read
                // again here.
                String reportContent = mNoticeContentEdit.getText().toString();
                submitNotice(EslEngine.getInstance().getLoginUserCfg(), reportContent, allRemoteFilepath);
            }
        }
    }

    /**
     * Picture selector result: each attachment is registered in assessFile under its own file type
     * before being appended to the grid's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState attachmentState) {
        List<String> name = attachmentState.getNames();
        boolean flag = attachmentState.isFlag();
        List<Attachment> attachments = attachmentState.getAttachments();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                Logger2.log(BaseFragment2.TAG, "onSelectorMediaEvent :" + attachment.getFileType());
                assessFile.addAssessLocalFile(attachment.getLocalPath(), attachment.getFileType());
            }
            picAttachments.addAll(attachments);
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Document picker result: a path already registered in assessFile is rejected with a toast.
     * Any other path becomes a FileSystem row registered as type 3, which submitNotice places into
     * the filepath slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedFileEvent(SelectedFileEvent event) {
        if (event != null && event.getFileInfoList() != null && event.getFileInfoList().size() > 0) {
            for (FileInfo fileInfo : event.getFileInfoList()) {
                boolean exit = assessFile.checkAssessLocalFile(fileInfo.getFilePath());
                if (exit) {
                    ToastUtils.show(activity2, "文件已存在,不能再添加");
                } else {
                    FileSystem newFile = new FileSystem();
                    newFile.setLocalFilepath(fileInfo.getFilePath());
                    newFile.setFilePath(fileInfo.getFilePath());
                    newFile.setFileName(fileInfo.getFileName());
                    newFile.setFileSize(fileInfo.getFileSize());
                    fileList.add(newFile);
                    assessFile.addAssessLocalFile(fileInfo.getFilePath(), 3);
                }
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {
        if (event == null) {
            return;
        }
        // Only events with department id 5 are taken, so events carrying other ids, such as the 3
        // and 10 this fragment posts itself, are ignored here.
        if (event.getDepartmentId() != 5) {
            return;
        }
        // The list is replaced, not merged: a new selection overrides the previous one entirely.
        memberList.clear();
        selectedMembers=event.getUsers();
        if(event.getUsers()!=null){
            memberList.addAll(event.getUsers());
        }
        if (memberList != null) {
            String names = "";
            // Each name is put in front of the text so far, so users A then B give "B;A;", with
            // the last user first and a trailing separator.
            for (DepartmentUser departmentUser : memberList) {
                names = departmentUser.getDisplayName() + ";" + names;
            }
            mMemberText.setText(names);
            int size = memberList.size();
            mMemberCount.setVisibility(View.VISIBLE);
            // Above six members the count gets the "等" prefix: 8 members shows "等8人", while 4
            // shows "4人".
            if (size > 6) {
                mMemberCount.setText("等" + size + "人");
            } else {
                mMemberCount.setText(size + "人");
            }
        } else {
            mMemberText.setText("");
            mMemberCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Calls detachView after the base teardown, so presenter results are not routed to a view that
     * is being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachView();
    }

    @OnClick({R.id.add_pic, R.id.add_file, R.id.add_member, R.id.notice_submit, R.id.item_check_detail})
    public void onViewClicked(View v) {
        // Clicks that ClickUtils.isFastClick(600) flags are dropped; this check comes on top of
        // the binding's own debouncing.
        if (ClickUtils.isFastClick(600)) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_pic:
                if (isSubmitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }
                // Lets the selector pick only the slots still free: with 1 picture attached
                // selectCount is 2, and at 3 pictures it is 0, so the toast is shown instead.
                int hasPicSize = picAttachments.size();
                int picMax = 3;
                int selectCount = picMax - hasPicSize;
                if (selectCount <= 0) {
                    ToastUtils.show(activity2, "最多添加" + picMax + "张图片");
                    return;
                }
                PictureSelectorUtils.openImageSelector(activity2, selectCount, true);
                break;
            case R.id.add_file:
                if (isSubmitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }
                RxPermissions permissions = new RxPermissions(activity2);
                // When permissions.isGranted(...) returns false, only a warning is shown and no picker
                // opens.
                if (!permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showWarning(activity2, getString(2131887039));
                } else {
                    //choose file
                    int hasFileSize = fileList.size();
                    int fileMax = 3;
                    if (hasFileSize >= fileMax) {
                        ToastUtils.showWarning(activity2, "最多选择3个文件");
                        return;
                    }
                    // Passes the remaining count to FilePickerActivity (2 documents attached gives
                    // 1), together with the selectOnlyDocuments flag, under request code 200.
                    int selectCount2 = fileMax - hasFileSize;
                    Intent intent = new Intent(activity2, FilePickerActivity.class);
                    intent.putExtra("maxSelectFileCount", selectCount2);
                    intent.putExtra("selectOnlyDocuments", true);
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.add_member:
                if (isSubmitted) {
                    ToastUtils.show(activity2, "已提交成功,不能点击");
                    return;
                }
                // Posts the current selection as a sticky event before the selector starts, so it
                // is still there when the selector subscribes.
                DepartmentSelectorFragment departmentSelectorFragment = DepartmentSelectorFragment.newInstance("选择通知的人", 0, true, "选择", 7, null);
                EventBus.getDefault().postSticky(new DepartmentUsersEvent(3,selectedMembers));
                start(departmentSelectorFragment,2);
                break;
            case R.id.notice_submit:
                // Checks title, then body, then members; the first missing one is reported and
                // nothing else changes.
                String reportContent = mNoticeContentEdit.getText().toString();
                String subject = mNoticeNameEdit.getText().toString();
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                int sccid = loginUserCfg.getSccid();
                if (TextUtils.isEmpty(subject)) {
                    ToastUtils.show(activity2, "请设置通知标题");
                    return;
                }
                if (TextUtils.isEmpty(reportContent)) {
                    ToastUtils.show(activity2, getString(2131887100));
                    return;
                }
                if (selectedMembers==null||selectedMembers.size()==0){
                    ToastUtils.show(activity2,"请设置要通知的成员");
                    return;
                }
                request.setSubject(subject);
                // Submit stays disabled until a presenter callback re-enables it or the fragment
                // pops, which prevents a second upload or publish from starting meanwhile.
                mSubmit.setEnabled(false);
                onHide();
                // Takes one of three paths. If the notice is already published, it only notifies
                // again. If every file is uploaded, it publishes directly. Otherwise it uploads
                // only the pending files, and updateNoticeNotifyItem publishes once they finish.
                if (isSubmitted) {
                    presenter.notifyMembers(notifyInfo,0);
                } else {
                    if (assessFile.isAllUploadComplete()) {
                        submitNotice(loginUserCfg, reportContent, "" + assessFile.getAllRemoteFilepath());
                    } else {
                        List<AssessFile.AssessFileInfo> aNoUploadComplete = assessFile.getNoUploadComplete();
                        presenter.uploadAssessFiles(aNoUploadComplete, sccid + "");
                    }
                }
                break;
            case R.id.item_check_detail:
                // Shares the selection with NoticeMemberFragment through a sticky event in the
                // same way.
                EventBus.getDefault().postSticky(new DepartmentUsersEvent(10,selectedMembers));
                start(NoticeMemberFragment.newInstance());
                break;
        }
    }

    /**
     * Fills request and notifyInfo from the form and calls publishNotice. selectedMembers must be
     * non-null; the submit click checks this before any path reaches here.
     */
    public final void submitNotice(LoginUserCfg loginUserCfg, String reportContent, String allFile) {
        request.setFromsccid(loginUserCfg.getSccid() + "");
        request.setText(reportContent);
        notifyInfo.setNoticeContent(reportContent);
        notifyInfo.setNoticeCreater(loginUserCfg.getSccid()+"");
        notifyInfo.setNoticeName(request.getSubject());

        // Collects the same member ids twice: as strings for the request's recipients and as
        // integers for notifyInfo.
        List<String> sccids = new ArrayList<>();
        List<Integer> memberIds = new ArrayList<>();
        for (DepartmentUser user : selectedMembers) {
            sccids.add(user.getSccid()+"");
            memberIds.add(user.getSccid());
        }
        notifyInfo.setNoticeMember(memberIds);

        request.setTosccid(sccids);
        List<AssessFile.AssessFileInfo> assessFileInfoList = assessFile.getAssessFileInfoList();
        // All six slots are cleared first, so the loop can always fill the first empty one.
        request.setFilepath1(null);
        request.setFilepath2(null);
        request.setFilepath3(null);
        request.setPicpath1(null);
        request.setPicpath2(null);
        request.setPicpath3(null);
        // Fills slots per type in assessFile order: two documents and one picture give filepath1,
        // filepath2 and picpath1. Types other than 1 and 3 are skipped, and a fourth item of one
        // type would replace the path in slot 3.
        for (AssessFile.AssessFileInfo assessFileInfo : assessFileInfoList) {
            if (assessFileInfo.getFileType() == 3) {
                if (TextUtils.isEmpty(request.getFilepath1())) {
                    request.setFilepath1(assessFileInfo.getRemoteFilepath());
                } else if (TextUtils.isEmpty(request.getFilepath2())) {
                    request.setFilepath2(assessFileInfo.getRemoteFilepath());
                } else {
                    request.setFilepath3(assessFileInfo.getRemoteFilepath());
                }
            } else if (assessFileInfo.getFileType() == 1) {
                if (TextUtils.isEmpty(request.getPicpath1())) {
                    request.setPicpath1(assessFileInfo.getRemoteFilepath());
                } else if (TextUtils.isEmpty(request.getPicpath2())) {
                    request.setPicpath2(assessFileInfo.getRemoteFilepath());
                } else {
                    request.setPicpath3(assessFileInfo.getRemoteFilepath());
                }
            }
        }
        presenter.publishNotice(request);
    }

    /**
     * Caps the body at AppConfig.maxInputLength and the title at 20 characters by cutting the text
     * right after each change.
     */
    public final void initTextWatchers() {
        mNoticeContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger2.log(BaseFragment2.TAG, "beforeTextChanged:" + charSequence + " ,start:" + i + " ,count:" + i1 + " ,after:" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger2.log(BaseFragment2.TAG, "onTextChanged:" + charSequence + " ,start:" + i + " ,count:" + i2 + " ,before:" + i1);
                // setText re-enters this watcher, but the cut text is exactly at the limit, so the
                // check fails and no loop occurs. setSelection moves the cursor back to the end,
                // since setText would otherwise reset it.
                if (charSequence.length() > AppConfig.maxInputLength) {
                    Toast.makeText(activity2, "最多输入" + AppConfig.maxInputLength + "个", Toast.LENGTH_SHORT).show();
                    String newStr = charSequence.toString().substring(0, AppConfig.maxInputLength);
                    mNoticeContentEdit.setText(newStr);
                    mNoticeContentEdit.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger2.log(BaseFragment2.TAG, "afterTextChanged:" + editable + " , :" + editable.length());
            }
        });

        mNoticeNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger2.log(BaseFragment2.TAG, "beforeTextChanged:" + charSequence + " ,start:" + i + " ,count:" + i1 + " ,after:" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger2.log(BaseFragment2.TAG, "onTextChanged:" + charSequence + " ,start:" + i + " ,count:" + i2 + " ,before:" + i1);
                // Same truncation for the title: a 25-character paste keeps its first 20
                // characters.
                if (charSequence.length() > 20) {
                    Toast.makeText(activity2, "最多输入20个", Toast.LENGTH_SHORT).show();
                    String newStr = charSequence.toString().substring(0, 20);
                    mNoticeNameEdit.setText(newStr);
                    mNoticeNameEdit.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger2.log(BaseFragment2.TAG, "afterTextChanged:" + editable + " , :" + editable.length());
            }
        });
    }

    public final void initFileRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mFileRecycler.setLayoutManager(linearLayoutManager);
        mFileRecycler.setHasFixedSize(true);
        fileAdapter = new FileRecyclerAdapter(2131493265, fileList);
        mFileRecycler.setAdapter(fileAdapter);
        fileAdapter.setEditable(true);
        // The row's child click deletes the document unless the notice is already published.
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSubmitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }
                FileSystem item = fileList.get(position);
                // Removes the path from assessFile as well as from the list, so the file is
                // neither uploaded nor put into a filepath slot.
                assessFile.removeAssessLocalFile(item.getLocalFilepath());
                fileList.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
    }

    public final void initPicRecycler() {
        // A three-column grid with vertical scrolling turned off, so every picture is laid out
        // inside the form.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止图片列表滑动
                return false;
            }
        };
        mPicRecycler.setLayoutManager(gridLayoutManager);
        picAdapter = new CoworkerPostFragment.CoworkerAttachmentAdapter(2131493251, picAttachments);
        mPicRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSubmitted) {
                    ToastUtils.show(activity2, "已提交成功,不能更改");
                    return;
                }
                // The adapter item and picAttachments share the index; notifyItemRemoved refreshes
                // only that cell.
                Attachment item = picAdapter.getItem(position);
                assessFile.removeAssessLocalFile(item.getLocalPath());
                picAttachments.remove(position);
                picAdapter.notifyItemRemoved(position);
            }
        });
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the whole list and the tapped position as a sticky event, so they are
                // still available once ShowPreviewActivity starts.
                AttachmentSelection attachmentSelection = new AttachmentSelection(picAttachments, position, picAttachments.size());
                attachmentSelection.setChecked(true);
                EventBus.getDefault().postSticky(attachmentSelection);
                ShowPreviewActivity.start((Context) activity2);
            }
        });
    }
}
