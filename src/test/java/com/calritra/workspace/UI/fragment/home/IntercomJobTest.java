/*
 * Exercises the intercom tab under Robolectric against local servers. Each test opens the tab
 * through openIntercomTab, then acts through the UI or through a second user's ESL connection
 * (EslWatcher). Meanwhile a UDP socket on port 20062 of the login host records every audio
 * datagram the app sends. Assertions combine three views of one talk spurt: ESL frames seen by the
 * watcher, datagrams decoded into the shared datagrams list, and the talker status at the server.
 * The close hook shuts the watcher and the socket after each test, which also ends the receiving
 * thread.
 */
package com.calritra.workspace.UI.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.esl.listener.IntercomHelper;
import app.group.Scc30;
import app.util.SoundPlayer;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.baidu.mapapi.map.Marker;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.CallActivity;
import com.calritra.workspace.UI.activity.intercom.IntercomGroupListActivity;
import com.calritra.workspace.UI.activity.intercom.IntercomGroupMemberActivity;
import com.calritra.workspace.UI.activity.intercom.IntercomMapActivity;
import com.calritra.workspace.UI.activity.set.SetActivity;
import com.calritra.workspace.UI.view.SwitchBarItemView;
import com.calritra.workspace.UI.fragment.intercom.IntercomGroupMemberFragment;
import com.calritra.workspace.manager.GroupManager;
import com.calritra.workspace.service.MediaCallService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import testsupport.EslWatcher;
import testsupport.HttpPeer;
import testsupport.MediaSupport;
import testsupport.Rows;
import testsupport.TestApp;

/** J12: the intercom tab: switch group, hold to talk (ESL floor + AMR over UDP 20062), hear who talks. */
@RunWith(RobolectricTestRunner.class)
public class IntercomJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Bound in listenForAudio. Closing it in close() makes the blocked receive throw, which ends
     * the receiving thread.
     */
    private DatagramSocket audioServer;
    /**
     * A second user's ESL connection, set in openIntercomTab or inside a test. It stays null in
     * tests that never log one in.
     */
    private EslWatcher watcher;
    /** what reached the intercom audio port: header (sccid, group, type, target) and AMR frame bytes */
    private final List<int[]> datagrams = new CopyOnWriteArrayList<>();

    /**
     * Runs after every test, including failing ones. Either field may still be null if the test
     * stopped before creating it.
     */
    @After
    public void close() {
        if (watcher != null) watcher.close();
        if (audioServer != null) audioServer.close();
    }

    /** the intercom audio channel of the login host: UDP 20062, each datagram noted */
    private void listenForAudio() throws IOException {
        audioServer = new DatagramSocket(new InetSocketAddress(TestApp.host(), 20062));
        // Receiving runs on a background thread so the test thread can keep driving the UI.
        // Entries go into a CopyOnWriteArrayList, so the test can iterate it while this thread
        // appends.
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!audioServer.isClosed()) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    audioServer.receive(p);
                } catch (SocketTimeoutException e) {
                    continue;
                } catch (IOException e) {
                    // Any other IOException, including the one raised when close() shuts the
                    // socket, ends the thread.
                    return;
                }
                // Decodes the header big-endian in this order: sccid (4 bytes), group (4), type
                // (2), target (4), 14 bytes in all. The last slot holds the length of what
                // follows. A datagram shorter than 14 bytes keeps only its first int, so a 4-byte
                // datagram from 1001 is stored as {1001, 0, 0, 0, 0}. The values are copied out
                // before the next receive reuses buf.
                ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
                datagrams.add(p.getLength() < 14 ? new int[] {b.getInt(), 0, 0, 0, 0}
                        : new int[] {b.getInt(), b.getInt(), b.getShort(), b.getInt(), p.getLength() - 14});
            }
        }, "intercom-udp");
        // Daemon, so a thread still blocked in receive cannot keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    /**
     * True when some datagram came from sccid with both its group and target fields equal to
     * group. withFrames demands a payload that is a positive multiple of 16 bytes; otherwise the
     * payload must be empty, which also matches the short {sccid, 0, 0, 0, 0} entries. Example: a
     * 94-byte datagram leaves an 80-byte payload, and 80 % 16 == 0, so it matches withFrames.
     */
    private boolean audioFrom(int sccid, int group, boolean withFrames) {
        for (int[] d : datagrams) {
            if (d[0] == sccid && d[1] == group && d[3] == group && (withFrames ? d[4] > 0 && d[4] % 16 == 0 : d[4] == 0)) return true;
        }
        return false;
    }

    /**
     * Scans the watcher's frames for an intercom start (type 26, matched on group and sccuid) or a
     * stop (type 28, matched on group and startsccid). Other types are passed over, and a body
     * that fails to parse fails the test.
     */
    private boolean watcherGot(int type, int group, int sccid) {
        for (EslWatcher.Frame f : watcher.frames) {
            try {
                if (f.type == 26 && type == 26) {
                    Scc30.SCCIntercomStart s = Scc30.SCCIntercomStart.parseFrom(f.body);
                    if (s.getIntercomgrpid() == group && s.getSccuid() == sccid) return true;
                } else if (f.type == 28 && type == 28) {
                    Scc30.SCCIntercomStop s = Scc30.SCCIntercomStop.parseFrom(f.body);
                    if (s.getIntercomgrpid() == group && s.getStartsccid() == sccid) return true;
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /**
     * Dispatches one touch event at (10, 10) stamped with the current uptime. The tests use this
     * for both the press and the release of the talk button.
     */
    private static void touch(android.view.View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** the audio port listened on, the watcher (if any) and zhangwei logged in, zhangwei on the intercom tab with the first group entered */
    private IntercomFragment openIntercomTab(String watcher) throws IOException {
        // the microphone gives 20 ms of 8 kHz samples per read, as the device does
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Sleeping 20 ms per read paces the recorder in real time. Each read reports the
                // whole requested size; an interrupt reports 0 samples instead.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // The audio socket and the optional watcher are set up before login, so the datagram the
        // engine sends right after login is not missed.
        listenForAudio();
        if (watcher != null) this.watcher = EslWatcher.login(watcher);
        TestApp.login("zhangwei");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_service).performClick();
        // Index 3 of MainActivity's fragment list is taken as the intercom fragment shown by the
        // ll_service click.
        final IntercomFragment intercom = (IntercomFragment) main.fragments.get(3);
        // after login the engine registers its address on the audio port and the first group is entered
        TestApp.waitFor("a group entered", () -> intercom.currentGroup != null && audioFrom(1001, 0, false), 15000);
        return intercom;
    }

    @Test
    public void switchGroupThenHoldToTalkReachesTheGroupAndTheOtherSideIsShown() throws IOException {
        final IntercomFragment intercom = openIntercomTab(null);
        // the user switches to the other group; a member of it listens
        final int target = intercom.currentGroup.getGroupId() == 5001 ? 5002 : 5001;
        watcher = EslWatcher.login(target == 5002 ? "wangqiang" : "lina");
        intercom.mImageView.performClick();
        final IntercomGroupListActivity list = TestApp.<IntercomGroupListActivity>startNext().get();
        TestApp.waitFor("the group list", () -> list.groups.size() == 2, 10000);
        // After the wait the list holds exactly two groups, so the target is whichever of rows 0
        // and 1 carries its id.
        int row = list.groups.get(0).getGroupId() == target ? 0 : 1;
        // Tapping this row view is what enters the group here. The wait below confirms that
        // currentGroup becomes the target.
        Rows.row(list.mIntercomGroupRecycler, row).findViewById(R.id.button_delete).performClick();
        TestApp.waitFor("group " + target + " entered", () -> intercom.currentGroup != null && intercom.currentGroup.getGroupId() == target, 10000);
        assertEquals(target == 5002 ? "外勤对讲组" : "调度群", intercom.mIntercomGroupName.getText().toString());
        assertTrue(intercom.mStartIntercom.isEnabled());

        TestApp.idleFor(700);
        touch(intercom.mStartIntercom, MotionEvent.ACTION_DOWN);
        // The press must produce a start frame for the target with sender 1001 at the watcher, and
        // voice datagrams with a non-empty payload addressed to the target group.
        TestApp.waitFor("the floor and the voice at the group", () -> watcherGot(26, target, 1001) && audioFrom(1001, target, true), 10000);
        // the server marks the talker after passing the floor on to the members
        TestApp.waitFor("1001 talking at the server", () -> TestApp.servers().state.status(1001) == 1, 10000);
        touch(intercom.mStartIntercom, MotionEvent.ACTION_UP);
        // Releasing must yield the stop frame and a datagram with no payload for the same group.
        // The server's status for 1001 then has to return to 0.
        TestApp.waitFor("the floor released and the talk spurt ended", () -> watcherGot(28, target, 1001) && audioFrom(1001, target, false), 10000);
        TestApp.waitFor("1001 no longer talking at the server", () -> TestApp.servers().state.status(1001) == 0, 10000);

        // now the member talks in the group: the tab names him or her
        final String name = target == 5002 ? "王强" : "李娜";
        // The watcher sends a start frame carrying a member id (1003 for 5002, 1002 for 5001), as
        // if that member pressed. The tab should then show the matching name.
        watcher.send(26, Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(target).setIntercomtype(0).setSccuid(target == 5002 ? 1003 : 1002).build());
        TestApp.waitFor("the speaker shown", () -> name.contentEquals(intercom.mIntercomState.getText()), 10000);

        // both groups are deleted at the server: the group list is left with no row to tap
        for (int g : new int[] {5001, 5002}) watcher.send(53, Scc30.Sccdelgroup.newBuilder().setGroupid(g).build());
        // The group list screen opened earlier is still alive, so its adapter reflects the
        // deletions sent as type 53 frames.
        TestApp.waitFor("the group list emptied", () -> list.adapter.getData().isEmpty(), 10000);
    }

    @Test
    public void aSingleCallRefusedDuringAVoiceCallLeavesTheGroupMode() throws IOException {
        final IntercomFragment intercom = openIntercomTab(null);
        final int group = intercom.currentGroup.getGroupId();
        final int peer = group == 5001 ? 1002 : 1003;
        watcher = EslWatcher.login(group == 5001 ? "lina" : "wangqiang");
        // zhangwei is in a voice call (the call service runs) when the member asks for a single intercom call
        ServiceController<MediaCallService> call = MediaSupport.bindable(MediaCallService.class);
        // A temporary-call request (type 36) from the peer to 1001 arrives while MediaCallService
        // is running.
        watcher.send(36, Scc30.SCCTmpcall.newBuilder().setSccid(peer).setTosccid(1001).setTmpcalltype(0).build());
        TestApp.waitFor("the answer", () -> watcher.first(37) != null, 10000);
        // The answer (type 37) must carry result -1. The helper must then still have intercomType
        // 0 and the same entered group.
        assertEquals(-1, Scc30.SCCTmpcallAck.parseFrom(watcher.first(37).body).getResult());
        TestApp.idleFor(200);
        assertEquals(0, IntercomHelper.getInstance().intercomType);
        assertEquals(group, IntercomHelper.getInstance().enteredGroupId);
        // Ends the service started by this test so it does not outlive the test.
        call.destroy();
    }

    @Test
    public void pressingWhileAnotherMemberHasTheFloorSendsNoVoice() throws IOException {
        final IntercomFragment intercom = openIntercomTab(null);
        // another member of the entered group takes the floor
        final int group = intercom.currentGroup.getGroupId();
        watcher = EslWatcher.login(group == 5001 ? "lina" : "wangqiang");
        final String name = group == 5001 ? "李娜" : "王强";
        watcher.send(26, Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(group).setIntercomtype(0).setSccuid(group == 5001 ? 1002 : 1003).build());
        TestApp.waitFor(name + " shown talking", () -> name.contentEquals(intercom.mIntercomState.getText()), 10000);

        TestApp.idleFor(700);
        touch(intercom.mStartIntercom, MotionEvent.ACTION_DOWN);
        // Gives 1.5 s for any voice to go out. The checks then require that no datagram with
        // frames reached the group and that the server never marked 1001 as talking.
        TestApp.idleFor(1500);
        assertTrue("voice sent while another member has the floor", !audioFrom(1001, group, true));
        assertEquals(0, TestApp.servers().state.status(1001));
        // Releases the button so the press does not stay open when the test ends.
        touch(intercom.mStartIntercom, MotionEvent.ACTION_UP);
    }
    @Test
    public void membersFromTheServerCallOneByVoiceThenTheMapShowsATalkingMembersPosition() throws IOException {
        final IntercomFragment intercom = openIntercomTab(null);
        // The voice call below needs a registered SIP account, so the test waits up to 30 s for
        // the default account to be online.
        TestApp.waitFor("SIP registration", () -> {
            SIPAccount a = SIPEngine.getInstance().getDefaultAccount();
            return a != null && a.isOnline();
        }, 30000);
        final int group = intercom.currentGroup.getGroupId();
        final int peer = group == 5001 ? 1002 : 1003;
        final String alias = group == 5001 ? "lina" : "wangqiang";
        final String name = group == 5001 ? "李娜" : "王强";

        // the members screen lists the group as the server has it (/querygroupuser)
        intercom.mImageView0.performClick();
        IntercomGroupMemberActivity screen = TestApp.<IntercomGroupMemberActivity>startNext().get();
        final IntercomGroupMemberFragment members = (IntercomGroupMemberFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        TestApp.waitFor("the members listed", () -> members.members.size() == 3, 10000);
        int row = -1;
        // row ends at the index whose sccid equals the peer.
        for (int i = 0; i < 3; i++) if (members.members.get(i).getSccid() == peer) row = i;
        assertEquals(name, ((TextView) Rows.row(members.mIntercomGroupRecycler, row).findViewById(R.id.tv_item_name)).getText().toString());

        // voice call to that member: the SIP call reaches the peer's account on the login host
        ServiceController<MediaCallService> service = MediaSupport.bindable(MediaCallService.class);
        Rows.row(members.mIntercomGroupRecycler, row).findViewById(R.id.tv_listen).performClick();
        // Robolectric records the start instead of launching the screen. The test reads the
        // Intent, checks its call_number extra, then builds CallActivity from that same Intent.
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(alias, next.getStringExtra("call_number"));
        ActivityController<CallActivity> callScreen = Robolectric.buildActivity(CallActivity.class, next).setup();
        final CallActivity call = callScreen.get();
        MediaSupport.deliverStarts(service.get());
        TestApp.waitFor("the member to answer", () -> call.isAnswered, 10000);
        // The first call in the SIP engine's list must be addressed to the alias's account on the
        // login host, e.g. lina@ followed by the host for group 5001.
        String uri = SIPEngine.getInstance().getCallList().get(0).remoteURI;
        assertTrue(uri, uri.contains(alias + "@" + TestApp.host()));
        call.callFragment.getView().findViewById(R.id.hangup).performClick();
        TestApp.waitFor("the call ended", () -> call.isFinishing() && SIPEngine.getInstance().getCallList().isEmpty(), 10000);
        // the app stopped the call service; the system then destroys the finished screen and the unbound service
        assertEquals(MediaCallService.class.getName(), shadowOf(app.app).getNextStoppedService().getComponent().getClassName());
        callScreen.destroy();
        service.destroy();

        // the map: the group from the server; when the member talks, his or her last reported position is marked
        HttpPeer.post(9888, "/reportgps", "{\"sccid\":\"" + peer + "\",\"gps\":\"1\",\"latitude\":\"39.916\",\"longitude\":\"116.405\"}");
        intercom.mIntercomMap.performClick();
        final IntercomMapActivity map = TestApp.<IntercomMapActivity>startNext().get();
        TestApp.waitFor("the group on the map", () -> map.group != null, 10000);
        // The info text must begin with the member count, three here.
        assertTrue(map.mIntercomGroupInfo.getText().toString(), map.mIntercomGroupInfo.getText().toString().startsWith("共3人,"));
        watcher = EslWatcher.login(alias);
        watcher.send(26, Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(group).setIntercomtype(0).setSccuid(peer).build());
        // The start frame from the peer is what should place the marker. Its title and position
        // must match the name and the coordinates posted above, to within 1e-9.
        TestApp.waitFor(name + " marked on the map", () -> !map.baiduMap.getMarkersInBounds(null).isEmpty(), 10000);
        Marker marker = map.baiduMap.getMarkersInBounds(null).get(0);
        assertEquals(name, marker.getTitle());
        assertEquals(39.916, marker.getPosition().latitude, 1e-9);
        assertEquals(116.405, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void receiveSoundSwitchedOffInSettingsSilencesTheToneWhenAMemberTalks() throws IOException {
        final IntercomFragment intercom = openIntercomTab(null);
        final int group = intercom.currentGroup.getGroupId();
        final int peer = group == 5001 ? 1002 : 1003;
        final String name = group == 5001 ? "李娜" : "王强";
        watcher = EslWatcher.login(group == 5001 ? "lina" : "wangqiang");
        // The shadow of the app's SoundPool records which resources were played, so the tones can
        // be checked without audio.
        final ShadowSoundPool pool = shadowOf(SoundPlayer.soundPool);
        final int tone = R.raw.private_microphone_key_down_tone;
        final Scc30.SCCIntercomStart start = Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(group).setIntercomtype(0).setSccuid(peer).build();

        // by default the start tone sounds when a member starts talking (and the end tone when he or she stops)
        watcher.send(26, start);
        TestApp.waitFor(name + " shown with the tone", () -> name.contentEquals(intercom.mIntercomState.getText()) && pool.wasResourcePlayed(tone), 10000);
        watcher.send(28, Scc30.SCCIntercomStop.newBuilder().setIntercomgrpid(group).setIntercomtype(0).setStartsccid(peer).build());
        // The state text returning to the receive_back string marks the end of the talk.
        // clearPlayed then forgets earlier tones, so the check after the setting change sees only
        // new plays.
        TestApp.waitFor("the talk ended", () -> intercom.getString(R.string.receive_back).contentEquals(intercom.mIntercomState.getText()), 10000);
        pool.clearPlayed();

        // me tab -> settings -> message notify -> message management: the user switches the receive sound off
        MainActivity main = (MainActivity) intercom.getActivity();
        main.findViewById(R.id.ll_mine).performClick();
        ((MinFragment) main.fragments.get(4)).getView().findViewById(R.id.min_setting).performClick();
        TestApp.<SetActivity>startNext().get().findViewById(R.id.set_item_message_notify).performClick();
        ActivityController<Activity> notify = TestApp.startNext();
        // Running pending main-thread work lets the new screen build its views before they are
        // looked up.
        ShadowLooper.idleMainLooper();
        notify.get().findViewById(R.id.set_item_view4).performClick();
        ShadowLooper.idleMainLooper();
        SwitchBarItemView receiveSound = (SwitchBarItemView) notify.get().findViewById(R.id.switch_bar_item_view5);
        // The receive sound switch starts on, and one click on its seek bar turns it off.
        assertTrue(receiveSound.isSwitchChecked());
        receiveSound.mSeekBar.performClick();
        // the user turns the phone: the screen is made again and every switch keeps what the user set
        notify.recreate();
        ShadowLooper.idleMainLooper();

        // the member talks again: shown, but no start tone; the end tone still sounds
        watcher.send(26, start);
        TestApp.waitFor(name + " shown again", () -> name.contentEquals(intercom.mIntercomState.getText()), 10000);
        // 300 ms more of idling gives a late tone time to play before the test asserts that none
        // did.
        TestApp.idleFor(300);
        assertFalse("start tone played although switched off", pool.wasResourcePlayed(tone));
        watcher.send(28, Scc30.SCCIntercomStop.newBuilder().setIntercomgrpid(group).setIntercomtype(0).setStartsccid(peer).build());
        // Only the start tone follows the switch; the stop frame must still play the key-up tone.
        TestApp.waitFor("the end tone", () -> pool.wasResourcePlayed(R.raw.private_microphone_key_up_tone), 10000);
    }

    /** the push-to-talk page's group listener goes with the page */
    @Test
    public void talkPageLetsGoOfTheGroupManagerWhenDestroyed() {
        // A bare AppCompatActivity hosts the page, so only IntercomFragment3's own lifecycle acts
        // on GroupManager.
        ActivityController<androidx.appcompat.app.AppCompatActivity> host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        IntercomFragment3 page = new IntercomFragment3();
        // commitNow attaches the fragment synchronously, so its listener is registered by the next
        // line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(GroupManager.getInstance().listeners.contains(page.mGroupListener));
        // Running the host through pause, stop and destroy tears the fragment down. After that the
        // same listener object must be gone from GroupManager's list.
        host.pause().stop().destroy();
        assertFalse(GroupManager.getInstance().listeners.contains(page.mGroupListener));
    }
}
