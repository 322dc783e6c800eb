/*
 * Runs background jobs of the app against the local test servers from TestApp: a user is logged
 * in, the server side is then driven (a ping, a dropped link, a competing login, a location
 * preference) and the test waits, with timeouts, for the app's effect on the server state or on
 * the started activities. The crash test alone needs no login and checks the file system and
 * database.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import app.database.SipDatabaseHelper;
import app.esl.listener.CrashHandler;
import app.group.Scc30;

import com.calritra.esllib.EslEngine;
import com.calritra.workspace.UI.activity.LoginActivity;

import common.PrefUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import localserver.LocalServers;
import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

/** J28: the always-on parts: ESL heartbeat, reconnect, kick-out, GPS reporting, crash log. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    /**
     * Supplies app.app, the application the shadows, preferences and casts below act on.
     */
    @Rule
    public TestApp app = new TestApp();

    @Test
    public void eslAnswersServerPingPingsAfterSilenceAndReconnectsWhenDropped() throws Exception {
        final int sccid = TestApp.login("zhangwei").getSccid();
        final LocalServers servers = TestApp.servers();
        // the link's quiet interval (30 s in the app) shortened to 1 s for the test
        EslEngine.getInstance().mRemoteService.mProtocolSocket.Intervals = 1;
        // The server pings first; waitFor then polls until both heartbeat counters for this sccid
        // are at least 1.
        assertTrue(servers.esl.ping(sccid));
        TestApp.waitFor("pong and a ping of the app's own after silence", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                int[] beats = servers.esl.heartbeats.get(sccid);
                return beats != null && beats[0] >= 1 && beats[1] >= 1;
            }
        }, 30000);

        // the server drops the link
        assertTrue(servers.esl.drop(sccid));
        // The drop must first be seen as offline, so the following wait proves a fresh reconnect
        // rather than the old link.
        TestApp.waitFor("offline after the drop", () -> !servers.esl.isOnline(sccid), 5000);
        TestApp.waitFor("reconnect and login again", () -> servers.esl.isOnline(sccid) && TestApp.online(), 30000);
    }

    @Test
    public void secondLoginElsewhereKicksOutToLogin() throws Exception {
        final int sccid = TestApp.login("lina").getSccid();
        // The same uid and password as the running session, sent over a second raw socket.
        Scc30.Login login = Scc30.Login.newBuilder().setUid("lina").setPassword(TestApp.PASSWORD).build();
        try (Socket other = new Socket(TestApp.host(), TestApp.eslPort())) {
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            // Frame header as the test writes it: two shorts, both 1, then the byte length of the
            // serialized Login, then its bytes.
            out.writeShort(1);
            out.writeShort(1);
            out.writeInt(login.getSerializedSize());
            out.write(login.toByteArray());
            out.flush();
            DataInputStream in = new DataInputStream(other.getInputStream());
            // The test expects the server to answer this second login with 2 in the first short.
            assertEquals(2, in.readShort());
            TestApp.waitFor("kick-out to the login screen", () -> shadowOf(app.app).peekNextStartedActivity() != null, 10000);
        }
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at
        // during the wait.
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The notice for a login elsewhere travels in the extra keyed LoginActivity.
        assertEquals("该账号在其他地方登录", next.getStringExtra("LoginActivity"));
        assertFalse(TestApp.online());
        assertTrue(sccid > 0);
    }

    @Test
    public void gpsIsReportedWhenTheLocationPrefIsOn() throws Exception {
        final int sccid = TestApp.login("wangqiang").getSccid();
        PreferenceManager.getDefaultSharedPreferences(app.app).edit()
                .putString("location_latitude", "39.9").putString("location_longitude", "116.4").commit();
        final ServerState state = TestApp.servers().state;
        // Counts reports already stored, so the later checks see only new ones.
        final int before = state.gpsOf(sccid, 0, 0).size();
        // pref off (as set at start): nothing goes out
        ((SCCAPP) app.app).initLocationService();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling the main looper and sleeping give the tracker a chance to report before the count
        // is checked again.
        Thread.sleep(300);
        assertEquals(before, state.gpsOf(sccid, 0, 0).size());

        PrefUtil.put(app.app, "location_server_state", true);
        ((SCCAPP) app.app).initLocationService();
        TestApp.waitFor("a /reportgps from the tracker", () -> state.gpsOf(sccid, 0, 0).size() > before, 10000);
        // The first report after the earlier ones sits at index before.
        ServerState.Gps gps = state.gpsOf(sccid, 0, 0).get(before);
        assertEquals(39.9, Double.parseDouble(gps.latitude), 1e-6);
        assertEquals(116.4, Double.parseDouble(gps.longitude), 1e-6);
        ((SCCAPP) app.app).locationService.stopClient();
    }

    @Test
    public void crashHandlerWritesItsLogAndRecordsIt() throws Exception {
        CrashHandler.getInstance().saveCrashLog(new IllegalStateException("boom"));
        File[] logs = new File(Environment.getExternalStorageDirectory(), "scc_talk/crash").listFiles();
        // Exactly one crash file is expected, its name ending in the exception's simple class
        // name.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith("_IllegalStateException.txt"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("boom"));
        // The first entry of the update-log list must point at the same file.
        assertEquals(logs[0].getPath(), SipDatabaseHelper.getInstance().getUpdateLogs().get(0).getPath());
    }
}
