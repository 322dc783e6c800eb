package com.calritra.workspace.UI.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.group.Scc30;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.intercom.IntercomGroupListActivity;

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
import org.robolectric.shadows.ShadowAudioRecord;

import testsupport.EslWatcher;
import testsupport.Rows;
import testsupport.TestApp;

/** J12: the intercom tab: switch group, hold to talk (ESL floor + AMR over UDP 20062), hear who talks. */
@RunWith(RobolectricTestRunner.class)
public class IntercomJobTest {

    @Rule
    public TestApp app = new TestApp();

    private DatagramSocket audioServer;
    private EslWatcher watcher;
    /** what reached the intercom audio port: header (sccid, group, type, target) and AMR frame bytes */
    private final List<int[]> datagrams = new CopyOnWriteArrayList<>();

    @After
    public void close() {
        if (watcher != null) watcher.close();
        if (audioServer != null) audioServer.close();
    }

    /** the intercom audio channel of the login host: UDP 20062, each datagram noted */
    private void listenForAudio() throws IOException {
        audioServer = new DatagramSocket(new InetSocketAddress(TestApp.host(), 20062));
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!audioServer.isClosed()) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    audioServer.receive(p);
                } catch (SocketTimeoutException e) {
                    continue;
                } catch (IOException e) {
                    return;
                }
                ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
                datagrams.add(p.getLength() < 14 ? new int[] {b.getInt(), 0, 0, 0, 0}
                        : new int[] {b.getInt(), b.getInt(), b.getShort(), b.getInt(), p.getLength() - 14});
            }
        }, "intercom-udp");
        t.setDaemon(true);
        t.start();
    }

    private boolean audioFrom(int sccid, int group, boolean withFrames) {
        for (int[] d : datagrams) {
            if (d[0] == sccid && d[1] == group && d[3] == group && (withFrames ? d[4] > 0 && d[4] % 16 == 0 : d[4] == 0)) return true;
        }
        return false;
    }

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
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        listenForAudio();
        if (watcher != null) this.watcher = EslWatcher.login(watcher);
        TestApp.login("zhangwei");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_service).performClick();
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
        int row = list.groups.get(0).getGroupId() == target ? 0 : 1;
        Rows.row(list.mIntercomGroupRecycler, row).findViewById(R.id.button_delete).performClick();
        TestApp.waitFor("group " + target + " entered", () -> intercom.currentGroup != null && intercom.currentGroup.getGroupId() == target, 10000);
        assertEquals(target == 5002 ? "外勤对讲组" : "调度群", intercom.mIntercomGroupName.getText().toString());
        assertTrue(intercom.mStartIntercom.isEnabled());

        TestApp.idleFor(700);
        touch(intercom.mStartIntercom, MotionEvent.ACTION_DOWN);
        TestApp.waitFor("the floor and the voice at the group", () -> watcherGot(26, target, 1001) && audioFrom(1001, target, true), 10000);
        assertEquals(1, TestApp.servers().state.status(1001));
        touch(intercom.mStartIntercom, MotionEvent.ACTION_UP);
        TestApp.waitFor("the floor released and the talk spurt ended", () -> watcherGot(28, target, 1001) && audioFrom(1001, target, false), 10000);
        assertEquals(0, TestApp.servers().state.status(1001));

        // now the member talks in the group: the tab names him or her
        final String name = target == 5002 ? "王强" : "李娜";
        watcher.send(26, Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(target).setIntercomtype(0).setSccuid(target == 5002 ? 1003 : 1002).build());
        TestApp.waitFor("the speaker shown", () -> name.contentEquals(intercom.mIntercomState.getText()), 10000);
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
        TestApp.idleFor(1500);
        assertTrue("voice sent while another member has the floor", !audioFrom(1001, group, true));
        assertEquals(0, TestApp.servers().state.status(1001));
        touch(intercom.mStartIntercom, MotionEvent.ACTION_UP);
    }
}
