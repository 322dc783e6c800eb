/*
 * Follows a place from the chat's location function to a sent location message. Robolectric does
 * not run activities started for a result, so each screen is built from the intent that was
 * captured. Results are fed back with receiveResult in the order the app would receive them:
 * search to map, then map to chat. The position stored in preferences sets where the map centres,
 * and the server's message list confirms the send.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.calritra.workspace.bean.PoiInfoChild;

import java.util.ArrayList;
import java.util.List;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Rows;
import testsupport.TestApp;

/** J25: the chat's location function: places around the position, a search, the chosen place sent as a location message. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Keeps list order, so comparing the joined string also checks the order.
     */
    static List<String> names(List<PoiInfoChild> list) {
        List<String> names = new ArrayList<>();
        for (PoiInfoChild p : list) names.add(p.name);
        return names;
    }

    @Test
    public void pickSearchAndSendAPlace() {
        // The stored position is the map's starting centre; commit() writes it before any activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putString("location_latitude", "39.915")
                .putString("location_longitude", "116.404").putString("location_address", "1 Central Avenue").commit();
        TestApp.login("zhangwei");
        // Launched from a bare Activity, so the chat's intent is the one launchChatSession itself
        // builds for peer 1002.
        ChatActivity.launchChatSession(Robolectric.buildActivity(Activity.class).setup().get(), ChatActivity.class, false, null, "1002", "李娜");
        ChatActivity chat = TestApp.<ChatActivity>startNext().get();
        // The panel's listener is called directly, with entry 6 standing for location, instead of
        // clicking a view.
        chat.appsClickListener.onEmoticonClick(null, 6, false);  // the function panel's 'location'
        ShadowActivity.IntentForResult toMap = shadowOf(chat).getNextStartedActivityForResult();
        // The map is started for result with code 300; its result comes back through toMap.intent
        // below.
        assertEquals(300, toMap.requestCode);

        // the map centres on the position; the places around it list nearest first, the first checked
        final SendLocationActivity map = Robolectric.buildActivity(SendLocationActivity.class, toMap.intent).setup().get();
        // The places load asynchronously, so the list is empty until this wait passes.
        TestApp.waitFor("the places around", () -> map.poiList.size() > 0, 5000);
        assertEquals("Head Office", map.poiList.get(0).name);
        assertTrue(map.poiList.get(0).isChecked());
        // The send button is enabled because the first place starts out checked.
        assertTrue(map.rightText.isEnabled());

        // search
        ((android.view.ViewGroup) Rows.row(map.mRecyclerview, 0)).getChildAt(0).performClick();  // the header: search
        ShadowActivity.IntentForResult toSearch = shadowOf(map).getNextStartedActivityForResult();
        // Search is a second for-result screen, with code 400, started by the map.
        assertEquals(400, toSearch.requestCode);
        final SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, toSearch.intent).setup().get();
        search.mSearch.setText("Nowhere");
        TestApp.waitFor("no result", () -> true, 200);
        // "Nowhere" matches no place, so the result list stays empty.
        assertEquals(0, search.poiList.size());
        search.mSearch.setText("Street");
        TestApp.waitFor("the search result", () -> search.poiList.size() > 0, 5000);
        assertEquals("[Warehouse]", names(search.poiList).toString());
        // Picking a result finishes the search screen with RESULT_OK and the chosen place in its
        // result intent.
        Rows.row(search.mSearchRecycler, 0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // back on the map: centred on the chosen place, which is now first and checked
        shadowOf(map).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The map reloads the places around the chosen one, which then leads the list.
        TestApp.waitFor("the places around the chosen one", () -> "Warehouse".equals(map.poiList.get(0).name), 5000);
        map.rightText.performClick();
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent();
        // The picked place is carried as a parcelable PoiInfoChild under the key "PoiInfoChild".
        assertEquals("Warehouse", ((PoiInfoChild) picked.getParcelableExtra("PoiInfoChild")).name);

        // the chat sends it as a location message
        shadowOf(chat).receiveResult(toMap.intent, shadowOf(map).getResultCode(), picked);
        TestApp.waitFor("the location message on the server", () -> {
            synchronized (TestApp.servers().state) {
                for (ServerState.Message m : TestApp.servers().state.messages) {
                    // A match is a message from 1001 to 1002 whose text names the chosen place;
                    // the null check skips messages that have no text.
                    if (m.fromsccid == 1001 && m.tosccid == 1002 && m.iminfo != null && m.iminfo.contains("Warehouse")) return true;
                }
            }
            return false;
        }, 30000);
    }
}
