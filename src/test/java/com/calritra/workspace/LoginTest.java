/*
 * Logs in through LoginActivity against the local ESL server and checks what a success or a
 * refusal leaves behind. On success that is online state on both sides, saved prefs and the
 * Retrofit domains; on refusal it is the toast and the button text. It also builds the two socket
 * classes directly, checks that an empty password is refused before any login, and checks that
 * advanced settings swap the account fields for host and port.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.ProtocolSocket;
import com.calritra.esllib.ProtocolSocket2;
import com.calritra.workspace.UI.activity.LoginActivity;

import common.PrefUtil;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** J02: log in against the local ESL server from the login screen MainActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Per-test harness whose app field is the application the prefs are read from.
     */
    @Rule
    public TestApp app = new TestApp();

    @Test
    public void goodPasswordLogsInAndIsSavedForNextTime() {
        LoginActivity screen = TestApp.openLogin().get();
        TestApp.login(screen, "zhangwei", TestApp.PASSWORD);

        assertTrue(TestApp.online());
        assertTrue(TestApp.servers().esl.isOnline(1001));
        assertTrue(screen.isFinishing());
        // The account pref holds the uid and password joined by a comma, and the service pref
        // holds the host and the ESL port joined the same way.
        assertEquals("zhangwei,123456", PrefUtil.getString(app.app, "config_key_account"));
        assertEquals(TestApp.host() + "," + TestApp.eslPort(), PrefUtil.getString(app.app, "cfg_key_service"));
        assertEquals(1001, PrefUtil.getInt(app.app, "config_key_sccid", -1));
        // Both domains use the ESL host, each with its own port: 9990 for task and 9888 for scc.
        assertEquals("http://" + TestApp.host() + ":9990/", RetrofitUrlManager.getInstance().fetchDomain("task").toString());
        assertEquals("http://" + TestApp.host() + ":9888/", RetrofitUrlManager.getInstance().fetchDomain("scc").toString());

        // next time the screen is filled in, and the saved accounts list holds the account
        LoginActivity again = TestApp.openLogin().get();
        assertEquals("zhangwei", ((EditText) again.findViewById(R.id.account)).getText().toString());
        again.findViewById(R.id.account_setting).performClick();
        final Dialog accounts = ShadowDialog.getLatestDialog();
        // The accounts dialog fills its list asynchronously, so the item count is polled.
        TestApp.waitFor("saved accounts", () -> ((RecyclerView) accounts.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1, 5000);
        RecyclerView list = accounts.findViewById(R.id.recycler);
        // The list is measured and laid out by hand so that its first row exists as a child view
        // that can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Only the end of the row's text is checked against the uid.
        assertTrue(((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString().endsWith("zhangwei"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheErrorShown() {
        LoginActivity screen = TestApp.openLogin().get();
        // This password differs from the shared TestApp.PASSWORD, so the server refuses it.
        TestApp.login(screen, "lina", "654321");

        assertFalse(TestApp.online());
        assertFalse(TestApp.servers().esl.isOnline(1002));
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // The button text returns to the login label, and sccid stays at the -1 default, so the
        // failed attempt stored nothing.
        assertEquals(screen.getString(R.string.login), ((TextView) screen.findViewById(R.id.login)).getText().toString());
        assertEquals(-1, PrefUtil.getInt(app.app, "config_key_sccid", -1));
    }

    @Test
    public void aSocketBuiltWithoutARequestObjectLogsInWithItsOwn() {
        // With null for the remaining arguments, each socket builds its login from the
        // LoginUserCfg alone and logs in with no further call.
        ProtocolSocket first = new ProtocolSocket(account("wangqiang"), app.app, null, null, null);
        ProtocolSocket2 second = new ProtocolSocket2(account("liufang"), app.app, null, null, null);
        TestApp.waitFor("both logged in", () -> TestApp.servers().esl.isOnline(1003) && TestApp.servers().esl.isOnline(1004), 10000);
        // stopConnect must take both accounts offline at the server.
        first.stopConnect(null, false);
        second.stopConnect(null, false);
        TestApp.waitFor("both logged out", () -> !TestApp.servers().esl.isOnline(1003) && !TestApp.servers().esl.isOnline(1004), 10000);
    }

    /**
     * Config with the shared password, a fixed client name, and the local host and ESL port.
     */
    private static LoginUserCfg account(String uid) {
        return new LoginUserCfg(uid, TestApp.PASSWORD, "android workspace", TestApp.host(), TestApp.eslPort());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeConnecting() {
        LoginActivity screen = TestApp.openLogin().get();
        ((EditText) screen.findViewById(R.id.account)).setText("lina");
        // Only the account is filled in, so the password is empty when login is clicked.
        screen.findViewById(R.id.login).performClick();

        assertEquals(screen.getString(R.string.account_password_not_legal), ShadowToast.getTextOfLatestToast());
        // The login button stays enabled after the refusal.
        assertTrue(screen.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void hostAndPortShowOnlyAfterAdvancedSettingsWhichHidesTheAccount() {
        LoginActivity screen = TestApp.openLogin().get();
        assertTrue(screen.findViewById(R.id.account).isShown() && screen.findViewById(R.id.login).isShown());
        assertFalse(screen.findViewById(R.id.service).isShown() || screen.findViewById(R.id.port).isShown() || screen.findViewById(R.id.confirm).isShown());

        // advanced_setting switches which group is shown: host, port and confirm appear, while
        // account, password and login are hidden.
        screen.findViewById(R.id.advanced_setting).performClick();
        assertTrue(screen.findViewById(R.id.service).isShown() && screen.findViewById(R.id.port).isShown() && screen.findViewById(R.id.confirm).isShown());
        assertFalse(screen.findViewById(R.id.account).isShown() || screen.findViewById(R.id.password).isShown() || screen.findViewById(R.id.login).isShown());
    }
}
