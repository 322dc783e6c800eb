/*
 * Builds a screen for composing a ding message with text, up to nine images and up to three
 * documents, and sends it either to one group or to a set of chosen members. Recipients come back
 * from a department selector through EventBus events. Picked media and files also arrive as
 * events, and each one is registered in an AssessFile tracker. On submit, files not yet uploaded
 * go to the presenter, and its ProcessView callbacks update the tracker and call sendMessage once
 * every file is complete. Per-member sends are counted down in onMemberSent, which either finishes
 * the activity or turns the submit button into a resend that targets only the members marked as
 * failed.
 */
package com.calritra.workspace.UI.fragment.ding;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.FilePickerActivity;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.work.DeclarationAttachmentAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.UI.view.SwitchBarItemView;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.zxing.R;

import common.AppConfig;
import log.Logger2;
import app.contract.ProcessView;
import app.esl.listener.MessageHelper;
import di.AppComponent;
import event.AttachmentSelection;
import event.AttachmentState;
import event.DepartmentUsersEvent;
import event.MessagePositionEvent;
import common.AppConfig;
import app.picker.PictureSelectorUtils;
import app.presenter.AssessFilePresenter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.group.Scc30;
import app.util.NumberUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements ProcessView so the presenter can report upload progress, failure and success back
 * through showProcessResult, showProcessNotice and updateProcessNotice.
 */
public class SendDingFragment extends WhiteToolbarFragmentation<AssessFilePresenter> implements ProcessView {
    /**
     * Views in this block are injected by ButterKnife by numeric resource id; mSetReturnSwitch
     * decides which dingType sendMessage uses.
     */
    @BindView(2131297569)
    public SwitchBarItemView mSetReturnSwitch;
    @BindView(2131296588)
    public LinearLayout mLinearLayout;
    @BindView(2131297344)
    public TextView mPicTitle;
    @BindView(2131296384)
    public ImageView mAddImage;
    @BindView(2131297342)
    public RecyclerView mPicRecycler;
    @BindView(2131296381)
    public ImageView mAddAttachment;
    @BindView(2131296460)
    public RelativeLayout mAttachmentLayout;
    @BindView(2131297341)
    public RelativeLayout mPicLayout;
    @BindView(2131296382)
    public RelativeLayout mAddAttachmentLayout;
    @BindView(2131296459)
    public RelativeLayout mAttachmentFileLayout;
    @BindView(2131296463)
    public TextView mAttachmentTitle;
    @BindView(2131296461)
    public RecyclerView mFileRecycler;
    @BindView(2131296831)
    public TextView mFileName;
    @BindView(2131296835)
    public TextView mFileSize;
    @BindView(2131296832)
    public ImageView mFilePic;
    @BindView(2131297560)
    public TextView mSetItemText1;
    @BindView(2131297561)
    public TextView mSetItemText2;
    @BindView(2131297328)
    public RelativeLayout mParentLayout;
    @BindView(2131296590)
    public RecyclerView mCheckMemberRecycler;
    @BindView(2131296722)
    public EditText mDingEdit;
    @BindView(2131297511)
    public ScrollView mScrollView;
    @BindView(2131297752)
    public LinearLayout mToolbarLayout;
    @BindView(2131296660)
    public TextView mDeclarationDescription;
    @BindView(2131297006)
    public ImageView mItemRightIcon;
    @BindView(2131297651)
    public TextView mSubmit;

    /**
     * Backs the member grid and is shared with memberAdapter, so every change needs a notify call;
     * after a selector result it holds the selection plus one blank DepartmentUser used as the add
     * entry.
     */
    public List<DepartmentUser> memberList = new ArrayList<>();
    /**
     * Recipients for the per-member path; null until a selector result arrives or the single-user
     * constructor fills it, and then the same list object the event carried.
     */
    public List<DepartmentUser> selectedMembers;
    /**
     * Documents shown in mFileRecycler; the file picker is only asked for enough files to keep
     * this at three or fewer.
     */
    public List<FileSystem> fileList = new ArrayList<>();
    /**
     * Images shown in mPicRecycler; the image selector is only asked for enough images to keep
     * this at nine or fewer.
     */
    public List<Attachment> attachmentList = new ArrayList<>();
    public DingMemberAdapter memberAdapter;
    public FileRecyclerAdapter fileAdapter;
    public DeclarationAttachmentAdapter attachmentAdapter;
    /**
     * A value of 1 selects the single group request in sendMessage; any other value takes the
     * per-member path, and submit demands recipients only when it is 0.
     */
    public int messageType;


    /**
     * Target of the group path; read from the arguments and unused when messageType is not 1.
     */
    public int groupId;
    public String groupName;

    /**
     * Preselected recipient from the single-user constructor; userId 0 or a null name means none.
     */
    public int userId;
    public String userName;

    // true once all attachments are uploaded; attachments can no longer be changed
    public boolean isSubmitted;
    /**
     * Tracks every picked local path with its upload status and remote path; add, remove and check
     * use the local path, and submit asks it which files still need uploading.
     */
    public AssessFile assessFile = new AssessFile();
    /**
     * Local paths the presenter has reported as in progress; each is removed again on either a
     * failure or a success notice.
     */
    public Vector<String> uploadingFiles = new Vector<>();
    /**
     * Per-member send counters for one round: pending is counted down by onMemberSent, and success
     * is compared with total at the end; e.g. three recipients with two acks give pending 3 to 0,
     * success 2, total 3.
     */
    public int pendingCount = 0;
    public int successCount = 0;
    public int totalCount = 0;

    /**
     * Single-user entry point; messageType is never stored, so it reads back as 0 and the member
     * path with one preselected recipient is used.
     */
    public static SendDingFragment newInstance(int userId, String userName) {
        Bundle args = new Bundle();
        SendDingFragment fragment = new SendDingFragment();
        fragment.setArguments(args);
        args.putInt("userId",userId);
        args.putString("userName",userName);
        return fragment;
    }

    /**
     * Group entry point; userId is never stored, so it reads back as 0 and the preselected-user
     * branch in initView2 is skipped.
     */
    public static SendDingFragment newInstance(int messageType, int groupId, String groupName) {
        Bundle args = new Bundle();
        SendDingFragment fragment = new SendDingFragment();
        fragment.setArguments(args);
        args.putInt("messageType", messageType);
        args.putInt("groupId", groupId);
        args.putString("groupName", groupName);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493187;
    }

    @Override
    public void initImmersionBar() {
        // initImmersionBar can be reached before the toolbar exists, so it returns quietly instead
        // of passing null to titleBar.
        if (mToolbar == null) return;

        ImmersionBar.with(this).titleBar(mToolbar)
                .navigationBarDarkIcon(true).navigationBarColor(2131099886)
                .init();
    }

    @Override
    public boolean useEventBus() {
        // Opts in to EventBus so the @Subscribe handlers below receive selector results, picked
        // files and picked media.
        return true;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(2131231151);

        setTitle("发送必达");
        // The setup calls run before the arguments are read because the preselected-user branch
        // calls memberAdapter.notifyDataSetChanged, which needs the adapter created in
        // setupMemberViews.
        setupTextWatcher();
        setupMemberViews();
        setupAttachmentViews();

        Bundle bundle = getArguments();
        // Keys missing from the Bundle read as 0 or null, which is how each constructor's unused
        // fields end up in their empty state.
        messageType = bundle.getInt("messageType");
        groupId = bundle.getInt("groupId");
        groupName = bundle.getString("groupName");
        mSetReturnSwitch.setSItemText1("是否显示回执");
        userId = bundle.getInt("userId");
        userName = bundle.getString("userName");

        mSetReturnSwitch.setSItemTextColor(getResources().getColor(2131099773));

        // Group sends hide the member picker block and show the receipt switch instead.
        if (messageType == 1) {
            mLinearLayout.setVisibility(View.GONE);
            mSetReturnSwitch.setVisibility(View.VISIBLE);
        } else if(userId != 0 && userName != null){
            mParentLayout.setEnabled(false);
            DepartmentUser newUser = new DepartmentUser();
            newUser.setSccid(userId);
            newUser.setDisplayName(userName);
            mCheckMemberRecycler.setVisibility(View.VISIBLE);
            mSetItemText2.setVisibility(View.INVISIBLE);
            mItemRightIcon.setVisibility(View.INVISIBLE);
            memberList.add(newUser);
            selectedMembers = new ArrayList<>();
            selectedMembers.add(newUser);
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The presenter gets this fragment as its ProcessView, which is how upload callbacks reach
        // the methods at the end of this class.
        presenter = new AssessFilePresenter(appComponent.repositoryManager(), this);
    }

    /**
     * Logs edits and cuts the text down to the maximum length.
     */
    public final void setupTextWatcher() {
        // Truncating with setText calls onTextChanged again, but the new text is exactly at the
        // limit, so the length check fails and the calls stop.
        mDingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger2.debug(AppConfig.TAG,"beforeTextChanged:"+s+" ,start:"+start+" ,count:"+count+" ,after:"+after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.debug(AppConfig.TAG,"onTextChanged:"+s+" ,start:"+start+" ,count:"+count+" ,before:"+before);
                // Pasting text that pushes the length past the limit keeps only the first
                // MAX_INPUT_LENGTH characters and moves the cursor to the end.
                if (s.length() > AppConfig.MAX_INPUT_LENGTH) {
                    Toast.makeText(activity2, "\u6700\u591a\u8f93\u5165" + AppConfig.MAX_INPUT_LENGTH + "\u4e2a", Toast.LENGTH_SHORT).show();
                    String str = s.toString().substring(0, AppConfig.MAX_INPUT_LENGTH);
                    mDingEdit.setText(str);
                    mDingEdit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.debug(AppConfig.TAG,"afterTextChanged:"+s+" , :"+s.length());
            }
        });
    }

    public final void setupMemberViews() {
        // Recipients are laid out five to a row.
        mCheckMemberRecycler.setLayoutManager(new GridLayoutManager(activity2, 5, RecyclerView.VERTICAL, false));
        memberAdapter = new DingMemberAdapter(2131493258, memberList);
        mCheckMemberRecycler.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the last item is the "add" button
                if (position == memberList.size() - 1 && selectedMembers != null) {
                    // The current selection is posted as a sticky event with id 3 before the
                    // selector starts, so the selector can pick it up once it is running.
                    DepartmentSelectorFragment departmentSelectorFragment = DepartmentSelectorFragment.newInstance("\u9009\u62e9\u5fc5\u8fbe\u5bf9\u8c61", 0, true, "\u9009\u62e9", 1, null);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new DepartmentUsersEvent(3, selectedMembers));
                    start(departmentSelectorFragment, 2);
                }
            }
        });

        memberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view registered in DingMemberAdapter, the delete icon, removes a
                // member.
                if (view.getId() == 2131296677) {
                    DepartmentUser user = memberAdapter.getItem(position);
                    // The blank add entry has sccid 0 and is never removed.
                    if (user.getSccid() == 0) {
                        return;
                    } else {
                        // The selection entry is removed unless both fields refer to one list.
                        // After a picker result, memberList holds the selection plus the trailing
                        // add entry, and the matching user is dropped from selectedMembers as
                        // well.
                        if (selectedMembers != null && selectedMembers != memberList) {
                            for (int i = 0; i < selectedMembers.size(); i++) {
                                if (selectedMembers.get(i).getSccid() == user.getSccid()) {
                                    selectedMembers.remove(i);
                                    break;
                                }
                            }
                        }
                        // The row is removed by adapter position, and notifyItemRemoved keeps
                        // later positions in step with memberList.
                        memberList.remove(position);
                        memberAdapter.notifyItemRemoved(position);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent memberEvent) {
        // postSticky also delivers to this registered handler, so the id 2 check keeps the
        // fragment's own outgoing events with ids 3 and 5 from being read as a selector result.
        if (memberEvent != null && memberEvent.getDepartmentId() == 2) {
            // selectedMembers takes the event's list, while memberList is cleared and refilled, so
            // the two fields stop referring to one list.
            selectedMembers = memberEvent.getUsers();
            memberList.clear();
            if (selectedMembers != null) {
                mCheckMemberRecycler.setVisibility(View.VISIBLE);
                memberList.addAll(selectedMembers);
                // The appended blank user becomes the trailing add entry that the item click
                // handler treats as the last position.
                memberList.add(new DepartmentUser());
                mSetItemText2.setVisibility(View.INVISIBLE);
                mItemRightIcon.setVisibility(View.INVISIBLE);
                mParentLayout.setEnabled(false);
            } else {
                mCheckMemberRecycler.setVisibility(View.GONE);
                mSetItemText2.setVisibility(View.VISIBLE);
                mItemRightIcon.setVisibility(View.VISIBLE);
                mParentLayout.setEnabled(true);
            }
            memberAdapter.notifyDataSetChanged();
        }

    }

    public final void setupAttachmentViews() {
        // image grid that does not scroll on its own
        GridLayoutManager manager = new GridLayoutManager(activity2, 3, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The image grid has three columns, and its layout manager refuses vertical scrolling so
        // the enclosing ScrollView handles scrolling.
        mPicRecycler.setLayoutManager(manager);
        attachmentAdapter = new DeclarationAttachmentAdapter(2131493251, attachmentList);
        mPicRecycler.setAdapter(attachmentAdapter);

        attachmentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Once isSubmitted is set, the uploaded remote paths are fixed, so removals are
                // refused with a toast.
                if(isSubmitted){
                    ToastUtils.show(activity2, "\u5df2\u63d0\u4ea4\u6210\u529f,\u4e0d\u80fd\u66f4\u6539");
                    return;
                }
                Attachment attachment = attachmentAdapter.getItem(position);
                // The path is taken out of the tracker before the row goes, so a later submit
                // neither uploads nor sends it.
                assessFile.removeAssessLocalFile(attachment.getLocalPath());
                attachmentList.remove(position);
                attachmentAdapter.notifyItemRemoved(position);
            }
        });

        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the whole list and the tapped position through a sticky event
                // that is posted before the activity starts, so the event is waiting when the
                // preview opens.
                AttachmentSelection selection = new AttachmentSelection(attachmentList, position, attachmentList.size());
                selection.setChecked(true);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity2);
            }
        });

        mFileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mFileRecycler.setHasFixedSize(true);
        fileAdapter = new FileRecyclerAdapter(2131493265, fileList);
        mFileRecycler.setAdapter(fileAdapter);
        // Editable mode is turned on for the file rows, and their child clicks below remove a
        // file.
        fileAdapter.setEditable(true);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(isSubmitted){
                    ToastUtils.show(activity2, "\u5df2\u63d0\u4ea4\u6210\u529f,\u4e0d\u80fd\u66f4\u6539");
                    return;
                }
                FileSystem fileSystem = fileList.get(position);
                assessFile.removeAssessLocalFile(fileSystem.getLocalFilepath());
                fileList.remove(position);
                fileAdapter.notifyDataSetChanged();
                // The file block is hidden again when its last file is removed.
                if (fileList.size() == 0) {
                    mAttachmentLayout.setVisibility(View.GONE);
                }
            }
        });

        // The file block starts hidden and is shown only when onSelectedFileEvent receives files.
        mAttachmentLayout.setVisibility(View.GONE);
    }

    @OnClick({2131297328, 2131297651, 2131296381, 2131296384, 2131296676})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opening from the parent row posts id 5 with no users, unlike the add entry, which
            // posts the current selection with id 3.
            case 2131297328:
                onPageEnter();
                DepartmentSelectorFragment selectorFragment = DepartmentSelectorFragment.newInstance("\u9009\u62e9\u5fc5\u8fbe\u5bf9\u8c61", 0, true, "\u9009\u62e9", 1, null);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new DepartmentUsersEvent(5, null));
                start(selectorFragment, 2);
                break;
            case 2131296384:
                if(isSubmitted){
                    ToastUtils.show(activity2, "\u5df2\u63d0\u4ea4\u6210\u529f,\u4e0d\u80fd\u66f4\u6539");
                    return;
                }
                // e.g. with four images already picked, the selector may return at most five more;
                // at nine the selector is not opened.
                int maxPicCount = 9 - attachmentList.size();
                if (maxPicCount > 0) {
                    PictureSelectorUtils.openImageSelector(activity2, maxPicCount, true);
                } else {
                    ToastUtils.show(activity2, "\u6700\u591a\u6dfb\u52a09\u5f20\u56fe\u7247");
                }
                break;
            case 2131296381:
                if(isSubmitted){
                    ToastUtils.show(activity2, "\u5df2\u63d0\u4ea4\u6210\u529f,\u4e0d\u80fd\u66f4\u6539");
                    return;
                }
                // The storage permission is only checked here; if it is missing, a warning is
                // shown and the picker is not started.
                permission.RxPermissions rxPermissions = new permission.RxPermissions(activity2);
                if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showWarning(activity2, getString(2131887039));
                } else {
                    if (fileList.size() >= 3) {
                        ToastUtils.showWarning(activity2, "\u6700\u591a\u9009\u62e93\u4e2a\u6587\u4ef6");
                    } else {
                        // e.g. with one document already listed, the picker is started with
                        // request code 200 and allowed to return two more.
                        int maxFileCount = 3 - fileList.size();
                        Intent intent = new Intent(activity2, FilePickerActivity.class);
                        intent.putExtra("maxSelectFileCount", maxFileCount);
                        intent.putExtra("selectOnlyDocuments", true);
                        startActivityForResult(intent, 200);
                    }
                }
                break;
            case 2131296676:
                mAttachmentLayout.setVisibility(View.GONE);
                // The tag on mFileName is used as the tracker key for the single file row, so
                // clearing the row also unregisters that file.
                String key = (String) mFileName.getTag();
                assessFile.removeAssessLocalFile(key);
                mFileName.setTag(null);
                mFileName.setText("");
                break;
            case 2131297651:
                submit();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedFileEvent(SelectedFileEvent fileSelectedEvent) {
        // Null or empty selections are ignored, leaving the file block's visibility unchanged.
        if (fileSelectedEvent != null && fileSelectedEvent.getFileInfoList() != null && fileSelectedEvent.getFileInfoList().size() > 0) {
            List<FileInfo> infos = fileSelectedEvent.getFileInfoList();
            mAttachmentLayout.setVisibility(View.VISIBLE);
            for (FileInfo info : infos) {
                // A path that is already tracked is skipped with a toast, while the remaining
                // files in the same event are still added.
                if (assessFile.checkAssessLocalFile(info.getFilePath())) {
                    ToastUtils.show(activity2, "\u6587\u4ef6\u5df2\u5b58\u5728,\u4e0d\u80fd\u518d\u6dfb\u52a0");
                    continue;
                }
                // The picked path is stored as both the local and the displayed path; the tracker
                // is passed a fixed type of 3 here, whereas media passes each attachment's own
                // type.
                FileSystem fileSystem = new FileSystem();
                fileSystem.setLocalFilepath(info.getFilePath());
                fileSystem.setFilePath(info.getFilePath());
                fileSystem.setFileName(info.getFileName());
                fileSystem.setFileSize(info.getFileSize());
                fileList.add(fileSystem);
                // register the file for upload
                assessFile.addAssessLocalFile(info.getFilePath(), 3);
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectorMediaEvent(AttachmentState attachmentState) {
        attachmentState.getNames();
        attachmentState.isFlag();

        List<Attachment> attachmentList2 = attachmentState.getAttachments();
        // A null attachment list hides the image block; otherwise the new items are registered and
        // then appended to what is already shown.
        if (attachmentList2 != null) {
            mPicLayout.setVisibility(View.VISIBLE);
            for (Attachment attachment : attachmentList2) {
                Logger2.debug(AppConfig.TAG, "onSelectorMediaEvent :" + attachment.getFileType());
                // register the media file for upload
                assessFile.addAssessLocalFile(attachment.getLocalPath(), attachment.getFileType());
            }
            // New images are appended after those already shown, so the count checked against nine
            // keeps growing across picks.
            attachmentList.addAll(attachmentList2);
        } else {
            mPicLayout.setVisibility(View.GONE);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Inside the class so it can be built with memberList; the delete icon id is registered as a
     * child-click view so that onItemChildClick fires for it.
     */
    public class DingMemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder> {
        public DingMemberAdapter(int layoutResId, List<DepartmentUser> data) {
            super(layoutResId, data);
            addChildClickViewIds(2131296677);
        }

        /**
         * Rows with sccid above 0 show the name and the delete icon, while the blank entry shows
         * only the add icon.
         */
        @Override
        public void convert(BaseViewHolder helper, DepartmentUser item) {
            helper.setText(2131297207, NumberUtils.format(item.getDisplayName() + ""));
            helper.setVisible(2131297207, item.getSccid() > 0);
            helper.setVisible(R.id.add, item.getSccid() <= 0);
            helper.setVisible(2131296677, item.getSccid() > 0);
        }
    }

    public final void submit() {
        String sendContent = mDingEdit.getText().toString();
        // An empty text blocks sending before any upload starts.
        if (TextUtils.isEmpty(sendContent)) {
            ToastUtils.show(activity2, getString(2131887100));
            return;
        }
        // Recipients are required only on the member path; group sends skip this check.
        if (messageType == 0) {
            if (selectedMembers == null || selectedMembers.size() == 0) {
                ToastUtils.show(activity2, getString(2131887267));
                return;
            }
        }

        // Nothing is uploaded or sent unless the login config exists and reports online; otherwise
        // a toast is shown.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg != null && loginUserCfg.isOnline()) {
            // Disabled before uploading or sending so a second tap cannot start another round. It
            // is enabled again from the upload and send callbacks.
            mSubmit.setEnabled(false);
            onHide();
            // upload pending attachments first; the message is sent once uploads finish
            if (!isSubmitted) {
                // If any file is not uploaded, the upload is handed to the presenter with the
                // sender's sccid as a string, and sending waits for updateProcessNotice; with
                // nothing pending, the message goes out now.
                if (!assessFile.isAllUploadComplete()) {
                    List list = assessFile.getNoUploadComplete();
                    presenter.transferAssessFiles(list, loginUserCfg.getSccid() + "");
                } else {
                    sendMessage(loginUserCfg, sendContent, assessFile.getAllRemoteFilepath() + "");
                }
            } else {
                // After a finished upload, a later submit, such as a resend, reuses the stored
                // remote paths without uploading again.
                sendMessage(loginUserCfg, sendContent, assessFile.getAllRemoteFilepath() + "");
            }
        } else {
            ToastUtils.show(activity2, getString(2131886126));
        }
    }

    public final void sendMessage(LoginUserCfg loginUserCfg, String sendContent, String fileInfo) {
        // The group path makes one request, and the message is marked as a group message with
        // groupId as its target.
        if (messageType == 1) {
            final MessageInfo assessMsg = MessageHelper.buildTextMessage(sendContent, true, groupId + "", groupName, null);
            // The default dingType is replaced when the receipt switch is on, and the chosen value
            // goes to both the stored message and the request.
            int dingType = 13;
            if (mSetReturnSwitch.isSwitchChecked()) {
                dingType = 28;
            }
            assessMsg.setMessageContentType(dingType);
            assessMsg.setDownloadFail(false);
            assessMsg.setDownloading(false);
            assessMsg.setRemotePath(fileInfo);

            Logger2.info(AppConfig.TAG,"dingType:"+dingType);

            EslEngine.getInstance().sendRequest(new SendIMExecute(loginUserCfg.getSccid(), groupId, messageType, dingType, sendContent, fileInfo) {
                @Override
                public void onSuccess(Scc30.SccsendimAck ack) {
                    // If the activity is gone, nothing is saved or posted.
                    if (activity2 != null) {
                        ToastUtils.show(activity2, "\u7fa4\u7ec4\u5fc5\u8fbe\u53d1\u9001\u6210\u529f");
                    } else {
                        return;
                    }
                    // The ids from the ack are stored on the message before it is saved, and the
                    // message is then posted in a MessagePositionEvent with 3.
                    assessMsg.setMessageId(ack.getMessageid() + "");
                    assessMsg.setGroupMessageId(ack.getGroupmessageid());
                    MessageHelper.saveMessage(assessMsg);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessagePositionEvent(assessMsg,3));
                    activity2.finish();
                }

                @Override
                public void onFail() {
                    if (activity2 != null) {
                        ToastUtils.show(activity2, "\u7fa4\u7ec4\u5fc5\u8fbe\u53d1\u9001\u5931\u8d25");
                        // The view is detached and the button re-enabled on the UI thread, so the
                        // user can submit again.
                        activity2.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                detachView();
                                if (mSubmit != null) {
                                    mSubmit.setEnabled(true);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onTimeout() {
                    // A timeout is handled the same way as a failure.
                    onFail();
                }
            });
        } else {
            // The tag is set only by onAllSent after a round with failures; this path sends again
            // only to members whose status is 1. e.g. five members with two failures gives pending
            // 2 and total 2.
            if(mSubmit.getTag() != null){// resend to the members whose send failed
                List<DepartmentUser> sendingUsers = new ArrayList<>();
                for(DepartmentUser user : selectedMembers){
                    if(user.getStatus() == 1){
                        sendingUsers.add(user);
                    }
                }
                // The counters are reset for this round, so the final report counts only the
                // resent members.
                successCount = 0;
                pendingCount = sendingUsers.size();
                totalCount = pendingCount;

                // Each anonymous request captures its own user and message, so each callback
                // updates the right member's status.
                for(DepartmentUser user : sendingUsers){
                    final MessageInfo assessMsg = MessageHelper.buildTextMessage(sendContent, false, user.getSccid() + "", user.getDisplayName(), null);
                    int dingType = 13;
                    if (mSetReturnSwitch.isSwitchChecked()) {
                        dingType = 28;
                    }
                    assessMsg.setMessageContentType(dingType);
                    assessMsg.setDownloadFail(false);
                    assessMsg.setDownloading(false);
                    assessMsg.setRemotePath(fileInfo);

                    EslEngine.getInstance().sendRequest(new SendIMExecute(loginUserCfg.getSccid(), user.getSccid(), messageType, dingType, sendContent, fileInfo) {
                        @Override
                        public void onSuccess(Scc30.SccsendimAck ack) {
                            // A null ack counts as a failure, so that member is picked up by the
                            // next resend.
                            if(ack != null){
                                user.setStatus(2);
                                assessMsg.setMessageId(ack.getMessageid()+"");
                                MessageHelper.saveMessage(assessMsg);
                                onMemberSent(true);
                            }else {
                                user.setStatus(1);
                                onMemberSent(false);
                            }
                        }
                        @Override
                        public void onFail() {
                            user.setStatus(1);
                            onMemberSent(false);
                        }
                        @Override
                        public void onTimeout() {
                            onFail();
                        }
                    });
                }
            }else {// first send to all selected members
                // The first round covers every selected member, and successCount starts from its
                // field value.
                pendingCount = selectedMembers.size();
                totalCount = pendingCount;

                for (DepartmentUser user : selectedMembers) {
                    final MessageInfo assessMsg = MessageHelper.buildTextMessage(sendContent, false, user.getSccid() + "", user.getDisplayName(), null);
                    int dingType = 13;
                    if (mSetReturnSwitch.isSwitchChecked()) {
                        dingType = 28;
                    }
                    assessMsg.setMessageContentType(dingType);
                    assessMsg.setDownloadFail(false);
                    assessMsg.setDownloading(false);
                    assessMsg.setRemotePath(fileInfo);

                    EslEngine.getInstance().sendRequest(new SendIMExecute(loginUserCfg.getSccid(), user.getSccid(), messageType, dingType, sendContent, fileInfo) {
                        @Override
                        public void onSuccess(Scc30.SccsendimAck ack) {
                            if(ack != null){
                                user.setStatus(2);// status 2: sent, status 1: failed
                                assessMsg.setMessageId(ack.getMessageid()+"");
                                MessageHelper.saveMessage(assessMsg);
                                onMemberSent(true);
                            }else {
                                user.setStatus(1);
                                onMemberSent(false);
                            }
                        }

                        @Override
                        public void onFail() {
                            user.setStatus(1);
                            onMemberSent(false);
                        }

                        @Override
                        public void onTimeout() {
                            onFail();
                        }
                    });
                }
            }
        }
    }

    /**
     * Called once for every member callback; the final call, when pending reaches 0, reports the
     * outcome and hands it to onAllSent.
     */
    public final void onMemberSent(boolean success) {
        // String literals are interned, so every call locks the same object, and the decrement,
        // the increment and the zero check happen together.
        synchronized ("sendMemberDingLock") {
            pendingCount--;
            if (success) {
                successCount++;
            }
            // e.g. total 3 with success 3 shows the success text, while success 2 shows the text
            // that includes successCount.
            if (pendingCount == 0) {
                String result = "\u5fc5\u8fbe\u53d1\u9001\u6210\u529f";
                if (successCount == totalCount) {
                    result = "\u5fc5\u8fbe\u53d1\u9001\u6210\u529f";
                } else if (totalCount > successCount) {
                    result = "\u5fc5\u8fbe\u53d1\u9001" + successCount + "\u6761\u6210\u529f";
                }
                if(activity2 != null){
                    ToastUtils.show(activity2, result);
                }
                onAllSent(successCount == totalCount);
            }
        }
    }

    /**
     * Full success finishes the activity; otherwise the button is relabelled and tagged, and that
     * tag sends the next sendMessage call down the resend-to-failed path.
     */
    public final void onAllSent(boolean success){
        if(activity2 != null){
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detachView();
                    if (success) {
                        activity2.finish();
                    }else{
                        if(mSubmit != null){
                            mSubmit.setText("\u91cd\u65b0\u53d1\u9001");
                            mSubmit.setTag("\u91cd\u65b0\u53d1\u9001");
                            mSubmit.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    // upload of an attachment failed
    @Override
    public void showProcessNotice(String path, String object, String local, int type) {
        // A failed upload is marked with status 1 and an empty remote path, and the presenter's
        // path argument is shown as the toast text.
        uploadingFiles.remove(local);
        assessFile.updateAssessFileStatus(object, 1, "");
        Toast.makeText(activity2, path, Toast.LENGTH_SHORT).show();
        // Only notices with type 0 detach the view and re-enable submitting.
        if (type == 0) {
            detachView();
            mSubmit.setEnabled(true);
        }
    }

    @Override
    public void showProcessResult(String str, String local) {
        // Progress notices record the local path, and the later success or failure notice removes
        // it again.
        if (uploadingFiles != null) {
            uploadingFiles.add(local);
        }
    }

    // upload of an attachment succeeded
    @Override
    public void updateProcessNotice(String path, String object, String local, int type) {
        // The upload is marked with status 2 together with its remote path, which
        // getAllRemoteFilepath later returns.
        uploadingFiles.remove(local);
        assessFile.updateAssessFileStatus(object, 2, path);
        // Only notices with type 0 may re-enable the button or trigger the send. The message goes
        // out once, after the last upload completes.
        if (type == 0) {
            // isSubmitted becomes true only when every tracked file is complete; the button then
            // stays disabled while the message is sent, and it is re-enabled otherwise.
            isSubmitted = assessFile.isAllUploadComplete();
            mSubmit.setEnabled(!isSubmitted);
            if (assessFile.isAllUploadComplete()) {
                String uploadFileUrl = assessFile.getAllRemoteFilepath();
                Logger2.debug(AppConfig.TAG, "uploadSuccess :" + uploadFileUrl);
                String sendContent = mDingEdit.getText().toString();
                // The text is read again at this point, so edits made while the upload was running
                // are the ones that get sent.
                sendMessage(EslEngine.getInstance().getLoginUserCfg(), sendContent, uploadFileUrl);
            }
        }
    }

}
