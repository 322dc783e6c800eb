/*
 * Shows one ding message: its title, time, sender, file and picture attachments, and a paged
 * member list split into confirmed and unconfirmed tabs, with a submit button that confirms the
 * ding for the logged-in user. initView2 reads the fragment arguments, builds the list, header,
 * load-more and state views, then calls refreshData, which asks DingDetailPresenter for a page.
 * Results arrive through the DingView methods, which append into confirmedMembers and
 * unconfirmedMembers and copy the active tab's list into displayedMembers, the list the adapter
 * draws. Submitting runs confirm, which starts DingConfirmThread to resolve a display name and
 * send the confirmation; DingConfirmCallback then closes the screen or re-enables the button
 * through SubmitEnableRunnable.
 */
package com.calritra.workspace.UI.fragment.ding;

import static common.AppConfig.TAG;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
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
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.EslRequest;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.adapter.work.AttachmentRecyclerAdapter;
import com.calritra.workspace.UI.adapter.work.FileRecyclerAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.DingMember;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import app.contract.DingView;

import app.database.SipDatabaseHelper;

import di.AppComponent;

import event.AttachmentSelection;
import event.DingConfirmEvent;
import event.DingConfirmEvent2;

import support.FragmentHelper;

import log.Logger2;

import app.esl.listener.MessageHelper;

import app.presenter.DingDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter field comes from the base class and is created in setupComponent; every load
 * request and file URL lookup goes through it.
 */
public class DingInfoFragment2 extends WhiteToolbarFragmentation<DingDetailPresenter>
    implements DingView {


  @BindView(2131296724)
  public RecyclerView mDingMemberRecycler;
  @BindView(2131297640)
  public StateView mStateView;
  @BindView(2131297438)
  public TwinklingRefreshLayout mRefreshLayout;
  /**
   * Disabled while a confirmation is in flight and hidden for good once a load reports the ding as
   * already confirmed.
   */
  @BindView(2131297651)
  public TextView mSubmit;

  /**
   * These header views are found in setupHeaderView, so they stay null until setupMemberList has
   * run; the DingView methods write to them without null checks.
   */
  public TextView confirmedTabView;
  public TextView titleText;
  public TextView timeText;
  public TextView unconfirmedTabView;
  public TextView statusText;
  public TextView senderText;

  /**
   * Set the first time each ViewStub is inflated; the null checks exist because a ViewStub can be
   * inflated only once.
   */
  public View fileStubView;
  public View attachmentView;

  public RecyclerView attachmentRecycler;
  public FileRecyclerAdapter fileAdapter;
  public DingMemberAdapter memberAdapter;
  public AttachmentRecyclerAdapter attachmentAdapter;

  /**
   * The adapter is built over this exact list, so it is only cleared and refilled, never
   * reassigned.
   */
  public List<DingMember> displayedMembers = new ArrayList<>();
  /**
   * Accumulates every page received for the tab; tab switches rebuild displayedMembers from these
   * lists without a new request.
   */
  public List<DingMember> confirmedMembers = new ArrayList<>();
  public List<DingMember> unconfirmedMembers = new ArrayList<>();
  /**
   * Compared with the server's total to decide when every member is loaded and the footer should
   * appear.
   */
  public List<DingMember> allMembers = new ArrayList<>();

  /**
   * Passed to the first refreshData and tested against 1 to tell the first load from later ones;
   * per-tab paging uses confirmedPage and unconfirmedPage instead.
   */
  public int page = 1;
  public int confirmedPage = 1;      // 已确认状态下的分页加载，当前页
  public int unconfirmedPage = 1;    // 未确认状态下的分页加载，当前页
  public String messageId;
  public String messageType;
  public String groupId;
  public String targetName;

  public boolean confirmedHasMore = true;    //已确认 是否可以加载更多
  public boolean unconfirmedHasMore = true;  //未确认 是否可以加载更多
  /**
   * Filled from groupId only when a load reports the ding as not yet confirmed; it is the
   * recipient id in the confirmation and the key for the name lookup in DingConfirmThread.
   */
  public int targetSccid = 0;
  public View headerView;
  public ViewStub fileStub;
  public ViewStub attachmentStub;
  /**
   * Chooses which page counter onLoadMore advances, which list displayedMembers mirrors and which
   * hasMore flag drives load-more.
   */
  public boolean showingConfirmed = true;
  public List<Attachment> attachments = new ArrayList<>();
  public List<FileSystem> files = new ArrayList<>();
  /**
   * On a successful confirmation, 1 finishes the whole activity; any other value pops only this
   * fragment.
   */
  public int enterType;
  public int sendMessageType;
  public Handler handler = new Handler();

  @Override
  public void initView2(Bundle savedInstanceState, View view) {
    super.initView2(savedInstanceState, view);
    mToolbar.setNavigationIcon(2131231151);
    setTitle("必达详情");


    Bundle arg = getArguments();
    messageId = arg.getString("messageId");
    messageType = arg.getString("messageType");
    groupId = arg.getString("groupId");
    targetName = arg.getString("groupName");
    enterType = arg.getInt("enterType");
    sendMessageType = arg.getInt("sendMessageType");
    Logger2.e(TAG, "mSendMessageType:" + sendMessageType);

    // Must run before refreshData, since the DingView methods fill memberAdapter and the header
    // views it creates.
    setupMemberList();

    setupRefreshLayout();

    setupStateView();

    // page is still 1 here, so a messageType of "1" goes to loadDingList rather than the per-tab
    // confirm query.
    refreshData(page);
  }

  public final void setupMemberList() {
    mDingMemberRecycler.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
    mDingMemberRecycler.setHasFixedSize(true);
    memberAdapter = new DingMemberAdapter(2131493257, displayedMembers);
    mDingMemberRecycler.setAdapter(memberAdapter);
    memberAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //防止双击事件启动两次Activity
        if (ClickUtils.isFastClick(1000)) {
          // Taps within a second of the previous one are dropped so the profile screen cannot open
          // twice.
          return;
        }
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // Without a login config the tap does nothing.
        if (loginUserCfg!=null){
          DingMember dingMember = memberAdapter.getData().get(position);
          // The logged-in user's own row opens the profile with the full login config; any other
          // row gets a DepartmentUser carrying only the sccid.
          if (dingMember.getSccid()==loginUserCfg.getSccid()){
            MemberInfoActivity3.launchWithLogin(activity2, MemberInfoActivity3.class,loginUserCfg);
          }else {
            DepartmentUser departmentUser = new DepartmentUser();
            departmentUser.setSccid(dingMember.getSccid());
            MemberInfoActivity3.launchWithMember(activity2, MemberInfoActivity3.class,
                departmentUser);
          }

        }
      }
    });
    // Runs after the adapter exists because the header is attached to memberAdapter.
    setupHeaderView();
  }

  public final void setupRefreshLayout() {
    mRefreshLayout.setEnableRefresh(false);//关闭刷新，只加入加载
    mRefreshLayout.setEnableOverScroll(false);//非越界回弹
    mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

        Logger2.i(TAG, "onLoadMore  ");
        // Advances the active tab's counter before the request; showDingError and showDingToast
        // step it back on failure, so confirmedPage going 1 to 2 returns to 1 if page 2 fails and
        // the next load-more asks for page 2 again.
        if (showingConfirmed) {
          confirmedPage++;
          refreshData(confirmedPage);
        } else {
          unconfirmedPage++;
          refreshData(unconfirmedPage);
        }
      }
    });
  }


  public void setupStateView() {
    mStateView.setOnInflateListener(new StateView.OnInflateListener() {
      @Override
      public void onInflate(int viewType, View inflatedView) {
        // Type 0 only gets a fixed message; the type 1 view supplies statusText, which the error
        // methods later overwrite with the server message and which stays null until this view
        // inflates.
        if (viewType == 0) {
          TextView text = inflatedView.findViewById(2131296767);
          text.setText("当前没有必达");
        } else if (viewType == 1) {
          statusText = inflatedView.findViewById(2131297454);
          TextView text = inflatedView.findViewById(com.zxing.R.id.text);
          statusText.setText("当前没有必达");
          text.setText("请重新加载");
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    // The presenter is detached before the view hierarchy is torn down, and pending handler
    // callbacks are removed so none runs against destroyed views.
    detachView();
    super.onDestroyView();
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void setupComponent(AppComponent appComponent) {
    // Called by the base class to give the fragment its presenter, which holds this fragment as
    // its view.
    presenter = new DingDetailPresenter(appComponent.getRepository(), this);
  }


  @Override
  public int getLayoutId() {
    return 2131493141;
  }

  @Override
  public void initImmersionBar() {
    // Skips status bar styling when there is no toolbar to pad.
    if (mToolbar == null) {
      return;
    }
    ImmersionBar.with(this)
        .titleBar(mToolbar)
        .navigationBarDarkIcon(true)
        .navigationBarColor(2131099886)
        .init();
  }

  @Override
  public void showDingList(boolean showLoadingMore, List<DingBySccIdResult.DataBean> dataBeans, boolean remoteMsgSucc,
      boolean getMsgSucc, final List<DingMember> memberList, String msgTitle, String dingTime,
      final int total, final int confirmdCount, List<DingMember> confirmedMembers, List<DingMember> unconfirmedMembers,
      String groupId, int sendMessageType) {
    // Stores the send type from the server, overriding the argument value; DingConfirmThread reads
    // it to choose the notify flag.
    this.sendMessageType = sendMessageType;
    Logger2.d(TAG, "mSendMessageType:" + this.sendMessageType);
    Logger2.d("lihua:","数据加载完成了");

    displayedMembers.clear();
    // An empty result shows the empty state and notifies the adapter so rows from the cleared list
    // disappear; the member lists and tab labels keep their old content.
    if (dataBeans == null || dataBeans.size() == 0) {
      mStateView.showEmpty();
      memberAdapter.notifyDataSetChanged();
      return;
    }
    mStateView.showContent();

    // Appends rather than replaces, so each call adds its page to what earlier calls loaded.
    this.confirmedMembers.addAll(confirmedMembers);
    this.unconfirmedMembers.addAll(unconfirmedMembers);

    confirmedTabView.setText("已确认 ( " + confirmdCount + " )");
    // The unconfirmed count is derived, not received: total 10 with confirmdCount 4 gives the
    // label 未确认 ( 6 ).
    unconfirmedTabView.setText("未确认 ( " + (total - confirmdCount) + " )");

    //已确认  未确认 Tab 添加数据
    if (showingConfirmed) {
      displayedMembers.addAll(this.confirmedMembers);
      confirmedTabView.setTextColor(getResources().getColor(2131099773));
    } else {
      displayedMembers.addAll(this.unconfirmedMembers);
      unconfirmedTabView.setTextColor(getResources().getColor(2131099773));
    }
    // Either success flag means the ding is already confirmed, so the submit button goes away;
    // otherwise groupId must be numeric or parseInt throws.
    if (getMsgSucc || remoteMsgSucc) {
      mSubmit.setVisibility(View.GONE);
    } else {
      targetSccid = Integer.parseInt(groupId);
    }

    titleText.setText(msgTitle);
    timeText.setText(dingTime);
    // Appending an empty string turns a null sender name into the text null instead of throwing.
    senderText.setText(dataBeans.get(0).getSccfromdingName() + "");

    allMembers.addAll(memberList);

    memberAdapter.notifyDataSetChanged();

    // With total 8 and allMembers reaching 8, a later page ends loading, shows the footer and
    // stops load-more, while a first page takes the block below that only adds the footer.
    if (page != 1 && total == allMembers.size()) {
      mRefreshLayout.finishLoadmore();//加载完毕
      RelativeLayout footerView = (RelativeLayout) LayoutInflater.from(activity2)
          .inflate(2131493045, null, false);
      RelativeLayout relativeLayout = footerView.findViewById(2131297440);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      relativeLayout.setLayoutParams(layoutParams);
      relativeLayout.setBackgroundResource(2131230962);
      memberAdapter.setFooterView(footerView);
      mRefreshLayout.setEnableLoadmore(false);
    } else {

      mRefreshLayout.finishLoadmore();//加载完毕
    }
    if (page == 1 && total == allMembers.size()) {
      RelativeLayout footerView = (RelativeLayout) LayoutInflater.from(activity2)
          .inflate(2131493045, null, false);
      RelativeLayout relativeLayout = footerView.findViewById(2131297440);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      relativeLayout.setLayoutParams(layoutParams);
      relativeLayout.setBackgroundResource(2131230962);
      memberAdapter.setFooterView(footerView);
    }
    Logger2.i(TAG, "total :" + total + "  mAllMemberList:" + allMembers.size());
    // Stops load-more whichever page this was, once every member has arrived.
    if (total == allMembers.size()) {
      mRefreshLayout.setEnableLoadmore(false);
    }
    //展示文件信息
    DingBySccIdResult.DataBean dataBean = dataBeans.get(0);
    List<Attachment> fileList = dataBean.getFileAttachmentList();
    List<Attachment> picList = dataBean.getPicAttachmentList();
    // Each file gets its own URL request; the results come back one by one through showDingFile
    // into the list the file adapter shows.
    if (fileList != null && fileList.size() > 0) {
      setupFileList();
      for (Attachment attachment : fileList) {
        presenter.fetchFileUrl(attachment.getRemotePath());
      }
    }
    //展示图片信息
    if (picList != null && picList.size() > 0) {
      // Replaced rather than appended so a repeated load does not show pictures twice; the
      // attachment adapter reads this same list.
      attachments.clear();
      attachments.addAll(picList);
      setupAttachmentList();
    }
  }

  /**
   * Same flow as showDingList, plus per-tab hasMore bookkeeping and a viewIndex that tells which
   * tab an empty load-more page belongs to.
   */
  @Override
  public void showDingListWithCount(boolean showLoadingMore, List<DingBySccIdResult.DataBean> dataBeans, boolean remoteMsgSucc,
      boolean getMsgSucc, final List<DingMember> memberList, String msgTitle, String dingTime,
      final int total, final int confirmdCount, List<DingMember> confirmedMembers, List<DingMember> unconfirmedMembers,
      String groupId, int sendMessageType, int viewIndex) {
    // An empty load-more page ends paging for one tab only: viewIndex 0 ends the unconfirmed tab,
    // any other value the confirmed tab, and the method returns with every list untouched.
    if (showLoadingMore && (dataBeans == null || dataBeans.size() == 0)) {
      if (viewIndex == 0) {
        unconfirmedHasMore = false;
        mRefreshLayout.setEnableLoadmore(unconfirmedHasMore);
      } else {
        confirmedHasMore = false;
        mRefreshLayout.setEnableLoadmore(confirmedHasMore);
      }
      mRefreshLayout.finishLoadmore();//加载完毕
      return;
    }
    this.sendMessageType = sendMessageType;
    Logger2.d(TAG, "mSendMessageType:" + this.sendMessageType);
    Logger2.d("lihua:","数据加载完成了");

    displayedMembers.clear();
    if (dataBeans == null || dataBeans.size() == 0) {
      mStateView.showEmpty();
      memberAdapter.notifyDataSetChanged();
      return;
    }
    mStateView.showContent();

    this.confirmedMembers.addAll(confirmedMembers);
    this.unconfirmedMembers.addAll(unconfirmedMembers);

    confirmedTabView.setText("已确认 ( " + confirmdCount + " )");
    unconfirmedTabView.setText("未确认 ( " + (total - confirmdCount) + " )");

    //已确认  未确认 Tab 添加数据
    if (showingConfirmed) {
      displayedMembers.addAll(this.confirmedMembers);
      confirmedTabView.setTextColor(getResources().getColor(2131099773));
    } else {
      displayedMembers.addAll(this.unconfirmedMembers);
      unconfirmedTabView.setTextColor(getResources().getColor(2131099773));
    }
    if (getMsgSucc || remoteMsgSucc) {
      mSubmit.setVisibility(View.GONE);
    } else {
      targetSccid = Integer.parseInt(groupId);
    }

    // A tab runs out when its accumulated size equals the expected count: with total 10 and
    // confirmdCount 4, confirmed stops at 4 entries and unconfirmed at 6.
    if (this.confirmedMembers.size() == confirmdCount) {
      confirmedHasMore = false;
    }
    if (this.unconfirmedMembers.size() == (total - confirmdCount)) {
      unconfirmedHasMore = false;
    }
    // Load-more follows the active tab's flag; the other tab's flag is applied when the user
    // switches in onViewClicked.
    if (showingConfirmed) {
      mRefreshLayout.setEnableLoadmore(confirmedHasMore);
    } else {
      mRefreshLayout.setEnableLoadmore(unconfirmedHasMore);
    }

    titleText.setText(msgTitle);
    timeText.setText(dingTime);
    senderText.setText(dataBeans.get(0).getSccfromdingName() + "");

    allMembers.addAll(memberList);

    memberAdapter.notifyDataSetChanged();

    if (page != 1 && total == allMembers.size()) {
      mRefreshLayout.finishLoadmore();//加载完毕
      RelativeLayout footerView = (RelativeLayout) LayoutInflater.from(activity2)
          .inflate(2131493045, null, false);
      RelativeLayout relativeLayout = footerView.findViewById(2131297440);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      relativeLayout.setLayoutParams(layoutParams);
      relativeLayout.setBackgroundResource(2131230962);
      memberAdapter.setFooterView(footerView);
      mRefreshLayout.setEnableLoadmore(false);
    } else {

      mRefreshLayout.finishLoadmore();//加载完毕
    }
    if (page == 1 && total == allMembers.size()) {
      RelativeLayout footerView = (RelativeLayout) LayoutInflater.from(activity2)
          .inflate(2131493045, null, false);
      RelativeLayout relativeLayout = footerView.findViewById(2131297440);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      relativeLayout.setLayoutParams(layoutParams);
      relativeLayout.setBackgroundResource(2131230962);
      memberAdapter.setFooterView(footerView);
    }
    Logger2.i(TAG, "total :" + total + "  mAllMemberList:" + allMembers.size());
    // May still switch load-more off after the tab logic above, once allMembers reaches total.
    if (total == allMembers.size()) {
      mRefreshLayout.setEnableLoadmore(false);
    }
    //展示文件信息
    DingBySccIdResult.DataBean dataBean = dataBeans.get(0);
    List<Attachment> fileList = dataBean.getFileAttachmentList();
    List<Attachment> picList = dataBean.getPicAttachmentList();
    if (fileList != null && fileList.size() > 0) {
      setupFileList();
      for (Attachment attachment : fileList) {
        presenter.fetchFileUrl(attachment.getRemotePath());
      }
    }
    //展示图片信息
    if (picList != null && picList.size() > 0) {
      attachments.clear();
      attachments.addAll(picList);
      setupAttachmentList();
    }
  }

  @Override
  public void updateDingList(boolean showLoadingMore, List<DingBySccIdResult.DataBean> dataBeans, boolean remoteMsgSucc,
      boolean getMsgSucc, final List<DingMember> memberList, String msgTitle, String dingTime,
      final int total, final int confirmdCount, List<DingMember> confirmedMembers, List<DingMember> unconfirmedMembers,
      String groupId, int sendMessageType, int viewIndex) {
    mRefreshLayout.finishLoadmore();//加载完毕
    if (confirmedMembers != null && confirmedMembers.size() != 0) {
      this.confirmedMembers.addAll(confirmedMembers);
    }
    if (unconfirmedMembers != null && unconfirmedMembers.size() != 0) {
      this.unconfirmedMembers.addAll(unconfirmedMembers);
    }
    displayedMembers.clear();
    if (this.confirmedMembers.size() == confirmdCount) {
      confirmedHasMore = false;
    }
    Logger2.d(TAG, " 加载更多:" + total + " " + confirmdCount);
    if (this.unconfirmedMembers.size() == (total - confirmdCount)) {
      unconfirmedHasMore = false;
    }
    // displayedMembers was cleared above and is refilled with the whole accumulated list of the
    // active tab, not just the new page.
    if (showingConfirmed) {
      mRefreshLayout.setEnableLoadmore(confirmedHasMore);
      displayedMembers.addAll(this.confirmedMembers);
    } else {
      mRefreshLayout.setEnableLoadmore(unconfirmedHasMore);
      displayedMembers.addAll(this.unconfirmedMembers);
    }
    // 两个列表都已加载完时显示底部视图
    if (!confirmedHasMore && !unconfirmedHasMore) {
      RelativeLayout footerView = (RelativeLayout) LayoutInflater.from(activity2)
          .inflate(2131493045, null, false);
      RelativeLayout relativeLayout = footerView.findViewById(2131297440);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      relativeLayout.setLayoutParams(layoutParams);
      relativeLayout.setBackgroundResource(2131230962);
      memberAdapter.setFooterView(footerView);
    }
    memberAdapter.notifyDataSetChanged();
  }

  @Override
  public void showDingFile(boolean showLoadingMore, String bucket, FileSystem fileSystem) {
    if (fileAdapter == null) {
      return;
    }
    if (fileSystem != null) {
      files.add(fileSystem);
    }
    fileAdapter.notifyDataSetChanged();
  }

  @Override
  public void showDingError(String message) {
    if (mStateView != null) {
      mStateView.showRetry();
    }

    if (statusText != null) {
      statusText.setText(message);
    }

    if (memberAdapter != null) {
      mRefreshLayout.finishLoadmore();
      if (showingConfirmed && confirmedPage > 1) {
        confirmedPage--;
      } else if (!showingConfirmed && unconfirmedPage > 1) {
        unconfirmedPage--;
      }
    }
  }

  @Override
  public void showDingToast(String message) {
    if (mStateView != null) {
      mStateView.showRetry();
    }

    if (statusText != null) {
      statusText.setText(message);
    }

    // Unlike the warning variant, this stops the loading state whatever page is.
    if (memberAdapter != null) {
      mRefreshLayout.finishLoadmore();
      if (showingConfirmed && confirmedPage > 1) {
        confirmedPage--;
      } else if (!showingConfirmed && unconfirmedPage > 1) {
        unconfirmedPage--;
      }
    }
  }

  @Override
  public void showDingWarning(String message) {
    if (mStateView != null) {
      mStateView.showRetry();
    }

    if (statusText != null) {
      statusText.setText(message);
    }

    if (memberAdapter != null && page != 1) {
      mRefreshLayout.finishLoadmore();
    }
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDingConfirmEvent(DingConfirmEvent event) {
  }


  @OnClick({2131297651})
  public void onViewClicked(View view) {
    if (ClickUtils.isFastClick(600)) {
      return;
    }
    switch (view.getId()) {
      case 2131297651:
        confirm();
        break;
      case 2131296623:
        // A tab switch sends no request: it applies that tab's hasMore flag, swaps the highlight
        // colours and shows the members already loaded for it.
        mRefreshLayout.setEnableLoadmore(confirmedHasMore);
        showingConfirmed = true;
        confirmedTabView.setTextColor(getResources().getColor(2131099773));
        unconfirmedTabView.setTextColor(getResources().getColor(2131099782));
        displayedMembers.clear();
        displayedMembers.addAll(confirmedMembers);
        memberAdapter.notifyDataSetChanged();
        break;
      case 2131297879:
        mRefreshLayout.setEnableLoadmore(unconfirmedHasMore);
        showingConfirmed = false;
        confirmedTabView.setTextColor(getResources().getColor(2131099782));
        unconfirmedTabView.setTextColor(getResources().getColor(2131099773));
        displayedMembers.clear();
        displayedMembers.addAll(unconfirmedMembers);
        memberAdapter.notifyDataSetChanged();
        break;
    }
  }

  public final void setupHeaderView() {
    // Inflated without a parent and added as the adapter header; its two ViewStubs are kept so the
    // file and picture lists can be inflated only when data arrives.
    headerView = LayoutInflater.from(activity2).inflate(2131493256, null, false);
    titleText = headerView.findViewById(2131296727);
    confirmedTabView = headerView.findViewById(2131296623);
    unconfirmedTabView = headerView.findViewById(2131297879);
    timeText = headerView.findViewById(2131296729);
    fileStub = headerView.findViewById(2131296462);
    attachmentStub = headerView.findViewById(2131297343);
    senderText = headerView.findViewById(2131296725);
    confirmedTabView.setOnClickListener(this::onViewClicked);
    unconfirmedTabView.setOnClickListener(this::onViewClicked);
    memberAdapter.addHeaderView(headerView);
  }


  public final void confirm() {
    Logger2.e(TAG, "confirm  click confirm:");

    // Disabled before the checks to block repeat taps; each failure path must enable it again,
    // here directly and later through SubmitEnableRunnable.
    mSubmit.setEnabled(false);
    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
    if (loginUserCfg == null || !loginUserCfg.isOnline()) {
      ToastUtils.showError(activity2, getString(2131886126));
      mSubmit.setEnabled(true);
      return;
    }
    // messageType must be numeric; it becomes the thread's int type, where 1 selects the group
    // path and 0 a zero group id.
    int groupType = Integer.parseInt(messageType);
    // The database lookup and request run on a new thread, away from the main thread.
    new DingConfirmThread(DingInfoFragment2.this, groupType, loginUserCfg).start();
  }

  public final void setupFileList() {
    // Repeat calls only refresh the existing adapter, so setup runs once however many loads carry
    // files.
    if (fileAdapter != null) {
      fileAdapter.notifyDataSetChanged();
      return;
    }
    if (fileStubView == null) {
      fileStubView = fileStub.inflate();
    }
    // The recycler lives inside the stub's layout, so it can be found in headerView only after the
    // stub has inflated.
    RecyclerView fileRecycler = headerView.findViewById(2131296461);
    fileRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    fileRecycler.setHasFixedSize(true);
    fileAdapter = new FileRecyclerAdapter(2131493265, files);
    fileRecycler.setAdapter(fileAdapter);
    fileAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FileSystem fileSystem = files.get(position);
        FilePreviewActivity.start(
            activity2,
            fileSystem,
            fileSystem.getFileName()
        );
      }
    });
  }

  public final void setupAttachmentList() {
    if (attachmentRecycler != null) {
      attachmentAdapter.notifyDataSetChanged();
      return;
    }
    if (attachmentView == null) {
      attachmentView = attachmentStub.inflate();
    }
    attachmentRecycler = headerView.findViewById(2131297342);
    // Three columns of thumbnails over the shared attachments list.
    attachmentRecycler.setLayoutManager(new GridLayoutManager(activity2, 3, RecyclerView.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        return true;
      }
    });
    attachmentAdapter = new AttachmentRecyclerAdapter(2131493250, attachments);

    attachmentRecycler.setAdapter(attachmentAdapter);
    attachmentAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is posted as a sticky event before the preview starts, so the new activity
        // can read the list, tapped position and count once it subscribes.
        AttachmentSelection attachmentSelection = new AttachmentSelection(attachments, position, attachments.size());
        attachmentSelection.setChecked(false);
        EventBus.getDefault().postSticky(attachmentSelection);
        ShowPreviewActivity.start(activity2);
      }
    });
  }

  /**
   * Reads the login config once when built and marks the logged-in user's own row with the (我)
   * suffix.
   */
  public class DingMemberAdapter extends BaseQuickAdapter<DingMember, BaseViewHolder> {
    public LoginUserCfg loginUserCfg;

    public DingMemberAdapter(int layoutResId, List<DingMember> data) {
      super(layoutResId, data);
      loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
    }

    @Override
    public void convert(BaseViewHolder holder, DingMember item) {
      holder.setText(2131297207, NumberUtils.formatName(item.getUsername() + ""));
      String mark="";
      if (item.getSccid()==loginUserCfg.getSccid()){
        mark=" (我)";
      }
      holder.setText(2131297203, item.getUsername() + mark);

      // Both an empty time and the string "0" leave the time cell blank; any other value goes
      // through TimeFormatter.
      if (TextUtils.isEmpty(item.getDingTime())) {
        holder.setText(2131296729, "");
      } else if ("0".equals(item.getDingTime())) {
        holder.setText(2131296729, "");
      } else {
        holder.setText(2131296729, "" + TimeFormatter.formatChatTime(item.getDingTime()));
      }

    }
  }

  /**
   * For messageType "1", page 1 calls loadDingList and later pages call loadDingConfirm with 0x01
   * for the confirmed tab and 0x00 for the unconfirmed one; any other type reloads by message id
   * and ignores the page number.
   */
  public final void refreshData(int currentPage) {
    Logger2.i(TAG, "refreshData :" + currentPage);
    // Called before every request.
    onHide();
    if ("1".equals(messageType)) {
      if (currentPage == 1) {
        // messageId and groupId must both be numeric strings here, or parseInt throws before any
        // request goes out.
        presenter.loadDingList(Integer.parseInt(messageId), currentPage, Integer.parseInt(groupId), sendMessageType, 1);
      } else {
        boolean confirmed = showingConfirmed ? true : false;
        presenter.loadDingConfirm(Integer.parseInt(messageId), currentPage,
            Integer.parseInt(groupId), sendMessageType, confirmed ? 0x01 : 0x00);
      }

    } else {
      presenter.loadDingByMsgId(messageId, messageType, sendMessageType);
    }
  }

  /**
   * The keys written here must match those read in initView2; the group name is stored as
   * "groupName" and read into targetName.
   */
  public static DingInfoFragment2 newInstance(String messageId, String messageType, String groupId,
      int enterType, String groupName, int sendMessageType) {
    Bundle bundle = new Bundle();
    DingInfoFragment2 fragment = new DingInfoFragment2();
    fragment.setArguments(bundle);
    bundle.putInt("enterType", enterType);
    bundle.putInt("sendMessageType", sendMessageType);
    bundle.putString("messageId", messageId);
    bundle.putString("groupId", groupId);
    bundle.putString("groupName", groupName);
    bundle.putString("messageType", messageType);
    return fragment;
  }

  /**
   * Holds the fragment, message type and login config so run can do the name lookup and send the
   * request off the main thread.
   */
  public class DingConfirmThread extends Thread {

    public final int messageType;
    public final LoginUserCfg loginUserCfg;
    public final DingInfoFragment2 fragment;

    public DingConfirmThread(DingInfoFragment2 dingInfoFragment2, int messageType, LoginUserCfg loginUserCfg) {
      this.fragment = dingInfoFragment2;
      this.messageType = messageType;
      this.loginUserCfg = loginUserCfg;
    }

    @Override
    public void run() {
      // The display name is looked up again when it is empty or only repeats the message id or the
      // target id: type 1 uses the local intercom group, falling back to groupId, and other types
      // the department user, falling back to targetSccid.
      if (TextUtils.isEmpty(fragment.targetName) || fragment.targetName.equals(fragment.messageId) || fragment.targetName.equals(fragment.targetSccid+"")) {
        if (messageType == 1) {
          fragment.targetName  = fragment.groupId+"";
          IntercomGroup intercomGroup = SipDatabaseHelper.getInstance()
              .getIntercomGroup(Integer.parseInt(fragment.groupId));
          if (intercomGroup != null) {
            fragment.targetName = intercomGroup.getGroupName();
          }
        } else {
          DepartmentUser departmentUser = SipDatabaseHelper.getInstance()
              .getDepartmentUserById(fragment.targetSccid);
          fragment.targetName = fragment.targetSccid+"";
          if (departmentUser != null ) {
            fragment.targetName = departmentUser.getDisplayName();
          }
        }
      }

      // notify is 1 only when sendMessageType is 28 and 0 for every other type.
      int notify = 0;
      if (fragment.sendMessageType==28){
        notify=1;
      }

      Logger2.i(TAG,"确认ding messageid:"+fragment.messageId + " ," +
          "messageType:"+messageType + " ," +
          "dingStatus:"+ 1 + " ," +
          "result:"+ 0  + " ," +
          "tosccid:"+fragment.targetSccid+ " ," +
          "fromsccid:"+loginUserCfg.getSccid() + " ," +
          "groupId:"+(messageType == 0 ? 0 : Integer.parseInt(fragment.groupId))+ " ," +
          "notify:"+ notify);
      // Sends a fixed status of 1 and result of 0, with group id 0 for type 0 and the parsed
      // groupId otherwise; the callback below receives the outcome.
      EslEngine.getInstance().getEslRequest().dingConfirm(Integer.parseInt(fragment.messageId),
              messageType, "",
              1, 0,
              fragment.targetSccid, loginUserCfg.getSccid(), messageType == 0 ? 0 : Integer.parseInt(fragment.groupId),
          notify,"",
              new DingConfirmCallback(DingConfirmThread.this));
    }
  }

  /**
   * Reacts to the confirmation outcome, reaching the fragment through the thread it was created
   * with.
   */
  public class DingConfirmCallback implements EslRequest.SendRequestResult {

    public final DingConfirmThread confirmThread;

    public DingConfirmCallback(DingConfirmThread dingConfirmThread) {
      this.confirmThread = dingConfirmThread;
    }

    @Override
    public void onResult(boolean succeed) {
      // On success, type 0 also sends a chat message with content type 27, then a toast appears,
      // -1 is passed to setPendingCount and DingConfirmEvent2 is posted before the screen closes.
      if (succeed) {
        Logger2.i(TAG, "确认超时了");
        if (confirmThread.messageType == 0) {
          MessageInfo messageInfo = MessageHelper.buildTextMessage("确认了必达",
              confirmThread.messageType == 1,
              confirmThread.messageType == 0 ? confirmThread.fragment.targetSccid + "" :
                  confirmThread.fragment.groupId,
              confirmThread.fragment.targetName, null);
          //必达会话消息类型
          messageInfo.setMessageContentType(27);
          MessageHelper.sendMessageWithCallback(messageInfo, null, true, true);
        }
        ToastUtils.showToast(confirmThread.fragment.activity2, "确认成功");
        SipDatabaseHelper.getInstance().setPendingCount(-1);

        EventBus.getDefault().post(new DingConfirmEvent2(
            confirmThread.messageType == 1, confirmThread.fragment.messageId,
            confirmThread.fragment.groupId));
        // enterType 1 finishes the host activity; any other value pops only this fragment.
        if (confirmThread.fragment.enterType == 1) {
          confirmThread.fragment.activity2.finish();
          Logger2.d("lihua", "关闭fragment了 finish");
        } else {
          confirmThread.fragment.pop();
          Logger2.d("lihua", "关闭fragment了 pop");
          FragmentHelper.log(confirmThread.fragment.activity2,"lihua:");
        }

      } else {

        ToastUtils.showToast(confirmThread.fragment.activity2, "确认失败");
        // On failure the button is re-enabled through the main thread, since this callback may not
        // run there.
        ClickUtils.runOnMainThread(new SubmitEnableRunnable(DingConfirmCallback.this));
      }
    }

  }

  public class SubmitEnableRunnable implements Runnable {

    public final DingConfirmCallback callback;

    public SubmitEnableRunnable(DingConfirmCallback dingConfirmCallback) {
      this.callback = dingConfirmCallback;
    }

    @Override
    public void run() {
      // The button may already be unbound when this runs, hence the null check.
      if (callback.confirmThread.fragment.mSubmit != null) {
        callback.confirmThread.fragment.mSubmit.setEnabled(true);
      }
    }
  }

}
