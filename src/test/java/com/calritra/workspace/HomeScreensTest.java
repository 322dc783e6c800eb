/*
 * Opens the screens around the home tabs through the same taps the app uses, and checks what they
 * show. The consent dialog's two links are clicked as spans. In the chat, the camera path runs
 * through CameraActivity and a simulated capture result. A message's long-press menu leads to
 * feedback. The Me tab leads to the profile screen and to settings, whose items open the debug,
 * common settings and about screens. After each click records a start, TestApp.startNext builds
 * the next activity so its content can be read.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.SipDatabaseHelper;

import com.calritra.workspace.UI.activity.CameraActivity;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.set.CommonSettingsActivity;
import com.calritra.workspace.UI.activity.set.DebugActivity;
import com.calritra.workspace.UI.activity.set.PrivacyPolicyActivity;
import com.calritra.workspace.UI.activity.set.ServiceAgreementActivity;
import com.calritra.workspace.UI.activity.set.SetAboutActivity;
import com.calritra.workspace.UI.activity.set.SetActivity;
import com.calritra.workspace.UI.activity.set.SetFeedbackActivity;
import com.calritra.workspace.UI.fragment.home.MessageFragment;
import com.calritra.workspace.UI.fragment.home.MinFragment;
import com.calritra.workspace.UI.pop.ChatPopupWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.EslPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** [screens] the screens around the home tabs open from where the program opens them and show their content. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void consentLinksOpenTheAgreementPages() throws Exception {
        // Launching without the consent pref makes the launcher show the consent dialog.
        Robolectric.buildActivity(Class.forName(TestApp.launcherIntent().getComponent().getClassName()).asSubclass(Activity.class),
                TestApp.launcherIntent()).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.content_text);
        // The consent text carries its links as ClickableSpans. The first span opens the service
        // agreement and the second the privacy policy, so their order in the text matters.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Calling the span's onClick records a start, and startNext builds that activity so its
        // text can be compared with the string resource.
        links[0].onClick(text);
        Activity service = TestApp.startNext().get();
        assertEquals(ServiceAgreementActivity.class, service.getClass());
        assertEquals(app.app.getString(R.string.service_agreement_text), ((TextView) service.findViewById(R.id.agreement_text)).getText().toString());
        links[1].onClick(text);
        Activity privacy = TestApp.startNext().get();
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        assertEquals(app.app.getString(R.string.privacy_policy_text), ((TextView) privacy.findViewById(R.id.agreement_text)).getText().toString());
    }

    @Test
    public void chatCameraReturnsThePictureTakenAndReportOpensFeedback() throws Exception {
        TestApp.login("chenjie");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);
        EslPeer.send(1002, 1005, 0, "拍张照片");
        TestApp.waitFor("the session", () -> list.sessions.size() == 1, 10000);
        Rows.row(list.mMessageRecycler, 0).findViewById(R.id.rl_session_item).performClick();
        // Clicking the session row opened the chat, and it is built here so its listeners and
        // message list can be used.
        final ChatActivity chat = TestApp.<ChatActivity>startNext().get();

        // Called directly on the listener, so no function panel has to be opened first.
        chat.appsClickListener.onEmoticonClick(null, 1, false);  // the function panel's camera
        ShadowActivity.IntentForResult toCamera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(100, toCamera.requestCode);
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        // CameraActivity is built from the same intent the chat sent, and it in turn asks for
        // ACTION_IMAGE_CAPTURE with an output uri.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes the picture to the file behind the uri it was given
        assertEquals(camera.getPackageName() + ".fileprovider", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // Writes what the camera app would write: four bytes to pictureFile, so the returned path
        // leads to a file of known length.
        Files.write(camera.pictureFile.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Delivering RESULT_OK to the capture request makes CameraActivity finish with OK and put
        // the picture's path in the picPath extra.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // A length of 4 ties the returned path to the file written above.
        assertEquals(4, new File(shadowOf(camera).getResultIntent().getStringExtra("picPath")).length());

        // the long-press menu's 'report' opens the feedback screen
        TestApp.waitFor("the message in the chat", () -> chat.messageList.size() == 1, 10000);
        // The first message row comes after the adapter's header rows, hence the offset by
        // getHeaderCount().
        Rows.row(chat.mLvChat, chat.chatAdapter.getHeaderCount()).findViewById(R.id.chat_item_layout_row).performLongClick();
        ChatPopupWindow menu = (ChatPopupWindow) shadowOf(app.app).getLatestPopupWindow();
        // The report item is found by the tag "3" on its text view, not by its position, and only
        // that item is clicked.
        for (int i = 0; i < menu.keyValues.size(); i++) {
            View item = Rows.row(menu.mRecycler, i);
            if ("3".equals(item.findViewById(R.id.text).getTag())) item.performClick();
        }
        assertEquals(SetFeedbackActivity.class, TestApp.startNext().get().getClass());
    }

    @Test
    public void meTabShowsTheUserAndOpensProfileAndSettingsScreens() {
        TestApp.login("liufang");
        // the tab reads her department once from the organisation the app stores after login
        TestApp.waitFor("the organisation in SQLite", () -> SipDatabaseHelper.getInstance().getDepartmentUserById(1004) != null, 15000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        // Index 4 is the Me tab's fragment.
        MinFragment me = (MinFragment) main.fragments.get(4);
        // Both the name and the department come from data that exists only after the wait above.
        assertEquals("刘芳", me.mName.getText().toString());
        assertEquals("外勤一组", me.mDepartment.getText().toString());

        me.getView().findViewById(R.id.min_info).performClick();
        // The profile screen's start is only recorded, not built.
        assertEquals(MemberInfoActivity3.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
        me.getView().findViewById(R.id.min_setting).performClick();
        SetActivity set = TestApp.<SetActivity>startNext().get();

        set.findViewById(R.id.set_item_account).performClick();
        Activity debug = TestApp.startNext().get();
        assertEquals(DebugActivity.class, debug.getClass());
        // The debug screen lists five switch rows, and the common settings screen, checked below,
        // lists two.
        assertEquals(5, ((LinearLayout) debug.findViewById(R.id.switch_list)).getChildCount());
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncing lets the next tap through
        set.findViewById(R.id.set_item_common_set).performClick();
        Activity common = TestApp.startNext().get();
        assertEquals(CommonSettingsActivity.class, common.getClass());
        assertEquals(2, ((LinearLayout) common.findViewById(R.id.switch_list)).getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.set_item_about).performClick();
        Activity about = TestApp.startNext().get();
        assertEquals(SetAboutActivity.class, about.getClass());
        // The about screen shows the version string and stays open after setup.
        assertEquals("3.1.81", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertFalse(about.isFinishing());
    }
}
