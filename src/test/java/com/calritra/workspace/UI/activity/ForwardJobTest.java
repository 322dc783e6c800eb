/*
 * Robolectric tests that forward a text zhangwei has just sent to 1002 and then check which users
 * receive it. forward long-presses the message's row and picks the menu item tagged "2". It
 * returns the recent chats fragment once its list has loaded. confirm sets the forward dialog's
 * origin switch and presses send, and received polls EslPeer until a matching push from 1001
 * arrives. Tests seed recent chats with EslPeer.send and wait for the sessions in SQLite before
 * forwarding. atMostTenChatsArePicked creates five temporary groups and deletes them in a finally
 * block.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.database.SipDatabaseHelper;
import app.dialog.ForwardChatDialog;
import app.group.Scc30;
import app.util.AccountUtil;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.forward.SelectorForwardChatActivity;
import com.calritra.workspace.UI.activity.forward.SelectorForwardMemberActivity;
import com.calritra.workspace.UI.fragment.forward.SelectorForwardChatFragment;
import com.calritra.workspace.UI.fragment.forward.SelectorForwardGroupOrDepartmentFragment;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.UI.fragment.selector.GroupSelectorFragment;
import com.calritra.workspace.UI.pop.ChatPopupWindow;
import com.calritra.workspace.bean.MessageSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.EslPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** J07: a chat message forwarded from the long-press menu to recent chats (ten at most) and, through 'more', to a colleague picked in the organisation or to a group. */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {

    @Rule
    public TestApp app = new TestApp();

    static final String TEXT = "今晚八点开会";

    /** long-press on the message, 'forward' in the menu: the forward screen with the recent chats loaded */
    static SelectorForwardChatFragment forward(ChatActivity chat) {
        // The adapter puts its header rows first, so the row is the header count plus the
        // message's index in messageList.
        int row = chat.chatAdapter.getHeaderCount() + chat.messageList.indexOf(ChatJobTest.find(chat, TEXT));
        Rows.row(chat.mLvChat, row).findViewById(R.id.chat_item_layout_row).performLongClick();
        ChatPopupWindow menu = (ChatPopupWindow) shadowOf(TestApp.application()).getLatestPopupWindow();
        // Menu entries are told apart by their text view's tag, not by position, and each entry
        // tagged "2" is clicked.
        for (int i = 0; i < menu.keyValues.size(); i++) {
            View item = Rows.row(menu.mRecycler, i);
            if ("2".equals(item.findViewById(R.id.text).getTag())) item.performClick();
        }
        final SelectorForwardChatActivity screen = TestApp.<SelectorForwardChatActivity>startNext().get();
        // Waits until the top fragment is the recent chats fragment and it has at least one chat,
        // so callers can index its list at once.
        TestApp.waitFor("the recent chats", () -> screen.getTopFragment() instanceof SelectorForwardChatFragment
                && ((SelectorForwardChatFragment) screen.getTopFragment()).recentChats.size() > 0, 10000);
        return (SelectorForwardChatFragment) screen.getTopFragment();
    }

    /** the forward dialog's 'send', with or without the message's origin */
    static void confirm(FragmentActivity screen, boolean withOrigin) {
        // Idles so the dialog fragment has been added before it is looked up by tag.
        TestApp.idleFor(100);
        ForwardChatDialog d = (ForwardChatDialog) screen.getSupportFragmentManager().findFragmentByTag("forwardImFragmentDialog");
        // The dialog shows the forwarded text, which must still be TEXT.
        assertEquals(TEXT, d.dialog.mTextView.getText().toString());
        d.dialog.mSeekBar.setChecked(withOrigin);
        d.dialog.findViewById(R.id.btn_save).performClick();
    }

    static Scc30.SccIMPush received(String uid, int toId) {
        // the server keeps it for the offline user just after answering the app's send: asked again until it is kept
        final Scc30.SccIMPush[] found = new Scc30.SccIMPush[1];
        TestApp.waitFor(uid + " to receive the forward to " + toId, () -> {
            for (Scc30.SccIMPush m : EslPeer.receive(uid)) {
                if (found[0] == null && m.getFromsccid() == 1001 && m.getTosccid() == toId && m.getIminfo().contains(TEXT)) found[0] = m;
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void messageGoesToPickedRecentChatsAndAColleague() {
        TestApp.login("zhangwei");
        // One chat from 1005 and one into group 5002, the latter with third argument 1, like the
        // group sendtype asserted later. Both then appear among zhangwei's recent chats.
        EslPeer.send(1005, 1001, 0, "好的");
        EslPeer.send(1003, 5002, 1, "外勤到位");
        // Sessions are read for this account's mark, so the wait sees only zhangwei's chats.
        final String mark = AccountUtil.getUniqueMark(app.app);
        TestApp.waitFor("the chats with 陈杰 and 外勤对讲组", () -> {
            List<String> ids = new ArrayList<>();
            for (MessageSession s : SipDatabaseHelper.getInstance().getMessageSessions(mark)) ids.add(s.getMessageSessionId());
            return ids.contains("1005") && ids.contains("5002");
        }, 30000);
        ChatActivity chat = ChatJobTest.openChatWith(1002);
        ChatJobTest.type(chat, TEXT);
        ChatJobTest.waitForMessage(chat, TEXT, true);

        // recent chats, several picked: 陈杰 and the group 外勤对讲组
        final SelectorForwardChatFragment recent = forward(chat);
        recent.subtitleView.performClick();  // 多选
        for (int i = 0; i < recent.recentChats.size(); i++) {
            String id = recent.recentChats.get(i).getMessageSession().getMessageSessionId();
            // Rows are offset by the header count again, and only 1005 and 5002 are tapped.
            if (id.equals("1005") || id.equals("5002")) Rows.row(recent.mRecyclerview, recent.recentChatAdapter.getHeaderLayoutCount() + i).performClick();
        }
        assertEquals(2, recent.selectedChats.size());
        recent.mConfirm.performClick();
        confirm(recent.activity2, false);
        TestApp.waitFor("the forward screen closed", () -> recent.activity2.isFinishing(), 10000);

        // 'more': the organisation, 外勤一组, 刘芳; the message goes with its origin
        final SelectorForwardChatFragment again = forward(chat);
        // Row 0 holds the header whose set_item_view opens the 'more' picker.
        Rows.row(again.mRecyclerview, 0).findViewById(R.id.set_item_view).performClick();
        SelectorForwardMemberActivity more = TestApp.<SelectorForwardMemberActivity>startNext().get();
        ((SelectorForwardGroupOrDepartmentFragment) more.getTopFragment()).mOrganization.performClick();
        TestApp.waitFor("the tree", () -> more.getTopFragment() instanceof DepartmentSelectorFragment
                && ((DepartmentSelectorFragment) more.getTopFragment()).mShownNodes.size() > 0, 10000);
        final DepartmentSelectorFragment tree = (DepartmentSelectorFragment) more.getTopFragment();
        // Row 1 is tapped twice: first the department in the top-level list, then 刘芳 in the
        // department's own list.
        Rows.row(tree.mOrganizationRecycler, 1).performClick();  // 外勤一组
        Rows.row(tree.mOrganizationRecycler, 1).performClick();  // 刘芳
        // The single picked user has sccid 1004, the id whose push is checked below.
        assertEquals(1004, tree.mSelectedUsers.get(0).getSccid());
        more.findViewById(R.id.complete).performClick();
        confirm(more, true);
        // Confirming from 'more' closes both the picker and the recent chats screen.
        TestApp.waitFor("both forward screens closed", () -> more.isFinishing() && again.activity2.isFinishing(), 10000);

        // each target has it: as it was, or wrapped with where it came from
        assertEquals(TEXT, received("chenjie", 1005).getIminfo());
        Scc30.SccIMPush group = received("wangqiang", 5002);
        // The group target arrives with sendtype 1 and the plain text.
        assertEquals(1, group.getSendtype());
        assertEquals(TEXT, group.getIminfo());
        Scc30.SccIMPush withOrigin = received("liufang", 1004);
        // With its origin, the push has imtype 29 and a JSON body whose SourceFromName is the
        // sender 张伟.
        assertEquals(29, withOrigin.getImtype());
        assertTrue(withOrigin.getIminfo(), withOrigin.getIminfo().contains("\"SourceFromName\":\"张伟\""));
    }

    @Test
    public void groupPickedThroughMoreGetsIt() {
        TestApp.login("zhangwei");
        ChatActivity chat = ChatJobTest.openChatWith(1002);
        ChatJobTest.type(chat, TEXT);
        ChatJobTest.waitForMessage(chat, TEXT, true);
        final SelectorForwardChatFragment recent = forward(chat);
        Rows.row(recent.mRecyclerview, 0).findViewById(R.id.set_item_view).performClick();
        final SelectorForwardMemberActivity more = TestApp.<SelectorForwardMemberActivity>startNext().get();
        ((SelectorForwardGroupOrDepartmentFragment) more.getTopFragment()).mMyGroup.performClick();
        TestApp.waitFor("my groups", () -> more.getTopFragment() instanceof GroupSelectorFragment
                && ((GroupSelectorFragment) more.getTopFragment()).groups.size() > 0, 10000);
        GroupSelectorFragment groups = (GroupSelectorFragment) more.getTopFragment();
        for (int i = 0; i < groups.groups.size(); i++) {
            // The group is matched by id 5001 rather than by row.
            if (groups.groups.get(i).getGroupId() == 5001) Rows.row(groups.mGroupRecycler, i).performClick();
        }
        // Picking a group closes the picker at once, with no complete button. The dialog then
        // opens on the recent chats screen.
        assertTrue(more.isFinishing());
        TestApp.waitFor("the forward dialog", () -> recent.activity2.getSupportFragmentManager().findFragmentByTag("forwardImFragmentDialog") != null, 5000);
        confirm(recent.activity2, false);
        TestApp.waitFor("the forward screen closed", () -> recent.activity2.isFinishing(), 10000);
        // 陈杰 (1005) is a member of 5001, so the group push reaches him with sendtype 1.
        assertEquals(1, received("chenjie", 5001).getSendtype());
    }
    @Test
    public void forwardWithNothingPickedAsksForAChat() {
        TestApp.login("zhangwei");
        ChatActivity chat = ChatJobTest.openChatWith(1002);
        ChatJobTest.type(chat, TEXT);
        ChatJobTest.waitForMessage(chat, TEXT, true);
        final SelectorForwardChatFragment recent = forward(chat);
        recent.subtitleView.performClick();  // 多选
        // Multi-select starts with an empty selection, as the counter shows.
        assertEquals("Selected: 0", recent.mCheckedMemberCount.getText().toString());
        recent.mConfirm.performClick();
        confirm(recent.activity2, false);
        // Sending with nothing picked only shows a toast, and the screen stays open.
        assertEquals("Select at least one chat", ShadowToast.getTextOfLatestToast());
        assertFalse(recent.activity2.isFinishing());
    }

    @Test
    public void atMostTenChatsArePicked() {
        List<Integer> made = new ArrayList<>();
        try {
            // Five new groups plus four direct chats make sure zhangwei has more than ten recent
            // chats to pick from.
            for (int i = 1; i <= 5; i++) made.add(TestApp.servers().state.createGroup(1001, "临时组" + i, Arrays.asList(1002)).groupid);
            TestApp.login("zhangwei");
            final List<String> chats = new ArrayList<>();
            for (int peer = 1002; peer <= 1005; peer++) {
                EslPeer.send(peer, 1001, 0, "在");
                chats.add("" + peer);
            }
            // Every group of 1001 gets a message, so existing groups also count toward the recent
            // chats.
            for (ServerState.Group g : TestApp.servers().state.groupsOf(1001)) {
                EslPeer.send(1002, g.groupid, 1, "在");
                chats.add("" + g.groupid);
            }
            final String mark = AccountUtil.getUniqueMark(app.app);
            TestApp.waitFor("11 chats", () -> {
                List<String> ids = new ArrayList<>();
                for (MessageSession s : SipDatabaseHelper.getInstance().getMessageSessions(mark)) ids.add(s.getMessageSessionId());
                return ids.containsAll(chats);
            }, 30000);
            ChatActivity chat = ChatJobTest.openChatWith(1002);
            ChatJobTest.type(chat, TEXT);
            ChatJobTest.waitForMessage(chat, TEXT, true);
            SelectorForwardChatFragment recent = forward(chat);
            recent.subtitleView.performClick();  // 多选
            // Eleven rows are tapped after the header offset. Only the first ten are selected, and
            // the eleventh (index 10) stays unchecked.
            for (int i = 0; i < 11; i++) Rows.row(recent.mRecyclerview, recent.recentChatAdapter.getHeaderLayoutCount() + i).performClick();
            assertEquals(10, recent.selectedChats.size());
            assertFalse(recent.recentChats.get(10).isCheck());
        } finally {
            // Runs even when the test fails, deleting only the groups this test created.
            for (Integer id : made) TestApp.servers().state.deleteGroup(id);
        }
    }
}
