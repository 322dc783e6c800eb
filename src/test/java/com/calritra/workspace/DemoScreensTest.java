package com.calritra.workspace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

/** J31: the test and demo screens (nothing in the app opens them) are declared and open. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void eachDemoScreenOpens() throws Exception {
        String[] screens = {"com.calritra.workspace.TestActivity", "com.calritra.workspace.UI.activity.TestActivity3",
                "com.calritra.workspace.UI.activity.TestActivity4", "com.calritra.workspace.UI.activity.test.TestActivity5",
                "com.calritra.workspace.UI.activity.test.TestActivity6", "com.calritra.workspace.UI.activity.test.TestActivity7",
                "com.evlatix.MainActivity"};
        for (String name : screens) {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Intent intent = new Intent(app.app, cls);
            assertNotNull(name + " is declared", app.app.getPackageManager().resolveActivity(intent, 0));
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            assertNotNull(name, a.getWindow().getDecorView().findViewById(android.R.id.content));
            assertFalse(name + " stays open", a.isFinishing());
        }
    }
}
