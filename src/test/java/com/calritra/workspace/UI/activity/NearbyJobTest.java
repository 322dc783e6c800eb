/*
 * Seeds the server with four position reports over HTTP, then opens the people-nearby screen from
 * the work tab as user 1001. The test checks that the server's answer, shown by name, holds only
 * the users within range and leaves out the caller. The organisation must be in SQLite before the
 * screen opens, because names come from it.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import app.database.SipDatabaseHelper;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.home.WorkFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Rows;
import testsupport.TestApp;

/** J24: people nearby from the work tab: the server answers from the positions other users reported. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {

    @Rule
    public TestApp app = new TestApp();

    /** another user's client reports its position (SccService /reportgps, as the app's LocationTracker does) */
    static void report(int sccid, String lat, String lon) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + TestApp.host() + ":9888/reportgps").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is written and closed inside try-with-resources before getResponseCode()
        // completes the request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"sccid\":\"" + sccid + "\",\"gps\":\"1\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void usersWithinRangeShowByNameWithoutMe() throws Exception {
        TestApp.servers();
        report(1002, "39.916", "116.405");   // 李娜, ~150 m away
        report(1003, "40.500", "117.000");   // 王强, far away
        report(1004, "39.930", "116.420");   // 刘芳, ~2 km away
        // The caller reports too, so the expected list shows that the result leaves out the
        // requesting user.
        report(1001, "39.915", "116.404");   // me
        // The client's own position in preferences matches 1001's report, so distances are
        // measured from there.
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putString("location_latitude", "39.915")
                .putString("location_longitude", "116.404").putString("location_address", "1 Central Avenue").commit();
        TestApp.login("zhangwei");
        // the names come from the organisation the app stores after login (else the ids show)
        TestApp.waitFor("the organisation in SQLite", () -> SipDatabaseHelper.getInstance().getDepartmentUserById(1004) != null, 15000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_work).performClick();
        // The work tab's fragment has tag "2", and the people-nearby tile is its entry 8.
        WorkFragment work = (WorkFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        assertEquals("附近的人", work.allApps.get(8).getName());
        Rows.row(work.mAllAppRecycler, 8).performClick();
        final PeopleNearbyActivity nearby = TestApp.<PeopleNearbyActivity>startNext().get();
        assertEquals("张伟", nearby.mAccountNameIcon.getText().toString());
        TestApp.waitFor("the people nearby", () -> nearby.nearbyNames.size() > 0, 10000);
        assertEquals("1 Central Avenue", nearby.mLocationText.getText().toString());
        // The list is sorted first so the check does not depend on the order the server returns;
        // the far-away 1003 must not appear.
        java.util.Collections.sort(nearby.nearbyNames);
        assertEquals("[刘芳, 李娜]", nearby.nearbyNames.toString());
    }
}
