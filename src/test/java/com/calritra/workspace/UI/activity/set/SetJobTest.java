/*
 * Drives the settings screens in Robolectric against the local servers that TestApp starts,
 * covering three areas. The intercom switch pair lets sending messages turn on only while
 * recording is on. Logout goes through a confirm dialog and must clear the stored login, open
 * LoginActivity and leave the server with a blank token and the user offline on ESL. Feedback
 * needs text and a logged-in user. Each test logs in, or deliberately does not, before building
 * its activity, then reads results from PrefUtil, toasts, started intents and server state.
 */
package com.calritra.workspace.UI.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.LoginActivity;
import com.calritra.workspace.UI.view.SwitchBarItemView;

import app.esl.listener.IntercomHelper;
import common.PrefUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServers;
import testsupport.TestApp;

/** J26: the me tab's settings: notification/intercom switches, logout, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SetJobTest {

    /**
     * app.app is the Application context that every intent and PrefUtil read below uses.
     */
    @Rule
    public TestApp app = new TestApp();

    /** the settings screen as MinFragment's settings row opens it */
    private SetActivity openSettings() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // clickable when it is returned.
        return Robolectric.buildActivity(SetActivity.class, new Intent(app.app, SetActivity.class)).setup().get();
    }

    /** settings -> message notify row -> message management row: the intercom switches */
    private Activity openIntercomSwitches() {
        // The click only records a start request on the shadow application, and Robolectric does
        // not launch it.
        openSettings().findViewById(R.id.set_item_message_notify).performClick();
        // The next lines take that request, check its target, and build the activity from the same
        // intent.
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals(SetNewNotifyActivity.class.getName(), next.getComponent().getClassName());
        Activity notify = Robolectric.buildActivity(SetNewNotifyActivity.class, next).setup().get();
        notify.findViewById(R.id.set_item_view4).performClick();
        // Runs the main-thread work the message-management click posted, so the switch rows show
        // their stored state before the caller reads them.
        ShadowLooper.idleMainLooper();
        return notify;
    }

    /**
     * Switch rows are found by id and cast, so a wrong id fails here with a ClassCastException or
     * a null.
     */
    private static SwitchBarItemView row(Activity a, int id) {
        return (SwitchBarItemView) a.findViewById(id);
    }

    @Test
    public void intercomSwitchesAreSavedAndReadBackAndSendingNeedsRecording() {
        TestApp.login("zhangwei");
        Activity screen = openIntercomSwitches();
        // Tapping the send switch while recording is off is refused: a toast appears, the switch
        // stays off and nothing is stored.
        row(screen, R.id.switch_bar_item_view10).mSeekBar.performClick();
        assertEquals("请开启对讲保存到本地", ShadowToast.getTextOfLatestToast());
        assertFalse(row(screen, R.id.switch_bar_item_view10).isSwitchChecked());
        assertFalse(PrefUtil.getBoolean(app.app, "intercom_send_message", false));

        // The order matters: recording first, then sending. After that both keys read true and
        // IntercomHelper.uploadEnabled is set.
        row(screen, R.id.switch_bar_item_view9).mSeekBar.performClick();
        row(screen, R.id.switch_bar_item_view10).mSeekBar.performClick();
        assertTrue(PrefUtil.getBoolean(app.app, "intercom_record", false));
        assertTrue(PrefUtil.getBoolean(app.app, "intercom_send_message", false));
        assertTrue(IntercomHelper.uploadEnabled);

        // A fresh screen must read the stored values back.
        Activity again = openIntercomSwitches();
        assertTrue(row(again, R.id.switch_bar_item_view9).isSwitchChecked());
        assertTrue(row(again, R.id.switch_bar_item_view10).isSwitchChecked());
        // Turning recording off then also switches sending off. The stored value is read with a
        // default of true, so a missing key would fail the check.
        row(again, R.id.switch_bar_item_view9).mSeekBar.performClick();
        assertFalse(row(again, R.id.switch_bar_item_view10).isSwitchChecked());
        assertFalse(PrefUtil.getBoolean(app.app, "intercom_send_message", true));
    }

    @Test
    public void logoutAfterConfirmClearsLoginUploadsBlankTokenLeavesEslAndOpensLogin() {
        LoginUserCfg user = TestApp.login("lina");
        // The sccid is kept before logout, because the stored one becomes -1. It keys both the
        // server's token table and the ESL online check.
        final int sccid = user.getSccid();
        final LocalServers servers = TestApp.servers();
        assertTrue(servers.esl.isOnline(sccid));

        openSettings().findViewById(R.id.set_item_logout).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the main thread has run
        // Confirms the logout dialog that the logout row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();

        // Defaults differ from the expected values, so a key left unwritten would fail: the sccid
        // must read -1 and the account an empty string.
        assertEquals(-1, PrefUtil.getInt(app.app, "config_key_sccid", 0));
        assertEquals("", PrefUtil.getString(app.app, "config_key_account"));
        Intent login = shadowOf(app.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("notEditAccountCfg", false));
        // The token upload and ESL logout reach the server off the main thread, so this polls for
        // up to 30 s. A token counts as blank when its first element trims to empty.
        TestApp.waitFor("blank token and ESL logout on the server", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                String[] token = servers.state.tokens.get(sccid);
                return token != null && token[0].trim().isEmpty() && !servers.esl.isOnline(sccid);
            }
        }, 30000);
    }

    @Test
    public void feedbackNeedsTextAndAnOnlineUser() {
        // Built before any login, so there is no online user.
        SetFeedbackActivity offline = Robolectric.buildActivity(SetFeedbackActivity.class).setup().get();
        // subtitle acts as the submit control. With empty content it only shows a toast.
        offline.subtitle.performClick();
        assertEquals("请输入需要反馈的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) offline.findViewById(R.id.content)).setText("good");
        offline.subtitle.performClick();
        // With text but no login, the no_service string is shown and the screen stays open.
        assertEquals(offline.getString(R.string.no_service), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());

        TestApp.login("wangqiang");
        SetFeedbackActivity online = Robolectric.buildActivity(SetFeedbackActivity.class).setup().get();
        ((EditText) online.findViewById(R.id.content)).setText("good");
        online.subtitle.performClick();
        // Advances the main looper's clock by 800 ms so the work the submit posted runs before the
        // toast and finishing are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(online.isFinishing());
    }
}
