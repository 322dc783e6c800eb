/*
 * Drives the contacts tab end to end under Robolectric. It logs in as zhangwei, opens the tab in
 * MainActivity, and walks from the department member list into the organisation tree, then contact
 * search, then a member's profile. Each later screen is reached by clicking in the earlier one and
 * taking the screen TestApp.startNext() returns, so the steps must run in this order. Each wait
 * polls until data loaded in the background appears.
 */
package com.calritra.workspace.UI.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.DepartmentActivity;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.SearchContactActivity;
import com.calritra.workspace.bean.MemberBuddy2;
import com.calritra.workspace.bean.OrganizationNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Rows;
import testsupport.TestApp;

/** J09: the contacts tab lists the user's department, the organisation tree opens, a search finds a user, the profile comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Reduces tree nodes to their display names so a whole level can be compared as one string,
     * such as [王强, 刘芳]. An empty list gives [].
     */
    static List<String> names(List<OrganizationNode> nodes) {
        List<String> names = new ArrayList<>();
        for (OrganizationNode n : nodes) names.add(n.getName());
        return names;
    }

    @Test
    public void contactsTabTreeSearchAndProfile() {
        TestApp.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_contact).performClick();
        // The contacts fragment is looked up by the tag "1" after the tab click. The cast fails if
        // another fragment holds that tag.
        final GroupFragment2 tab = (GroupFragment2) main.getSupportFragmentManager().findFragmentByTag("1");
        // The member adapter is filled asynchronously, so the test polls up to 15 s for it to
        // exist and hold at least one member before reading it.
        TestApp.waitFor("the department members", () -> tab.memberAdapter != null && tab.memberAdapter.getData().size() > 0, 15000);
        List<String> members = new ArrayList<>();
        for (MemberBuddy2 m : tab.memberAdapter.getData()) members.add(m.getNameOrJid());
        assertEquals("[李娜]", members.toString());  // zhangwei's own department, without zhangwei
        assertEquals("调度中心", tab.mTitle.getText().toString());

        // the organisation tree: one top department opens at once
        Rows.row(tab.mRecycler, 0).findViewById(R.id.organization).performClick();
        // The tree screen exists only after the click above started it, so it is taken from
        // startNext right after that click.
        final DepartmentActivity tree = TestApp.<DepartmentActivity>startNext().get();
        TestApp.waitFor("the tree", () -> tree.currentNodes.size() > 0, 10000);
        assertEquals("[调度中心, 外勤一组, 陈杰]", names(tree.currentNodes).toString());
        // Row 1 is 外勤一组 in the level checked above. Clicking it replaces currentNodes with that
        // department's children and adds a breadcrumb entry, making 3.
        Rows.row(tree.mOrganizationRecycler, 1).performClick();
        assertEquals("[王强, 刘芳]", names(tree.currentNodes).toString());
        assertEquals(3, tree.breadCrumbNodes.size());
        tree.onBackPressed();  // one level up, the screen stays
        assertEquals("[调度中心, 外勤一组, 陈杰]", names(tree.currentNodes).toString());
        assertTrue(!tree.isFinishing());

        // search by name
        tab.mImageView.performClick();
        final SearchContactActivity search = TestApp.<SearchContactActivity>startNext().get();
        final EditText box = search.findViewById(R.id.search_edit);
        // The search box stays disabled until the contact data it searches has loaded, so its
        // becoming enabled is the signal to type.
        TestApp.waitFor("the search data", box::isEnabled, 10000);
        box.setText("刘");
        androidx.recyclerview.widget.RecyclerView results = search.findViewById(R.id.recyclerView);
        // The match for 刘 is expected in row 1 of the results, not row 0.
        assertEquals("刘芳", ((TextView) Rows.row(results, 1).findViewById(R.id.contact_name)).getText().toString());
        Rows.row(results, 1).performClick();

        // the profile from /querysccuserdetail
        final MemberInfoActivity3 profile = TestApp.<MemberInfoActivity3>startNext().get();
        // Field 5 is filled only when the detail answer arrives, so it is waited on before any
        // profile field is read.
        TestApp.waitFor("the user detail", () -> profile.mMemberInfoContentText5.getText().length() > 0, 10000);
        assertEquals("刘芳", profile.mMemberName.getText().toString());
        assertEquals("外勤", profile.mMemberInfoContentText1.getText().toString());
        assertEquals("13800000004", profile.mMemberInfoContentText5.getText().toString());
        assertEquals("liufang@example.org", profile.mMemberInfoContentText2.getText().toString());
    }
}
