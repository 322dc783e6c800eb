/*
 * Checks screens kept for testing and demos, which the app itself never opens. Each one must be
 * declared in the manifest and must open without finishing, and several are driven through their
 * buttons. The emoticon demo tests depend on READ_EXTERNAL_STORAGE: when it is not denied, no
 * dialog appears; when it is denied, an explanation dialog appears whose confirm button requests
 * the permission. Two tests log in first, so that TestActivity and TestActivity7 can reach the
 * local servers. They then poll the ServerState those servers record until the effect of a click
 * appears.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.esl.listener.IntercomHelper;

import com.calritra.workspace.UI.activity.test.TestActivity7;
import com.calritra.workspace.UI.fragment.TestFragment2;
import com.evlatix.activity.SimpleCommentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/** J31: the test and demo screens (nothing in the app opens them) are declared, open, and do what their code does against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    /**
     * Per-test harness. Its app field is the application used for intents and permission shadows.
     */
    @Rule
    public TestApp app = new TestApp();

    @Test
    public void eachDemoScreenOpens() throws Exception {
        // Classes are loaded by name through reflection, so a renamed or moved class fails with
        // ClassNotFoundException.
        String[] screens = {"com.calritra.workspace.TestActivity", "com.calritra.workspace.UI.activity.TestActivity3",
                "com.calritra.workspace.UI.activity.TestActivity4", "com.calritra.workspace.UI.activity.test.TestActivity5",
                "com.calritra.workspace.UI.activity.test.TestActivity6", "com.calritra.workspace.UI.activity.test.TestActivity7",
                "com.evlatix.MainActivity"};
        for (String name : screens) {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Intent intent = new Intent(app.app, cls);
            // resolveActivity returns null when the manifest does not declare the class, and the
            // assertion turns that into a failure that names the class.
            assertNotNull(name + " is declared", app.app.getPackageManager().resolveActivity(intent, 0));
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            // A content view that is present and an activity that is not finishing show the screen
            // built its layout and did not close itself during setup.
            assertNotNull(name, a.getWindow().getDecorView().findViewById(android.R.id.content));
            assertFalse(name + " stays open", a.isFinishing());
        }
    }

    /** the emoticon demo's chat button opens the comment screen: toolbar titled, the input focused; back closes it */
    @Test
    public void emoticonDemoOpensTheCommentScreen() {
        com.evlatix.MainActivity demo = Robolectric.buildActivity(com.evlatix.MainActivity.class).setup().get();
        // Storage is not denied in this test, so the demo must show no dialog at all.
        assertNull("storage is granted: no explanation", ShadowDialog.getLatestDialog());
        demo.findViewById(R.id.btn_test_chat).performClick();
        SimpleCommentActivity comment = TestApp.<SimpleCommentActivity>startNext().get();
        assertEquals("Simple Comment Keyboard", ((Toolbar) comment.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(comment.findViewById(R.id.et_chat).hasFocus());
        // Both down and up are dispatched, because the back action runs on the key's release.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(comment.isFinishing());
    }

    /** without storage access the emoticon demo explains why and its confirm asks for it (request 100) */
    @Test
    public void emoticonDemoWithoutStorageAsksForIt() {
        // The permission is denied before the activity is built, so its startup check sees it
        // missing.
        shadowOf(app.app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        com.evlatix.MainActivity demo = Robolectric.buildActivity(com.evlatix.MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("为了在Android M上正常解压和加载表情,需要您的授权.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(demo.getMainLooper()).idle(); // the dialog hands the click on through its handler
        // The last request must use code 100 and ask for exactly that one permission.
        ShadowActivity.PermissionsRequest request = shadowOf(demo).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    /** TestActivity lists its sample times; its group button starts an intercom in the entered group: the server gives the floor */
    @Test
    public void testScreenGroupButtonTakesTheFloor() {
        TestApp.login("zhangwei");
        // The group button needs a current group, and that group appears only some time after
        // login, hence the wait of up to 15000 ms.
        TestApp.waitFor("a group entered", () -> IntercomHelper.getInstance().getCurrentGroup() != null, 15000);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The sample list holds eleven items.
        assertEquals(11, ((RecyclerView) test.findViewById(R.id.recycler)).getAdapter().getItemCount());
        test.findViewById(R.id.button).performClick();
        // The click's effect is only visible at the server: the state's status for 1001 must turn
        // 1.
        TestApp.waitFor("the floor at the server", () -> TestApp.servers().state.status(1001) == 1, 10000);
    }

    /** TestActivity7's interface test page: its GPS button reports the fixed position of sccid 8 to the server */
    @Test
    public void interfaceTestPageReportsItsFixedPosition() {
        TestApp.login("lina");
        TestActivity7 screen = Robolectric.buildActivity(TestActivity7.class).setup().get();
        // getTopFragment returns the page shown first, whose title is checked.
        TestFragment2 page = (TestFragment2) screen.getTopFragment();
        assertEquals("测试接口", page.titleView.getText().toString());
        page.getView().findViewById(R.id.button9).performClick();
        // gpsOf(8, 0, 0) lists the positions the server holds for sccid 8. The report arrives
        // asynchronously, so the test waits for the list to be non-empty and then checks the
        // description of the first entry.
        TestApp.waitFor("the position at the server", () -> !TestApp.servers().state.gpsOf(8, 0, 0).isEmpty(), 10000);
        assertEquals("88888888888", TestApp.servers().state.gpsOf(8, 0, 0).get(0).description);
    }
}
