package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.EslPeer;
import testsupport.TestApp;

/** J03: the home shell after login: five tabs, the unread badge, the work to-do dot, switchTab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TestApp app = new TestApp();

    private static final int[] TABS = {R.id.ll_message, R.id.ll_contact, R.id.ll_work, R.id.ll_service, R.id.ll_mine};

    @Test
    public void tabsSwitchAndBadgeAndTodoDotShowWhatWaits() {
        ServerState.Task task = new ServerState.Task();
        task.taskid = 9301;
        task.creater = 1001;
        task.executor = 1004;
        task.taskstatus = 1;
        task.taskname = "巡检";
        TestApp.servers().state.tasks.add(task);
        TestApp.login("liufang");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestApp.waitFor("the work to-do dot", () -> main.mTabButtonLayout.mWorkPoint.getVisibility() == View.VISIBLE, 10000);
        for (int tab = 0; tab < TABS.length; tab++) {
            main.findViewById(TABS[tab]).performClick();
            assertEquals(tab, main.currentTab);
            assertTrue(main.fragments.get(tab).isVisible());
        }

        EslPeer.send(1001, 1004, 0, "今天下午开会");
        TestApp.waitFor("the unread badge", () -> "1".contentEquals(main.mMessageSessionCount.getText()), 10000);
        assertEquals(View.VISIBLE, main.mMessageSessionCount.getVisibility());
    }

    @Test
    public void switchTabInANewIntentSelectsThatTab() {
        TestApp.login("liufang");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(app.app, MainActivity.class).putExtra("switchTab", 3));
        assertEquals(3, main.get().currentTab);
        assertTrue(main.get().fragments.get(3).isVisible());
        assertTrue(main.get().fragments.get(0).isHidden());
    }
}
