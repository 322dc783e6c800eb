/*
 * Shows the department tree read from SipDatabaseHelper and lets the user browse it, pick members
 * to start a chat or create a group, or add members to an existing group; initView reads the mode
 * from Intent extras. loadDepartments builds nodes on a worker thread and hands them to
 * populateNodes on the UI thread. allNodes holds every node, currentNodes holds the level on
 * screen and breadCrumbNodes holds the path to that level. Selection lives in selectedUsers and in
 * each DepartmentUser's checked flag. Requests go out as CreateGroupTask or ModifyGroupTask, and
 * submitting stays set until success, failure or timeout.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorreno.demo.R;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.UI.adapter.BreadCrumbsAdapter;
import com.calritra.workspace.UI.adapter.CheckMemberAdapter;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.OrganizationNode;

import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import app.util.ToastUtils;

import event.DepartmentUsersEvent;
import event.ModifyGroupEvent;

import callback.MessageSendCallback;

import organization.OrganizationAdapter;
import organization.OrganizationFilter;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组织架构
 */
public class DepartmentActivity extends WhiteToolbarActivity {

    @BindView(R.id.close)
    public ImageView mClose;
    @BindView(R.id.edtv_level)
    public EditText mEditNumber;
    @BindView(R.id.btn_level)
    public Button mEnter;
    @BindView(R.id.edtv_organization_recycler)
    public RecyclerView mOrganizationRecycler;
    @BindView(R.id.edtv_bread_crumbs)
    public RecyclerView mBreadCrumbs;
    @BindView(R.id.tv_group_progress)
    public Button mLevel;
    @BindView(R.id.tv_group_detail)
    public Button mLevelTo;
    /**
     * Horizontal strip of selected members; only initSelectedMembers assigns it, in check mode, so
     * it stays null while plain browsing.
     */
    public RecyclerView checkedRecycler;
    /**
     * True while a create or add request is pending; onBackPressed ignores Back meanwhile. The
     * failure runnables and the add-member timeout reset it.
     */
    public boolean submitting = false;
    /**
     * Read from the isCheck extra and forced true in add-member mode. OrganizationAdapter receives
     * its value at construction, so it must be settled before initOrganizationRecycler runs.
     */
    public boolean checkMode;
    public OrganizationAdapter organizationAdapter;
    /**
     * Path from the root crumb to the level shown. populateNodes adds the root crumb at index 0,
     * and each folder opened appends one more.
     */
    public List<OrganizationNode> breadCrumbNodes = new ArrayList<>();
    public BreadCrumbsAdapter breadCrumbAdapter;
    /**
     * Every folder and user node in one flat list. It is assigned from the loader thread and
     * searched by pId to rebuild a level after breadcrumb or back navigation.
     */
    public List<OrganizationNode> allNodes = new ArrayList<>();
    /**
     * Nodes of the level on screen. This same list is handed to OrganizationAdapter, so it is
     * cleared and refilled in place, and click positions index into it.
     */
    public List<OrganizationNode> currentNodes = new ArrayList<>();
    /**
     * Users picked in check mode, in the order they were picked. The list is shared with
     * CheckMemberAdapter and turned into the sccid lists sent with group requests.
     */
    public List<DepartmentUser> selectedUsers = new ArrayList<>();
    public CheckMemberAdapter checkMemberAdapter;
    public TextView selectedCountText;
    /**
     * Created with the activity; it runs the six-second add-member timeout, and onModifyGroupEvent
     * clears it on success.
     */
    public Handler handler = new Handler();
    public boolean addGroupMember;
    /**
     * Taken from intercomGroup. Without that extra it stays 0, and then the completion button does
     * nothing in add-member mode because it requires groupId > 0.
     */
    public int groupId;
    /**
     * From the departmentId extra, default -1. A value above 0 lists only that department's users;
     * any other value loads the whole tree.
     */
    public int departmentId;
    public IntercomGroup intercomGroup;
    /**
     * Users already in the group, delivered by a DepartmentUsersEvent whose department id is 0.
     * They are pre-checked and cannot be picked again.
     */
    public List<DepartmentUser> checkedUsers = new ArrayList<>();

    /**
     * Reads the database on a new thread so the UI thread is not blocked, builds OrganizationNode
     * lists, stores them in allNodes and passes the visible ones to populateNodes. Every early
     * return skips populateNodes, leaving no nodes and no root crumb on screen.
     */
    public final void loadDepartments() {
        new Thread() {

            @Override
            public void run() {
                // Single-department mode builds one folder node for the department with its users
                // as children, but only the user nodes go into allNodes.
                if (departmentId > 0) {
                    Department department =
                            SipDatabaseHelper.getInstance().getDepartment(departmentId);
                    List<DepartmentUser> data =
                            SipDatabaseHelper.getInstance().getDepartmentUsersByDept(departmentId);
                    // A department id not found in the database ends loading with nothing shown.
                    if (department == null) {
                        return;
                    }
                    List<OrganizationNode> userList = new ArrayList<>();
                    OrganizationNode pNode = new OrganizationNode(department.getDepartmentId(), department.getFatherId(), department.getDepartmentName(), 1, null);
                    if (data != null) {
                        for (DepartmentUser user : data) {
                            // User nodes carry id -1, the department id as pId, type 0 and the
                            // DepartmentUser. Folders use type 1 and no user; the click and check
                            // code relies on this split.
                            OrganizationNode userNode = new OrganizationNode(-1, department.getDepartmentId(), user.getDisplayName() + "", 0, user);
                            pNode.getChildren().add(userNode);
                            userList.add(userNode);
                        }
                    }
                    // A department without users shows nothing, not even its own name.
                    if (userList.size() == 0) {
                        return;
                    }
                    OrganizationFilter.prepareList(userList, 0);
                    allNodes = userList;

                    Logger2.info("zhangsan", "---------------------------------");
                    // Only the nodes filterVisible returns reach the screen; allNodes keeps the
                    // full set for later lookups by pId.
                    List<OrganizationNode> visibleNodes = OrganizationFilter.filterVisible(allNodes);
                    if (visibleNodes == null || visibleNodes.size() == 0) {
                        return;
                    }

                    populateNodes(visibleNodes, department.getDepartmentName());

                } else {
                    // Whole-tree mode builds one folder node per department and one user node per
                    // user, then links parents by id.
                    List<Department> departmentList = SipDatabaseHelper.getInstance().getDepartments();
                    List<DepartmentUser> userList = SipDatabaseHelper.getInstance().getDepartmentUsers();
                    // 转换成node节点
                    List<OrganizationNode> nodeFolderList = new ArrayList<>();

                    if (departmentList != null) {
                        for (Department department : departmentList) {
                            nodeFolderList.add(new OrganizationNode(department.getDepartmentId(), department.getFatherId(), department.getDepartmentName() + "", 1, null));
                        }
                    }

                    List<OrganizationNode> nodes = new ArrayList<>();
                    if (userList != null) {
                        for (DepartmentUser user : userList) {
                            // Each user is placed only under the department returned by
                            // user.getDepartment().
                            nodes.add(new OrganizationNode(-1, user.getDepartment().getDepartmentId(), user.getDisplayName() + "", 0, user));
                        }
                    }

                    // Links each folder to its sub-departments by comparing every pair, which is
                    // n² checks for n departments. For example, a department with fatherId 2
                    // becomes a child of the folder whose id is 2. Folders whose father is not in
                    // the list get no parent and stay at the top level.
                    for (int i = 0; i < nodeFolderList.size(); i++) {
                        OrganizationNode n = nodeFolderList.get(i);

                        for (int j = 0; j < nodeFolderList.size(); j++) {
                            OrganizationNode m = nodeFolderList.get(j);
                            if (m.getpId() == n.getId()) {
                                n.getChildren().add(m);
                                m.setParent(n);
                            }
                        }
                    }

                    // Hangs each user node under the folder with the same department id. Users
                    // whose department was not loaded get no parent.
                    for (int i = 0; i < nodeFolderList.size(); i++) {
                        OrganizationNode n = nodeFolderList.get(i);
                        for (int j = 0; j < nodes.size(); j++) {
                            OrganizationNode m = nodes.get(j);
                            if (n.getId() == m.getpId()) {

                                n.getChildren().add(m);
                                m.setParent(n);
                            }
                        }
                    }
                    // 所有数据都添加好了
                    List<OrganizationNode> dataList = new ArrayList<>();
                    // Folders come first in the combined list, then users.
                    dataList.addAll(nodeFolderList);
                    dataList.addAll(nodes);

                    OrganizationFilter.prepareList(dataList, 0);
                    allNodes = dataList;

                    // 添加群组成员时,标记已在群组中的成员
                    if (addGroupMember) {
                        if (checkedUsers != null && checkedUsers.size() > 0) {
                            for (OrganizationNode node : allNodes) {
                                if (node.getOType() == 0) {
                                    for (DepartmentUser user : checkedUsers) {
                                        // Matching is by sccid, so a different DepartmentUser
                                        // object with an equal sccid still counts as a member.
                                        if (user.getSccid() == node.getDepartmentUser().getSccid()) {
                                            node.getDepartmentUser().setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Logger2.info("zhangsan", "---------------------------------");
                    List<OrganizationNode> visibleNodes = OrganizationFilter.filterVisible(allNodes);
                    if (visibleNodes == null || visibleNodes.size() == 0) {
                        return;
                    }

                    populateNodes(visibleNodes, getString(R.string.all_department_name));
                }
            }
        }.start();

    }

    /**
     * Sets up the horizontal path bar. Tapping crumb 0 closes the screen and tapping the last
     * crumb does nothing. Tapping any other crumb cuts the path back to it and lists that node's
     * children from allNodes.
     */
    public final void initBreadCrumbs() {
        mBreadCrumbs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        breadCrumbAdapter = new BreadCrumbsAdapter(R.layout.item_edit_text, breadCrumbNodes, this);
        mBreadCrumbs.setAdapter(breadCrumbAdapter);
        breadCrumbAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (position == 0) {
                    // Crumb 0 is the root label added by populateNodes, so tapping it leaves the
                    // screen rather than listing anything.
                    finish();
                    return;
                } else if (position == breadCrumbAdapter.getItemCount() - 1) {
                    return;
                }

                List<OrganizationNode> nodes = breadCrumbAdapter.getData();
                OrganizationNode node = nodes.get(position);
                List<OrganizationNode> organizationNodeList = new ArrayList<>();

                // Keeps crumbs 0 through position. For example, path [All, A, B, C] tapped at 1
                // becomes [All, A], and the list shows the nodes whose pId equals A's id.
                for (int i = 0; i <= position; i++) {
                    OrganizationNode clickNode = nodes.get(i);
                    organizationNodeList.add(clickNode);
                }
                breadCrumbNodes.clear();
                breadCrumbNodes.addAll(organizationNodeList);
                breadCrumbAdapter.notifyDataSetChanged();
                List<OrganizationNode> childdrenList = new ArrayList<>();
                for (OrganizationNode child : allNodes) {
                    if (child.getpId() == node.getId()) {
                        childdrenList.add(child);
                    }
                }
                // The first child's parent is the tapped node itself; it is looked up in allNodes
                // and passed as the selected node. At position 1, the top department, null is
                // passed instead.
                if (childdrenList.size() > 0) {
                    OrganizationNode selectedNode = null;
                    for (OrganizationNode o : allNodes) {
                        if (childdrenList.get(0).getpId() == o.getId()) {
                            selectedNode = o;
                            break;
                        }
                    }

                    if (position == 1) {
                        organizationAdapter.setData(childdrenList, null);
                    } else {
                        organizationAdapter.setData(childdrenList, selectedNode);
                    }

                } else {
                    // With no children the list is emptied and no node is selected, whatever the
                    // position.
                    OrganizationNode selectedNode = null;
                    if (position == 1) {
                        organizationAdapter.setData(childdrenList, null);
                    } else {
                        organizationAdapter.setData(childdrenList, selectedNode);
                    }
                }
            }
        });
    }


    /**
     * Builds the vertical list. Type 0 taps are users and type 1 taps are folders, and the
     * position indexes into currentNodes.
     */
    public final void initOrganizationRecycler() {
        mOrganizationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mOrganizationRecycler.setHasFixedSize(true);
        organizationAdapter = new OrganizationAdapter(currentNodes, this, checkMode);
        mOrganizationRecycler.setAdapter(organizationAdapter);
        organizationAdapter.setOnItemClickListener((position, type) -> {
            switch (type) {
                case 0:
                    // In check mode a user tap toggles selection instead of opening the profile.
                    if (checkMode) {
                        OrganizationNode data = currentNodes.get(position);
                        // 添加群组成员时,已在群组中的成员不能再选
                        if (addGroupMember) {
                            // Existing group members, matched by sccid, are refused with a toast,
                            // and their state is left unchanged.
                            for (DepartmentUser user : checkedUsers) {
                                if (data.getDepartmentUser().getSccid() == user.getSccid()) {
                                    ToastUtils.showLong(DepartmentActivity.this, getString(R.string.member_already_group));
                                    return;
                                }

                            }
                        }
                        // The checked flag lives on the DepartmentUser. selectedUsers holds that
                        // same object, so remove finds it by the reference added here.
                        boolean checked = !data.getDepartmentUser().isChecked();
                        data.getDepartmentUser().setChecked(checked);
                        organizationAdapter.notifyItemChanged(position);
                        if (checked) {
                            selectedUsers.add(data.getDepartmentUser());
                        } else {
                            selectedUsers.remove(data.getDepartmentUser());
                        }
                        checkMemberAdapter.notifyDataSetChanged();
                        // The counter shows selectedUsers.size() through the selected_member_count
                        // format. The strip is hidden when the count reaches 0.
                        String text = String.format(getString(R.string.selected_member_count), "" + selectedUsers.size());
                        selectedCountText.setText(text);
                        checkedRecycler.setVisibility(selectedUsers.size() == 0 ? View.GONE : View.VISIBLE);
                        // Logs every checked user in the tree; it changes no state.
                        for (int i = 0; i < allNodes.size(); i++) {
                            if (allNodes.get(i).getDepartmentUser() != null) {
                                if (allNodes.get(i).getDepartmentUser().isChecked()) {
                                    Logger2.info("DepartmentActivity", "已经选择的成员有:" + allNodes.get(i).getDepartmentUser().getDisplayName());
                                }
                            }
                        }
                    } else {
                        OrganizationNode data = currentNodes.get(position);
                        // Outside check mode a user tap opens that member's info screen.
                        MemberInfoActivity3.launchWithMember(DepartmentActivity.this, MemberInfoActivity3.class, data.getDepartmentUser());
                    }
                    break;
                case 1:
                    OrganizationNode folderNode = currentNodes.get(position);
                    // Leaf folders are not opened. Otherwise the folder becomes the adapter's
                    // selected node, its children replace currentNodes and it is appended to the
                    // path; populateNodes performs the same steps for a lone top folder.
                    if (folderNode != null && !folderNode.isLeaf()) {
                        organizationAdapter.setSelectedNode(folderNode);
                        List<OrganizationNode> childrenList = folderNode.getChildren();
                        currentNodes.clear();
                        if (childrenList != null && childrenList.size() != 0) {
                            currentNodes.addAll(childrenList);
                        }
                        addBreadCrumb(folderNode);
                        organizationAdapter.notifyDataSetChanged();
                    }
                    // In browse mode the close button appears after any folder tap, including a
                    // leaf folder.
                    if (!checkMode) {
                        if (mClose.getVisibility() != View.VISIBLE) {
                            mClose.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * 关闭当前界面
     */

    @OnClick(R.id.close)
    public void onViewClicked(View view) {
        // Only R.id.close is bound here. It closes the screen from any depth without walking the
        // path back.
        int count = breadCrumbAdapter.getItemCount();
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * 跳转到搜索界面
     */

    @OnClick(R.id.edtv_search)
    public void onViewClicked2() {
        // Opens contact search with no extras attached.
        startActivity(new Intent(DepartmentActivity.this, SearchContactActivity.class));
    }


    /**
     * Builds the selection bar only in check mode. It inflates the two stubs, wires the selected
     * strip and the counter, and labels the completion button either add member or finish.
     */
    public final void initSelectedMembers() {
        if (!checkMode)
            return;
        ViewStub selectedMemberLayout = findViewById(R.id.select_member_recycler);
        // findViewById finds a ViewStub only until it is inflated, because inflating replaces it
        // in the hierarchy; the null check therefore prevents a second inflate.
        if (selectedMemberLayout != null) {
            selectedMemberLayout.inflate();
        }
        // These ids belong to the inflated layouts, so the lookups must follow the inflate calls.
        checkedRecycler = findViewById(R.id.selected_member_recycler);
        checkedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        checkMemberAdapter = new CheckMemberAdapter(R.layout.item_check_member, selectedUsers);
        checkedRecycler.setAdapter(checkMemberAdapter);
        checkedRecycler.setVisibility(View.GONE);

        ViewStub completionStub = findViewById(R.id.completion_stub);
        if (completionStub != null) {
            completionStub.inflate();
        }

        selectedCountText = findViewById(R.id.tv_member_count);
        TextView completeText = findViewById(R.id.tv_confirm);
        if (addGroupMember) {
            completeText.setText(getString(R.string.add_member));
        } else {
            completeText.setText(getString(R.string.finish));
        }
        //完成选择群组成员或者新建群组
        completeText.setOnClickListener(v -> {
            if (selectedUsers == null || selectedUsers.size() == 0) {
                return;
            }
            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
            // A login config that reports online is required before any request is sent.
            if (loginUserCfg == null || !loginUserCfg.isOnline()) {
                ToastUtils.show(this, getString(R.string.network_unavailable));
                return;
            }
            if (addGroupMember) {
                // In add-member mode the button is disabled and submitting is set before the
                // request, so a second tap or Back cannot fire it again. Without a group id
                // nothing happens.
                if (groupId > 0) {
                    v.setEnabled(false);
                    submitting = true;
                    addMembers(completeText);
                }
            } else {
                // Otherwise one selected user opens a chat, and two or more users create a group.
                startChatOrCreateGroup(loginUserCfg, completeText);
            }

        });

        // Initial counter text, which shows 0 because nothing is selected yet.
        String text = String.format(getString(R.string.selected_member_count), "" + selectedUsers.size());
        selectedCountText.setText(text);
        selectedCountText.setOnClickListener((view) -> {
            if (selectedUsers == null || selectedUsers.size() == 0) {
                return;
            }
            // The review screen is not offered in add-member mode.
            if (addGroupMember) {
                return;
            }
            // postSticky keeps the event for subscribers that register later. The screen opened
            // next reports back through onActivityResult with request code 1001.
            EventBus.getDefault().postSticky(new DepartmentUsersEvent(1, selectedUsers));

            Intent intent = new Intent(DepartmentActivity.this, CheckedMemberActivity.class);
            startActivityForResult(intent, 1001);
        });
    }

    /**
     * Order matters here. The extras are read first because the init methods read checkMode and
     * addGroupMember, and the adapters must exist before loadDepartments, whose populateNodes
     * notifies them.
     */
    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        checkMode = intent.getBooleanExtra("isCheck", false);
        addGroupMember = intent.getBooleanExtra("mAddGroupMember", false);
        departmentId = intent.getIntExtra("departmentId", -1);
        // Without a group extra this is null and groupId stays 0.
        intercomGroup = (IntercomGroup) intent.getSerializableExtra("intercomGroup");
        if (intercomGroup != null) {
            groupId = intercomGroup.getGroupId();
        }

        if (addGroupMember) {
            // Adding group members always uses selection mode, whatever isCheck says.
            checkMode = true;
            setTitleText(getString(R.string.select_memberinfo));
        } else if (departmentId > 0) {
            // 部门详情
            setTitleText(getString(R.string.department_members));
        } else {
            setTitleText(getString(checkMode ? R.string.select_people : R.string.all_department_name));
        }
        mToolbar.setBackgroundResource(R.color.colorPrimary);
        initSelectedMembers();
        initBreadCrumbs();
        initOrganizationRecycler();


        // In browse mode the toolbar arrow first steps up one level and closes only when
        // navigateUp returns false. In check mode it always closes.
        mToolbar.setNavigationOnClickListener(v -> {
            // 非选择模式下先返回上一级部门
            if (!checkMode) {
                if (navigateUp()) {
                    return;
                }
            }
            finish();
        });
        loadDepartments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public final void addBreadCrumb(OrganizationNode node) {
        // Appends a crumb, then scrolls the bar so that the newest crumb, the current level, is
        // visible.
        breadCrumbNodes.add(node);
        breadCrumbAdapter.notifyDataSetChanged();
        mBreadCrumbs.scrollToPosition(breadCrumbAdapter.getItemCount() - 1);
    }

    /**
     * 导航向上
     *
     * @return true  不需要退出,false就直接退出
     */
    public final boolean navigateUp() {
        // Steps up only when the path has three or more crumbs; for example, [All, A, B] becomes
        // [All, A]. With one or two crumbs it returns false, and the callers then close the
        // screen.
        if (breadCrumbNodes != null && breadCrumbNodes.size() > 0 && breadCrumbNodes.size() != 2 && breadCrumbNodes.size() != 1) {
            breadCrumbNodes.remove(breadCrumbNodes.size() - 1);
            breadCrumbAdapter.notifyDataSetChanged();
            mBreadCrumbs.scrollToPosition(breadCrumbAdapter.getItemCount() - 1);

            // The adapter's selected node is the folder being left, so its siblings (the nodes
            // sharing its pId) form the parent level to show. Their parent, found in allNodes,
            // becomes the new selected node.
            OrganizationNode selectedNode = organizationAdapter.getSelectedNode();
            List<OrganizationNode> childdrenList = new ArrayList<>();
            if (selectedNode != null) {
                for (OrganizationNode child : allNodes) {
                    if (child.getpId() == selectedNode.getpId()) {
                        childdrenList.add(child);
                    }
                }

                if (childdrenList.size() > 0) {
                    OrganizationNode selected = null;
                    for (OrganizationNode o : allNodes) {
                        if (childdrenList.get(0).getpId() == o.getId()) {
                            selected = o;
                            break;
                        }
                    }
                    organizationAdapter.setData(childdrenList, selected);
                } else {
                    OrganizationNode selected = null;
                    organizationAdapter.setData(childdrenList, selected);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // Back does nothing while a request is pending. Otherwise it steps up a level, and only at
        // the top does it close the activity.
        if (submitting) {
            return;
        }
        if (navigateUp()) {
            return;
        }

        super.onBackPressed();
    }

    /* 将数据添加到recycleView中 */

    public final void populateNodes(final List<OrganizationNode> visibleNodes, final String departmentName) {
        // Posts to the UI thread because it is called from the loader thread and touches views and
        // adapters. It appends the visible nodes, adds the root crumb for the mode and refreshes
        // both lists.
        runOnUiThread(new Runnable() {
            public void run() {
                if ((breadCrumbNodes == null || currentNodes == null || breadCrumbAdapter == null || organizationAdapter == null) && visibleNodes == null) {
                    return;
                }
                currentNodes.addAll(visibleNodes);
                // The root crumb is labelled by mode: the department label for a single
                // department, the all-departments label otherwise. It sits at index 0, which the
                // breadcrumb click treats as close.
                if (departmentId > 0) {
                    OrganizationNode breadCrumb = new OrganizationNode(-1, -1, getString(R.string.department), 1);
                    breadCrumbNodes.add(breadCrumb);
                } else {
                    OrganizationNode breadCrumb = new OrganizationNode(-1, -1, getString(R.string.all_department_name), 1);
                    breadCrumbNodes.add(breadCrumb);
                }
                // In whole-tree mode, a single visible folder that has children is opened at once,
                // with the same steps as a folder tap, so the first screen lists its contents.
                if (visibleNodes != null && visibleNodes.size() == 1) {
                    // Only -1 counts here, so a departmentId of 0, which loadDepartments treats as
                    // whole-tree, skips this auto-open.
                    if (departmentId == -1) // 不是部门成员
                    {
                        OrganizationNode aNode = visibleNodes.get(0);
                        if (aNode.getOType() == 1 && !aNode.isLeaf() && currentNodes.size() > 0) {
                            OrganizationNode node = currentNodes.get(0);
                            if (node != null) {
                                if (!node.isLeaf()) {
                                    organizationAdapter.setSelectedNode(node);
                                    List<OrganizationNode> childrenList = node.getChildren();
                                    currentNodes.clear();
                                    if (childrenList != null && childrenList.size() != 0) {
                                        currentNodes.addAll(childrenList);
                                    }

                                    addBreadCrumb(node);
                                    organizationAdapter.notifyDataSetChanged();
                                }
                                if (!checkMode) {
                                    if (mClose.getVisibility() != View.VISIBLE) {
                                        mClose.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Returning skips the breadCrumbAdapter refresh below, because
                                // addBreadCrumb has already notified it.
                                return;
                            }
                            organizationAdapter.notifyDataSetChanged();
                            breadCrumbAdapter.notifyDataSetChanged();
                        } else {
                            organizationAdapter.notifyDataSetChanged();
                            breadCrumbAdapter.notifyDataSetChanged();
                        }
                    } else {
                        organizationAdapter.notifyDataSetChanged();
                        breadCrumbAdapter.notifyDataSetChanged();
                    }

                } else {
                    organizationAdapter.notifyDataSetChanged();
                    breadCrumbAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 打开组织架构,可指定是否为选择模式
     */
    public static void launchCheckMode(Context context, Class<?> activityName, boolean checkMode) {
        // The extra keys used by these launchers must match the ones initView reads: isCheck,
        // departmentId, intercomGroup and mAddGroupMember.
        Intent intent = new Intent(context, activityName);
        intent.putExtra("isCheck", checkMode);
        context.startActivity(intent);
    }

    /**
     * 显示指定部门的成员
     */
    public static void launchWithDepartment(Context context, Class<?> activityName, int departmentId) {
        // Opens one department's member list in browse mode, since isCheck is absent and defaults
        // to false.
        Intent intent = new Intent(context, activityName);
        intent.putExtra("departmentId", departmentId);
        context.startActivity(intent);
    }

    /**
     * 显示部门信息
     */

    public static void launchWithDepartmentCheck(Context context,Class<?>activityName, int departmentId, boolean checkMode) {
        // A departmentId above 0 still restricts the list to that department's users, now with
        // selection enabled.
        Intent intent = new Intent(context, activityName);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("isCheck", checkMode);
        context.startActivity(intent);
    }

    /**
     * 添加群组成员
     */

    public static void launchWithGroup(Context context, Class<?> activityName, IntercomGroup group, boolean addGroupMember) {
        // Passing addGroupMember true forces check mode in initView and labels the completion
        // button add member; the group supplies groupId.
        Intent intent = new Intent(context, activityName);
        intent.putExtra("intercomGroup", group);
        intent.putExtra("mAddGroupMember", addGroupMember);
        context.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the member review screen opened with code 1001, which returns the sccids the
        // user removed under deleteMemberId.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            ArrayList<Integer> integerArrayListExtra = data.getIntegerArrayListExtra("deleteMemberId");
            Logger2.info("DepartmentActivity", "onActivityResult  integerArrayListExtra :" + integerArrayListExtra.toString());
            if (integerArrayListExtra == null || integerArrayListExtra.size() == 0) {
                return;
            }
            // Matches are collected first and removed afterwards so the index loop over
            // selectedUsers is not shifted mid-iteration. For example, selected sccids [7, 9] with
            // 9 returned leave [7], and the counter shows 1.
            List<DepartmentUser> selectedDepartmentUsers = new ArrayList<>();
            for (int i = 0; i < selectedUsers.size(); i++) {
                for (Integer sccId : integerArrayListExtra) {
                    if (sccId == selectedUsers.get(i).getSccid()) {
                        selectedDepartmentUsers.add(selectedUsers.get(i));
                    }
                }
            }
            // 移除已经删除的成员
            for (int i = 0; i < selectedDepartmentUsers.size(); i++) {
                selectedUsers.remove(selectedDepartmentUsers.get(i));
            }

            String text = String.format(getString(R.string.selected_member_count), "" + selectedUsers.size());
            selectedCountText.setText(text);
            checkMemberAdapter.notifyDataSetChanged();
            checkedRecycler.setVisibility(selectedUsers.size() == 0 ? View.GONE : View.VISIBLE);
            // The removed users' nodes are unchecked too, so the tree and the strip agree.
            for (OrganizationNode node : allNodes) {
                if (node.getOType() == 0) {
                    for (Integer sccId : integerArrayListExtra) {
                        if (sccId == node.getDepartmentUser().getSccid()) {
                            node.getDepartmentUser().setChecked(false);
                        }
                    }
                }
            }
            organizationAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 粘性事件时间监听
     */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {

        // Sticky, so an event posted before this activity subscribed is still delivered. Only
        // events with department id 0 are taken as the current group's members.
        Logger2.info("DepartmentActivity", "收到了粘性事件");
        if (event != null && event.getDepartmentId() == 0) {
            checkedUsers = event.getUsers();
            if (checkedUsers != null) {

                // 刷新选择列表
                if (allNodes != null && allNodes.size() > 0) {
                    for (OrganizationNode node : allNodes) {
                        if (node.getOType() == 0) {
                            for (DepartmentUser user : checkedUsers) {
                                if (user.getSccid() == node.getDepartmentUser().getSccid()) {
                                    node.getDepartmentUser().setChecked(true);
                                }
                            }
                        }
                    }
                    organizationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug("DepartmentActivity", "onDestroy ");
    }

    public final void startChatOrCreateGroup(LoginUserCfg loginUserCfg, TextView button) {
        // Exactly one selected user opens a chat with that user, keyed by the sccid as text, and
        // leaves submitting untouched. Two or more users send a group-creation request.
        if (selectedUsers.size() == 1) {

            DepartmentUser user = selectedUsers.get(0);
            int sccid = user.getSccid();
            ChatActivity.launchChatSession(this, ChatActivity.class, false, null,
                    sccid + "", user.getDisplayName());
        } else {
            // The button stays disabled and submitting stays true until CreateGroupFailRunnable
            // resets them or CreateGroupTask finishes the activity on success.
            button.setEnabled(false);
            submitting = true;
            onHide();
            String displayname = loginUserCfg.getDisplayname();
            List<Integer> memberList = new ArrayList<>();
            for (DepartmentUser user : selectedUsers) {
                Logger2.info("DepartmentActivity", "添加的成员 :" + user.getDisplayName());
                memberList.add(user.getSccid());
            }

            // The group name is the caller's display name followed by 组, so a display name D
            // becomes D组. It fills both the picture and the display-name arguments, while the
            // caller's own sccid goes into the groupType position.
            String groupName = displayname + "组";
            EslEngine.getInstance().sendRequest(new CreateGroupTask(this, loginUserCfg.getSccid(), memberList, groupName, groupName, loginUserCfg, button));
        }
    }

    public final void addMembers(TextView button) {
        // Arms a six-second timeout first. If no matching ModifyGroupEvent clears the handler by
        // then, the timeout shows add_membert_fail, resets submitting, re-enables the button and
        // calls detachView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.info("DepartmentActivity", "添加的成员超时了:" + button);
                if (button != null) {
                    ToastUtils.show(DepartmentActivity.this, getString(R.string.add_membert_fail));
                    submitting = false;
                    button.setEnabled(true);
                    detachView();
                }
            }
        }, 6000);
        List<Integer> memberList = new ArrayList<>();
        for (DepartmentUser user : selectedUsers) {
            memberList.add(user.getSccid());
        }
        Logger2.info("DepartmentActivity", "添加的成员有:" + memberList.toString());
        // Sends the group id, modify value 0 and the selected sccids. Success is detected in
        // onModifyGroupEvent.
        EslEngine.getInstance().sendRequest(new ModifyGroupTask(this, groupId, 0, memberList, button));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onModifyGroupEvent(ModifyGroupEvent event) {
        // Delivered on a background thread. It acts only in add-member mode, for result 0, and
        // when the event names this group and the logged-in user's sccid; changes by other users
        // and to other groups are ignored.
        if (!addGroupMember) {
            return;
        }
        if (event == null) {
            return;
        }

        if (event.getResult() == 0) {
            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
            if (loginUserCfg == null) {
                return;
            }
            if (event.getGroupId() == groupId && event.getSccid() == loginUserCfg.getSccid()) {
                if (handler != null) {
                    // Cancels the pending timeout so its failure toast never shows after success.
                    handler.removeCallbacksAndMessages(null);
                }
                if (intercomGroup != null) {
                    // Builds a quoted, comma-joined list of names capped near 200 characters. Once
                    // the text reaches 200, later names are skipped, but the closing quote is
                    // still added. For example, two short names A and B give "A，B" in quotes.
                    String members = "\"";
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        if (members.length() >= 200) {
                            continue;
                        }
                        members = members + selectedUsers.get(i).getDisplayName();
                        if (i != selectedUsers.size() - 1) {
                            if (members.length() < 200) {
                                members += "，";
                            }
                        }
                    }
                    members += "\"";
                    String oldDisplayName = intercomGroup.getGroupName();
                    // The notice is the group's current name, a comma and the formatted sentence.
                    // It is sent into the group conversation with content type 21.
                    String messageContent = String.format("添加%s进入群组", members);
                    MessageInfo messageInfo = MessageHelper.buildTextMessage(oldDisplayName + "," + messageContent,
                            true, groupId + "", oldDisplayName, null);
                    messageInfo.setMessageContentType(21);
                    MessageHelper.sendMessage(messageInfo, (MessageSendCallback) null);
                }
                // Returns to main tab 0 and closes this screen after success, even when no group
                // object was passed and no notice was sent.
                MainActivity.startWithTab(this, MainActivity.class, 0);
                finish();
            }
        }
    }

}
