/*
 * Builds and submits a new report made of a title, a content text, up to three pictures, up to
 * three document files and a set of members to notify. Picked pictures, files and members arrive
 * as EventBus events and are stored in the list behind each adapter, and each picture or file is
 * also stored in assessFile, which keeps each local path's type, upload status and remote path.
 * Submit checks the form, then either asks the presenter to upload the entries assessFile marks
 * unfinished, or, when all are uploaded, fills reportRequest and noticeInfo and submits them. The
 * presenter's callbacks re-enable submit, record upload results, and after an upload callback with
 * what 0 finds every entry uploaded, run fillReportRequest. Once showListMessage sees a report id
 * in noticeInfo, edits are refused and submit only re-sends the notification.
 */
package com.calritra.workspace.UI.fragment.report;

import android.Manifest;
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
import com.calritra.workspace.UI.fragment.notice.NoticeMemberFragment;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.CreateSccReportRequest;

import event.AttachmentSelection;
import event.AttachmentState;
import event.DepartmentUsersEvent;

import app.contract.NoticeNotifyListView;
import app.presenter.NoticePresenter3;
import app.picker.PictureSelectorUtils;
import app.util.ClickUtils;
import app.util.ToastUtils;

import common.AppConfig;
import log.Logger2;

import common.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import di.AppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The presenter answers through the NoticeNotifyListView callbacks below: showListTitle adds an id
 * to uploadingPaths, updateListItem stores a remote path for a local one, showListItem marks a
 * local path with status 1 and shows a message, showListMessage ends a report submit, and
 * showListNotifyInfo ends the notification and leaves the screen.
 */
public class ReportPostFragment extends WhiteToolbarFragmentation<NoticePresenter3> implements NoticeNotifyListView {
    @BindView(R.id.notice_name_edit)
    public EditText mNoticeNameEdit;
    @BindView(R.id.notice_content_edit)
    public EditText mNoticeContentEdit;
    @BindView(R.id.add_pic)
    public ImageView mAddPic;
    @BindView(R.id.file_recycler)
    public RecyclerView mFileRecycler;
    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;
    @BindView(R.id.add_member)
    public ImageView mAddMember;
    @BindView(R.id.add_file)
    public ImageView mAddFile;
    @BindView(R.id.submit)
    public TextView mSubmit;
    @BindView(R.id.member_text)
    public TextView mMemberText;
    @BindView(R.id.member_count)
    public TextView mMemberCount;

    /**
     * Backed by fileList, so every change to fileList must be followed by a notify call on this
     * adapter.
     */
    public FileRecyclerAdapter fileAdapter;
    /**
     * Backed by the attachments field itself, so removals and additions on that list show in the
     * picture grid once notified.
     */
    public CoworkerPostFragment.CoworkerAttachmentAdapter picAdapter;

    /**
     * Holds the ids passed to showListTitle; updateListItem and showListItem remove them again. A
     * Vector keeps each add and remove synchronized.
     */
    public Vector<String> uploadingPaths = new Vector<>();

    /**
     * Set in showListMessage once the server has created the report. Once it is true, every edit is
     * refused and submit only re-sends noticeInfo instead of uploading again.
     */
    public boolean submitted;

    /**
     * One entry per picked picture or file, keyed by local path. Deleting an item from either grid
     * also removes its entry here, so submit never uploads or sends a removed item.
     */
    public AssessFile assessFile = new AssessFile();

    /**
     * Picture attachments shown in the grid; the add_pic check keeps the count at three or fewer
     * before the selector opens.
     */
    public List<Attachment> attachments = new ArrayList<>();

    /**
     * Document files shown in the file list; the add_file check keeps it at three or fewer before
     * the picker opens.
     */
    public List<FileSystem> fileList = new ArrayList<>();

    /**
     * Copy of the users from the latest member event, used only to build the names text and count.
     */
    public List<DepartmentUser> memberList = new ArrayList<>();
    /**
     * The user list of the latest member event, null until the first one. Submit refuses to go on
     * while it is null or empty, and fillReportRequest reads recipients from it.
     */
    public List<DepartmentUser> selectedMembers;

    /**
     * Reused for every submit; fillReportRequest overwrites its sender, text, recipients and all
     * six path slots each time.
     */
    public CreateSccReportRequest reportRequest = new CreateSccReportRequest();
    public NoticeNotifyInfo noticeInfo = new NoticeNotifyInfo();

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static ReportPostFragment newInstance() {
        ReportPostFragment reportPostFragment = new ReportPostFragment();
        Bundle args = new Bundle();
        reportPostFragment.setArguments(args);
        return reportPostFragment;
    }

    /**
     * Lays pictures out three per row with vertical scrolling turned off in the grid. A child
     * click deletes a picture; a click on the item opens the preview.
     */
    public final void setupPicRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 3, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPicRecycler.setLayoutManager(gridLayoutManager);
        picAdapter = new CoworkerPostFragment.CoworkerAttachmentAdapter(R.layout.item_coworker_img_grid, attachments);
        mPicRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After a successful submit the picture cannot be removed; the toast says changes
                // are no longer allowed.
                if (submitted){
                    ToastUtils.showToast(activity2, "已提交成功,不能更改");
                    return;
                }

                Attachment item = picAdapter.getItem(position);
                // The assessFile entry is removed by the item's local path before the list entry
                // goes, so the upload queue and the grid stay in step.
                assessFile.removeAssessLocalFile(item.getLocalPath());
                attachments.remove(position);
                picAdapter.notifyItemRemoved(position);
            }
        });
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole list, the tapped position and the list size are posted as a sticky
                // event before the preview starts, so the preview can still read it after it is
                // created.
                AttachmentSelection selection = new AttachmentSelection(attachments, position, attachments.size());
                selection.setChecked(true);
                EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity2);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // The toolbar may be absent, in which case no bar styling is applied.
        if (mToolbar == null)
            return;
        ImmersionBar b = ImmersionBar.with(this);
        b.titleBar(mToolbar)//标题栏区域,在fragment需要引入mToolbar
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.colorPrimaryLight)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {
        // Only events tagged 5 are handled; others are ignored. memberList is cleared first, so
        // each event replaces the earlier selection rather than adding to it.
        if (event == null)
            return;
        if (event.getDepartmentId() == 5) {
            memberList.clear();
            selectedMembers = event.getUsers();
            if (event.getUsers() != null)
                memberList.addAll(event.getUsers());
            if (memberList != null) {
                String names = "";
                for (DepartmentUser user : memberList) {
                    // Each name is put in front of the text built so far, so members appear in
                    // reverse order: users A then B give "B;A;".
                    names = user.getDisplayName() + ";" + names;
                }
                mMemberText.setText(names);
                int size = memberList.size();
                mMemberCount.setVisibility(View.VISIBLE);
                // Over six members the count reads "等N人", otherwise "N人"; for example 7 members
                // show "等7人" and 3 show "3人".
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachView();
    }

    /**
     * Adds every picked document whose path assessFile does not already hold; a duplicate gets a
     * toast and the loop goes on with the rest. Both the local and the remote path field start as
     * the local path, and each file is registered as type 3. The adapter is refreshed once after
     * the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedFileEvent(SelectedFileEvent event) {
        if (event != null && event.getFileInfoList() != null && event.getFileInfoList().size() > 0) {
            for (FileInfo info : event.getFileInfoList()) {
                if (assessFile.checkAssessLocalFile(info.getFilePath())) {
                    ToastUtils.showToast(activity2, "文件已存在,不能再添加");
                    continue;
                }
                FileSystem fileSystem = new FileSystem();
                fileSystem.setLocalFilepath(info.getFilePath());
                fileSystem.setFilePath(info.getFilePath());
                fileSystem.setFileName(info.getFileName());
                fileSystem.setFileSize(info.getFileSize());
                fileList.add(fileSystem);
                assessFile.addAssessLocalFile(info.getFilePath(), 3);
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState event) {
        event.getNames();
        event.isFlag();
        List<Attachment> attachments = event.getAttachments();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                Logger2.debug(AppConfig.TAG, "onSelectorMediaEvent :" + attachment.getFileType());
                assessFile.addAssessLocalFile(attachment.getLocalPath(), attachment.getFileType());
            }
            this.attachments.addAll(attachments);
        }
        picAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.add_pic, R.id.add_file, R.id.add_member, R.id.submit, R.id.member_count})
    public void onViewClicked(View view) {
        // Returns at once when ClickUtils.isFastClick(600) is true, so a quick second tap does
        // not, for example, start two uploads.
        if (ClickUtils.isFastClick(600))
            return;
        switch (view.getId()) {
            case R.id.member_count:
                // Opening the member list is allowed even after submit. The current selection goes
                // out as a sticky event tagged 10 before the fragment starts.
                EventBus.getDefault().postSticky(new DepartmentUsersEvent(10, selectedMembers));
                start(NoticeMemberFragment.newInstance());
                break;
            case R.id.add_pic:
                if (submitted){
                    ToastUtils.showToast(activity2, "已提交成功,不能更改");
                    return;
                }
                // Free picture slots: with one attachment, 3 - 1 = 2 is passed to the selector as
                // the most it may return.
                int picSize = 3 - attachments.size();
                if (picSize <= 0) {
                    ToastUtils.showToast(activity2, "最多添加" + 3 + "张图片");
                    return;
                }
                PictureSelectorUtils.openImageSelector(activity2, picSize, true);
                break;
            case R.id.add_file:
                if (submitted){
                    ToastUtils.showToast(activity2, "已提交成功,不能更改");
                    return;
                }
                permission.RxPermissions permissions = new permission.RxPermissions(activity2);
                // The permission is only checked, never requested; without it the picker is not
                // opened and a message is shown.
                boolean granted = permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!granted) {
                    ToastUtils.showMessage(activity2, getString(R.string.no_mem_card_permission));
                    return;
                }

                if (fileList.size() >= 3) {
                    ToastUtils.showMessage(activity2, "最多选择" + 3 + "个文件");
                    return;
                }
                Intent intent = new Intent(activity2, FilePickerActivity.class);
                // Free file slots: with two files, 3 - 2 = 1 is passed to the picker as
                // maxSelectFileCount.
                int maxFileSize = 3 - fileList.size();
                intent.putExtra("maxSelectFileCount", maxFileSize);
                intent.putExtra("selectOnlyDocuments", true);
                startActivityForResult(intent, 200);
                break;
            case R.id.add_member:
                if (submitted){
                    ToastUtils.showToast(activity2, "已提交成功,不能点击");
                    return;
                }
                DepartmentSelectorFragment memberSelectorFragment = DepartmentSelectorFragment.newInstance("选择通知的人", 0,true, "选择", 7, null);
                // The current selection is posted sticky, tagged 3, before the selector starts, so
                // the selector can start from the members already chosen.
                EventBus.getDefault().postSticky(new DepartmentUsersEvent(3, selectedMembers));
                startForResult(memberSelectorFragment, 2);
                break;
            case R.id.submit:
                String content = mNoticeContentEdit.getText().toString();

                String title = mNoticeNameEdit.getText().toString();
                LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
                cfg.getSccid();
                // The checks run in order title, content, members, and the first failure shows its
                // toast and stops before the button is disabled.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(activity2, "请设置通知标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(activity2, getString(R.string.str_report_content_no_empty));
                    return;
                }
                if (selectedMembers == null || selectedMembers.size() == 0) {
                    ToastUtils.showToast(activity2, "请设置要通知的成员");
                    return;
                }
                reportRequest.setSubject(title);

                // Disabled until a presenter callback re-enables it: showListMessage, or
                // updateListItem or showListItem when what is 0.
                mSubmit.setEnabled(false);

                onHide();

                if (!submitted) {
                    // Before the report exists, unfinished entries are uploaded first and the
                    // request is built later in updateListItem; with nothing left to upload, for
                    // example no attachments, it is built at once.
                    if (!assessFile.isAllUploadComplete()) {
                        List<AssessFile.AssessFileInfo> nodeUploadList = assessFile.getNoUploadComplete();
                        presenter.uploadAssessFiles(nodeUploadList, cfg.getSccid() + "");
                    } else {
                        String allRemoteFilepath = assessFile.getAllRemoteFilepath();
                        fillReportRequest(cfg, content, allRemoteFilepath + "");
                    }
                }else {
                    // After the report exists only the notification is sent again, using the
                    // noticeInfo filled by the earlier fillReportRequest.
                    presenter.notifyAssessPost(noticeInfo, 0);
                }
                break;
        }
    }

    /**
     * Caps the content at AppConfig.MAX_CONTENT_LENGTH and the title at 20 characters. On overflow
     * the text is cut and put back, which fires the watcher again with text now within the limit,
     * so the cycle ends after one extra call.
     */
    public final void setupNoticeEdits() {
        mNoticeContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger2.debug(AppConfig.TAG, "beforeTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.debug(AppConfig.TAG, "onTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,before:" + before);

                if (s.length() > AppConfig.MAX_CONTENT_LENGTH) {
                    Toast.makeText(activity2, "最多输入" + AppConfig.MAX_CONTENT_LENGTH + "个", Toast.LENGTH_SHORT).show();
                    // Pasting 25 characters into a 20-character limit keeps the first 20 and moves
                    // the cursor to the end of them.
                    String str = s.toString().substring(0, AppConfig.MAX_CONTENT_LENGTH);
                    mNoticeContentEdit.setText(str);
                    mNoticeContentEdit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.debug(AppConfig.TAG, "afterTextChanged:" + s + " , :" + s.length());
            }
        });
        mNoticeNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger2.debug(AppConfig.TAG, "beforeTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.debug(AppConfig.TAG, "onTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,before:" + before);

                if (s.length() > 20) {
                    Toast.makeText(activity2, "最多输入20个", Toast.LENGTH_SHORT).show();
                    String str = s.toString().substring(0, 20);
                    mNoticeNameEdit.setText(str);
                    mNoticeNameEdit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.debug(AppConfig.TAG, "afterTextChanged:" + s + " , :" + s.length());
            }
        });
    }

    /**
     * Lists picked documents one per row; a child click deletes a file.
     */
    public final void setupFileRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mFileRecycler.setLayoutManager(linearLayoutManager);
        mFileRecycler.setHasFixedSize(true);
        fileAdapter = new FileRecyclerAdapter(R.layout.item_my_media, fileList);
        mFileRecycler.setAdapter(fileAdapter);
        fileAdapter.setEditable(true);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted){
                    ToastUtils.showToast(activity2, "已提交成功,不能更改");
                    return;
                }

                // The assessFile entry is removed by the file's local path, then the list entry at
                // the same position, keeping the upload queue and the list in step.
                FileSystem fileSystem = fileList.get(position);
                assessFile.removeAssessLocalFile(fileSystem.getLocalFilepath());
                fileList.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(R.drawable.icon_arrow_back_black_24dp);
        setTitle("新建汇报");
        getArguments();

        // Both adapters are created here; onSelectedFileEvent and onSelectorMediaEvent call
        // notifyDataSetChanged on them, so they must exist before those events are handled.
        setupNoticeEdits();
        setupFileRecycler();
        setupPicRecycler();

        onInitHook();
    }

    public final void onInitHook() {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void updateListItem(String path, String localPath, String item, int what) {
        uploadingPaths.remove(item);
        assessFile.updateAssessFileStatus(localPath, 2, path);
        if (what == 0) {
            mSubmit.setEnabled(true);
            if (assessFile.isAllUploadComplete()) {
                String allRemoteFilepath = assessFile.getAllRemoteFilepath();
                Logger2.debug(AppConfig.TAG, "uploadSuccess :" + allRemoteFilepath);
                String content = mNoticeContentEdit.getText().toString();
                LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
                fillReportRequest(cfg, content, allRemoteFilepath);
            }
        }
    }

    /**
     * Fills both the report request and the notice from the login's sccid, the content and the
     * selected members, then passes both to the presenter. selectedMembers must be non-null; the
     * submit checks guarantee it for both callers.
     */
    public final void fillReportRequest(LoginUserCfg cfg, String content, String allRemoteFilepath) {
        reportRequest.setFromsccid(cfg.getSccid() + "");
        reportRequest.setText(content);
        noticeInfo.setNoticeContent(content);
        noticeInfo.setNoticeCreater(cfg.getSccid() + "");
        noticeInfo.setNoticeName(reportRequest.getSubject());

        // Recipients are collected twice: as strings for the request and as integers for the
        // notice.
        List<String> tosccid = new ArrayList<>();
        List<Integer> noticeMember = new ArrayList<>();
        for (DepartmentUser user : selectedMembers) {
            tosccid.add(user.getSccid() + "");
            noticeMember.add(user.getSccid());
        }
        noticeInfo.setNoticeMember(noticeMember);
        reportRequest.setTosccid(tosccid);
        // All six slots are cleared first so a later fill does not keep paths of items removed
        // since the previous one.
        reportRequest.setFilepath1(null);
        reportRequest.setFilepath2(null);
        reportRequest.setFilepath3(null);
        reportRequest.setPicpath1(null);
        reportRequest.setPicpath2(null);
        reportRequest.setPicpath3(null);
        // type 3: document, type 1: picture; at most three of each
        for (AssessFile.AssessFileInfo fileInfo : assessFile.getAssessFileInfoList()) {
            if (fileInfo.getFileType() == 3) {
                if (TextUtils.isEmpty(reportRequest.getFilepath1())) {
                    reportRequest.setFilepath1(fileInfo.getRemoteFilepath());
                } else if (TextUtils.isEmpty(reportRequest.getFilepath2())) {
                    reportRequest.setFilepath2(fileInfo.getRemoteFilepath());
                } else {
                    reportRequest.setFilepath3(fileInfo.getRemoteFilepath());
                }
            } else if (fileInfo.getFileType() == 1) {
                if (TextUtils.isEmpty(reportRequest.getPicpath1())) {
                    reportRequest.setPicpath1(fileInfo.getRemoteFilepath());
                } else if (TextUtils.isEmpty(reportRequest.getPicpath2())) {
                    reportRequest.setPicpath2(fileInfo.getRemoteFilepath());
                }else {
                    reportRequest.setPicpath3(fileInfo.getRemoteFilepath());
                }
            }
        }

        presenter.submitReport(reportRequest, noticeInfo);
    }

    @Override
    public void showListItem(String s, String localPath, String s2, int what) {
        uploadingPaths.remove(s2);
        assessFile.updateAssessFileStatus(localPath, 1, "");

        Toast.makeText(activity2, s, Toast.LENGTH_SHORT).show();

        if (what == 0) {
            detachView();
            mSubmit.setEnabled(true);
        }
    }

    @Override
    public void showListTitle(String title, String id) {
        if (uploadingPaths != null)
            uploadingPaths.add(id);
    }

    @Override
    public void showListNotifyInfo(boolean success, int code, NoticeNotifyInfo info, String msg) {
        ToastUtils.showToast(activity2, "已通知成员");
        detachView();
        pop();
    }

    @Override
    public void showListMessage(String message) {
        // The presenter puts the report's id into noticeInfo once the server has created it.
        submitted = !TextUtils.isEmpty(noticeInfo.getNoticeId());
        // The button is re-enabled whether or not an id arrived; without one, submitted stays
        // false and the next submit builds and sends the report again.
        detachView();
        ToastUtils.showToast(activity2, message+"");
        mSubmit.setEnabled(true);
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The presenter gets the data manager and this fragment as its view, which is how the
        // callbacks above reach this class.
        presenter = new NoticePresenter3(appComponent.dataManager(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_post;
    }
}
