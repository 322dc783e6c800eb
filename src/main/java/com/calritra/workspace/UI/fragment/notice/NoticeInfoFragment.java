/*
 * Shows one notice, with its subject, text, image attachments and files in a header view above a
 * list of members marked confirmed or unconfirmed. initView2 reads the notice id and an optional
 * prefetched notice bean from the arguments, builds the member list and its header, sets up
 * pull-to-refresh and then loads the data. With a prefetched bean the notice is drawn at once,
 * only member info is requested and refresh is disabled. Without one, the full detail is
 * requested, and a refresh requests it again. Results come back through the NoticeDetailView
 * callbacks, which fill the members, attachments and files lists and notify the matching adapters.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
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

import app.contract.NoticeDetailView;
import app.presenter.NoticePresenter;

import common.AppConfig;

import di.AppComponent;

import event.AttachmentSelection;

import log.Logger2;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfoFragment extends WhiteToolbarFragmentation<NoticePresenter> implements NoticeDetailView {

    /**
     * Read from the "noticeid" argument; when it is null or empty, logNoticeId sends no request.
     */
    public String noticeId;
    /**
     * Non-null only when the two-argument newInstance was used; it switches loading to member info
     * only and disables refresh.
     */
    public QueryNoticeResult.DataBean.NoticeinfoBean notice;
    /**
     * These header views are assigned in initHeaderView; showNotice and showNoticeFile dereference
     * them, so that method must have run first.
     */
    public TextView subjectText;
    public TextView contentText;
    public RelativeLayout attachmentLayout;
    public RelativeLayout fileLayout;
    public AttachmentRecyclerAdapter attachmentAdapter;
    public FileRecyclerAdapter fileAdapter;

    @BindView(R.id.mContentLayout)
    public LinearLayout mContentLayout;
    @BindView(R.id.mSubmit)
    public TextView mSubmit;
    @BindView(R.id.mRefresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.mProgressRecycler)
    public RecyclerView mProgressRecycler;

    public ConfirmMemberAdapter memberAdapter;

    /**
     * showNoticeDetail replaces the whole list, but showNoticeMembers appends to it.
     */
    public List<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean> members = new ArrayList<>();
    /**
     * showNotice rebuilds this list from the picture paths; a click passes the same list to the
     * preview event.
     */
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * Cleared in showNotice and grown by one entry for each showNoticeFile call that carries a
     * non-null file.
     */
    public List<FileSystem> files = new ArrayList<>();

    public NoticeInfoFragment() {
        new Handler();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Stores only the id, so notice stays null and the full detail is loaded from the server.
     */
    public static NoticeInfoFragment newInstance(String noticeId) {
        Bundle args = new Bundle();
        args.putString("noticeid", noticeId);
        NoticeInfoFragment fragment = new NoticeInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the bean as a Serializable, so the notice can be drawn before any network
     * response.
     */
    public static NoticeInfoFragment newInstance(String noticeId, QueryNoticeResult.DataBean.NoticeinfoBean noticeinfoBean) {
        Bundle args = new Bundle();
        args.putString("noticeid", noticeId);
        args.putSerializable("noticeinfoBean", noticeinfoBean);
        NoticeInfoFragment fragment = new NoticeInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.mSubmit})
    public void onViewClicked() {
    }

    /**
     * Creates memberAdapter and then the header whose views showNotice writes to, so it must come
     * before initRefresh and initData.
     */
    public final void initProgressRecycler() {
        mProgressRecycler.setHasFixedSize(true);
        mProgressRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        memberAdapter = new ConfirmMemberAdapter(R.layout.item_notice_confirm_member, members);
        mProgressRecycler.setAdapter(memberAdapter);

        initHeaderView();

    }

    public final void initRefresh() {
        // Load-more is turned off below, so only pull-to-refresh is active, and its listener
        // reruns logNoticeId.
        mRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                logNoticeId();
            }
        });

        mRefresh.setEnableLoadMore(false);
        // With a prefetched notice, pull-to-refresh is off as well, so the member-only branch of
        // logNoticeId runs only from initData.
        if (notice != null) {
            mRefresh.setEnableRefresh(false);
        }
        bindBackView(mContentLayout);
    }

    /**
     * Sends the request first, then draws a prefetched notice right away instead of waiting for
     * the response.
     */
    public void initData() {
        logNoticeId();
        if (notice != null) {
            showNotice(notice);
        }
    }

    public final void initHeaderView() {
        // Inflated without a parent and then attached through addHeaderView, so it scrolls
        // together with the member rows.
        LinearLayout headerview = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_mission_detail_headerview, null, false);
        memberAdapter.addHeaderView(headerview);

        subjectText = headerview.findViewById(R.id.subjectText);
        contentText = headerview.findViewById(R.id.contentText);
        attachmentLayout = headerview.findViewById(R.id.attachmentLayout);
        fileLayout = headerview.findViewById(R.id.fileLayout);
        // Both sections start hidden; showNotice reveals the attachments when at least one picture
        // path is set, and showNoticeFile reveals the files.
        attachmentLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.GONE);
        //图片
        RecyclerView attachmentsRecycler = headerview.findViewById(R.id.attachmentsRecycler);

        RecyclerView fileRecycler = headerview.findViewById(R.id.fileRecycler);


        // Pictures are laid out three per row.
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        attachmentAdapter = new AttachmentRecyclerAdapter(R.layout.item_attachments, attachments);
        attachmentsRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event carries the whole list, the tapped position and the count; posting it
                // as sticky keeps it for the preview activity to read after that activity starts.
                AttachmentSelection attachmentSelection = new AttachmentSelection(attachments, position, attachments.size());
                attachmentSelection.setChecked(false);
                EventBus.getDefault().postSticky(attachmentSelection);
                ShowPreviewActivity.start((Context) activity2);
            }
        });

        fileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        fileAdapter = new FileRecyclerAdapter(R.layout.item_file_list, files);
        fileRecycler.setAdapter(fileAdapter);
        fileRecycler.setHasFixedSize(true);

        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FileSystem mediaEntity = files.get(position);
                FilePreviewActivity.start(activity2, mediaEntity, mediaEntity.getFileName());

            }
        });
    }

    /**
     * Does nothing for a null or empty id; otherwise requests the full detail when no notice was
     * prefetched, or only the member info when one was.
     */
    public final void logNoticeId() {
        if (TextUtils.isEmpty(noticeId)) return;
        if (notice == null) {
            presenter.loadNoticeDetail(""+noticeId);
        }else {
            presenter.loadNoticeMemberInfo(""+noticeId);
        }
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        // Pads the toolbar under the status bar, gives the navigation bar a white background with
        // dark icons, and enables ImmersionBar's soft-keyboard handling.
        ImmersionBar.with(this).titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new NoticePresenter(appComponent.getRepository(), this);
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(R.mipmap.icon_black_back);
        setTitle("通知");
        Bundle bundle = getArguments();
        noticeId = bundle.getString("noticeid");
        // notice is null here when the one-argument newInstance was used, because getSerializable
        // then finds no entry.
        notice = (QueryNoticeResult.DataBean.NoticeinfoBean) bundle.getSerializable("noticeinfoBean");

        // Order matters: the recycler step creates the header views and adapters, initRefresh
        // reads notice to decide whether refresh stays on, and initData may draw into the header
        // at once.
        initProgressRecycler();
        initRefresh();
        initData();

        // The submit button is hidden once setup is done.
        mSubmit.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_info;
    }

    @Override
    public void setNoticeFlag(boolean success, String msg) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void showNoticeDetail(boolean success, QueryNoticeResult info, QueryNoticeMemberInfoResult memberinfo) {
        if (success) {
            mRefresh.finishRefresh();
            markLoaded();
            // Takes the first noticeinfo entry, so the response must hold at least one.
            QueryNoticeResult.DataBean.NoticeinfoBean noticeInfo = info.getData().getNoticeinfo().get(0);
            showNotice(noticeInfo);

            List<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean> noticeconfirminfo = memberinfo.getData().getNoticeconfirminfo();
            // Members are cleared first, so each successful load replaces the rows already
            // listed.
            members.clear();
            members.addAll(noticeconfirminfo);
            memberAdapter.notifyDataSetChanged();

        }else {
            // On failure the refresh spinner is stopped and a fixed failure message is shown; the
            // lists keep their earlier contents.
            mRefresh.finishRefresh();
            showMessage("查询失败");
        }
    }

    @Override
    public void showNoticeMembers(QueryNoticeMemberInfoResult memberinfo) {
        // Stops both indicators, then appends the members without clearing them first, unlike
        // showNoticeDetail.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        markLoaded();

        List<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean> noticeconfirminfo = memberinfo.getData().getNoticeconfirminfo();
        members.addAll(noticeconfirminfo);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoticeFile(boolean success, String msg, FileSystem file) {
        // Returns while the header has not been built; the success flag and the message are not
        // read.
        if (fileAdapter == null) return;
        if (file != null) {
            files.add(file);
        }

        // The file section is made visible on every call that passes the check above, even when
        // file is null.
        if (fileLayout.getVisibility() != View.VISIBLE) {
            fileLayout.setVisibility(View.VISIBLE);
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Up to six picture paths each become an image attachment with file type 1, in order. For
     * example, if only picpath1 and picpath4 are set, two attachments are added. Up to three file
     * paths each start a separate loadFileInfo. Earlier attachments and files are cleared first.
     */
    public final void showNotice(QueryNoticeResult.DataBean.NoticeinfoBean mNoticeinfoBean) {
        Logger2.log(AppConfig.TAG, "mNoticeinfoBean:"+mNoticeinfoBean.toString());
        // String concatenation turns a null subject or text into the word "null".
        subjectText.setText(""+mNoticeinfoBean.getSubject());
        contentText.setText(""+mNoticeinfoBean.getText());

        String picpath1 = mNoticeinfoBean.getPicpath1();
        String picpath2 = mNoticeinfoBean.getPicpath2();
        String picpath3 = mNoticeinfoBean.getPicpath3();
        String picpath4 = mNoticeinfoBean.getPicpath4();
        String picpath5 = mNoticeinfoBean.getPicpath5();
        String picpath6 = mNoticeinfoBean.getPicpath6();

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
        // With no picture paths, the attachment section keeps the visibility it already had.
        if (attachments.size() > 0) {
            attachmentLayout.setVisibility(View.VISIBLE);
            attachmentAdapter.notifyDataSetChanged();
        }

        String filepath1 = mNoticeinfoBean.getFilepath1();
        String filepath2 = mNoticeinfoBean.getFilepath2();
        String filepath3 = mNoticeinfoBean.getFilepath3();

        files.clear();
        // The adapter is notified right away, so old file rows disappear before any new file info
        // arrives through showNoticeFile.
        fileAdapter.notifyDataSetChanged();

        // One loadFileInfo request goes out for each non-empty path; e.g. with filepath1 and
        // filepath3 set, two requests are sent.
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

    @Override
    public void showNoticeError(String msg) {
        // Both indicators are stopped so that neither keeps spinning after an error.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        showMessage(msg);
    }


    /**
     * Binds one member row: the member's name, a confirmed or unconfirmed flag, and the
     * confirmation time.
     */
    public class ConfirmMemberAdapter extends BaseQuickAdapter<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean, BaseViewHolder> {

        public ConfirmMemberAdapter(int layoutResId, List<QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean item) {
            helper.setText(R.id.nameText, ""+item.getConfirmedNameString());
            if (item.isConfirmed()) {
                // Confirmed rows show the confirmed flag in the theme blue together with the
                // confirmation time; unconfirmed rows show the other flag in red.
                helper.setText(R.id.flagText, "已确认");
                helper.setTextColorRes(R.id.flagText, R.color.blue_theme);
                helper.setText(R.id.timeText, ""+item.getConfirmedtimeString());

            }else {
                // Rows are reused, so the time is cleared here; otherwise an unconfirmed row could
                // keep the time of a confirmed member bound to it earlier.
                helper.setText(R.id.timeText, "");
                helper.setText(R.id.flagText, "未确认");
                helper.setTextColorRes(R.id.flagText, R.color.red);
            }
        }
    }
}
