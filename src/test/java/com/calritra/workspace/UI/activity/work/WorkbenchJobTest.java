/*
 * Exercises work screens whose content is local: the workbench reached from the main screen's work
 * tab, the statistics and start group chat screens built directly, and add member reached from
 * create group. Where the app starts a screen, the test picks it up through TestApp.startNext or
 * the shadow application's next started intent; the others are built with
 * Robolectric.buildActivity. Checks cover titles, tile counts, toasts, the fragment shown after a
 * tap, and that taps start nothing or change no server groups.
 */
package com.calritra.workspace.UI.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.AddMemberActivity;
import com.calritra.workspace.UI.activity.CreateGroupActivity;
import com.calritra.workspace.UI.activity.StartGroupChatActivity;
import com.calritra.workspace.UI.activity.StatisticsActivity;
import com.calritra.workspace.UI.fragment.home.WorkFragment;
import com.calritra.workspace.UI.fragment.work.WorkbenchAddFragment;
import com.calritra.workspace.UI.fragment.work.WorkbenchListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** J29: the work screens that show local data: workbench (from the work tab), add member (from create group), statistics and start group chat. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void workbenchFromTheWorkTabShowsSampleTilesAndTheLastOneOpensCreateTemplate() {
        TestApp.login("zhangwei");
        // Built without an intent and taken through setup so its bottom tabs can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_work).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        ((WorkFragment) main.getSupportFragmentManager().findFragmentByTag("2")).mLookOver.performClick();
        WorkbenchActivity screen = TestApp.<WorkbenchActivity>startNext().visible().get();
        assertEquals("工作台", ((WorkbenchListFragment) screen.getTopFragment()).titleView.getText().toString());
        RecyclerView list = screen.findViewById(R.id.work_bench_recycler);
        // The workbench shows five tiles; index 4 is the last one tapped below.
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("测试123...", ShadowToast.getTextOfLatestToast());
        assertEquals("测试数据:0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name)).getText().toString());

        // Idling between clicks for the same one-click-per-frame reason as above.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The last fragment in the manager's list is taken as the one the tile opened.
        java.util.List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        assertEquals(WorkbenchAddFragment.class, shown.get(shown.size() - 1).getClass());
        assertEquals("创建模板", ((WorkbenchAddFragment) shown.get(shown.size() - 1)).titleView.getText().toString());
    }

    /** nothing in the app opens these two: statistics shows its title; start group chat shows its title and its rows do nothing */
    @Test
    public void statisticsAndStartGroupChatShowTheirTitles() {
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertEquals("工作台看版", stats.title.getText().toString());

        // The group count is taken before the taps, so an equal count afterwards shows no group
        // was made.
        int groups = TestApp.servers().state.groups.size();
        StartGroupChatActivity start = Robolectric.buildActivity(StartGroupChatActivity.class).setup().get();
        assertEquals(start.getString(R.string.start_group_chat_activity_4ef), start.titleView.getText().toString());
        assertEquals(android.view.View.VISIBLE, start.addButton.getVisibility());
        // Each click is followed by idling the main looper so the next one is taken.
        for (int id : new int[] {R.id.new_group, R.id.my_join_group, R.id.p2p_new_group, R.id.add}) {
            start.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        // No queued intent means none of the taps started an activity.
        assertNull(shadowOf(app.app).getNextStartedActivity());
        assertEquals(groups, TestApp.servers().state.groups.size());
        assertFalse(start.isFinishing());
    }

    @Test
    public void createGroupOpensAddMember() {
        TestApp.login("zhangwei");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        create.findViewById(R.id.search_layout).performClick();
        // The search bar's tap queues an intent on the shadow application instead of running it,
        // and the test reads it here.
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), next.getComponent().getClassName());
        // The queued intent is passed to a built AddMemberActivity, as the app would start it.
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, next).setup().get();
        assertEquals(add.getString(R.string.text_add_member), add.titleView.getText().toString());
    }
}
