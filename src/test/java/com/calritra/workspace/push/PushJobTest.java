/*
 * Checks three push paths under Robolectric. The first uploads a vivo push token for the logged-in
 * user to the local server. The second routes a launch of TestActivity2 with push extras to a chat
 * or to the system inbox. The third opens a chat from an incoming-message notification. Each test
 * logs in through TestApp first and reads the activity starts recorded on the application shadow.
 */
package com.calritra.workspace.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.push.PushHelper;

import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.TestActivity2;
import com.calritra.workspace.UI.activity.work.SystemNotifyMessageActivity;

import localserver.LocalServers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import testsupport.EslPeer;
import testsupport.TestApp;

/** J27: push token upload, push-click routing, local notification click. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Polls up to 5 s with peek, which leaves the intent queued, then takes it with
     * getNextStartedActivity, which removes it so the next call sees the following start.
     */
    private Intent nextStarted() {
        TestApp.waitFor("an activity to start", () -> shadowOf(app.app).peekNextStartedActivity() != null, 5000);
        return shadowOf(app.app).getNextStartedActivity();
    }

    @Test
    public void vivoTokenIsUploadedForTheLoggedInUser() {
        final int sccid = TestApp.login("lina").getSccid();
        final LocalServers servers = TestApp.servers();
        // Build fields are replaced before initPush, so the device reports vivo as its
        // manufacturer and brand when push is set up.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        PushHelper.initPush(app.app);
        // The server keeps, per sccid, an array whose first entry is the token and whose second is
        // checked as the vendor. The wait ends once a token beginning with vivo- is stored.
        TestApp.waitFor("/updatetoken with the vivo regId", () -> servers.state.tokens.get(sccid) != null
                && servers.state.tokens.get(sccid)[0].startsWith("vivo-"), 10000);
        assertEquals("vivo", servers.state.tokens.get(sccid)[1]);
        // The uploaded token must equal the registerId PushHelper keeps.
        assertEquals(servers.state.tokens.get(sccid)[0], PushHelper.registerId);
    }

    @Test
    public void pushClickOpensTheGroupChatOrTheSystemInbox() {
        TestApp.login("lina");
        SCCAPP.initDone = false; // the app is running (WelcomeActivity has been through)
        // With sendtype 101 and tosccid 5001, the launch must open a group chat for session 5001.
        Robolectric.buildActivity(TestActivity2.class, new Intent(app.app, TestActivity2.class)
                .putExtra("vivo_push_messageId", "7").putExtra("tosccid", "5001").putExtra("sendtype", "101")).setup();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5001", chat.getStringExtra("messageSessionId"));
        assertTrue(chat.getBooleanExtra("isGroup", false));

        // A second launch with sendtype 2600 must route to SystemNotifyMessageActivity instead of
        // a chat.
        Robolectric.buildActivity(TestActivity2.class, new Intent(app.app, TestActivity2.class)
                .putExtra("vivo_push_messageId", "8").putExtra("tosccid", "1001").putExtra("sendtype", "2600")).setup();
        assertEquals(SystemNotifyMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void incomingMessageNotificationOpensItsChatWhenClicked() throws Exception {
        final int sccid = TestApp.login("lina").getSccid();
        final NotificationManager nm = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends a one-to-one text (sendtype 0) from 1001 to lina through the ESL server, which
        // should raise a notification on this client.
        EslPeer.send(1001, sccid, 0, "hello lina");
        TestApp.waitFor("a notification", () -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Firing the content PendingIntent records its activity start on the application shadow,
        // where nextStarted picks it up.
        n.contentIntent.send();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("messageSessionId"));
        // The default of true makes the check fail when the isGroup extra is missing, not only
        // when it is true.
        assertFalse(chat.getBooleanExtra("isGroup", true));
    }
}
