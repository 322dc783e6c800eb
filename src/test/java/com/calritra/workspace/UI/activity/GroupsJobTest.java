/*
 * Checks group creation, group deletion and the organisation picker by driving the app under
 * Robolectric against the TestApp servers. openMyGroups opens the user's created groups from the
 * contacts tab, and openPicker builds on it to reach the organisation tree in check mode.
 * groupOnServer reads the server's group list to confirm what the app sent. selectorHost and start
 * set up the organisation selector page used by the last three tests. Each test logs in before
 * touching the tree, because the tree is read from the organisation the app stores in SQLite after
 * login.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.base.BaseFragment2;
import app.database.SipDatabaseHelper;
import app.esl.listener.IntercomHelper;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.forward.SelectorForwardMemberActivity;
import com.calritra.workspace.UI.fragment.home.GroupFragment2;
import com.calritra.workspace.UI.fragment.intercom.AllGroupFragment;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.OrganizationNode;

import common.PrefUtil;

import event.DepartmentUsersEvent;

import java.util.ArrayList;
import java.util.List;

import localserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Rows;
import testsupport.TestApp;

/** J10: my groups from the contacts tab; a group made of members picked in the organisation tree. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    /**
     * Each test runs inside this rule; its app field is the application used below for preferences
     * and for the shadowed queue of started activities.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Finds a group by exact name while holding the server state's lock, the same lock the tests
     * take whenever they iterate server lists; returns null when no group has that name.
     */
    static ServerState.Group groupOnServer(String name) {
        synchronized (TestApp.servers().state) {
            for (ServerState.Group g : TestApp.servers().state.groups) {
                if (name.equals(g.name)) return g;
            }
        }
        // Callers poll on this null: creation waits for it to become non-null, deletion waits for
        // it to become null again.
        return null;
    }

    /** logged in as zhangwei: contacts tab, 'my groups', '+', the organisation in check mode opened at 外勤一组 */
    static DepartmentActivity openPicker(List<String> shownGroups) {
        TestApp.login("zhangwei");
        // MainActivity is built only to host the contacts tab; openMyGroups returns a controller,
        // and get() gives the live MyGroupActivity.
        MyGroupActivity myGroups = openMyGroups(Robolectric.buildActivity(MainActivity.class).setup().get()).get();
        final AllGroupFragment mine = (AllGroupFragment) myGroups.fragments.get(0);
        // The adapter fills asynchronously, so the loop below would otherwise copy an empty list.
        TestApp.waitFor("my groups", () -> mine.adapter.getData().size() > 0, 10000);
        for (IntercomGroup g : mine.adapter.getData()) shownGroups.add(g.getGroupName());
        // Sorting makes the caller's string comparison independent of the adapter's order.
        java.util.Collections.sort(shownGroups);

        // The title icon is the '+' that starts group creation.
        myGroups.mTitleIcon.performClick();
        CreateGroupActivity create = TestApp.<CreateGroupActivity>startNext().get();
        // the tree is read once from the organisation the app stores after login
        TestApp.waitFor("the organisation in SQLite", () -> SipDatabaseHelper.getInstance().getDepartmentUserById(1004) != null, 15000);
        create.findViewById(R.id.organization).performClick();
        final DepartmentActivity tree = TestApp.<DepartmentActivity>startNext().get();
        // Check mode is what lets later clicks on user rows add those users to selectedUsers
        // instead of opening them.
        assertTrue(tree.checkMode);
        TestApp.waitFor("the tree", () -> tree.currentNodes.size() > 0, 10000);
        // Opening the department replaces the rows with its two members, so the callers' rows 0
        // and 1 are those users.
        Rows.row(tree.mOrganizationRecycler, 1).performClick();  // 外勤一组: 王强, 刘芳
        return tree;
    }

    @Test
    public void pickedMembersMakeANewGroup() {
        List<String> shown = new ArrayList<>();
        DepartmentActivity tree = openPicker(shown);
        // Only these two groups are listed for this user, in sorted order.
        assertEquals("[外勤对讲组, 调度群]", shown.toString());
        // Row 0 and row 1 are now the two members of the opened department; a click on each
        // selects both.
        Rows.row(tree.mOrganizationRecycler, 0).performClick();
        Rows.row(tree.mOrganizationRecycler, 1).performClick();
        assertEquals(2, tree.selectedUsers.size());
        // Confirming with two picks creates a group; oneMemberOpensAChatInsteadOfAGroup shows that
        // a single pick opens a chat instead.
        tree.findViewById(R.id.tv_confirm).performClick();

        // The wait needs both the group on the server and the picker finishing, so the
        // started-activity check below sees the app's return to home.
        TestApp.waitFor("the group on the server", () -> groupOnServer("张伟组") != null && tree.isFinishing(), 10000);
        ServerState.Group g = groupOnServer("张伟组");
        // The creator is the logged-in user 1001, and the member list holds the creator plus the
        // two picked users, 1003 and 1004.
        assertEquals(1001, g.creater);
        assertTrue(g.members.containsAll(java.util.Arrays.asList(1001, 1003, 1004)));
        Intent home = shadowOf(app.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // switchTab 0 sends the home screen back to its first tab.
        assertEquals(0, home.getIntExtra("switchTab", -1));
        // the creation notice goes to the new group
        TestApp.waitFor("the creation notice", () -> {
            synchronized (TestApp.servers().state) {
                for (ServerState.Message m : TestApp.servers().state.messages) {
                    // A match needs the new group's id as the target, sendtype 1, and the group's
                    // name in the message text.
                    if (m.tosccid == g.groupid && m.sendtype == 1 && m.iminfo.contains("张伟组")) return true;
                }
            }
            return false;
        }, 30000);
    }

    /** contacts tab, 'my groups': the groups the user created */
    static ActivityController<MyGroupActivity> openMyGroups(MainActivity main) {
        // The contacts tab's fragment is registered under the tag "1".
        main.findViewById(R.id.ll_contact).performClick();
        GroupFragment2 tab = (GroupFragment2) main.getSupportFragmentManager().findFragmentByTag("1");
        // The my_group entry sits in the first row of the tab's recycler.
        Rows.row(tab.mRecycler, 0).findViewById(R.id.my_group).performClick();
        ActivityController<MyGroupActivity> myGroups = TestApp.startNext();
        final AllGroupFragment mine = (AllGroupFragment) myGroups.get().fragments.get(0);
        // An empty list is a valid result here, so the wait is on pendingLoad clearing rather than
        // on the list having rows.
        TestApp.waitFor("my groups", () -> mine.adapter != null && !mine.pendingLoad, 10000);
        return myGroups;
    }

    @Test
    public void aDeletedGroupStaysGoneWhenMyGroupsOpensAgain() {
        // The group is created on the server, by 1003 with member 1004, before login, so the app's
        // first listing already contains it.
        final ServerState.Group made = TestApp.servers().state.createGroup(1003, "王强组", java.util.Arrays.asList(1004));
        // The stored intercom number makes 5002 the current group at startup; the wait below
        // confirms it before the test goes on.
        PrefUtil.put(app.app, "enter_intercom_number", 5002);  // 外勤对讲组 is the entered one
        TestApp.login("wangqiang");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor("外勤对讲组 entered", () -> IntercomHelper.getInstance().getCurrentGroup() != null
                && IntercomHelper.getInstance().getCurrentGroup().getGroupId() == 5002, 10000);
        ActivityController<MyGroupActivity> myGroups = openMyGroups(main);
        final AllGroupFragment mine = (AllGroupFragment) myGroups.get().fragments.get(0);
        // Exactly one row is expected: the group created above.
        TestApp.waitFor("王强组 listed", () -> mine.adapter.getData().size() == 1, 10000);
        // The row's btn_cancel button deletes the group.
        Rows.row(mine.mAllGroupRecycler, 0).findViewById(R.id.btn_cancel).performClick();
        // Deletion has to reach both the server and local SQLite; otherwise a reload could bring
        // the group back.
        TestApp.waitFor("the group gone from the server and SQLite", () -> groupOnServer("王强组") == null
                && SipDatabaseHelper.getInstance().getIntercomGroup(made.groupid) == null, 10000);
        TestApp.waitFor("the row gone", () -> mine.adapter.getData().isEmpty(), 10000);
        // Tearing down the first screen makes the second open build a new one and reload, so the
        // check below tests stored state and not just a removed adapter row.
        myGroups.pause().stop().destroy();

        // openMyGroups has already waited for the load to finish, so the size read straight after
        // is the reloaded result.
        AllGroupFragment again = (AllGroupFragment) openMyGroups(main).get().fragments.get(0);
        assertEquals(0, again.adapter.getData().size());
    }

    @Test
    public void oneMemberOpensAChatInsteadOfAGroup() {
        // The group count is taken first, to show that confirming a single pick creates no group.
        int before = TestApp.servers().state.groups.size();
        DepartmentActivity tree = openPicker(new ArrayList<>());
        tree.findViewById(R.id.tv_confirm).performClick();  // nothing picked: nothing happens
        assertNull(shadowOf(app.app).getNextStartedActivity());
        Rows.row(tree.mOrganizationRecycler, 0).performClick();  // 王强
        tree.findViewById(R.id.tv_confirm).performClick();
        Intent chat = shadowOf(app.app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat session id is the picked user's id as a string.
        assertEquals("1003", chat.getStringExtra("messageSessionId"));
        assertEquals(before, TestApp.servers().state.groups.size());
    }

    /** logged in as zhangwei, once the tree is stored: a page of the app to start the organisation page from */
    static SelectorForwardMemberActivity selectorHost() {
        TestApp.login("zhangwei");
        TestApp.waitFor("the organisation in SQLite", () -> SipDatabaseHelper.getInstance().getDepartmentUserById(1004) != null, 15000);
        // This activity only hosts a top fragment from which the organisation page can be started.
        return Robolectric.buildActivity(SelectorForwardMemberActivity.class).setup().get();
    }

    static DepartmentSelectorFragment start(final SelectorForwardMemberActivity host, final DepartmentSelectorFragment page) {
        ((BaseFragment2) host.getTopFragment()).start(page);
        // Starting a fragment is asynchronous; the page is only usable once it is on top.
        TestApp.waitFor("the organisation page", () -> host.getTopFragment() == page, 5000);
        return page;
    }

    /** a group chat started from one department leaves out who is in the group already */
    @Test
    public void groupChatFromOneDepartmentLeavesOutWhoIsInTheGroup() {
        SelectorForwardMemberActivity host = selectorHost();
        List<DepartmentUser> inGroup = new ArrayList<>();
        inGroup.add(SipDatabaseHelper.getInstance().getDepartmentUserById(1003));  // 王强 (外勤一组 is 王强, 刘芳)
        // A sticky event stays on the EventBus, so the page receives the list of users already in
        // the group when it registers.
        EventBus.getDefault().postSticky(new DepartmentUsersEvent(6, inGroup));
        final DepartmentSelectorFragment page = start(host, DepartmentSelectorFragment.newInstance("发起群聊", 3, true, "确定", 3, null));
        TestApp.waitFor("外勤一组", () -> page.mShownNodes.size() > 0, 10000);
        List<String> shown = new ArrayList<>();
        for (OrganizationNode n : page.mShownNodes) shown.add(n.getName());
        // With 1003 left out, only the department's other member is shown.
        assertEquals("[刘芳]", shown.toString());
    }

    /** 调度中心 opened as zhangwei, who is left out: its one other member, 李娜, is listed under the root crumb */
    @Test
    public void oneDepartmentWithOneMemberLeftShowsThatMember() {
        SelectorForwardMemberActivity host = selectorHost();
        final DepartmentSelectorFragment page = start(host, DepartmentSelectorFragment.newInstance("发起群聊", 2, true, "确定", 1, null));
        TestApp.waitFor("李娜", () -> page.mShownNodes.size() > 0, 10000);
        // Extra idle time lets the recycler and the breadcrumbs lay out, so the child counts read
        // next are the rendered ones.
        TestApp.idleFor(300);
        // The counts are read before pop(), which removes the page and its views.
        int rows = page.mOrganizationRecycler.getChildCount(), crumbs = page.mBreadCrumbs.getChildCount();
        // The page is popped here, before the asserts run, so it is off the EventBus even if an
        // assert fails.
        page.pop();  // off the EventBus, so the later cases get their own sticky events
        TestApp.waitFor("the page closed", () -> !page.isAdded(), 5000);
        // One row, for the single remaining member, and one crumb, for the root.
        assertEquals(1, rows);
        assertEquals(1, crumbs);
    }

    /** the organisation page closed before it has read the tree (an error on an app thread fails the test) */
    @Test
    public void organisationPageClosedWhileItReadsTheTree() {
        SelectorForwardMemberActivity host = selectorHost();
        // Holding the database helper's monitor blocks the page's tree reads for as long as this
        // block runs.
        synchronized (SipDatabaseHelper.getInstance()) {  // the page's reads wait until it is closed
            final DepartmentSelectorFragment page = start(host, DepartmentSelectorFragment.newInstance("发起群聊", 0, true, "确定", 3, null));
            page.pop();
            TestApp.waitFor("the page closed", () -> !page.isAdded(), 5000);
        }
        // Once the lock is released, the blocked reads finish against a page that is already
        // closed; the idle gives them time to run.
        TestApp.idleFor(500);
    }
}
