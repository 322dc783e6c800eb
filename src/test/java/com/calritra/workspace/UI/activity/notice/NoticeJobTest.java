package com.calritra.workspace.UI.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.notice.NoticeInfoFragment2;
import com.calritra.workspace.UI.fragment.notice.NoticeItemFragment;
import com.calritra.workspace.UI.fragment.notice.NoticeListFragment;
import com.calritra.workspace.UI.fragment.notice.NoticePostFragment;
import com.calritra.workspace.bean.DepartmentUser;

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
import org.robolectric.RuntimeEnvironment;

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

    static ServerState.User user(String uid) {
        for (ServerState.User u : state().users) {
            if (u.uid.equals(uid)) return u;
        }
        throw new AssertionError(uid);
    }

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
        EventBus.getDefault().post(new DepartmentUsersEvent(5, members));
        post.mSubmit.performClick();

        TestApp.waitFor("notice messaged to lina", () -> {
            synchronized (state()) {
                for (ServerState.Message m : state().messages) {
                    if (m.tosccid == lina.getSccid() && m.imtype == 33) return true;
                }
                return false;
            }
        }, 15000);
        ServerState.Notice n = state().notices.get(state().notices.size() - 1);
        assertEquals("停电通知", n.subject);
        assertEquals(user("zhangwei").sccid, n.fromsccid);
        assertTrue(n.receivers.containsKey(lina.getSccid()));

        // the "已发出" tab lists it
        final NoticeItemFragment sent = (NoticeItemFragment) list.pages.get(1);
        sent.fetchFirstPage(1);
        TestApp.waitFor("sent tab", () -> sent.notices.size() == 1 && "停电通知".equals(sent.notices.get(0).getSubject()), 10000);
    }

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
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(NoticeInfoActivity.class.getName(), detail.getComponent().getClassName());
        final NoticeInfoActivity info = (NoticeInfoActivity) TestApp.startNext().get();
        TestApp.waitFor("detail", () -> info.getTopFragment() instanceof NoticeInfoFragment2, 5000);
        final View confirm = info.findViewById(R.id.tv_notice_info_confirm);
        TestApp.waitFor("confirm button", () -> confirm.getVisibility() == View.VISIBLE, 10000);
        confirm.performClick();
        TestApp.waitFor("confirmed on the server", () -> n.receivers.get(user("zhangwei").sccid) > 0, 10000);
        assertEquals(Integer.valueOf(0), n.receivers.get(user("wangqiang").sccid));
    }
}
