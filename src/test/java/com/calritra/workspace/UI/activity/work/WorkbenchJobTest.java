package com.calritra.workspace.UI.activity.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.AddMemberActivity;
import com.calritra.workspace.UI.activity.CreateGroupActivity;
import com.calritra.workspace.UI.fragment.work.WorkbenchAddFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** J29: the work screens that show local data: workbench (from the work tab), add member (from create group). */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void workbenchShowsSampleTilesAndTheLastOneOpensCreateTemplate() {
        WorkbenchActivity screen = Robolectric.buildActivity(WorkbenchActivity.class,
                new Intent(app.app, WorkbenchActivity.class)).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.work_bench_recycler);
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("测试123...", ShadowToast.getTextOfLatestToast());
        assertEquals("测试数据:0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name)).getText().toString());

        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowLooper.idleMainLooper();
        java.util.List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        assertEquals(WorkbenchAddFragment.class, shown.get(shown.size() - 1).getClass());
    }

    @Test
    public void createGroupOpensAddMember() {
        TestApp.login("zhangwei");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        create.findViewById(R.id.search_layout).performClick();
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), next.getComponent().getClassName());
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, next).setup().get();
        assertEquals(add.getString(R.string.text_add_member), add.titleView.getText().toString());
    }
}
