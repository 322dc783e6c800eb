/*
 * Covers notices reached from the work tab: publishing one to a member, a receiver confirming it,
 * paging, and opening one from the notification inbox. state() and user() read the local server's
 * state, and open() builds the list screen. Tests that start with existing notices add
 * ServerState.Notice records under the state's lock before logging in, then drive the fragments
 * and poll either the UI or the server until the expected change appears.
 */
package com.calritra.workspace.UI.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.notice.NoticeInfoFragment;
import com.calritra.workspace.UI.fragment.notice.NoticeInfoFragment2;
import com.calritra.workspace.UI.fragment.notice.NoticeItemFragment;
import com.calritra.workspace.UI.fragment.notice.NoticeListFragment;
import com.calritra.workspace.UI.fragment.notice.NoticeNotifyMessageFragment;
import com.calritra.workspace.UI.fragment.notice.NoticePostFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.response.QueryNoticeResult;

import event.DepartmentUsersEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import localserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.EslPeer;
import app.database.SipDatabaseHelper;
import app.util.AccountUtil;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import testsupport.HttpPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** J19: notices from the work tab: publishing one to members, and a receiver confirming it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    @Rule
    public TestApp app = new TestApp();

    static ServerState state() {
        return TestApp.servers().state;
    }

    /**
     * Throws an AssertionError that names the uid when no such user exists, so a wrong fixture
     * name fails at once.
     */
    static ServerState.User user(String uid) {
        for (ServerState.User u : state().users) {
            if (u.uid.equals(uid)) return u;
        }
        throw new AssertionError(uid);
    }

    /**
     * Builds the list activity and waits up to 5 s for NoticeListFragment to be the top fragment.
     */
    static NoticeListActivity open() {
        final NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        TestApp.waitFor("notice list", () -> screen.getTopFragment() instanceof NoticeListFragment, 5000);
        return screen;
    }

    @Test
    public void publishedNoticeIsStoredAndMessagedToTheMember() {
        TestApp.login("zhangwei");
        final NoticeListActivity screen = open();
        final NoticeListFragment list = (NoticeListFragment) screen.getTopFragment();
        list.mFloatingActionButton.performClick();
        TestApp.waitFor("publish screen", () -> screen.getTopFragment() instanceof NoticePostFragment, 5000);
        NoticePostFragment post = (NoticePostFragment) screen.getTopFragment();
        post.mNoticeNameEdit.setText("停电通知");
        post.mNoticeContentEdit.setText("明天上午停电");
        // what the member selector ("选择通知的人") hands back
        DepartmentUser lina = new DepartmentUser();
        lina.setSccid(user("lina").sccid);
        lina.setDisplayName(user("lina").displayname);
        List<DepartmentUser> members = new ArrayList<>();
        members.add(lina);
        // The receiver event is posted before submit, so the post screen holds its one member when
        // the tap comes.
        EventBus.getDefault().post(new DepartmentUsersEvent(5, members));
        post.mSubmit.performClick();

        // Polls under the state's lock for a type 33 message to the member's sccid, for up to 15
        // s.
        TestApp.waitFor("notice messaged to lina", () -> {
            synchronized (state()) {
                for (ServerState.Message m : state().messages) {
                    if (m.tosccid == lina.getSccid() && m.imtype == 33) return true;
                }
                return false;
            }
        }, 15000);
        // The last stored notice is taken as the one just published.
        ServerState.Notice n = state().notices.get(state().notices.size() - 1);
        assertEquals("停电通知", n.subject);
        assertEquals(user("zhangwei").sccid, n.fromsccid);
        assertTrue(n.receivers.containsKey(lina.getSccid()));

        // the "已发出" tab lists it
        final NoticeItemFragment sent = (NoticeItemFragment) list.pages.get(1);
        // Forces a fetch of the first page; the wait then needs exactly one row, carrying the new
        // subject.
        sent.fetchFirstPage(1);
        TestApp.waitFor("sent tab", () -> sent.notices.size() == 1 && "停电通知".equals(sent.notices.get(0).getSubject()), 10000);

        // lina confirms it (her client); the publisher's detail lists her as confirmed
        HttpPeer.post(9992, "/confirmnotice", "{\"noticeid\":\"" + n.noticeid + "\",\"confirmer\":\"" + lina.getSccid() + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));  // the list drops a tap within a second (device clock) of the last one
        Rows.row(sent.mRecyclerView, 0).performClick();
        // The publisher's detail uses NoticeInfoFragment, and its single member entry must carry
        // the confirmer's id and be marked confirmed.
        final NoticeInfoActivity info = (NoticeInfoActivity) TestApp.startNext().get();
        TestApp.waitFor("publisher's detail", () -> info.getTopFragment() instanceof NoticeInfoFragment
                && ((NoticeInfoFragment) info.getTopFragment()).members.size() == 1, 10000);
        assertEquals("" + lina.getSccid(), ((NoticeInfoFragment) info.getTopFragment()).members.get(0).getConfirmedsccid());
        assertTrue(((NoticeInfoFragment) info.getTopFragment()).members.get(0).isConfirmed());
    }

    /**
     * The seeded notice has two receivers, both at 0. Only the logged-in one confirms, so the
     * other entry must stay 0.
     */
    @Test
    public void receiverConfirmsFromTheUnconfirmedTab() {
        ServerState.Notice n = new ServerState.Notice();
        synchronized (state()) {
            n.noticeid = state().nextRecordId();
            n.fromsccid = user("lina").sccid;
            n.created = ServerState.now();
            n.subject = "开会";
            n.text = "下午三点开会";
            n.receivers.put(user("zhangwei").sccid, 0);
            n.receivers.put(user("wangqiang").sccid, 0);
            state().notices.add(n);
        }
        TestApp.login("zhangwei");
        final NoticeListActivity screen = open();
        final NoticeItemFragment unconfirmed = (NoticeItemFragment) ((NoticeListFragment) screen.getTopFragment()).pages.get(0);
        TestApp.waitFor("unconfirmed tab", () -> unconfirmed.notices.size() > 0, 10000);
        Rows.row(unconfirmed.mRecyclerView, 0).performClick();
        // Peeked and not consumed, so startNext below still builds this same activity.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(NoticeInfoActivity.class.getName(), detail.getComponent().getClassName());
        final NoticeInfoActivity info = (NoticeInfoActivity) TestApp.startNext().get();
        // A receiver's detail is NoticeInfoFragment2, unlike the publisher's NoticeInfoFragment.
        TestApp.waitFor("detail", () -> info.getTopFragment() instanceof NoticeInfoFragment2, 5000);
        final View confirm = info.findViewById(R.id.tv_notice_info_confirm);
        TestApp.waitFor("confirm button", () -> confirm.getVisibility() == View.VISIBLE, 10000);
        confirm.performClick();
        // Reads the seeded record directly, where a value above 0 counts as confirmed.
        TestApp.waitFor("confirmed on the server", () -> n.receivers.get(user("zhangwei").sccid) > 0, 10000);
        assertEquals(Integer.valueOf(0), n.receivers.get(user("wangqiang").sccid));
    }

    /**
     * Seeds 21 notices, so the first page holds 20 and loading more brings the 21st. Equal list
     * and set sizes show no row repeats, and containsAll shows every seeded id is shown.
     */
    @Test
    public void loadMoreAddsThePageAfterTheFirst() {
        Set<String> mine = new HashSet<>();
        synchronized (state()) {
            for (int k = 0; k < 21; k++) {
                ServerState.Notice n = new ServerState.Notice();
                n.noticeid = state().nextRecordId();
                n.fromsccid = user("lina").sccid;
                n.created = ServerState.now();
                n.subject = "通知" + k;
                n.receivers.put(user("zhangwei").sccid, 0);
                state().notices.add(n);
                mine.add("" + n.noticeid);
            }
        }
        TestApp.login("zhangwei");
        final NoticeItemFragment unconfirmed = (NoticeItemFragment) ((NoticeListFragment) open().getTopFragment()).pages.get(0);
        TestApp.waitFor("first page", () -> unconfirmed.notices.size() == 20, 10000);
        // autoLoadMore must report that it started a load.
        assertTrue(unconfirmed.mRefreshLayout.autoLoadMore());
        TestApp.waitFor("second page", () -> unconfirmed.notices.size() > 20, 10000);
        Set<String> shown = new HashSet<>();
        for (QueryNoticeResult.DataBean.NoticeinfoBean row : unconfirmed.notices) shown.add(row.getNoticeid());
        assertEquals(unconfirmed.notices.size(), shown.size());
        assertTrue(shown.containsAll(mine));
    }

    @Test
    public void notificationInboxOpensTheNotice() {
        ServerState.Notice n = new ServerState.Notice();
        synchronized (state()) {
            n.noticeid = state().nextRecordId();
            n.fromsccid = user("lina").sccid;
            n.created = ServerState.now();
            n.subject = "消防演练";
            n.receivers.put(user("zhangwei").sccid, 0);
            state().notices.add(n);
        }
        TestApp.login("zhangwei");
        // what the publisher's client sends each member (type 33)
        EslPeer.send(n.fromsccid, user("zhangwei").sccid, 0, 33, "{\"noticeId\":\"" + n.noticeid + "\",\"noticeName\":\"消防演练\",\"noticeCreater\":\""
                + n.fromsccid + "\",\"noticeContent\":\"周五演练\",\"noticeTime\":\"" + System.currentTimeMillis() + "\"}");
        // The account's unique mark keys the stored notifications that the wait below queries.
        final String mark = AccountUtil.getUniqueMark(app.app);
        TestApp.waitFor("notification stored", () -> {
            for (NoticeNotifyInfo.NoticeNotifyInfoJson j : SipDatabaseHelper.getInstance().getNoticeNotifies(mark)) {
                if (("" + n.noticeid).equals(j.getNoticeId())) return true;
            }
            return false;
        }, 15000);
        final NoticeNotifyMessageActivity screen = Robolectric.buildActivity(NoticeNotifyMessageActivity.class,
                new Intent(app.app, NoticeNotifyMessageActivity.class)).setup().get();
        TestApp.waitFor("inbox", () -> screen.getTopFragment() instanceof NoticeNotifyMessageFragment, 5000);
        final NoticeNotifyMessageFragment inbox = (NoticeNotifyMessageFragment) screen.getTopFragment();
        // Exactly one inbox row is expected: the notification stored above.
        TestApp.waitFor("inbox row", () -> inbox.notices.size() == 1, 10000);
        Rows.row(inbox.mRecyclerview, 0).performClick();
        TestApp.waitFor("notice detail", () -> screen.getTopFragment() instanceof NoticeInfoFragment2
                && screen.findViewById(R.id.tv_notice_info_confirm).getVisibility() == View.VISIBLE, 10000);
        // The opened detail must be for the seeded notice's id.
        assertEquals(String.valueOf(n.noticeid), ((NoticeInfoFragment2) screen.getTopFragment()).noticeId);
    }
}
