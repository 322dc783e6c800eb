package com.calritra.workspace.UI.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.service.LiveService;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import testsupport.MediaSupport;
import testsupport.TestApp;

/** J14: a live message opens the player on its URL; leaving hands it to the floating window. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchJobTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void liveStreamPlaysThenMovesToTheFloatingWindow() {
        TestApp.login("zhangwei");
        ServiceController<LiveService> service = MediaSupport.bindable(LiveService.class);
        MessageSession session = new MessageSession();
        session.setMessageSessionId("1002");
        session.setMessageSessionName("李娜");
        session.setMessageSessionType(0);
        String url = "rtmp://" + TestApp.host() + ":1935/to/1002";
        // what LiveHolder does, from the chat screen, with a received live message's URL
        PullStreamActivity2.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), url, session);
        final PullStreamActivity2 screen = TestApp.<PullStreamActivity2>startNext().get();
        MediaSupport.deliverStarts(service.get());
        TestApp.waitFor("the stream to play", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return screen.state == screen.STATE_PLAYING;
            }
        }, 10000);
        assertEquals(url, screen.mIjkVideoView.path);
        assertEquals(app.app.getString(R.string.realLive_is_playing), screen.mLiveStatus.getText().toString());
        assertEquals(url, service.get().url);

        ShadowSettings.setCanDrawOverlays(true);
        screen.mLiveWindow.performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(service.get().floatWindow);
    }
}
