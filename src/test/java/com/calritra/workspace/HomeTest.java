/*
 * Tests MainActivity's tab shell. The first test seeds ServerState with one task, one approval
 * step, one ding and one notice for 1004, then logs in as that user. It checks the work to-do dot,
 * that each tab click selects and shows its fragment, and that the first four common tiles each
 * show 1. It also checks that an incoming message raises the unread badge and that opening its
 * chat clears it. The layout test fixes a phone-sized screen and checks that the list ends above
 * the tab bar and that every tab's word is shown. The last test chooses tabs through the switchTab
 * extra of a new intent.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calritra.workspace.UI.fragment.home.IntercomFragment;
import com.calritra.workspace.UI.fragment.home.MessageFragment;
import com.calritra.workspace.UI.fragment.home.WorkFragment;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.EslPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** J03: the home shell after login: five tabs, the unread badge, the work to-do dot and counts, switchTab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Per-test harness whose app field is the application the intents are built with.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Tab bar buttons in tab order: clicking TABS[i] must make currentTab equal i and show
     * fragments.get(i).
     */
    private static final int[] TABS = {R.id.ll_message, R.id.ll_contact, R.id.ll_work, R.id.ll_service, R.id.ll_mine};

    @Test
    public void tabsSwitchAndBadgeAndTodoDotShowWhatWaits() {
        // The task's executor, 1004, is the id of the account that logs in below, and it is also
        // the receiver of the EslPeer messages in this file.
        ServerState.Task task = new ServerState.Task();
        task.taskid = 9301;
        task.creater = 1001;
        task.executor = 1004;
        task.taskstatus = 1;
        task.taskname = "巡检";
        TestApp.servers().state.tasks.add(task);
        // and an approval step, a ding and a notice waiting for her
        ServerState.Coworkflow flow = new ServerState.Coworkflow();
        flow.workid = 9302;
        flow.creater = 1001;
        flow.subject = "采购";
        ServerState.Entry step = new ServerState.Entry();
        step.user = 1004;
        flow.steps.add(step);
        TestApp.servers().state.coworkflows.add(flow);
        ServerState.Ding ding = new ServerState.Ding();
        ding.messageid = 9303;
        ding.fromsccid = 1001;
        ding.tosccid = 1004;
        ding.info = "速回电话";
        TestApp.servers().state.dings.add(ding);
        ServerState.Notice notice = new ServerState.Notice();
        notice.noticeid = 9304;
        notice.fromsccid = 1001;
        notice.subject = "停电通知";
        // Lists 1004 as a receiver of the notice, with the value 0.
        notice.receivers.put(1004, 0);
        TestApp.servers().state.notices.add(notice);
        TestApp.login("liufang");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The dot appears once the seeded items are found, so it is awaited before any tab is
        // clicked.
        TestApp.waitFor("the work to-do dot", () -> main.mTabButtonLayout.mWorkPoint.getVisibility() == View.VISIBLE, 10000);
        for (int tab = 0; tab < TABS.length; tab++) {
            shadowOf(Looper.getMainLooper()).idle(); // the tab bar's click debouncing lets the next tap through
            main.findViewById(TABS[tab]).performClick();
            assertEquals(tab, main.currentTab);
            assertTrue(main.fragments.get(tab).isVisible());
        }
        // the work tab's common tiles (task, approval, ding, notice) show the counts the four services gave
        final WorkFragment work = (WorkFragment) main.fragments.get(2);
        // The wait is up to 30000 ms because the four counts come from four separate services.
        // Each of the first four common apps must reach exactly 1, matching the single item seeded
        // for it.
        TestApp.waitFor("the four to-do counts", () -> {
            for (int i = 0; i < 4; i++) if (work.commonApps.get(i).getCount() != 1) return false;
            return true;
        }, 30000);
        for (int i = 0; i < 4; i++) {
            assertEquals("1", ((TextView) Rows.row(work.mCommonAppRecycler, i).findViewById(R.id.grid_number)).getText().toString());
        }

        EslPeer.send(1001, 1004, 0, "今天下午开会");
        // contentEquals compares against the CharSequence directly, so styled text still matches.
        TestApp.waitFor("the unread badge", () -> "1".contentEquals(main.mMessageSessionCount.getText()), 10000);
        assertEquals(View.VISIBLE, main.mMessageSessionCount.getVisibility());
        // reading the chat clears its unread count, and the badge with it
        main.findViewById(R.id.ll_message).performClick();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);
        TestApp.waitFor("the session", () -> list.sessions.size() == 1, 10000);
        Rows.row(list.mMessageRecycler, 0).findViewById(R.id.rl_session_item).performClick();
        TestApp.startNext();
        // The badge hides as INVISIBLE, not GONE, so it keeps its space in the tab bar.
        TestApp.waitFor("the badge cleared", () -> main.mMessageSessionCount.getVisibility() == View.INVISIBLE, 10000);
    }

    /**
     * 360 x 760 dp at xhdpi (scale factor 2) is 720 x 1520 px, which is where the screen height of
     * 1520 used below comes from.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void onAPhoneTheListStandsAboveATabBarOfFiveWords() {
        TestApp.login("liufang");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);
        EslPeer.send(1001, 1004, 0, "今天下午开会");
        EslPeer.send(1002, 1004, 0, "收到请回复");
        TestApp.waitFor("both sessions", () -> list.sessions.size() == 2, 10000);
        int[] at = new int[2];
        list.mMessageRecycler.getLocationOnScreen(at);
        int bar = main.mTabButtonLayout.getHeight();
        // The recycler's bottom edge, its screen y plus its height, must be at or above 1520 minus
        // the bar's height, so no row sits behind the tab bar.
        assertTrue(list.mMessageRecycler.getHeight() > 0 && at[1] + list.mMessageRecycler.getHeight() <= 1520 - bar);
        // Each tab box must hold a shown TextView with its word and a nonzero width. Children that
        // are not TextViews are skipped.
        String[] words = {"Home", "Contacts", "Work", "Service", "Mine"};
        for (int tab = 0; tab < TABS.length; tab++) {
            ViewGroup box = main.findViewById(TABS[tab]);
            boolean shown = false;
            for (int i = 0; i < box.getChildCount(); i++) {
                View child = box.getChildAt(i);
                shown |= child instanceof TextView && words[tab].contentEquals(((TextView) child).getText()) && child.isShown() && child.getWidth() > 0;
            }
            assertTrue(words[tab], shown);
            // Idling before the click lets the debouncing pass, and idling after it lets the
            // fragment switch run before the height is read.
            shadowOf(Looper.getMainLooper()).idle();
            box.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.fragments.get(tab).getView().getHeight() > 0);
        }
    }

    @Test
    public void switchTabInANewIntentSelectsThatTab() {
        TestApp.login("liufang");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent delivers switchTab 3 to the running activity, as onNewIntent would receive it.
        main.newIntent(new Intent(app.app, MainActivity.class).putExtra("switchTab", 3));
        assertEquals(3, main.get().currentTab);
        assertTrue(main.get().fragments.get(3).isVisible());
        // Switching hides the previous fragment instead of removing it.
        assertTrue(main.get().fragments.get(0).isHidden());
        // the bar lights that tab too, so a tap on home goes back to home
        assertTrue(main.get().findViewById(R.id.ll_service).isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.ll_message).performClick();
        assertEquals(0, main.get().currentTab);
        // back to the intercom tab, already added: it is told it shows again
        main.newIntent(new Intent(app.app, MainActivity.class).putExtra("switchTab", 3));
        // visible is the fragment's own flag, and it must be set when the fragment is shown again.
        assertTrue(((IntercomFragment) main.get().fragments.get(3)).visible);
    }
}
