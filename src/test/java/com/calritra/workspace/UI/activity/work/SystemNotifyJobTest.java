/*
 * Checks system notifications end to end: notices are sent over ESL through EslPeer to the
 * logged-in user, stored per account mark in SQLite, listed on the notification screen and opened
 * into a declaration detail. The first test seeds a template and an application straight into the
 * server state, sends two notices an hour apart, and expects the newer one listed first and its
 * declaration to open on tap. The second sends two notices at once from two threads, six rounds
 * over, and checks that they are all stored and leave exactly one unread counter row holding 2.
 */
package com.calritra.workspace.UI.activity.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calritra.workspace.UI.fragment.work.DeclarationInfoFragment;
import com.calritra.workspace.UI.fragment.work.SystemNotifyMessageFragment;
import com.calritra.workspace.bean.UnreadMessage;

import java.util.ArrayList;
import java.util.List;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;

import testsupport.Rows;
import testsupport.TestApp;
import testsupport.EslPeer;

/** J21: system notifications arrive over ESL, list newest first, and open the declaration they name. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotifyJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * All reads and writes of the server's data in these tests go through this one shared state
     * object.
     */
    static ServerState state() {
        return TestApp.servers().state;
    }

    /**
     * Maps a uid to its sccid by scanning the server's users; an unknown uid fails the test with
     * the uid as message.
     */
    static int sccid(String uid) {
        for (ServerState.User u : state().users) {
            if (u.uid.equals(uid)) return u.sccid;
        }
        throw new AssertionError(uid);
    }

    /**
     * The notice body is built by concatenation, so text and name must hold no double quote; time
     * goes into workflowtime, the value the two notices of the first test differ in.
     */
    static String notice(int appid, String name, String text, int time) {
        return "{\"appid\":\"" + appid + "\",\"templatename\":\"" + name + "\",\"textinfo\":\"" + text
                + "\",\"workflowtime\":\"" + time + "\",\"grade\":\"1\",\"workflowProcessString\":\"待处理\"}";
    }

    @Test
    public void notificationsListNewestFirstAndOpenTheDeclaration() {
        ServerState.Template t = new ServerState.Template();
        ServerState.Apply a = new ServerState.Apply();
        // Both records are added under the state's lock, so they appear together to any other code
        // that locks on it.
        synchronized (state()) {
            t.workid = state().nextRecordId();
            t.creater = sccid("lina");
            t.templatename = "设备报修";
            // The notified user is put in the template's approver entries.
            t.approvers.add(new int[] {1, sccid("zhangwei")});
            state().templates.add(t);
            a.appid = state().nextRecordId();
            a.templateid = t.workid;
            a.creater = sccid("lina");
            a.createtime = ServerState.now();
            a.textinfo = "空调不制冷";
            a.appnextnode = 1;
            state().applies.add(a);
        }
        TestApp.login("zhangwei");
        int now = ServerState.now();
        // The first notice names the seeded application and carries the current time.
        EslPeer.send(sccid("lina"), sccid("zhangwei"), 0, 26, notice(a.appid, "设备报修", "李娜提交了问题采集单", now));
        // The second names appid + 100, for which no application was seeded, and is 3600 seconds
        // older, so it is expected second on the list.
        EslPeer.send(sccid("lina"), sccid("zhangwei"), 0, 26, notice(a.appid + 100, "旧的申报", "较早的通知", now - 3600));
        final String mark = AccountUtil.getUniqueMark(app.app);
        // Both notices must be stored for this account's mark before the screen is opened.
        TestApp.waitFor("both notifications stored", () -> SipDatabaseHelper.getInstance().getSystemNotifies(mark).size() == 2, 15000);

        final SystemNotifyMessageActivity screen = Robolectric.buildActivity(SystemNotifyMessageActivity.class,
                new Intent(app.app, SystemNotifyMessageActivity.class)).setup().get();
        final SystemNotifyMessageFragment list = screen.messageFragment;
        // The fragment's list fills asynchronously, so the test waits for both rows.
        TestApp.waitFor("list rows", () -> list.notifyList.size() == 2, 10000);
        assertEquals("设备报修", list.notifyList.get(0).getTemplatename());
        assertEquals("旧的申报", list.notifyList.get(1).getTemplatename());

        // Tapping the newest row opens the declaration it names.
        Rows.row(list.mRecyclerview, 0).performClick();
        // the declaration, then its template (a second request) fill the header
        TestApp.waitFor("declaration detail", () -> screen.getTopFragment() instanceof DeclarationInfoFragment
                && "空调不制冷".contentEquals(((DeclarationInfoFragment) screen.getTopFragment()).descriptionText.getText())
                && "设备报修".contentEquals(((DeclarationInfoFragment) screen.getTopFragment()).templateNameText.getText()), 10000);
    }

    @Test
    public void noticesArrivingTogetherCountInFull() throws InterruptedException {
        TestApp.login("zhangwei");
        final String mark = AccountUtil.getUniqueMark(app.app);
        for (int round = 0; round < 6; round++) {  // two at once, each time after the user has read them
            // Each round first writes 3 into the counter row for session "2147483646"; the check
            // below then wants exactly one such row holding 2.
            SipDatabaseHelper.getInstance().saveUnreadCount(mark, "2147483646", 3);
            // stored is the count before sending plus the two notices of this round.
            final int stored = SipDatabaseHelper.getInstance().getSystemNotifies(mark).size() + 2;
            // Each round uses new appids: 9500 and 9501 in round 0, up to 9510 and 9511 in round
            // 5.
            final int appid = 9500 + 2 * round;
            // One notice is sent from a second thread while the main thread sends the other, so
            // the two arrive together.
            Thread other = new Thread(() -> EslPeer.send(sccid("lina"), sccid("zhangwei"), 0, 26, notice(appid, "设备报修", "李娜提交了问题采集单", ServerState.now())));
            other.start();
            EslPeer.send(sccid("liufang"), sccid("zhangwei"), 0, 26, notice(appid + 1, "设备报修", "刘芳提交了问题采集单", ServerState.now()));
            // Joining before the wait makes sure the second thread's send has returned.
            other.join();
            TestApp.waitFor("both notifications stored", () -> SipDatabaseHelper.getInstance().getSystemNotifies(mark).size() == stored, 15000);
            List<Integer> counters = new ArrayList<>();
            for (UnreadMessage m : SipDatabaseHelper.getInstance().getUnreadMessages(mark)) {
                if ("2147483646".equals(m.getMessageSessionId())) counters.add(m.getCount());
            }
            // Collecting the count of every matching row into a list means a second row would show
            // as a second entry instead of passing unnoticed.
            assertEquals("one counter row with both", "[2]", counters.toString());
        }
    }
}
