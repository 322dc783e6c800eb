/*
 * Shows the organization's departments and members from the local database as a tree that the user
 * walks down one level at a time, with a breadcrumb path above it, and in check mode collects
 * chosen members for an action picked by the event type. initView2 reads the arguments, builds the
 * selector views, breadcrumbs and list, then starts loadDepartments, which builds every node into
 * mAllNodes on a worker thread and hands the visible top level to populateNodes on the UI thread.
 * Tapping a department replaces mShownNodes with its children and pushes a crumb; a crumb tap or a
 * back press rebuilds a level by matching id and pId in mAllNodes. The selection lives in
 * mSelectedUsers, shared with the chip row, and can be preset or trimmed by a sticky
 * DepartmentUsersEvent or an activity result. The complete button either posts the selection back
 * through finishWithResult or forwards it.
 */
package com.calritra.workspace.UI.fragment.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorreno.demo.R;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.live.ForwardLiveActivity;
import com.calritra.workspace.UI.adapter.BreadCrumbsAdapter;
import com.calritra.workspace.UI.adapter.CheckMemberAdapter;
import com.calritra.workspace.bean.ChatBean;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.OrganizationNode;

import event.DepartmentRefreshEvent;
import event.DepartmentUsersEvent;

import callback.OnItemClickListener2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.database.SipDatabaseHelper;
import app.forward.BaseForwardFragment;
import app.util.ClickUtils;
import app.util.ToastUtils;

import organization.OrganizationAdapter;
import organization.OrganizationFilter;

import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on activity2, mToolbar, pop(), setTitle, closeForwardPage and showForwardDialog from
 * BaseForwardFragment, and runs its UI work through the initView2 hook instead of its own
 * lifecycle overrides.
 */
public class DepartmentSelectorFragment extends BaseForwardFragment {

    private static final String TAG = "DepartmentSelectorFragment";

    /**
     * ButterKnife fills these from the layout that getLayoutId names; mClose starts hidden and is
     * shown only when browsing outside check mode after a department has been entered.
     */
    @BindView(R.id.close)
    public ImageView mClose;
    @BindView(R.id.bread_crumbs)
    public RecyclerView mBreadCrumbs;
    @BindView(R.id.organization_recycler)
    public RecyclerView mOrganizationRecycler;
    @BindView(R.id.edit_number)
    public EditText mEditNumber;
    @BindView(R.id.enter)
    public Button mEnter;
    @BindView(R.id.level)
    public Button mLevel;
    @BindView(R.id.level_to)
    public Button mLevelTo;

    public BreadCrumbsAdapter           mBreadCrumbsAdapter;
    public OrganizationAdapter          mOrganizationAdapter;
    public boolean                      mIsCheck;//是否选择成员
    public boolean                      mIsShowYourself;
    /**
     * When above zero, a single-call completion disables the complete button and sets
     * mIsForwarding before calling forwardToLive.
     */
    public int                          mIntercomType;
    public int                          mDepartmentId;//组织架构id
    /**
     * True while a forward through ForwardLiveActivity is running; onBackPressedSupport swallows
     * every back press while it is set, and the forward callback clears it.
     */
    public boolean                      mIsForwarding = false;
    /**
     * Created only in check mode by setupSelectorViews and backed by mSelectedUsers itself, so
     * changing that list and notifying this adapter redraws the chip row.
     */
    public CheckMemberAdapter           mCheckMemberAdapter;
    /**
     * Label showing the selected count; like the chip row it exists only in check mode.
     */
    public TextView                     mSelectedNumber;

    /**
     * Same as the full factory with isShowYourself false, so the logged-in user is left out of the
     * member list.
     */
    public static DepartmentSelectorFragment newInstance(String title, int departmentId, boolean isCheck, String buttonTitle,
                                                         int eventType, MessageSession messageSession) {
        return newInstance(title, departmentId, isCheck, buttonTitle, eventType, messageSession, false);
    }

    /**
     * Packs every parameter into the argument bundle under the keys initView2 reads back. A
     * departmentId above zero limits loading to that one department; zero or below loads the whole
     * organization.
     */
    public static DepartmentSelectorFragment newInstance(String title, int departmentId, boolean isCheck, String buttonTitle,
                                                         int eventType, MessageSession messageSession, boolean isShowYourself) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("departmentId", departmentId);
        args.putBoolean("isCheck", isCheck);
        args.putBoolean("isShowYourself", isShowYourself);
        args.putString("buttonText", buttonTitle);
        args.putInt("eventType", eventType);
        args.putSerializable("messageSession", messageSession);
        DepartmentSelectorFragment fragment = new DepartmentSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Path shown as breadcrumbs. Index 0 is a root placeholder with id -1 added by populateNodes,
     * and later entries are the departments entered; paths of one or two crumbs count as the top
     * level when going back.
     */
    public List<OrganizationNode> mBreadCrumbNodes = new ArrayList<>();
    /**
     * Flat list of every department and member node built by loadDepartments; it is reassigned on
     * the worker thread and scanned by id and pId whenever a level is rebuilt.
     */
    public List<OrganizationNode> mAllNodes = new ArrayList<>();
    /**
     * The same list object the OrganizationAdapter was given, so it is always cleared and refilled
     * in place rather than reassigned, or the adapter would keep showing the old list.
     */
    public List<OrganizationNode> mShownNodes = new ArrayList<>();
    public int                    mEventType;//事件处理, 根据不同的选择人员页请求不同的 event 事件    0代表单呼，1代表多选，2代表转发
    public String                 mButtonText;//button 显示的文字 未选择成员时，按钮不可点击   示例:完成（3）
    /**
     * Read from the arguments in initView2; when its type is 0 and its id is numeric, that id is
     * treated as a user sccid and left out of a single-department load.
     */
    public MessageSession         mMessageSession;

    public DepartmentSelectorFragment() {
        // 创建的 Handler 实例未被保存
        new Handler();
    }

    /**
     * Horizontal crumb row over mBreadCrumbNodes. Tapping crumb 0 closes the page, tapping the
     * last crumb does nothing, and tapping any crumb between truncates the path to it and lists
     * that department's children again.
     */
    public final void setupBreadCrumbs() {
        mBreadCrumbs.setLayoutManager(new LinearLayoutManager(activity2,LinearLayoutManager.HORIZONTAL,false));
        mBreadCrumbsAdapter = new BreadCrumbsAdapter(R.layout.bread_crumbs_item_layout, mBreadCrumbNodes, activity2);
        mBreadCrumbs.setAdapter(mBreadCrumbsAdapter);
        mBreadCrumbsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    pop();
                } else if (position == mBreadCrumbsAdapter.getItemCount() - 1) {

                } else {
                    // Crumbs 0 to position are copied out before mBreadCrumbNodes is cleared, so
                    // they survive even when that list is the adapter's own data; for example
                    // tapping position 2 of five crumbs keeps three.
                    List<OrganizationNode> data = mBreadCrumbsAdapter.getData();
                    OrganizationNode organizationNode = data.get(position);
                    List<OrganizationNode> organizationNodes = new ArrayList<>();
                    for (int i = 0; i <= position; i++) {
                        organizationNodes.add(data.get(i));
                    }
                    mBreadCrumbNodes.clear();
                    mBreadCrumbNodes.addAll(organizationNodes);
                    mBreadCrumbsAdapter.notifyDataSetChanged();

                    // The tapped department's children are found by scanning mAllNodes for nodes
                    // whose pId equals its id, which covers both sub-departments and members.
                    List<OrganizationNode> organizationNodes2 = new ArrayList<>();
                    for (OrganizationNode organizationNode2 : mAllNodes) {
                        if (organizationNode2.getpId() == organizationNode.getId()) {
                            organizationNodes2.add(organizationNode2);
                        }
                    }
                    // When children exist, their parent is looked up in mAllNodes by the first
                    // child's pId and given to setData with them, except at position 1, where null
                    // is given; with no children, or no parent found, null is given as well.
                    if (organizationNodes2.size() > 0) {
                        boolean isFind = false;
                        for (OrganizationNode organizationNode2 : mAllNodes) {
                            if (organizationNodes2.get(0).getpId() == organizationNode2.getId()) {
                                isFind = true;
                                if (position == 1) {
                                    mOrganizationAdapter.setData(organizationNodes2, null);
                                } else {
                                    mOrganizationAdapter.setData(organizationNodes2, organizationNode2);
                                }
                                break;
                            }
                        }
                        if (!isFind) {
                            mOrganizationAdapter.setData(organizationNodes2, null);
                        }
                    } else {
                        mOrganizationAdapter.setData(organizationNodes2, null);
                    }
                }
            }
        });
    }

    /**
     * Vertical list over mShownNodes. The listener's second argument tells the kind of tap: 0 for
     * a member row and 1 for a department row.
     */
    public final void setupOrganizationList() {
        mOrganizationRecycler.setLayoutManager(new LinearLayoutManager(activity2,LinearLayoutManager.VERTICAL,false));
        mOrganizationRecycler.setHasFixedSize(true);

        mOrganizationAdapter = new OrganizationAdapter(mShownNodes, activity2, mIsCheck, mIsShowYourself);
        mOrganizationRecycler.setAdapter(mOrganizationAdapter);
        mOrganizationAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position, int adpositionapter) {
                if (adpositionapter == 0) {//点击checkbox
                    if (mIsCheck) {
                        // The toggle aims at the opposite of the member's current check state, so
                        // one tap both checks and unchecks.
                        OrganizationNode addOrganizationNode = mShownNodes.get(position);
                        boolean isChecked = !addOrganizationNode.getDepartmentUser().isChecked();
                        // Selection cap by event type: 10 for types 1 and 2, 5 for type 4, 15 for
                        // type 7, and 1 for every other type, including 0, 3, 5 and 6.
                        int MAX_CAN_BE_SELECTED_COUNT = 1;
                        if (mEventType == 1 || mEventType == 2) {
                            MAX_CAN_BE_SELECTED_COUNT = 10;
                        } else if (mEventType == 3 || mEventType == 5 || mEventType == 6) {
                            MAX_CAN_BE_SELECTED_COUNT = 1;
                        } else if (mEventType == 4) {
                            MAX_CAN_BE_SELECTED_COUNT = 5;
                        } else if (mEventType == 7) {
                            MAX_CAN_BE_SELECTED_COUNT = 15;
                        }
                        // Only a new check is refused at the cap, and unchecking is always
                        // allowed; for example with type 4 and five members chosen a sixth is
                        // refused with a toast, while any of the five can still be removed.
                        if ((mSelectedUsers.size() >= MAX_CAN_BE_SELECTED_COUNT) && isChecked) {
                            ToastUtils.showMessage(activity2, "最多选择" + MAX_CAN_BE_SELECTED_COUNT + "个成员");
                            return;
                        }

                        // The check flag is kept on the node's DepartmentUser, which is also the
                        // very object added to mSelectedUsers below.
                        addOrganizationNode.getDepartmentUser().setChecked(isChecked);
                        mOrganizationAdapter.notifyItemChanged(position);


                        // Removal matches by sccid rather than by object and stops at the first
                        // match.
                        if (!isChecked) {
                            for (int i = 0; i < mSelectedUsers.size(); i++) {
                                if (mSelectedUsers.get(i).getSccid() == addOrganizationNode.getDepartmentUser().getSccid()) {
                                    mSelectedUsers.remove(i);
                                    break;
                                }
                            }
                        } else {
                            mSelectedUsers.add(addOrganizationNode.getDepartmentUser());
                        }

                        mCheckMemberAdapter.notifyDataSetChanged();
                        // The count label is formatted from a string resource with the size passed
                        // as text, and the chip row is hidden whenever nothing is selected.
                        String selectNumber = String.format(getString(R.string.complete_select_member_number), mSelectedUsers.size() + "");
                        mSelectedNumber.setText(selectNumber);
                        mSelectedRecycler.setVisibility(mSelectedUsers.size() == 0 ? View.GONE : View.VISIBLE);
                    } else {//选择人员页只做头像详情跳转
                        OrganizationNode addOrganizationNode = mShownNodes.get(position);
                        MemberInfoActivity3.launchWithMember(activity2, MemberInfoActivity3.class, addOrganizationNode.getDepartmentUser());
                    }
                } else {//点击部门
                    // A department row moves one level down: it becomes the adapter's selected
                    // node, mShownNodes is refilled with its children and it is pushed as a crumb.
                    // A leaf department leaves the list and the path as they are.
                    if (adpositionapter == 1) {
                        OrganizationNode organizationNode = mShownNodes.get(position);
                        if (organizationNode != null && !organizationNode.isLeaf()) {
                            mOrganizationAdapter.setSelectedNode(organizationNode);
                            List<OrganizationNode> organizationNodes = organizationNode.getChildren();
                            mShownNodes.clear();
                            if (organizationNodes != null && organizationNodes.size() != 0) {
                                mShownNodes.addAll(organizationNodes);
                            }
                            pushBreadCrumb(organizationNode);
                            mOrganizationAdapter.notifyDataSetChanged();
                        }
                        // Outside check mode the close button appears on the first move down and
                        // is not hidden again by this fragment.
                        if (!mIsCheck && mClose.getVisibility()!=View.VISIBLE) {
                            mClose.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
    }

    /**
     * Request 1001 returns sccids under deleteMemberId; those members are dropped from
     * mSelectedUsers and unchecked in mAllNodes. Any other request, a cancelled result or an empty
     * list leaves everything as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Integer> integerArrayListExtra = data.getIntegerArrayListExtra("deleteMemberId");
                Logger2.log(TAG,"onActivityResult  integerArrayListExtra :"+ integerArrayListExtra);
                if (integerArrayListExtra != null && integerArrayListExtra.size() != 0){
                    // Matches are collected first and removed in a second pass, so mSelectedUsers
                    // is not shortened while its indexes are being walked.
                    List<DepartmentUser> removeItem = new ArrayList<>();
                    for (int i = 0; i < mSelectedUsers.size(); i++) {
                        for (Integer id : integerArrayListExtra) {
                            if (id == mSelectedUsers.get(i).getSccid()){
                                removeItem.add(mSelectedUsers.get(i));
                            }
                        }
                    }
                    for (int i = 0; i < removeItem.size(); i++) {
                        mSelectedUsers.remove(removeItem.get(i));
                    }
                    String selectNumber = String.format(getString(R.string.complete_select_member_number), mSelectedUsers.size() + "");
                    mSelectedNumber.setText(selectNumber);
                    mCheckMemberAdapter.notifyDataSetChanged();
                    mSelectedRecycler.setVisibility(mSelectedUsers.size() == 0 ? View.GONE : View.VISIBLE);

                    // Only OType 0 nodes carry a DepartmentUser; the department nodes built by
                    // loadDepartments have OType 1 and none, so they are skipped.
                    for (OrganizationNode organizationNode2 : mAllNodes) {
                        if (organizationNode2.getOType() == 0) {
                            for (Integer id : integerArrayListExtra) {
                                if (id == organizationNode2.getDepartmentUser().getSccid()){
                                    organizationNode2.getDepartmentUser().setChecked(false);
                                }
                            }
                        }
                    }
                    mOrganizationAdapter.notifyDataSetChanged();



                }
            }
        }
    }

    /**
     * Receives a sticky DepartmentUsersEvent on the main thread, so it is delivered even when
     * posted before this fragment registered. The event's departmentId chooses the use: 3 presets
     * already chosen members, 6 hides existing group members from the tree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {
        Logger2.log(TAG, "收到了粘性事件");
        if (event != null && event.getDepartmentId() == 3) {//发起群聊
            // Kept in mCheckedUsers so that, if the tree is not loaded yet, loadDepartments marks
            // these users checked for event types 1, 3, 4, 7 and 8 when it builds mAllNodes.
            mCheckedUsers = event.getUsers();
            if (mCheckedUsers != null && mCheckedUsers.size() > 0) {

                mSelectedUsers.addAll(mCheckedUsers);
                String selectNumber = String.format(getString(R.string.complete_select_member_number), mSelectedUsers.size() + "");
                // Each null check lets the event arrive before setupSelectorViews or
                // setupOrganizationList has created the views and adapters it touches.
                if (mSelectedNumber != null) mSelectedNumber.setText(selectNumber);
                if (mSelectedRecycler != null) {
                    mSelectedRecycler.setVisibility(View.VISIBLE);
                    mCheckMemberAdapter.notifyDataSetChanged();
                }
                if (mAllNodes != null && mAllNodes.size() > 0){
                    for (OrganizationNode organizationNode2 : mAllNodes) {
                        if (organizationNode2.getOType() == 0) {
                            for (DepartmentUser mI : mCheckedUsers) {
                                if (mI.getSccid() == organizationNode2.getDepartmentUser().getSccid()){
                                    organizationNode2.getDepartmentUser().setChecked(true);
                                }
                            }
                        }
                    }
                    if (mOrganizationAdapter != null) mOrganizationAdapter.notifyDataSetChanged();
                }
            }

        } else if (event != null && event.getDepartmentId() == 6) {//添加群成员
            // Also read by loadDepartments, which filters these users out of the database rows
            // when the event type is 3.
            mExistingUsers = event.getUsers();
            if (mExistingUsers != null && mExistingUsers.size() > 0){
                if (mAllNodes != null && mAllNodes.size() > 0) {
                    // An Iterator is used so nodes can be removed from mAllNodes while it is being
                    // walked.
                    Iterator<OrganizationNode> iterator = mAllNodes.iterator();
                    while (iterator.hasNext()){
                        OrganizationNode organizationNode2 = iterator.next();
                        if (organizationNode2.getOType() == 0) {
                            for (DepartmentUser mI : mExistingUsers) {
                                if (mI.getSccid() == organizationNode2.getDepartmentUser().getSccid()){
                                    iterator.remove();
                                }
                            }

                        }
                    }

                    if (mOrganizationAdapter != null) mOrganizationAdapter.notifyDataSetChanged();
                }
            }

        }
        // The sticky event is removed once handled, so a later subscriber does not receive it
        // again.
        DepartmentUsersEvent removeStickyEvent = EventBus.getDefault().getStickyEvent(event.getClass());
        if (removeStickyEvent != null) EventBus.getDefault().removeStickyEvent(removeStickyEvent);
        Logger2.log(TAG, "移除粘性事件:" + removeStickyEvent);
    }

    /**
     * 发出一个事件通知刷新数据
     */
    @Override
    public void closeForwardPage() {
        super.closeForwardPage();
        EventBus.getDefault().post(new DepartmentRefreshEvent());
    }

    /**
     * 移除最后一个面包屑并显示上一级节点
     * @return 是否已处理
     */
    public final boolean popBreadCrumb() {
        // Paths of one or two crumbs count as the top, so nothing is popped and false lets the
        // caller close the page; with four crumbs the fourth is removed and true is returned.
        if (mBreadCrumbNodes != null && mBreadCrumbNodes.size() > 0) {
            if(mBreadCrumbNodes.size()!=2 && mBreadCrumbNodes.size() != 1){
                mBreadCrumbNodes.remove(mBreadCrumbNodes.size() - 1);
                mBreadCrumbsAdapter.notifyDataSetChanged();
                mBreadCrumbs.scrollToPosition(mBreadCrumbsAdapter.getItemCount() - 1);

                // The level to show is rebuilt from the adapter's selected node: every node in
                // mAllNodes sharing its pId, which is that node and its siblings, plus their
                // parent found by id and given to setData.
                OrganizationNode selectedNode = mOrganizationAdapter.getSelectedNode();

                List<OrganizationNode> organizationNodes = new ArrayList<>();
                // With no selected node the crumb is still removed, and false is returned.
                if (selectedNode != null) {
                    for (OrganizationNode organizationNode2 : mAllNodes) {
                        if (organizationNode2.getpId() == selectedNode.getpId()) {
                            organizationNodes.add(organizationNode2);
                        }
                    }
                    if (organizationNodes.size() > 0) {
                        boolean isFind = false;
                        for (OrganizationNode organizationNode2 : mAllNodes) {
                            if (organizationNodes.get(0).getpId() == organizationNode2.getId()) {
                                isFind = true;
                                mOrganizationAdapter.setData(organizationNodes, organizationNode2);
                                break;
                            }
                        }
                        if (!isFind) {
                            mOrganizationAdapter.setData(organizationNodes, null);
                        }
                    } else {
                        mOrganizationAdapter.setData(organizationNodes, null);
                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Members preset by a type 3 sticky event.
     */
    public List<DepartmentUser> mCheckedUsers = new ArrayList<>();
    /**
     * Existing group members from a type 6 sticky event; they are hidden from the tree.
     */
    public List<DepartmentUser> mExistingUsers = new ArrayList<>();
    /**
     * The live selection, shared with CheckMemberAdapter and handed to DepartmentUsersEvent by
     * finishWithResult.
     */
    public List<DepartmentUser> mSelectedUsers = new ArrayList<>();



    /**
     * 加载组织架构
     */
    public final void loadDepartments() {
        // Database reads run on a plain background thread, and mAllNodes is reassigned from it;
        // the views are filled only through populateNodes, which moves back to the UI thread.
        new Thread() {
            public void run() {

                List<Department> departments;
                List<DepartmentUser> departmentUsers;
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                // Stays -1 unless the session has type 0 and a numeric id; for example an id of
                // "42" makes the single-department load skip the member whose sccid is 42.
                int groupCreateUserId = -1;
                if (mMessageSession != null && mMessageSession.getMessageSessionType() == 0) {
                    String messageSessionId = mMessageSession.getMessageSessionId();
                    if (ClickUtils.isNumeric(messageSessionId)) {
                        groupCreateUserId = Integer.parseInt(messageSessionId);
                    }
                }

                // 说明加载指定的id
                if (mDepartmentId > 0) {
                    Department department = SipDatabaseHelper.getInstance().getDepartment(mDepartmentId);
                    List<DepartmentUser> departmentUsers2 = SipDatabaseHelper.getInstance().getDepartmentUsersByDept(mDepartmentId);
                    // A missing department ends the load with no list filled, leaving the page
                    // empty.
                    if (department == null) {
                        return;
                    }
                    List<OrganizationNode> rootOrganizationNodes = new ArrayList<>();
                    //添加当前部门
                    OrganizationNode memberOrganizationNode = new OrganizationNode(department.getDepartmentId(), department.getFatherId(), department.getDepartmentName(), 1, null);
                    if (departmentUsers2 != null) {
                        if (mEventType == 3) {//发起群聊过滤已存在的组员
                            if (mExistingUsers != null && mExistingUsers.size() > 0) {
                                // Members whose sccid matches any existing group member are
                                // removed through the Iterator while the list is walked.
                                Iterator<DepartmentUser> iterator = departmentUsers2.iterator();
                                Logger2.log(TAG, "departmentUsers2DB size:" + departmentUsers2.size());
                                while (iterator.hasNext()){
                                    DepartmentUser departmentUser = iterator.next();
                                    for (DepartmentUser user : mExistingUsers) {
                                        if (user.getSccid() == departmentUser.getSccid()){
                                            iterator.remove();
                                        }
                                    }
                                }
                                Logger2.log(TAG, "departmentUsers2DB size:" + departmentUsers2.size());
                            }
                        }

                        // The logged-in user is skipped unless mIsShowYourself is set, and the
                        // user whose sccid equals groupCreateUserId is always skipped.
                        for (DepartmentUser departmentUser : departmentUsers2) {
                            if ((loginUserCfg != null && loginUserCfg.getSccid() == departmentUser.getSccid() && !mIsShowYourself)//不显示自己
                                || groupCreateUserId == departmentUser.getSccid()) {//不显示群主自己
                                continue;
                            }
                            List<OrganizationNode> children = memberOrganizationNode.getChildren();
                            // Member nodes take id -1 and OType 0 and keep their DepartmentUser
                            // for checks and detail pages.
                            OrganizationNode childOrganizationNode = new OrganizationNode(-1, department.getDepartmentId(), departmentUser.getDisplayName() + "", 0, departmentUser);
                            children.add(childOrganizationNode);
                            rootOrganizationNodes.add(childOrganizationNode);
                        }
                    }

                    // With no member left after filtering, nothing is shown.
                    if (rootOrganizationNodes.size() == 0) return;

                    OrganizationFilter.prepareList(rootOrganizationNodes, 0);
                    // mAllNodes is assigned only after the list is fully built.
                    mAllNodes = rootOrganizationNodes;
                    Logger2.log("zhaolei", "---------------------------------");
                    List<OrganizationNode> organizationNodes1 = OrganizationFilter.filterVisible(mAllNodes);
                    if (organizationNodes1 != null && organizationNodes1.size() != 0) {
                        populateNodes(organizationNodes1, department.getDepartmentName());
                    }
                } else {
                    // Whole-organization load: each department becomes an OType 1 node with its id
                    // and fatherId as pId, and each member becomes an OType 0 node under the id of
                    // its own department.
                    departments = SipDatabaseHelper.getInstance().getDepartments();
                    departmentUsers = SipDatabaseHelper.getInstance().getDepartmentUsers();
                    List<OrganizationNode> rootOrganizationNodes = new ArrayList<>();
                    if (departments != null) {
                        for (Department department : departments) {
                            OrganizationNode organizationNode = new OrganizationNode(department.getDepartmentId(), department.getFatherId(), department.getDepartmentName() + "", 1, null);
                            rootOrganizationNodes.add(organizationNode);
                        }
                    }

                    List<OrganizationNode> rootOrganizationNodes2 = new ArrayList<>();
                    if (departmentUsers != null) {
                        if (mEventType == 3) {//发起群聊过滤已存在的组员
                            if (mExistingUsers != null && mExistingUsers.size() > 0) {
                                Iterator<DepartmentUser> iterator = departmentUsers.iterator();
                                Logger2.log(TAG, "departmentUsers2DB size:" + departmentUsers.size());
                                while (iterator.hasNext()){
                                    DepartmentUser departmentUser = iterator.next();
                                    for (DepartmentUser user : mExistingUsers) {
                                        if (user.getSccid() == departmentUser.getSccid()){
                                            iterator.remove();
                                        }
                                    }
                                }
                                Logger2.log(TAG, "departmentUsers2DB size:" + departmentUsers.size());
                            }
                        }
                        for (DepartmentUser departmentUser : departmentUsers) {
                            // Unlike the single-department path, this path does not skip the
                            // session's user.
                            if (loginUserCfg != null && loginUserCfg.getSccid() == departmentUser.getSccid() && !mIsShowYourself) {//不显示自己

                                continue;
                            }
                            OrganizationNode childOrganizationNode2 = new OrganizationNode(-1, departmentUser.getDepartment().getDepartmentId(), departmentUser.getDisplayName() + "", 0, departmentUser);
                            rootOrganizationNodes2.add(childOrganizationNode2);
                        }
                    }
                    // 添加所部门
                    for (int i = 0; i < rootOrganizationNodes.size(); i++) {
                        OrganizationNode parent = rootOrganizationNodes.get(i);
                        for (int j = 0; j < rootOrganizationNodes.size(); j++) {
                            OrganizationNode child = rootOrganizationNodes.get(j);
                            if (child.getpId() == parent.getId()) {
                                parent.getChildren().add(child);
                                child.setParent(parent);
                            }
                        }
                    }

                    // 添加成员
                    for (int i = 0; i < rootOrganizationNodes.size(); i++) {
                        OrganizationNode parent = rootOrganizationNodes.get(i);
                        for (int j = 0; j < rootOrganizationNodes2.size(); j++) {
                            OrganizationNode child = rootOrganizationNodes2.get(j);
                            if (parent.getId() == child.getpId()) {
                                parent.getChildren().add(child);
                                child.setParent(parent);
                            }
                        }
                    }
                    // mAllNodes holds all departments first and then all members in one flat list,
                    // which the id and pId scans elsewhere depend on.
                    List<OrganizationNode> organizationNodeList = new ArrayList<>();
                    organizationNodeList.addAll(rootOrganizationNodes);
                    organizationNodeList.addAll(rootOrganizationNodes2);
                    OrganizationFilter.prepareList(organizationNodeList, 0);
                    //把过滤过的放入私有变量中
                    mAllNodes = organizationNodeList;

                    // For event types 1, 3, 4, 7 and 8, users already in mCheckedUsers are marked
                    // checked while the tree is rebuilt, so choices delivered before the load
                    // still show.
                    if ((mEventType == 1 || mEventType == 3 || mEventType == 4 || mEventType == 7 || mEventType == 8)
                            && mCheckedUsers != null && mCheckedUsers.size() > 0) {
                        for (OrganizationNode organizationNode2 : mAllNodes) {
                            if (organizationNode2.getOType() == 0) {
                                for (DepartmentUser mI : mCheckedUsers) {
                                    if (mI.getSccid() == organizationNode2.getDepartmentUser().getSccid()){
                                        organizationNode2.getDepartmentUser().setChecked(true);
                                    }
                                }
                            }
                        }

                    } else if (mEventType == 3) {
                        if (mExistingUsers != null) {
                            int size = mExistingUsers.size();
                        }

                    }
                    Logger2.log("zhaolei", "---------------------------------");

                    List<OrganizationNode> organizationNodes1 = OrganizationFilter.filterVisible(mAllNodes);
                    if (organizationNodes1 != null && organizationNodes1.size() != 0) {
                        // The list is filled only when filterVisible returns at least one node;
                        // otherwise the page stays empty.
                        populateNodes(organizationNodes1, activity2.getString(R.string.lib_all_department));

                        Logger2.log(TAG, "organizationNodeList size:" + organizationNodes1.size());
                    }
                }

            }
        }.start();

    }


    /**
     * Posts the selection with a result code and closes the page. The codes are not the event
     * types; for example event type 3 finishes with 4 and type 6 with 8.
     */
    public final void finishWithResult(int eventType) {
        DepartmentUsersEvent event = new DepartmentUsersEvent(eventType, mSelectedUsers);
        EventBus.getDefault().post(event);
        pop();
    }

    /**
     * A back press is swallowed while forwarding, then steps up one crumb level when it can, and
     * only otherwise goes to the base handling; unlike the toolbar arrow, it steps up crumbs in
     * check mode too.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mIsForwarding) return true;
        if (popBreadCrumb()){
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Chip row of selected members, set only by setupSelectorViews in check mode.
     */
    public RecyclerView                 mSelectedRecycler;//选中成员的容器
    /**
     * In check mode, inflates the stubs for the selected-member row and the completion bar, binds
     * them to mSelectedUsers and wires the complete button; outside check mode these views are
     * never created.
     */
    public final void setupSelectorViews(View v) {
        if (!mIsCheck) return;
        ViewStub viewStub = (ViewStub) v.findViewById(R.id.department_selector_member_list);
        // A ViewStub is replaced by its layout when inflated, so once inflated it is no longer
        // found and is not inflated again.
        if (viewStub != null) viewStub.inflate();
        mSelectedRecycler = (RecyclerView) v.findViewById(R.id.selected_member);
        mSelectedRecycler.setLayoutManager(new LinearLayoutManager(activity2,LinearLayoutManager.HORIZONTAL,false));
        mCheckMemberAdapter = new CheckMemberAdapter(R.layout.item_department_check_member_layout, mSelectedUsers);
        mSelectedRecycler.setAdapter(mCheckMemberAdapter);
        // Starts visible when a sticky event has already filled mSelectedUsers before the views
        // were built.
        if (mSelectedUsers != null && mSelectedUsers.size() > 0) {
            mSelectedRecycler.setVisibility(View.VISIBLE);
        } else {
            mSelectedRecycler.setVisibility(View.GONE);
        }

        ViewStub viewStubComplete = (ViewStub) v.findViewById(R.id.department_selector_complete_root);
        if (viewStubComplete != null) viewStubComplete.inflate();

        mSelectedNumber = (TextView) v.findViewById(R.id.selected_number);
        final TextView textView = (TextView) v.findViewById(R.id.complete);
        textView.setText(mButtonText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only with at least one member chosen, except type 8, which may finish with
                // none; when the user is not online, a toast is shown instead.
                if (mSelectedUsers != null && mSelectedUsers.size() != 0 || mEventType == 8) {
                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                    if (loginUserCfg != null && loginUserCfg.isOnline()) {
                        if (mEventType == 0) {//单呼
                            // With mIntercomType above zero the button is disabled and back
                            // presses are blocked before the forward starts.
                            if (mIntercomType > 0) {
                                textView.setEnabled(false);
                                mIsForwarding = true;
                                forwardToLive(loginUserCfg, textView);
                            } else {
                                forwardToLive(loginUserCfg, textView);
                            }
                        } else if (mEventType == 1) {//群通讯

                            // The remaining types map to result codes for finishWithResult: 1 to
                            // 2, 3 to 4, 4 to 5, 5 to 7, 6 to 8, 7 to 5 and 8 to 9.
                            finishWithResult(2);


                        } else if (mEventType == 2) {//转发
                            // Each chosen member is wrapped in a ChatBean of type 3 and the list
                            // goes to the base forward dialog.
                            List<ChatBean> dataList = new ArrayList<>();
                            for (DepartmentUser departmentUser : mSelectedUsers) {
                                ChatBean chatBean = new ChatBean();
                                chatBean.setDepartmentUser(departmentUser);
                                chatBean.setType(3);
                                dataList.add(chatBean);
                            }
                            showForwardDialog(dataList);
                        } else if (mEventType == 3) {//发起群聊

                            finishWithResult(4);
                        } else if (mEventType == 4) {//进群通知
                            finishWithResult(5);
                        } else if (mEventType == 5) {//发群公告
                            finishWithResult(7);
                        } else if (mEventType == 6) {//添加群成员
                            finishWithResult(8);
                        } else if (mEventType == 7) {//编辑群组
                            finishWithResult(5);
                        } else if (mEventType == 8) {//设置群管理员
                            finishWithResult(9);
                        }

                    } else {
                        ToastUtils.show(DepartmentSelectorFragment.this.activity2, getString(R.string.offline_no_operate));

                    }
                }
            }
        });

        // Initial count text: 0 on a fresh page, or the size of a selection already delivered by a
        // sticky event.
        String selectNumber = String.format(getString(R.string.complete_select_member_number), mSelectedUsers.size() + "");
        mSelectedNumber.setText(selectNumber);
    }

    /**
     * Acts only when hosted by ForwardLiveActivity, sending the selection there with 0 and no
     * message, and clears mIsForwarding when the callback reports, whether it succeeded or not;
     * under any other activity it does nothing.
     */
    public final void forwardToLive(LoginUserCfg loginUserCfg, TextView textView) {
        if (activity2 instanceof ForwardLiveActivity) {

            ForwardLiveActivity forwardLiveActivity = (ForwardLiveActivity) activity2;
            mIsForwarding = true;
            forwardLiveActivity.sendForwardMessages(0, null, mSelectedUsers, new ForwardLiveActivity.ForwardCallback() {
                @Override
                public void onResult(boolean success) {
                    mIsForwarding = false;
                }
            });


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_department_selector;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * mIsCheck, mIsShowYourself, mDepartmentId and mEventType are set before the setup methods
     * that read them, and mMessageSession is read just before loadDepartments starts the thread
     * that uses it.
     */
    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setBackgroundResource(R.color.white);
        Bundle arguments = getArguments();
        String title = arguments.getString("title");

        mButtonText = arguments.getString("buttonText");


        setTitle("" + title);

        mIsCheck = arguments.getBoolean("isCheck", false);
        mIsShowYourself = arguments.getBoolean("isShowYourself", false);
        // Defaults to -1, which selects the whole-organization load.
        mDepartmentId = arguments.getInt("departmentId", -1);
        mEventType = arguments.getInt("eventType", 0);
        setupSelectorViews(view);
        setupBreadCrumbs();
        setupOrganizationList();


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside check mode the arrow first steps up a crumb level; in check mode it
                // always closes the page.
                if (!mIsCheck){
                    if (popBreadCrumb()){
                        return;
                    }
                }

                pop();
            }
        });
        mMessageSession = (MessageSession) getArguments().getSerializable("messageSession");
        loadDepartments();

    }

    /**
     * Called from the worker thread with the visible top level; the UI thread appends it to
     * mShownNodes and adds the root crumb.
     */
    public final void populateNodes(final List<OrganizationNode> organizationNodes, final String departmentName) {
        activity2.runOnUiThread(new Runnable() {
            public void run() {
                // A page left before the load finished has no views left to fill.
                if (!isAdded()) return;
                int DEPARTMENT_ID = -1;
                if (mBreadCrumbNodes == null || mShownNodes == null || mBreadCrumbsAdapter == null || mOrganizationAdapter == null) {
                    if (organizationNodes == null) {
                        return;
                    }
                }

                // Appended rather than replacing, which fits a fresh page where mShownNodes is
                // still empty.
                mShownNodes.addAll(organizationNodes);

                // The root crumb, with -1 as both id and parent id, is labelled as the current
                // department when a department id was given and as all departments otherwise.
                if (mDepartmentId > 0){
                    mBreadCrumbNodes.add(new OrganizationNode(DEPARTMENT_ID, DEPARTMENT_ID, getString(R.string.current_department), 1));
                }else {
                    mBreadCrumbNodes.add(new OrganizationNode(DEPARTMENT_ID, DEPARTMENT_ID, getString(R.string.lib_all_department), 1));
                }

                // When the top level is a single department with children, it is opened at once
                // and pushed as crumb 1. This leaves two crumbs, so a back press closes the page
                // instead of returning to the one-entry level. A single member or leaf department
                // is listed as it is.
                if (organizationNodes != null && organizationNodes.size() == 1) {
                    OrganizationNode organizationNode = organizationNodes.get(0);
                    // On a fresh page mShownNodes holds only the nodes just appended, so its first
                    // entry is that single department.
                    if (organizationNode.getOType() == 1 && !organizationNode.isLeaf() && mShownNodes.size() > 0) {
                        OrganizationNode organizationNodeChild = mShownNodes.get(0);
                        if (organizationNodeChild != null) {
                            if (!organizationNodeChild.isLeaf()) {
                                mOrganizationAdapter.setSelectedNode(organizationNodeChild);
                                List<OrganizationNode> organizationNodes = organizationNodeChild.getChildren();
                                mShownNodes.clear();
                                if (organizationNodes != null && organizationNodes.size() != 0) {
                                    mShownNodes.addAll(organizationNodes);
                                }
                                pushBreadCrumb(organizationNodeChild);
                                mOrganizationAdapter.notifyDataSetChanged();
                            }
                            if (!mIsCheck && mClose.getVisibility()!=View.VISIBLE) {
                                mClose.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mOrganizationAdapter.notifyDataSetChanged();
                            mBreadCrumbsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mOrganizationAdapter.notifyDataSetChanged();
                        mBreadCrumbsAdapter.notifyDataSetChanged();
                    }

                } else if (organizationNodes != null) {
                    mOrganizationAdapter.notifyDataSetChanged();
                    mBreadCrumbsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Appends a crumb and scrolls the row so the newest crumb stays in view; callers refill
     * mShownNodes themselves.
     */
    public final void pushBreadCrumb(OrganizationNode organizationNodeChild) {
        mBreadCrumbNodes.add(organizationNodeChild);
        mBreadCrumbsAdapter.notifyDataSetChanged();
        mBreadCrumbs.scrollToPosition(mBreadCrumbsAdapter.getItemCount() - 1);
    }
}
