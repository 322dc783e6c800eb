/*
 * Drives the outgoing live-video flows end to end under Robolectric, against the local servers
 * that TestApp exposes. The first test starts a push from a chat and checks that the RTMP URL
 * reaches the publisher and, through an EslWatcher, the peer. It then exchanges live-chat lines,
 * forwards the link through ForwardLiveActivity to a group and to a person, and finally leaves for
 * the floating window and taps back. The second test has the peer send an invite and checks that
 * the push starts by itself and reports its link and a GPS fix. The third checks that a push is
 * refused while a MediaCallService exists.
 */
package com.calritra.workspace.UI.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import app.group.Scc30;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.UI.fragment.selector.GroupSelectorFragment;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.service.MediaCallService;
import com.calritra.workspace.service.PushStreamService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import localserver.ServerState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import testsupport.EslPeer;
import testsupport.EslWatcher;
import testsupport.MediaSupport;
import testsupport.Rows;
import testsupport.TestApp;

/** J13: "video back" from a chat: push to the RTMP setting, the link and live chat reach the peer, forward the link, floating window. */
@RunWith(RobolectricTestRunner.class)
public class LivePushJobTest {

    /**
     * app.app is the application these tests read strings, preferences and shadows from.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Watcher logged in as the peer; it stays null in a test that never logs one in, which close()
     * checks.
     */
    private EslWatcher lina;
    /**
     * Whichever service controller a test made, kept so close() can destroy it; the refused-push
     * test stores its MediaCallService here.
     */
    private ServiceController<?> service;

    @After
    public void close() {
        // The peer watcher is closed before the service is destroyed; each is skipped when its
        // test never set it.
        if (lina != null) lina.close();
        // the process ends: its services go with it
        if (service != null) service.destroy();
    }

    /**
     * Opens a chat session with peer id 1002 from a throwaway host activity, then returns the
     * ChatActivity that launch asked for, built through TestApp.startNext().
     */
    private static ChatActivity chatWithLina() {
        ChatActivity.launchChatSession(Robolectric.buildActivity(Activity.class).setup().get(), ChatActivity.class,
                false, null, "1002", "李娜");
        return TestApp.<ChatActivity>startNext().get();
    }

    /**
     * Returns the first recorded server message of the given type sent by 1001 to the given id, or
     * null while none exists, so callers poll it inside waitFor. For example, onServer(23, 5002)
     * finds the link forwarded to the group. The state's monitor is held while the list is walked.
     */
    private static ServerState.Message onServer(int imtype, int to) {
        synchronized (TestApp.servers().state) {
            for (ServerState.Message m : TestApp.servers().state.messages) {
                if (m.imtype == imtype && m.tosccid == to && m.fromsccid == 1001) return m;
            }
        }
        return null;
    }

    /**
     * True when any row in the live-chat adapter has exactly this content; partial matches do not
     * count.
     */
    private static boolean shown(PushStreamActivity2 screen, String text) {
        for (MessageInfo m : screen.liveAdapter.getData()) {
            if (text.equals(m.getContent())) return true;
        }
        return false;
    }

    /**
     * Index of the named node in the selector's shown list, or -1 when it is absent; the test uses
     * this index directly as the recycler row to tap.
     */
    private static int shownAt(DepartmentSelectorFragment org, String name) {
        for (int i = 0; i < org.mShownNodes.size(); i++) {
            if (name.equals(org.mShownNodes.get(i).getName())) return i;
        }
        return -1;
    }

    @Test
    public void videoBackFromAChatReachesThePeerChatsForwardsAndFloats() {
        lina = EslWatcher.login("lina");
        TestApp.login("zhangwei");
        chatWithLina().mStartLive.performClick();
        // The service is made bindable before the push screen is taken from startNext;
        // deliverStarts then hands the service the start requests the screen made.
        final ServiceController<PushStreamService> service = MediaSupport.bindable(PushStreamService.class);
        this.service = service;
        final PushStreamActivity2 screen = TestApp.<PushStreamActivity2>startNext().get();
        MediaSupport.deliverStarts(service.get());
        // Expected URL: the test host, port 1935 and "/to/1001", where 1001 is the sender id that
        // onServer also matches on.
        final String url = "rtmp://" + TestApp.host() + ":1935/to/1001";
        assertEquals(url, screen.url);
        // Waits up to 5000 ms for the service to create its publisher before the start button is
        // tapped.
        TestApp.waitFor("the publisher", () -> service.get().publisher != null, 5000);

        screen.mStartStopButton.performClick();
        // A liveStatus of 0 is taken as connected; the status text checked below confirms this.
        TestApp.waitFor("the push to connect", () -> screen.liveStatus == 0, 5000);
        assertEquals(url, service.get().publisher.url);
        assertEquals(app.app.getString(R.string.rtmp_connected), screen.mLiveStatus.getText().toString());
        // the peer is told the live link: the message its chat shows as a live stream to watch
        Scc30.SccIMPush link = lina.waitForMessage(11, 10000);
        assertEquals(1001, link.getFromsccid());
        assertEquals(url, new Gson().fromJson(link.getIminfo(), JsonObject.class).get("baseUrl").getAsString());

        // The toggle shows the input, and the 100 ms idle lets the view settle before text is set.
        screen.findViewById(R.id.mEditToggle).performClick();
        TestApp.idleFor(100);
        screen.mLiveEdit.setText("现场画面");
        screen.findViewById(R.id.mSend).performClick();
        // The typed line reaches the peer as type 0, with the text itself as iminfo, and must also
        // appear in the screen's own list.
        assertEquals("现场画面", lina.waitForMessage(0, 10000).getIminfo());
        TestApp.waitFor("the sent line in the live chat", () -> shown(screen, "现场画面"), 10000);
        // The peer's reply is sent from 1002 to 1001 as type 0 and must show up in the same live
        // chat.
        EslPeer.send(1002, 1001, 0, "看到了");
        TestApp.waitFor("the peer's line in the live chat", () -> shown(screen, "看到了"), 10000);

        // forward the link to group 5002
        screen.mShareLive.performClick();
        final ForwardLiveActivity forward = TestApp.<ForwardLiveActivity>startNext().get();
        forward.findViewById(R.id.group).performClick();
        TestApp.idleFor(300);
        final GroupSelectorFragment groups = (GroupSelectorFragment) forward.getTopFragment();
        TestApp.waitFor("the groups", () -> groups.groups.size() == 2, 10000);
        // The two groups may come back in either order, so the row is picked by id: row 0 if the
        // first group is 5002, otherwise row 1.
        Rows.row(groups.mGroupRecycler, groups.groups.get(0).getGroupId() == 5002 ? 0 : 1).performClick();
        groups.mSetItemLogout.performClick();
        TestApp.waitFor("the forwarded link on the server", () -> onServer(23, 5002) != null, 10000);
        assertEquals(url, new Gson().fromJson(onServer(23, 5002).iminfo, JsonObject.class).get("forwardUrl").getAsString());
        // The group target is recorded with sendtype 1; the person target below expects 0.
        assertEquals(1, onServer(23, 5002).sendtype);
        TestApp.waitFor("the forward screen to close", forward::isFinishing, 10000);
        // and to a person: 王强 of 外勤一组 (the organisation opens in its only top department, 总部)
        screen.mShareLive.performClick();
        final ForwardLiveActivity toPerson = TestApp.<ForwardLiveActivity>startNext().get();
        toPerson.findViewById(R.id.department).performClick();
        TestApp.idleFor(300);
        final DepartmentSelectorFragment org = (DepartmentSelectorFragment) toPerson.getTopFragment();
        // The department row is tapped first to open it, then the person inside it. Each name is
        // awaited before its row is looked up, and the 100 ms idle lets the list refresh between
        // taps.
        for (String name : new String[]{"外勤一组", "王强"}) {
            TestApp.waitFor(name + " in the organisation", () -> shownAt(org, name) >= 0, 10000);
            Rows.row(org.mOrganizationRecycler, shownAt(org, name)).performClick();
            TestApp.idleFor(100);
        }
        toPerson.findViewById(R.id.complete).performClick();
        // 1003 is the id that the person's forward is expected to go to.
        TestApp.waitFor("the link forwarded to 1003", () -> onServer(23, 1003) != null, 10000);
        assertEquals(url, new Gson().fromJson(onServer(23, 1003).iminfo, JsonObject.class).get("forwardUrl").getAsString());
        assertEquals(0, onServer(23, 1003).sendtype);
        TestApp.waitFor("the forward screen to close", toPerson::isFinishing, 10000);

        // leaving for the floating window keeps the push; a tap on the window brings the screen back
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, the window button finishes the screen, while the service keeps
        // publishing and holds a floatWindow.
        screen.mLiveWindow.performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(service.get().floatWindow);
        assertTrue(service.get().publisher.publishing);
        // A down event and an up event at the same time and point make one tap on the float view.
        long now = SystemClock.uptimeMillis();
        service.get().floatWindow.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        service.get().floatWindow.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The tap opens a new push screen with the same URL and windowEnter set, still connected,
        // and the service's floatWindow is cleared to null.
        PushStreamActivity2 back = TestApp.<PushStreamActivity2>startNext().get();
        assertEquals(url, back.url);
        assertTrue(back.windowEnter);
        assertEquals(0, back.liveStatus);
        assertEquals(null, service.get().floatWindow);
    }

    @Test
    public void anInviteFromAPeerStartsTheOwnPushWhichReportsItsLinkAndGps() {
        lina = EslWatcher.login("lina");
        final int sccid = TestApp.login("zhangwei").getSccid();
        // Saved coordinates and an enabled GPS provider let the report carry 39.9 and 116.4, which
        // the asserts at the end compare within 1e-6.
        PreferenceManager.getDefaultSharedPreferences(app.app).edit()
                .putString("location_latitude", "39.9").putString("location_longitude", "116.4").commit();
        shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final ServerState state = TestApp.servers().state;
        // GPS records are counted first, so the first new one sits at index before.
        final int before = state.gpsOf(sccid, 0, 0).size();
        final ServiceController<PushStreamService> service = MediaSupport.bindable(PushStreamService.class);
        this.service = service;
        final String url = "rtmp://" + TestApp.host() + ":1935/to/1001";
        // what ChatActivity's "invite to live" sends: content type 14 with the inviter's RTMP setting and the invitee's id
        EslPeer.send(1002, 1001, 0, 14, "{\"baseUrl\":\"" + url + "\",\"liveType\":0}");
        // Started intents for other activities are consumed and dropped; the wait ends once the
        // next intent targets PushStreamActivity2, or fails after 30 s.
        TestApp.waitFor("the push screen to start", () -> {
            Intent next = shadowOf(app.app).peekNextStartedActivity();
            if (next != null && !PushStreamActivity2.class.getName().equals(next.getComponent().getClassName())) shadowOf(app.app).getNextStartedActivity();
            return next != null && PushStreamActivity2.class.getName().equals(next.getComponent().getClassName());
        }, 30000);
        // as on a device, the service takes the start request (made in onCreate) before the binding (onStart) reaches the screen
        ActivityController<PushStreamActivity2> controller = Robolectric.buildActivity(PushStreamActivity2.class, shadowOf(app.app).getNextStartedActivity()).create();
        MediaSupport.deliverStarts(service.get());
        final PushStreamActivity2 screen = controller.start().postCreate(null).resume().visible().get();
        // inviteLive marks a screen opened by the invite rather than by a tap.
        assertTrue(screen.inviteLive);
        // no tap: an invited push starts by itself, on the back camera
        TestApp.waitFor("the push to connect", () -> screen.liveStatus == 0, 10000);
        assertEquals(url, service.get().publisher.url);
        assertEquals(0, service.get().cameraId);
        Scc30.SccIMPush link = lina.waitForMessage(11, 10000);
        assertEquals(url, new Gson().fromJson(link.getIminfo(), JsonObject.class).get("baseUrl").getAsString());
        assertEquals(0, new Gson().fromJson(link.getIminfo(), JsonObject.class).get("liveType").getAsInt());
        // The record at index before is the first one added since the count, and its coordinates
        // are compared below.
        TestApp.waitFor("a GPS report during the invited live", () -> state.gpsOf(sccid, 0, 0).size() > before, 10000);
        assertEquals(39.9, Double.parseDouble(state.gpsOf(sccid, 0, 0).get(before).latitude), 1e-6);
        assertEquals(116.4, Double.parseDouble(state.gpsOf(sccid, 0, 0).get(before).longitude), 1e-6);
    }

    /**
     * A created and still-live MediaCallService stands for the call. The tap must start no
     * activity and must show a toast with the text of that string resource.
     */
    @Test
    public void videoBackIsRefusedDuringACall() {
        TestApp.login("zhangwei");
        ChatActivity chat = chatWithLina();
        // Stored in the field so that close() destroys it after the test.
        service = Robolectric.buildService(MediaCallService.class).create();
        chat.mStartLive.performClick();
        assertNull(shadowOf(app.app).getNextStartedActivity());
        assertEquals(app.app.getString(2131886401), ShadowToast.getTextOfLatestToast());
    }
}
