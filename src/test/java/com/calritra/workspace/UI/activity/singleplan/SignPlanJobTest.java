/*
 * Exercises the sign-plan flow in Robolectric against the shared server state. A plan is built
 * through the create screen (group picker, date screen, location picker result), then punched in
 * from the plan screen. The device location is set by writing default SharedPreferences keys.
 * setUp turns GPS on, logs in zhangwei and waits for the group list, which openPlan needs in order
 * to pick currentGroup before the plan screen is built. Punches are judged against 500 m around
 * the plan's place. Inside, a sign record is stored with the device's fix. Outside, a field-punch
 * dialog appears and nothing is sent when it is declined. Results are read from ServerState,
 * toasts, the PunchInDialog fragment and screen fields.
 */
package com.calritra.workspace.UI.activity.singleplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.esl.listener.IntercomHelper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.group.CheckedGroupActivity;
import com.calritra.workspace.UI.dialog.PunchInDialog;
import com.calritra.workspace.bean.PoiInfoChild;

import java.util.List;

import localserver.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** J22: sign plan: create a plan for a group, then punch in inside and outside its 500 m. */
@RunWith(RobolectricTestRunner.class)
public class SignPlanJobTest {

    @Rule
    public TestApp app = new TestApp();
    /**
     * Server-side store that the tests write plans into and read sign records back from.
     */
    private ServerState state;

    @Before
    public void setUp() {
        state = TestApp.servers().state;
        // the device's location is on
        shadowOf((LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Groups arrive after login. openPlan looks groups up by id, so an empty list would leave
        // currentGroup unset.
        TestApp.login("zhangwei");
        TestApp.waitFor("groups synced", () -> IntercomHelper.getInstance().getGroups() != null
                && !IntercomHelper.getInstance().getGroups().isEmpty(), 10000);
    }

    private static <T extends Activity> T next(Class<T> cls) {
        // Takes the last activity started from the application and asserts its class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the activity from that same intent so its extras reach it. visible() attaches the
        // window so clicks reach its views.
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** the device stands here (the location stand-in's setting) */
    private void standAt(String lat, String lon) {
        // commit() writes synchronously, so the next read of the location keys sees these values.
        PreferenceManager.getDefaultSharedPreferences(app.app).edit()
                .putString("location_latitude", lat).putString("location_longitude", lon).commit();
    }

    /** the sign-plan screen from the work tab, with the user in the group; waits until the plan and a fix are in */
    private SinglePlanActivity openPlan(int groupId) {
        // With no matching id, currentGroup keeps whatever was set before.
        for (com.calritra.workspace.bean.IntercomGroup g : IntercomHelper.getInstance().getGroups()) {
            if (g.getGroupId() == groupId) IntercomHelper.getInstance().currentGroup = g;
        }
        final SinglePlanActivity screen = Robolectric.buildActivity(SinglePlanActivity.class).setup().visible().get();
        // Polls for up to 10 s until both the plan and a latitude have loaded, since punching
        // needs a fix to measure from.
        TestApp.waitFor("plan and a location fix", () -> screen.singlePlan != null && screen.singlePlan.getCurrentLatitude() != null, 10000);
        return screen;
    }

    private PunchInDialog punchDialog(FragmentActivity a) {
        // Null while no dialog with this tag is shown.
        return (PunchInDialog) a.getSupportFragmentManager().findFragmentByTag("punchInDialog");
    }

    private static String title(PunchInDialog d) {
        // Null while the dialog has no view. The title id comes from the com.zxing R class.
        return d.getView() == null ? null : ((TextView) d.getView().findViewById(com.zxing.R.id.title)).getText().toString();
    }

    @Test
    public void createPlanThenPunchInWithinRangeSucceeds() {
        standAt("39.9", "116.4");
        CreateSinglePlanActivity create = Robolectric.buildActivity(CreateSinglePlanActivity.class).setup().get();
        create.findViewById(R.id.punch_in_group_name).performClick();
        CheckedGroupActivity groups = next(CheckedGroupActivity.class);
        RecyclerView list = groups.findViewById(R.id.rv_checked_group);
        // Selects the first group in the picker. Idling lets the selection land before the confirm
        // button is tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        groups.findViewById(R.id.tv_createGroup).performClick();
        // The group chosen in the picker, read back from the plan. Every server lookup below uses
        // it.
        int groupId = create.singlePlan.getIntercomGroup().getGroupId();

        ShadowLooper.idleMainLooper();
        create.findViewById(R.id.punch_in_group_date).performClick();
        // Confirms the date screen as it opens. The assertion below expects a start of 9 * 3600 =
        // 32400 seconds from midnight.
        next(SinglePlanDateActivity.class).findViewById(R.id.create_group).performClick();
        ShadowLooper.idleMainLooper();
        create.findViewById(R.id.punch_in_group_location).performClick();
        // The location picker is started for a result from the activity itself, so the request
        // comes from the activity's shadow, with selector set to true.
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("selector", false));
        PoiInfo place = new PoiInfo();
        place.location = new LatLng(39.9, 116.4);
        place.address = "plan place";
        // Returns a PoiInfoChild at 39.9, 116.4 as the picker's OK result, the same place the
        // device stands at.
        shadowOf(create).receiveResult(pick,
                Activity.RESULT_OK, new Intent().putExtra("PoiInfoChild", new PoiInfoChild(place, true)));
        ShadowLooper.idleMainLooper();
        create.findViewById(R.id.save).performClick();
        // Saving reaches the server asynchronously, so the plan is polled for by group id.
        TestApp.waitFor("plan stored", () -> state.plan(groupId) != null, 10000);
        assertEquals("39.9", state.plan(groupId).latitude);
        assertEquals(9 * 3600, state.plan(groupId).starttime);

        standAt("39.902", "116.401"); // about 240 m from the plan's place: inside its 500 m
        SinglePlanActivity screen = openPlan(groupId);
        screen.findViewById(R.id.punch_in_icon_1).performClick();
        ShadowLooper.idleMainLooper();
        if (punchDialog(screen) != null && "迟到打卡".equals(title(punchDialog(screen)))) {
            // after the plan's end time (18:00) the code asks to confirm a late punch first
            punchDialog(screen).getView().findViewById(R.id.tv_dialog_positive).performClick();
        }
        // The success title is polled for, since the punch goes to the server before the dialog
        // changes.
        TestApp.waitFor("punch-in succeeded dialog", () -> punchDialog(screen) != null && "打卡成功".equals(title(punchDialog(screen))), 10000);
        // The new plan's group starts with no signs, so exactly one record must exist, with status
        // 1 and type 0.
        List<ServerState.SignRecord> signs = state.signsOf(1001, groupId);
        assertEquals(1, signs.size());
        assertEquals(1, signs.get(0).signedstatus);
        assertEquals(0, signs.get(0).singedtype);
        assertEquals("39.902", signs.get(0).latitude); // the device's fix, not the plan's
        assertEquals("116.401", signs.get(0).longitude);
    }

    @Test
    public void savingAnEmptyPlanAsksToFillItIn() {
        CreateSinglePlanActivity create = Robolectric.buildActivity(CreateSinglePlanActivity.class).setup().get();
        // Saving with no group, time or location only shows a toast and keeps the form open.
        create.findViewById(R.id.save).performClick();
        assertEquals("Fill in the group, time and location first", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void punchOutsideRangeAsksForFieldPunchAndSendsNothing() {
        // Start 0 and end 86399 seconds span the whole day, so only distance decides the case.
        state.setPlan(5002, 0, 86399, "39.9", "116.4", "1111111");
        // Counted first, so the final check holds whatever records group 5002 already has.
        int before = state.signsOf(1001, 5002).size();
        standAt("39.9054", "116.4"); // 600 m north of the plan's place: outside its 500 m
        SinglePlanActivity screen = openPlan(5002);
        screen.findViewById(R.id.punch_in_icon_1).performClick();
        ShadowLooper.idleMainLooper();
        PunchInDialog dialog = punchDialog(screen);
        assertNotNull(dialog);
        assertEquals("外勤打卡", title(dialog));
        // Declining the field-punch dialog must send nothing and leave notRangLocation at 0.
        dialog.getView().findViewById(R.id.tv_dialog_negative).performClick();
        assertEquals(before, state.signsOf(1001, 5002).size());
        assertTrue(screen.singlePlan.getNotRangLocation() == 0);
    }

    @Test
    public void afterThePlanEndsTheClockOutIconShowsNoEarlyLeave() {
        state.setPlan(5002, 0, 60, "39.9", "116.4", "1111111"); // 00:00 to 00:01: over for today
        standAt("39.9", "116.4");
        SinglePlanActivity screen = openPlan(5002);
        // Each poll idles the main looper so posted updates run. It waits until the device counts
        // as in range (1) and the status data has loaded.
        TestApp.waitFor("in range and the view updated", () -> {
            ShadowLooper.idleMainLooper();
            return screen.singlePlan.getNotRangLocation() == 1 && screen.punchInStatus.getGetDataComplete() != 0;
        }, 10000);
        ShadowLooper.idleMainLooper();
        // Compares the resource id Robolectric recorded for the second icon's drawable.
        assertEquals(R.drawable.ic_single_plan_view_manager_2f8,
                shadowOf(screen.mPunchInIcon2.getDrawable()).getCreatedFromResId());
    }
}
