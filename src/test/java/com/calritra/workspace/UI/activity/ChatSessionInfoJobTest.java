/*
 * Robolectric tests that drive the group chat info screen through its UI, then poll the local
 * server state and the app's SQLite until each change shows up in both. openInfo waits for the
 * group row, opens its chat, sends a message and taps the chat's add button to reach the info
 * screen. members waits for the member grid to reach an exact cell count, and membersInSQLite
 * reads the stored member ids. Tests that change the shared group 5001 undo it in a finally block.
 * The quit tests create a throwaway group and delete it in a finally block.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.database.SipDatabaseHelper;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.IntercomGroupMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Rows;
import testsupport.TestApp;

/** J08: the group chat's '+' opens the group info: members, rename, pin, members added and removed by the creator, leaving and deleting the group. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionInfoJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Returns the info screen started by the chat's add button. Before that it waits up to 15 s
     * for the group row in SQLite and up to 30 s for the chat's member count, so the chat is
     * opened only once the group data has arrived.
     */
    static ChatSessionInfoActivity openInfo(final int groupId, String name) {
        TestApp.waitFor("group " + groupId + " in SQLite", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return SipDatabaseHelper.getInstance().getIntercomGroup(groupId) != null;
            }
        }, 15000);
        final ChatActivity chat = ChatJobTest.openChat(true, "" + groupId, name);
        TestApp.waitFor("member count", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return chat.groupMemberCount > 0;
            }
        }, 30000);
        // a message makes the session the pin switch belongs to
        ChatJobTest.type(chat, "大家好");
        ChatJobTest.waitForMessage(chat, "大家好", true);
        chat.addButton.performClick();
        return TestApp.<ChatSessionInfoActivity>startNext().get();
    }

    /**
     * Polls for exact equality, so a grid with more or fewer cells than expected fails after 30 s
     * rather than passing early. The count includes the action cells a creator sees.
     */
    static RecyclerView members(final ChatSessionInfoActivity info, final int cells) {
        final RecyclerView members = info.findViewById(R.id.recyclerview);
        TestApp.waitFor(cells + " member cells", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return members.getAdapter().getItemCount() == cells;
            }
        }, 30000);
        return members;
    }

    /**
     * A null list from the helper is read as empty, so this never returns null. Ids keep the order
     * the helper returns them in.
     */
    static List<Integer> membersInSQLite(int groupId) {
        List<Integer> ids = new ArrayList<>();
        List<IntercomGroupMember> members = SipDatabaseHelper.getInstance().getIntercomGroupMembers(groupId);
        for (IntercomGroupMember m : members == null ? new ArrayList<IntercomGroupMember>() : members) ids.add(m.getSccid());
        return ids;
    }

    @Test
    public void ownerSeesMembersRenamesAndPins() {
        // The finally block puts the server's name back even when an assertion fails, because
        // other tests open group 5001 expecting it.
        try {
            ownerSeesMembersRenamesAndPins0();
        } finally {
            TestApp.servers().state.renameGroup(5001, "调度群");
        }
    }

    private void ownerSeesMembersRenamesAndPins0() {
        TestApp.login("zhangwei");
        final ChatSessionInfoActivity info = openInfo(5001, "调度群");
        members(info, 3 + 2);  // three members, then 'remove' and 'add'

        info.findViewById(R.id.group_chat_name).performClick();
        final SetGroupNameActivity rename = TestApp.<SetGroupNameActivity>startNext().get();
        ((EditText) rename.findViewById(R.id.set_group_name_edit)).setText("值班群");
        // The rename screen finishing is the sign that the save went through. By then the server
        // already holds the new name, as the next assertion checks.
        rename.rightText.performClick();
        TestApp.waitFor("rename", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return rename.isFinishing();
            }
        }, 8000);
        assertEquals("值班群", TestApp.servers().state.group(5001).name);
        // the group-change push stores the name after it tells the screens
        TestApp.waitFor("the name in SQLite", () -> "值班群".equals(SipDatabaseHelper.getInstance().getIntercomGroup(5001).getGroupName()), 8000);

        // The switch is clicked only when enabled. Each later wait also requires it enabled again,
        // so the unpin click cannot land before the pin round trip has settled.
        TestApp.waitFor("pin switch enabled", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return info.mChatToTop.isEnabled();
            }
        }, 8000);
        info.mChatToTop.mSeekBar.performClick();
        TestApp.waitFor("pinned on the server", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // 1001 is the account zhangwei logs in as, the same id the creator tests pass to
                // createGroup.
                return TestApp.servers().state.topsOf(1001).size() == 1 && info.mChatToTop.isEnabled();
            }
        }, 8000);
        ServerState.TopSession top = TestApp.servers().state.topsOf(1001).get(0);
        assertEquals(5001, top.toid);
        assertTrue(info.mChatToTop.isSwitchChecked());

        info.mChatToTop.mSeekBar.performClick();
        TestApp.waitFor("unpinned on the server", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return TestApp.servers().state.topsOf(1001).isEmpty() && info.mChatToTop.isEnabled();
            }
        }, 8000);
    }
    @Test
    public void ownerAddsAndRemovesMembers() {
        // Runs even when an assertion fails. modifyGroup is called on the shared group 5001 for
        // 1003, whatever point the test reached.
        try {
            ownerAddsAndRemovesMembers0();
        } finally {
            TestApp.servers().state.modifyGroup(5001, 1, Arrays.asList(1003));
        }
    }

    private void ownerAddsAndRemovesMembers0() {
        TestApp.login("zhangwei");
        // Five cells: members at 0 to 2, 'remove' at 3, 'add' at 4.
        Rows.row(members(openInfo(5001, "调度群"), 5), 4).performClick();  // 'add'
        final DepartmentActivity tree = TestApp.<DepartmentActivity>startNext().get();
        assertTrue(tree.checkMode);
        TestApp.waitFor("the tree", () -> tree.currentNodes.size() > 0, 10000);
        // Each tap replaces the list's rows, so the second tap picks row 0 of the department just
        // opened.
        Rows.row(tree.mOrganizationRecycler, 1).performClick();  // 外勤一组
        Rows.row(tree.mOrganizationRecycler, 0).performClick();  // 王强
        tree.findViewById(R.id.tv_confirm).performClick();
        // Both conditions must hold: the server lists 1003, and the tree screen has closed after
        // confirming.
        TestApp.waitFor("王强 in the group on the server", () -> TestApp.servers().state.members(5001).contains(1003) && tree.isFinishing(), 10000);
        // the server pushes the group to its members: this one's SQLite holds the new member
        TestApp.waitFor("王强 in SQLite", () -> membersInSQLite(5001).contains(1003), 10000);
        // After the add, the app's next started activity is the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());

        // With 王强 added there are six cells: four members at 0 to 3, 'remove' at 4, 'add' at 5.
        Rows.row(members(openInfo(5001, "调度群"), 6), 4).performClick();  // 'remove'
        final CheckedMemberActivity remove = TestApp.<CheckedMemberActivity>startNext().get();
        // The remove list holds three entries even though the group now has four members.
        TestApp.waitFor("the members to remove", () -> remove.members.size() == 3, 5000);
        // 1003 is found by its sccid rather than by row, so the list's order does not matter.
        for (int i = 0; i < remove.members.size(); i++) {
            if (remove.members.get(i).getSccid() == 1003) Rows.row(remove.mCheckedMemberView, i).findViewById(R.id.item_remove_content).performClick();
        }
        // Only the tapped member is collected for removal.
        assertEquals(Arrays.asList(1003), remove.removedIds);
        remove.mCreateGroup.performClick();
        TestApp.waitFor("王强 out of the group on the server", () -> !TestApp.servers().state.members(5001).contains(1003) && remove.isFinishing(), 10000);
        TestApp.waitFor("王强 out of SQLite", () -> !membersInSQLite(5001).contains(1003), 10000);
        // List equality, so the server's member order 1001, 1002, 1005 is part of the check.
        assertEquals(Arrays.asList(1001, 1002, 1005), TestApp.servers().state.members(5001));
    }

    /** the quit button, confirmed in its dialog: a member leaves the group */
    @Test
    public void memberLeavesTheGroup() {
        // A fresh group with creator 1001 and member 1002, so leaving or deleting never touches
        // group 5001.
        final int id = TestApp.servers().state.createGroup(1001, "临时群", Arrays.asList(1002)).groupid;
        try {
            quit("lina", id);
            // After 李娜 (1002) leaves, only the creator 1001 remains.
            TestApp.waitFor("李娜 out of the group on the server", () -> TestApp.servers().state.members(id).equals(Arrays.asList(1001)), 10000);
            // the server's push tells her app the group is gone for her
            TestApp.waitFor("the group out of her SQLite", () -> SipDatabaseHelper.getInstance().getIntercomGroup(id) == null, 10000);
        } finally {
            // Runs even when the test fails, so the throwaway group is not left in the server
            // state.
            TestApp.servers().state.deleteGroup(id);
        }
    }

    /** the same button deletes the group for its creator */
    @Test
    public void creatorDeletesTheGroup() {
        final int id = TestApp.servers().state.createGroup(1001, "临时群", Arrays.asList(1002)).groupid;
        try {
            quit("zhangwei", id);
            // For the creator the same button removes the whole group on the server, not just his
            // membership.
            TestApp.waitFor("the group deleted on the server", () -> TestApp.servers().state.group(id) == null, 10000);
            TestApp.waitFor("the group out of his SQLite", () -> SipDatabaseHelper.getInstance().getIntercomGroup(id) == null, 10000);
        } finally {
            TestApp.servers().state.deleteGroup(id);
        }
    }

    private void quit(String uid, int groupId) {
        TestApp.login(uid);
        ChatSessionInfoActivity info = openInfo(groupId, "临时群");
        // Clearing earlier starts means the final assertion sees only the activity started after
        // quitting.
        shadowOf(app.app).clearNextStartedActivities();
        TestApp.idleFor(300);  // butterknife takes clicks again once the main looper has run
        info.findViewById(R.id.btn_quit_group).performClick();
        // The confirm dialog is looked up only after the main looper has run again.
        TestApp.idleFor(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        TestApp.waitFor("back to the conversation list", () -> info.isFinishing(), 10000);
        assertEquals(MainActivity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberWhoDidNotCreateTheGroupCannotRenameOrChangeMembers() {
        TestApp.login("lina");
        ChatSessionInfoActivity info = openInfo(5001, "调度群");
        // A non-creator sees exactly the three member cells.
        members(info, 3);  // no 'remove' and 'add' cells
        shadowOf(app.app).clearNextStartedActivities();
        info.findViewById(R.id.group_chat_name).performClick();
        // Tapping the name starts no activity, so a non-creator gets no rename screen.
        assertNull(shadowOf(app.app).getNextStartedActivity());
    }
}
