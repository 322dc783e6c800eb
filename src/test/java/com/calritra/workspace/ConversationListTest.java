/*
 * Drives the home screen's conversation list, which is fragment 0 of MainActivity, against the
 * local servers. After a login, EslPeer pushes messages, and each test polls with TestApp.waitFor
 * until MessageFragment's sessions list and its recycler rows show them. It then clicks a row or a
 * counter and checks the intent of the activity the application started. The assertions show that
 * sessions are keyed by the sending id, ordered newest first, and carry the latest content and an
 * unread count. The last test goes through the real launcher instead of TestApp.login, so the
 * warning bar can be seen both before and after logging in.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.LoginActivity;
import com.calritra.workspace.UI.activity.coworker.CoworkerFlowActivity;
import com.calritra.workspace.UI.activity.ding.DingDisplayActivity;
import com.calritra.workspace.UI.activity.task.TaskListActivity;
import com.calritra.workspace.UI.activity.work.SystemNotifyMessageActivity;
import com.calritra.workspace.UI.fragment.home.MessageFragment;
import com.calritra.workspace.bean.MessageSession;

import app.util.TimeFormatter;

import common.PrefUtil;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.EslPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** J04: the conversation list (home tab 0) fills from messages the server pushes, newest first, and opens the chat; its counters open their inboxes. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /**
     * Per-test harness. Its app field is the application whose shadow records the activities
     * started from it, and the tests read those starts from it.
     */
    @Rule
    public TestApp app = new TestApp();

    @Test
    public void receivedMessagesAddAndMoveTheirSessionsNewestFirstAndOpenTheChat() {
        TestApp.login("chenjie");
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before fragments.get(0) is read.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);

        // The message reaches the fragment through the server, not on this thread. waitFor
        // therefore polls for up to 10000 ms instead of asserting at once.
        EslPeer.send(1001, 1005, 0, "设备已到");
        TestApp.waitFor("the first session", () -> list.sessions.size() == 1, 10000);
        // Spaces the two sends apart, so the second message is the newer one.
        TestApp.idleFor(50);
        EslPeer.send(1002, 1005, 0, "收到请回复");
        // The wait covers both the size and the head id. Otherwise the assertions could run after
        // the second session is added but before it is sorted to the top.
        TestApp.waitFor("the second session", () -> list.sessions.size() == 2 && "1002".equals(list.sessions.get(0).getMessageSessionId()), 10000);
        assertEquals("收到请回复", list.sessions.get(0).getContent());
        assertEquals("1001", list.sessions.get(1).getMessageSessionId());
        assertEquals("收到请回复", text(Rows.row(list.mMessageRecycler, 0), R.id.tv_content));
        // The row for 1001 shows one unread, because only one message has come from that id.
        assertEquals("1", text(Rows.row(list.mMessageRecycler, 1), R.id.tv_message_count));

        // a newer message moves its session to the top, with its content and one more unread
        TestApp.idleFor(50);
        // This is a second message from 1001, so its unread count goes from 1 to 2 and it must
        // move ahead of 1002.
        EslPeer.send(1001, 1005, 0, "已放到仓库");
        TestApp.waitFor("the session moved up", () -> "1001".equals(list.sessions.get(0).getMessageSessionId())
                && "2".equals(text(Rows.row(list.mMessageRecycler, 0), R.id.tv_message_count)), 10000);
        // There are still two sessions, because a message for an existing session updates that
        // session instead of adding a new one.
        assertEquals(2, list.sessions.size());
        assertEquals("已放到仓库", text(Rows.row(list.mMessageRecycler, 0), R.id.tv_content));

        // The click records a start of ChatActivity, with the session attached as the serializable
        // extra messageSession.
        Rows.row(list.mMessageRecycler, 0).findViewById(R.id.rl_session_item).performClick();
        Intent chat = shadowOf(app.app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", ((MessageSession) chat.getSerializableExtra("messageSession")).getMessageSessionId());
    }

    @Test
    public void messagesSentInQuickSuccessionAreEachCountedAndTheLastIsShown() {
        TestApp.login("chenjie");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);

        // Eight sends go out with no pause between them. A count below 8, or content other than
        // the eighth, would mean messages that arrived together were lost or applied out of order.
        for (int i = 1; i <= 8; i++) EslPeer.send(1001, 1005, 0, "第" + i + "条");
        TestApp.waitFor("eight unread", () -> list.sessions.size() == 1
                && "8".equals(text(Rows.row(list.mMessageRecycler, 0), R.id.tv_message_count)), 10000);
        assertEquals("第8条", text(Rows.row(list.mMessageRecycler, 0), R.id.tv_content));
    }

    @Test
    public void countersShowWhatWaitsAndOpenTheirInboxes() {
        // The ding is added to ServerState before login, so the server already holds it, addressed
        // to 1005, when the fragment asks for counts.
        ServerState.Ding ding = new ServerState.Ding();
        ding.messageid = 9401;
        ding.fromsccid = 1001;
        ding.tosccid = 1005;
        ding.info = "速回电话";
        TestApp.servers().state.dings.add(ding);
        TestApp.login("chenjie");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);

        // The counter is polled because its value comes from the server after the fragment has
        // loaded.
        TestApp.waitFor("the ding counter", () -> "1".contentEquals(list.mDingUnconfirm.getText()), 10000);
        assertEquals(View.VISIBLE, list.mDingUnconfirm.getVisibility());
        // Only a ding was seeded, so the task counter stays GONE.
        assertEquals(View.GONE, list.mTaskUnconfirm.getVisibility());
        // The two arrays pair by index: clicking counters[i] must start inboxes[i].
        int[] counters = {R.id.layoutAddressEmail, R.id.layoutCheckwork, R.id.layoutFence};
        Class<?>[] inboxes = {DingDisplayActivity.class, TaskListActivity.class, CoworkerFlowActivity.class};
        for (int i = 0; i < counters.length; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the click debouncing lets the next tap through
            list.getView().findViewById(counters[i]).performClick();
            assertEquals(inboxes[i].getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
        }

        // a system notification gets the fixed notify session, which opens the notification inbox
        EslPeer.send(1001, 1005, 0, 26, "{\"templatename\":\"设备报修\",\"textinfo\":\"陈杰提交了问题采集单\"}");
        TestApp.waitFor("the notify session", () -> list.sessions.size() == 1, 10000);
        // No session is opened for the sender. The only session has the fixed notify id, and its
        // row shows the textinfo field of the JSON payload.
        assertEquals("2147483646", list.sessions.get(0).getMessageSessionId());
        assertEquals("陈杰提交了问题采集单", text(Rows.row(list.mMessageRecycler, 0), R.id.tv_content));
        // Clicking the notify session opens SystemNotifyMessageActivity instead of ChatActivity.
        Rows.row(list.mMessageRecycler, 0).findViewById(R.id.rl_session_item).performClick();
        assertEquals(SystemNotifyMessageActivity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterLoginFromTheLauncherTheWarningBarHidesAndRowsShowTheirTime() throws Exception {
        // With both prefs set, the launcher skips consent and the guide, as LaunchTest checks, so
        // MainActivity is the next screen.
        PrefUtil.put(app.app, "privacy_policy", true);
        PrefUtil.put(app.app, "app_version", "3.1.81");
        Intent launcher = TestApp.launcherIntent();
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        ActivityController<MainActivity> main = next();
        final MessageFragment list = (MessageFragment) main.get().fragments.get(0);
        // Before login, the list shows the warning text.
        assertTrue(list.mWarnText.isShown());
        // MainActivity itself starts LoginActivity, which is taken as the next screen and logged
        // in from.
        ActivityController<LoginActivity> login = next();
        TestApp.login(login.get(), "chenjie", TestApp.PASSWORD);
        // Closing the login screen and then pausing and resuming the main activity replays the
        // return to it. The test expects the warning bar to be hidden after that.
        login.pause().stop().destroy();
        main.pause().resume();
        TestApp.waitFor("the warning bar hidden", () -> list.mWarnLayout.getVisibility() == View.GONE
                && !list.mWarnText.isShown(), 10000);

        EslPeer.send(1001, 1005, 0, "设备已到");
        TestApp.waitFor("the session", () -> list.sessions.size() == 1, 10000);
        // The time column must equal formatRelativeTime applied to the session's own time.
        assertEquals(TimeFormatter.formatRelativeTime(list.sessions.get(0).getMessageSessionTime()),
                text(Rows.row(list.mMessageRecycler, 0), R.id.tv_time));
    }

    /**
     * Waits up to 5000 ms for any recorded start, then builds that activity with
     * TestApp.startNext. The type T comes from the call site and is not checked here.
     */
    private static <T extends Activity> ActivityController<T> next() {
        TestApp.waitFor("the next screen", () -> shadowOf(TestApp.application()).peekNextStartedActivity() != null, 5000);
        return TestApp.startNext();
    }

    /**
     * The id must name a TextView inside that row, otherwise the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
