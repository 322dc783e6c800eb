/*
 * Shows one notice's details in a pull-to-refresh list whose only visible content is a header
 * holding sender, time, text, an image grid and a file list, and lets the logged-in user confirm
 * the notice. The arguments carry the notice id and, optionally, a notice bean. With a bean, the
 * header is bound at once and only member confirmation info is requested. Without one, the full
 * detail and the members are requested and arrive together in showNoticeDetail. File attachments
 * are resolved one path at a time through the presenter and appended as replies come in, and the
 * confirm button stays hidden until member info shows that the current user has not yet confirmed.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
import com.calritra.workspace.UI.activity.notice.NoticeInfoActivity;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.work.AttachmentRecyclerAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.QueryNoticeMemberInfoResult;
import com.calritra.workspace.bean.response.QueryNoticeResult;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import event.AttachmentSelection;

import app.contract.NoticeDetailView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.NoticePresenter;

import app.util.NumberUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import di.AppComponent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 通知详情
 *
 */

public class NoticeInfoFragment2 extends WhiteToolbarFragmentation<NoticePresenter> implements NoticeDetailView {

    @BindView(R.id.content_notice_info_container)
    public LinearLayout mContentLayout;
    @BindView(R.id.recycler_notice_info_list)
    public RecyclerView mProgressRecycler;
    @BindView(R.id.refresh_notice_info)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_notice_info_confirm)
    public TextView mSubmit;

    /**
     * Both adapters wrap the attachments and files lists directly, so those lists are cleared and
     * refilled in place and the adapter is notified; the lists are never reassigned after the
     * constructor.
     */
    public AttachmentRecyclerAdapter attachmentAdapter;
    public FileRecyclerAdapter fileAdapter;

    /**
     * These header sections start hidden; bindNotice shows the image section when it finds an
     * image, and showNoticeFile shows the file section on a reply.
     */
    public RelativeLayout imageLayout;
    public RelativeLayout fileLayout;

    public TextView avatarView;
    public TextView senderView;
    public TextView timeView;
    public TextView contentView2;

    /**
     * Read from the "noticeid" argument; a null or empty id makes loadNotice do nothing.
     */
    public String noticeId;

    /**
     * Backs progressAdapter, but nothing in this class adds to it, so the outer list shows only
     * its header.
     */
    public List<String> progressList;
    public List<Attachment> attachments;
    public List<FileSystem> files;

    // notice handed over by the caller; when set, only its member info is loaded
    public QueryNoticeResult.DataBean.NoticeinfoBean noticeInfo;

    public ProgressAdapter4 progressAdapter;

    public NoticeInfoFragment2() {
        // the handler and the two unnamed lists are created but not kept
        new Handler();
        progressList = new ArrayList<>();
        attachments = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        files = new ArrayList<>();
    }

    /**
     * Only the id is passed, so the fragment fetches the full detail and the members on start and
     * on pull-to-refresh.
     */
    public static NoticeInfoFragment2 newInstance(String noticeId) {
        Bundle bundle = new Bundle();
        bundle.putString("noticeid", noticeId);
        NoticeInfoFragment2 fragment = new NoticeInfoFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing the bean lets the header be bound immediately; refresh is then disabled and only
     * member confirmation info is fetched.
     */
    public static NoticeInfoFragment2 newInstanceWithBean(String id, QueryNoticeResult.DataBean.NoticeinfoBean noticeinfoBean) {
        Bundle bundle = new Bundle();
        bundle.putString("noticeid", id);
        bundle.putSerializable("noticeinfoBean", noticeinfoBean);
        NoticeInfoFragment2 fragment = new NoticeInfoFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState, View inflate) {
        super.initView2(savedInstanceState, inflate);

        mToolbar.setNavigationIcon(R.mipmap.ic_arrow_left_gray);
        setTitle("xxx通知");

        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance or newInstanceWithBean.
        Bundle bundle = getArguments();

        noticeId = bundle.getString("noticeid");
        // The bean must be read before initRefresh and initData, which both branch on whether it
        // is null; initProgressList must run before initData because bindNotice writes into the
        // header views it creates.
        noticeInfo = (QueryNoticeResult.DataBean.NoticeinfoBean) bundle.getSerializable("noticeinfoBean");

        // init progress
        initProgressList();
        // init refresh
        initRefresh();

        // load notice data
        initData();

        // Hidden until showNoticeDetail or showNoticeMembers finds the current user's entry
        // unconfirmed.
        mSubmit.setVisibility(View.GONE);
    }

    /**
     * Inflates the header into progressAdapter, so progressAdapter must already exist; this method
     * also creates attachmentAdapter and fileAdapter, which showNoticeFile checks to tell whether
     * the header is ready.
     */
    public final void initHeader() {
        LinearLayout head = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_notice_header, null, false);
        progressAdapter.addHeaderView(head);

        imageLayout = head.findViewById(R.id.layout_notice_image);
        fileLayout = head.findViewById(R.id.layout_notice_file);
        imageLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.GONE);

        avatarView = head.findViewById(R.id.tv_notice_info_avatar);
        senderView = head.findViewById(R.id.tv_notice_info_sender);
        timeView = head.findViewById(R.id.tv_notice_info_time);
        contentView2 = head.findViewById(R.id.tv_notice_info_content);

        RecyclerView attachmentsView = head.findViewById(R.id.recycler_notice_image_attachments);
        RecyclerView filesView = head.findViewById(R.id.recycler_notice_file_attachments);

        // 图片
        attachmentsView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Three-column grid of images, backed by the shared attachments list.
        attachmentAdapter = new AttachmentRecyclerAdapter(R.layout.item_gridview_img, attachments);
        attachmentsView.setAdapter(attachmentAdapter);

        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole list, the tapped index and the total are posted as a sticky event
                // before the preview starts, so the activity can still receive it after it
                // subscribes; for example, tapping the second of three images posts position 1 and
                // size 3.
                AttachmentSelection selection = new AttachmentSelection(attachments, position, attachments.size());
                selection.setChecked(false);
                EventBus.getDefault().postSticky(selection);
                ShowPreviewActivity.start(activity2);
            }
        });

        // 文件
        filesView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        fileAdapter = new FileRecyclerAdapter(R.layout.item_file_recycler_view, files);
        filesView.setAdapter(fileAdapter);
        filesView.setHasFixedSize(true);
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes files directly because files is the adapter's own backing
                // list.
                FileSystem fileSystem = files.get(position);
                FilePreviewActivity.start(activity2, fileSystem, fileSystem.getFileName());
            }
        });
    }

    /**
     * Sets up the outer list and then its header; the adapter binds nothing per item and serves
     * only as the host for the header.
     */
    public final void initProgressList() {

        mProgressRecycler.setHasFixedSize(true);
        mProgressRecycler.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        progressAdapter = new ProgressAdapter4(android.R.layout.simple_list_item_1, progressList);
        mProgressRecycler.setAdapter(progressAdapter);

        initHeader();
    }

    public final void initRefresh() {
        mRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefresh.setRefreshFooter(new ClassicsFooter(getContext()));

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the first request; in bean mode refresh is disabled
                // below, so this runs only in id-only mode.
                loadNotice();
            }
        });

        // Load-more is turned off, so the empty load-more listener above is not reached.
        mRefresh.setEnableLoadMore(false);

        bindBackView(mContentLayout);

        // With a bean there is nothing left to fetch for the header, so the page is marked loaded
        // at once; otherwise onHide is called and markLoaded waits for showNoticeDetail.
        if (noticeInfo != null) {
            mRefresh.setEnableRefresh(false);
            markLoaded();
        } else {
            onHide();
        }
    }

    /**
     * In bean mode the member request goes out first, and bindNotice then fills the header from
     * the bean without waiting for any reply.
     */
    public void initData() {
        loadNotice();
        if (noticeInfo != null) {
            bindNotice(noticeInfo);
        }
    }

    /**
     * Chooses the request by mode: no bean means full detail, while a bean means member info only,
     * since the notice itself is already known.
     */
    public final void loadNotice() {
        if (TextUtils.isEmpty(noticeId)) return;

        if (noticeInfo == null) {
            // load noticeinfo
            presenter.loadNoticeDetail(noticeId);
        } else {
            // load members
            presenter.loadNoticeMemberInfo("" + noticeId);
        }

    }

    @Override
    public void onBackClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_info2;
    }

    @Override
    public void initImmersionBar() {
        // Returns early when the toolbar is not bound yet, because titleBar needs it.
        if (mToolbar == null) return;
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarDarkIcon(true).navigationBarColor(2131099886)
                .keyboardEnable(true).init();
    }

    /**
     * Rebinds the whole header; it can run again on refresh because attachments and files are
     * cleared before being refilled.
     */
    public final void bindNotice(QueryNoticeResult.DataBean.NoticeinfoBean data) {

        // Appending "" turns a null subject or text into the string "null" instead of throwing.
        setTitle(data.getSubject() + "");

        contentView2.setText(data.getText() + "");
        senderView.setText(data.getFromsccNameString());
        avatarView.setText(NumberUtils.getAvatarText(data.getFromsccNameString()));
        timeView.setText(data.getCreatedTimeString());

        // images
        String picpath1 = data.getPicpath1();
        String picpath2 = data.getPicpath2();
        String picpath3 = data.getPicpath3();
        String picpath4 = data.getPicpath4();
        String picpath5 = data.getPicpath5();
        String picpath6 = data.getPicpath6();

        // Each non-empty picture path becomes one image attachment of type 1, kept in slot order;
        // for example, only picpath1 and picpath3 set gives two attachments, at positions 0 and 1.
        attachments.clear();
        if (!TextUtils.isEmpty(picpath1)) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(picpath1);
            attachment.setFileType(1);
            attachments.add(attachment);
        }
        if (!TextUtils.isEmpty(picpath2)) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(picpath2);
            attachment.setFileType(1);
            attachments.add(attachment);
        }
        if (!TextUtils.isEmpty(picpath3)) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(picpath3);
            attachment.setFileType(1);
            attachments.add(attachment);
        }
        if (!TextUtils.isEmpty(picpath4)) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(picpath4);
            attachment.setFileType(1);
            attachments.add(attachment);
        }
        if (!TextUtils.isEmpty(picpath5)) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(picpath5);
            attachment.setFileType(1);
            attachments.add(attachment);
        }
        if (!TextUtils.isEmpty(picpath6)) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(picpath6);
            attachment.setFileType(1);
            attachments.add(attachment);
        }

        // Visibility is only ever set to visible here, so with no images the section keeps
        // whatever state it already had.
        if (attachments.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            attachmentAdapter.notifyDataSetChanged();
        }

        // files
        String filepath1 = data.getFilepath1();
        String filepath2 = data.getFilepath2();
        String filepath3 = data.getFilepath3();

        // The old list is cleared and shown empty at once, because the new entries arrive one by
        // one through showNoticeFile.
        files.clear();
        fileAdapter.notifyDataSetChanged();

        // One request goes out per non-empty file path, up to three, and each reply adds at most
        // one entry.
        if (!TextUtils.isEmpty(filepath1)) {
            presenter.loadFileInfo(filepath1);
        }
        if (!TextUtils.isEmpty(filepath2)) {
            presenter.loadFileInfo(filepath2);
        }
        if (!TextUtils.isEmpty(filepath3)) {
            presenter.loadFileInfo(filepath3);
        }
    }

    @OnClick(R.id.tv_notice_info_confirm)
    public void onViewClicked() {
        // Disabled before submitting so repeated taps cannot send twice; setNoticeFlag re-enables
        // it only on failure, since success closes the screen.
        mSubmit.setEnabled(false);
        // The logged-in user's id identifies who is confirming.
        int sccId = EslEngine.getInstance().getLoginUserCfg().getSccid();
        presenter.submitConfirm(noticeId, sccId);
    }

    @Override
    public void showNoticeError(String error) {
        showMessage(error);
    }

    @Override
    public void showNoticeDetail(boolean flag, QueryNoticeResult result, QueryNoticeMemberInfoResult data) {
        // On success this binds the first notice of the detail result, so the result is expected
        // to hold at least one notice; it then applies the same confirmation check as
        // showNoticeMembers.
        if (flag) {
            mRefresh.finishRefresh();

            markLoaded();
            bindNotice(result.getData().getNoticeinfo().get(0));

            List<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean> confirminfos = data.getData().getNoticeconfirminfo();
            int sccId = EslEngine.getInstance().getLoginUserCfg().getSccid();
            for (QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean info : confirminfos) {
                // The numeric id is turned into a string for the comparison; for example, sccId 42
                // matches "42" but not "042".
                if (("" + sccId).equals(info.getConfirmedsccid())) {
                    // when
                    // 1. sccid matched one in list and confirmedtime equals to 0 or
                    // 2. confirmedtime not exists,
                    // show submit
                    if (TextUtils.isEmpty(info.getConfirmedtime()) || "0".equals(info.getConfirmedtime())) {
                        mSubmit.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } else {
            mRefresh.finishRefresh();
            showMessage("查询失败");
        }
    }

    @Override
    public void showNoticeFile(boolean flag, String filePath, FileSystem fileSystem) {
        // Replies that arrive before initHeader has built fileAdapter are dropped.
        if (fileAdapter == null) return;
        // The flag is not read; only a non-null fileSystem adds an entry, while the file section
        // is made visible for every reply.
        if (fileSystem != null) {
            files.add(fileSystem);
        }

        if (fileLayout.getVisibility() != View.VISIBLE) {
            fileLayout.setVisibility(View.VISIBLE);
        }

        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoticeMembers(QueryNoticeMemberInfoResult data) {
        // Used in bean mode, where the header is already bound, so only the loading state and the
        // confirm button are updated.
        markLoaded();
        List<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean> confirminfos = data.getData().getNoticeconfirminfo();
        int sccId = EslEngine.getInstance().getLoginUserCfg().getSccid();
        for (QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean info : confirminfos) {
            if (("" + sccId).equals(info.getConfirmedsccid())) {
                // when
                // 1. sccid matched one in list and confirmedtime equals to 0 or
                // 2. confirmedtime not exists,
                // show submit
                if (TextUtils.isEmpty(info.getConfirmedtime()) || "0".equals(info.getConfirmedtime())) {
                    mSubmit.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void setNoticeFlag(boolean flag, String message) {
        // Success closes the screen: a NoticeInfoActivity host is finished and any other host pops
        // this fragment. Failure re-enables confirm so the user can retry.
        if (flag) {
            ToastUtils.showToast(activity2, message);
            Activity activity = activity2;
            if (activity instanceof NoticeInfoActivity) {
                activity.finish();
            } else {
                pop();
            }
        } else {
            markLoaded();
            mSubmit.setEnabled(true);
            ToastUtils.showToast(activity2, message);
        }
    }

    /**
     * Its convert binds nothing; the outer list uses this adapter only to carry the header view.
     */
    public class ProgressAdapter4 extends BaseQuickAdapter<String, BaseViewHolder> {

        public ProgressAdapter4(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {

        }
    }

    @Override
    public void setupComponent(AppComponent component) {
        // The presenter is handed this fragment as its view, along with the API factory.
        presenter = new NoticePresenter(component.getApiFactory(), this);
    }
}
