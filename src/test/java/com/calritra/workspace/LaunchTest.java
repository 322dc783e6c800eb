/*
 * Follows a launch from the manifest's launcher intent. On first launch, accepting the consent
 * dialog stores privacy_policy. The guide's start button then stores app_version and leads to
 * MainActivity, which opens LoginActivity with notEditAccountCfg set. When both prefs are already
 * set, the launcher goes straight to MainActivity with no dialog.
 */
package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.calritra.workspace.UI.activity.LoginActivity;
import com.calritra.workspace.UI.activity.WelcomeActivity;
import com.calritra.workspace.UI.activity.WelcomeGuideActivity;

import common.PrefUtil;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/** J01: launch from the manifest's launcher: consent, storage permission, guide, main screen, login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public TestApp app = new TestApp();

    /** the manifest's launcher activity, started as the home screen starts it */
    static Activity launch() throws ClassNotFoundException {
        // The class is read from the launcher intent, so the test starts whichever activity the
        // manifest names.
        Intent launcher = TestApp.launcherIntent();
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    /**
     * Polls up to 5000 ms for a recorded start and returns its class name. peek leaves the start
     * queued, so startNext can still build it afterwards.
     */
    private String nextStarted() {
        TestApp.waitFor("an activity to start", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(app.app).peekNextStartedActivity() != null;
            }
        }, 5000);
        return shadowOf(app.app).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsentShowsGuideThenMainSendsToLogin() throws Exception {
        assertTrue(launch() instanceof WelcomeActivity);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_dialog_positive).performClick();
        assertTrue(PrefUtil.getBoolean(app.app, "privacy_policy", false));

        assertEquals(WelcomeGuideActivity.class.getName(), nextStarted());
        TestApp.startNext().get().findViewById(R.id.start).performClick();
        assertEquals("3.1.81", PrefUtil.getString(app.app, "app_version"));

        assertEquals(MainActivity.class.getName(), nextStarted());
        TestApp.startNext();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // getNextStartedActivity consumes the queued login intent, whose notEditAccountCfg extra
        // must be true.
        assertTrue(shadowOf(app.app).getNextStartedActivity().getBooleanExtra("notEditAccountCfg", false));
    }

    @Test
    public void secondLaunchSkipsConsentAndGuide() throws Exception {
        PrefUtil.put(app.app, "privacy_policy", true);
        PrefUtil.put(app.app, "app_version", "3.1.81");
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted());
        // initDone stays false, so whatever sets it does not run on this launch path.
        assertFalse(SCCAPP.initDone);
    }
}
