/*
 * Exercises the ding screens under Robolectric: sending from DingDisplayActivity's send page, the
 * sender's and receiver's tabs, confirming from the detail, and the detail's empty and paged
 * states. Server-side results are checked over HTTP on the peer at 9888, messages from other
 * clients arrive through EslPeer, and one test seeds ServerState directly. Each test logs in
 * first, then opens the screen, and network-filled lists are awaited with TestApp.waitFor.
 */
package com.calritra.workspace.UI.activity.ding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.ding.DingInfoFragment2;
import com.calritra.workspace.UI.fragment.ding.DingItemFragment;
import com.calritra.workspace.UI.fragment.ding.DisplayDingFragment;
import com.calritra.workspace.UI.fragment.ding.SendDingFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import app.group.Scc30;

import event.DepartmentUsersEvent;

import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.SelectedFileEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerState;

import testsupport.EslPeer;
import testsupport.HttpPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** J15: dings from the work tab's DING tile: send one to a member, lists of sender and receiver, the receiver confirms from the detail, the sender's detail shows who confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DingJobTest {

    @Rule
    public TestApp app = new TestApp();

    /** the ding screen as the work tab's tile opens it, with its send page on top */
    static SendDingFragment openSend(final DingDisplayActivity a) {
        // The add button swaps the send page in as the top fragment of the same activity, so the
        // helper waits on that rather than a new activity.
        a.findViewById(R.id.ding_add).performClick();
        TestApp.waitFor("the send page", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return a.getTopFragment() instanceof SendDingFragment;
            }
        }, 5000);
        return (SendDingFragment) a.getTopFragment();
    }

    /**
     * setup() runs the full lifecycle; the display page with its tabs is the top fragment
     * afterwards.
     */
    static DingDisplayActivity open() {
        return Robolectric.buildActivity(DingDisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingDisplayActivity.class)).setup().get();
    }

    /**
     * Send path with one member and one file, then the sender's sent tab, then the detail after
     * the receiver's client confirms.
     */
    @Test
    public void dingSentToAMemberIsListedForSenderAndReceiver() throws IOException {
        TestApp.login("zhangwei");
        final DingDisplayActivity a = open();
        SendDingFragment send = openSend(a);
        send.mDingEdit.setText("下午三点开会");
        DepartmentUser lina = new DepartmentUser();
        lina.setSccid(1002);
        lina.setDisplayName("李娜");
        // Event code 2 carries the chosen member to the send page.
        EventBus.getDefault().post(new DepartmentUsersEvent(2, Collections.singletonList(lina)));
        // and a document, as the file picker hands it back
        File agenda = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agenda.txt");
        Files.write(agenda.toPath(), "三点 会议室A".getBytes(StandardCharsets.UTF_8));
        FileInfo doc = new FileInfo();
        doc.fileName = "agenda.txt";
        doc.filePath = agenda.getPath();
        doc.fileSize = agenda.length();
        EventBus.getDefault().post(new SelectedFileEvent(Collections.singletonList(doc)));
        send.mSubmit.performClick();
        // The activity finishing after submit marks the send as done; the toast then confirms
        // success.
        TestApp.waitFor("the ding sent", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return a.isFinishing();
            }
        }, 30000);
        assertEquals("必达发送成功", ShadowToast.getTextOfLatestToast());

        // the receiver's unconfirmed dings hold it
        assertTrue(HttpPeer.post(9888, "/querypersondingbysccid",
                "{\"sccid\":\"1002\",\"sccidstatus\":2,\"dingstatus\":\"0\",\"pagenum\":1}").contains("下午三点开会"));

        // the sender opens the list again: the sent tab shows it
        DisplayDingFragment display = (DisplayDingFragment) open().getTopFragment();
        // Setting the pager item does what a tap on the sent tab does; fragments.get(1) is that
        // tab's list.
        display.mViewPager.setCurrentItem(1); // the user taps the sent tab
        final DingItemFragment sent = (DingItemFragment) display.fragments.get(1);
        TestApp.waitFor("the sent list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return sent.displayList.size() > 0;
            }
        }, 30000);
        assertEquals("下午三点开会", sent.displayList.get(0).getInfo());

        // lina's client confirms it; the sender taps the row: the detail lists her as confirmed
        confirmDing(1002, 1001, Integer.parseInt(sent.displayList.get(0).getMessgaeid()));
        // The detail opens as its own activity, taken with startNext.
        Rows.row(sent.mDingRecycler, 0).performClick();
        final DingInfoFragment2 info = (DingInfoFragment2) TestApp.<DingInfoActivity>startNext().get().getTopFragment();
        TestApp.waitFor("the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !info.displayedMembers.isEmpty();
            }
        }, 30000);
        assertEquals("下午三点开会", info.titleText.getText().toString());
        // Both tab labels carry counts: one confirmed, none left unconfirmed.
        assertEquals("已确认 ( 1 )", info.confirmedTabView.getText().toString());
        assertEquals("未确认 ( 0 )", info.unconfirmedTabView.getText().toString());
        assertEquals(1002, info.displayedMembers.get(0).getSccid());
        assertFalse(info.mSubmit.isShown()); // the sender has nothing to confirm
        // Attachments load apart from the member list, hence a second wait.
        TestApp.waitFor("the attachment", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return info.files.size() == 1;
            }
        }, 30000);
        assertEquals("agenda.txt", info.files.get(0).getFileName());
    }

    /**
     * Receiver path: a ding arrives from 1001 over ESL, is opened from the unconfirmed tab,
     * confirmed, and leaves that tab.
     */
    @Test
    public void receiverConfirmsFromTheUnconfirmedTab() {
        EslPeer.send(1001, 1002, 0, 13, "明早八点集合"); // zhangwei's client sends lina a ding
        TestApp.login("lina");
        DisplayDingFragment display = (DisplayDingFragment) open().getTopFragment();
        final DingItemFragment unconfirmed = (DingItemFragment) display.fragments.get(0);
        TestApp.waitFor("the unconfirmed list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return unconfirmed.displayList.size() > 0;
            }
        }, 30000);
        assertEquals("明早八点集合", unconfirmed.displayList.get(0).getInfo());
        Rows.row(unconfirmed.mDingRecycler, 0).performClick();
        final DingInfoActivity infoActivity = TestApp.<DingInfoActivity>startNext().get();
        final DingInfoFragment2 info = (DingInfoFragment2) infoActivity.getTopFragment();
        TestApp.waitFor("the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // targetSccid leaves 0 once the detail has loaded the ding's data.
                return info.targetSccid != 0;
            }
        }, 30000);
        assertEquals("明早八点集合", info.titleText.getText().toString());
        assertEquals("未确认 ( 1 )", info.unconfirmedTabView.getText().toString());
        assertTrue(info.mSubmit.isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen takes no tap within 600 ms of the last one
        // Confirming finishes the detail activity, which is the condition waited on.
        info.mSubmit.performClick();
        TestApp.waitFor("the ding confirmed", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return infoActivity.isFinishing();
            }
        }, 30000);
        shadowOf(Looper.getMainLooper()).idle(); // what the confirmation posted to the screens
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // Every remaining row is checked, so the ding must be gone from the tab's list itself, not
        // only from the view.
        for (DingBySccIdResult.DataBean d : unconfirmed.displayList) assertFalse("明早八点集合".equals(d.getInfo())); // off the unconfirmed tab
        // On the server, the same receiver query with dingstatus "1" now holds it.
        String confirmed = HttpPeer.post(9888, "/querypersondingbysccid",
                "{\"sccid\":\"1002\",\"sccidstatus\":2,\"dingstatus\":\"1\",\"pagenum\":1}");
        assertTrue(confirmed.contains("明早八点集合"));
    }

    /**
     * A ding id the server does not hold, opened as a chat's message would: the detail must show
     * its empty view with its text and list no members.
     */
    @Test
    public void detailOfADingTheServiceNoLongerHoldsSaysSo() {
        TestApp.login("lina");
        // The display activity only serves as the starting context; the detail comes up as a new
        // activity.
        DingInfoActivity.start(open(), "999999", "0", "1001", null, 13); // as a chat's ding message opens it
        final DingInfoFragment2 info = (DingInfoFragment2) TestApp.<DingInfoActivity>startNext().get().getTopFragment();
        TestApp.waitFor("the empty detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                android.widget.TextView empty = info.getView().findViewById(R.id.empty_view_text);
                return empty != null && empty.isShown();
            }
        }, 30000);
        assertEquals("当前没有必达", ((android.widget.TextView) info.getView().findViewById(R.id.empty_view_text)).getText().toString());
        assertTrue(info.displayedMembers.isEmpty());
    }

    /**
     * Group case of the same unknown id: the wait ends when the confirmed list reports no more
     * pages or a status view exists, and the assert then needs statusText still null.
     */
    @Test
    public void groupDetailOfADingTheServiceNoLongerHoldsShowsNoError() {
        TestApp.login("lina");
        DingInfoActivity.start(open(), "999999", "1", "5001", "调度群", 13); // as a group chat's ding message opens it
        final DingInfoFragment2 info = (DingInfoFragment2) TestApp.<DingInfoActivity>startNext().get().getTopFragment();
        TestApp.waitFor("the empty detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !info.confirmedHasMore || info.statusText != null;
            }
        }, 30000);
        assertEquals(null, info.statusText == null ? null : info.statusText.getText().toString()); // no error view
        assertTrue(info.displayedMembers.isEmpty());
    }

    @Test
    public void groupDetailWhereAllConfirmedOverAPageLoadsMoreOfThem() {
        // 21 receivers, one more than a page, have all confirmed zhangwei's ding to the group
        for (int m = 3001; m <= 3021; m++) {
            ServerState.Ding ding = new ServerState.Ding();
            ding.messageid = 9501;
            ding.messagetype = 1;
            ding.groupid = 5001;
            ding.fromsccid = 1001;
            ding.tosccid = m;
            ding.info = "全员到齐";
            ding.dingstatus = 1;
            TestApp.servers().state.dings.add(ding);
        }
        TestApp.login("zhangwei");
        DingInfoActivity.start(open(), "9501", "1", "5001", "调度群", 13);
        final DingInfoFragment2 info = (DingInfoFragment2) TestApp.<DingInfoActivity>startNext().get().getTopFragment();
        TestApp.waitFor("the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The first page holds 20 members, so exactly 20 is waited for.
                return info.confirmedMembers.size() == 20;
            }
        }, 30000);
        TestApp.idleFor(1000); // and whatever else the page was sent
        // The label reads 21 while 20 are loaded, so the count comes from the total, and
        // confirmedHasMore stays true for the 21st.
        assertEquals("已确认 ( 21 )", info.confirmedTabView.getText().toString());
        assertTrue(info.confirmedHasMore); // the 21st is a load-more away
    }

    /** the receiver's client confirms a ding (ESL frame 73) the sender sent as message messageid */
    static void confirmDing(int receiver, int sender, int messageid) {
        // the answer is the echo: the server has stored it
        EslPeer.request(73, Scc30.dingconfirm.newBuilder().setMessageid(messageid).setFromsccid(receiver).setTosccid(sender)
                .setDingstatus(1).build());
    }

    /**
     * Two refusals in order: no text gives the first message, text without a member gives the
     * second; both messages are read through getString from resource ids.
     */
    @Test
    public void dingWithoutTextOrMembersIsNotSent() {
        TestApp.login("lina");
        SendDingFragment send = openSend(open());
        send.mSubmit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131887100), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        send.mDingEdit.setText("x");
        send.mSubmit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131887267), ShadowToast.getTextOfLatestToast());
        // The server is queried for 1002 with sccidstatus 1 and dingstatus "3"; matching the
        // quoted "x" keeps the check from hitting other content.
        assertFalse(HttpPeer.post(9888, "/querypersondingbysccid",
                "{\"sccid\":\"1002\",\"sccidstatus\":1,\"dingstatus\":\"3\",\"pagenum\":1}").contains("\"x\""));
    }
}
