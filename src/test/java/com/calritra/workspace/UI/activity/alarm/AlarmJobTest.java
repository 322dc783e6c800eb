/*
 * Checks the one-key alarm reached from the work tab. setUp stores a position, clears the captured
 * SIP messages and waits for SIP registration, because the alarm sends the position as a SIP
 * message and then places a call. The alarm contact is kept in SQLite under the app's unique mark,
 * set through the picker in one test and written directly in the other. The GPS provider is
 * switched through the shadow LocationManager to pick which path the alarm takes.
 */
package com.calritra.workspace.UI.activity.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.CallActivity;
import com.calritra.workspace.UI.dialog.TimingFragmentDialog;
import com.calritra.workspace.UI.fragment.home.WorkFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Rows;
import testsupport.TestApp;

/** J23: one-key alarm from the work tab: pick an alarm contact, press the alarm, the position goes to the contact over SIP and the call is placed. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobTest {

    @Rule
    public TestApp app = new TestApp();

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putString("location_latitude", "39.915")
                .putString("location_longitude", "116.404").putString("location_address", "1 Central Avenue").commit();
        // sentMessages is a static list, so it is cleared before each test to keep messages from
        // earlier tests out of the checks.
        Endpoint.sentMessages.clear();
        TestApp.login("zhangwei");
        // The alarm's position message needs a registered SIP account; the wait allows up to 30 s.
        TestApp.waitFor("SIP registration", () -> {
            SIPAccount a = SIPEngine.getInstance().getDefaultAccount();
            return a != null && a.isOnline();
        }, 30000);
    }

    private void gps(boolean on) {
        // Turns the GPS provider on or off in Robolectric's location manager.
        shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** the alarm screen as the work tab's "一键报警" tile opens it */
    private OneKeyAlarmActivity openAlarm() {
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_work).performClick();
        WorkFragment work = (WorkFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        // The alarm tile is entry 7 of the work tab's app list.
        assertEquals("一键报警", work.allApps.get(7).getName());
        Rows.row(work.mAllAppRecycler, 7).performClick();
        return TestApp.<OneKeyAlarmActivity>startNext().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickContactThenAlarmSendsPositionAndCalls() {
        gps(true);
        final OneKeyAlarmActivity alarm = openAlarm();
        // Waiting for a fix means lastLocation is set before the alarm is pressed.
        TestApp.waitFor("a location fix", () -> alarm.lastLocation != null, 10000);
        alarm.mOneKeyAlarm.performClick();
        // With no contact set, pressing the alarm only shows a toast and sends nothing.
        TestApp.waitFor("no contact yet", () -> "没有设置紧急联系人".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(Endpoint.sentMessages.isEmpty());

        // the title icon opens the alarm contacts (read once from the organisation the app stores after login); the user picks 李娜
        TestApp.waitFor("the organisation in SQLite", () -> SipDatabaseHelper.getInstance().getDepartmentUserById(1002) != null, 15000);
        alarm.mTitleIcon.performClick();
        final AddAlarmContactActivity contacts = TestApp.<AddAlarmContactActivity>startNext().get();
        // The contact list holds exactly three entries, and the user to pick is found by display
        // name.
        TestApp.waitFor("the contacts", () -> contacts.contacts.size() == 3, 10000);
        int lina = -1;
        for (int i = 0; i < contacts.contacts.size(); i++) {
            if ("李娜".equals(contacts.contacts.get(i).getDisplayName())) lina = i;
        }
        // The row's constraint_layout is the clickable area that picks the contact.
        Rows.row(contacts.mRecyclerview, lina).findViewById(R.id.constraint_layout).performClick();
        assertEquals("李娜", contacts.mIntercomGroupName.getText().toString());
        // The chosen contact is stored in SQLite under the app's unique mark, which is also how
        // the second test sets one up without the picker.
        final String mark = AccountUtil.getUniqueMark(app.app);
        TestApp.waitFor("the contact kept", () -> SipDatabaseHelper.getInstance().getDepartmentUser(mark) != null, 5000);
        contacts.onBackPressed();
        // Going back from the contact list starts no other screen.
        assertEquals(null, nextStarted());

        alarm.mOneKeyAlarm.performClick();
        TestApp.waitFor("the position message", () -> !Endpoint.sentMessages.isEmpty(), 10000);
        SendInstantMessageParam sent = Endpoint.sentMessages.get(0);
        // The message goes to the contact's SIP address as plain-text JSON; the coordinates
        // checked below equal the stored preference values.
        assertTrue(sent.getUrl(), sent.getUrl().startsWith("sip:lina@"));
        assertEquals("text/plain", sent.getContentType());
        JsonObject gps = JsonParser.parseString(sent.getMessagebody()).getAsJsonObject();
        assertEquals(39.915, gps.get("latitude").getAsDouble(), 1e-9);
        assertEquals(116.404, gps.get("longitude").getAsDouble(), 1e-9);
        // The call is started only after the message, and it goes out to the contact by alias and
        // sccid.
        Intent call = nextStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("lina", call.getStringExtra("call_number"));
        assertEquals(1002, call.getIntExtra("sccid", 0));
        assertTrue(call.getBooleanExtra("is_call_out", false));
    }

    @Test
    public void gpsOffPromptsThenCallsWithoutPositionWhenTheCountdownEnds() {
        // Writes the alarm contact straight into SQLite under the unique mark, in place of the
        // picker steps from the first test.
        DepartmentUser lina = new DepartmentUser();
        lina.setSccid(1002);
        lina.setAlias("lina");
        lina.setDisplayName("李娜");
        lina.setUniqueMark(AccountUtil.getUniqueMark(app.app));
        SipDatabaseHelper.getInstance().saveDepartmentUser(lina);
        gps(false);
        final OneKeyAlarmActivity alarm = openAlarm();
        alarm.mOneKeyAlarm.performClick();
        // With GPS off, pressing the alarm shows a prompt dialog with a countdown.
        TestApp.waitFor("the GPS prompt", () -> alarm.timingDialog != null && alarm.timingDialog.isDialogShowing(), 5000);
        TimingFragmentDialog prompt = alarm.timingDialog;
        assertEquals("打开定位可以准确的获取报警位置!", prompt.mTvDialogTitle.getText().toString());
        // with GPS off the fixes are not taken, so the alarm places the call without the position message
        TestApp.waitFor("the call after the countdown", () -> !prompt.isDialogShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent call = nextStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("lina", call.getStringExtra("call_number"));
        // No fix was taken and no message was sent; only the call was placed.
        assertTrue(alarm.lastLocation == null && Endpoint.sentMessages.isEmpty());
    }
}
