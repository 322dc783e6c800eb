/*
 * Checks the watching side of live video. A type 11 message from 1002 is put into the chat, and
 * tapping its row opens PullStreamActivity2, which plays through LiveService on the message's
 * baseUrl. The window button then finishes the screen and hands playback to the service's floating
 * window.
 */
package com.calritra.workspace.UI.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.service.LiveService;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import testsupport.EslPeer;
import testsupport.MediaSupport;
import testsupport.Rows;
import testsupport.TestApp;

/** J14: a live link in a chat opens the player on its URL; leaving hands it to the floating window. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Index in messageList of the first type 11 message, or -1 if none has arrived yet.
     */
    private static int liveRow(ChatActivity chat) {
        for (int i = 0; i < chat.messageList.size(); i++) {
            if (chat.messageList.get(i).getMessageContentType() == 11) return i;
        }
        return -1;
    }

    @Test
    public void liveStreamPlaysThenMovesToTheFloatingWindow() {
        TestApp.login("zhangwei");
        String url = "rtmp://" + TestApp.host() + ":1935/to/1002";
        // lina went live: her app sent the live link (content type 11) to this chat; the user taps its row
        EslPeer.send(1002, 1001, 0, 11, "{\n \"baseUrl\": \"" + url + "\"  ,\n \"liveType\": 0  \n}");
        ChatActivity.launchChatSession(Robolectric.buildActivity(Activity.class).setup().get(), ChatActivity.class,
                false, null, "1002", "李娜");
        final ChatActivity chat = TestApp.<ChatActivity>startNext().get();
        TestApp.waitFor("the live link in the chat", () -> liveRow(chat) >= 0, 10000);
        // The adapter position is the header count plus the message index, because header rows
        // come before the messages.
        Rows.row(chat.mLvChat, chat.chatAdapter.getHeaderCount() + liveRow(chat)).findViewById(R.id.chat_item_layout_row).performClick();
        // As with the push screen, the service is made bindable before the player screen is taken,
        // and its starts are delivered after.
        ServiceController<LiveService> service = MediaSupport.bindable(LiveService.class);
        final PullStreamActivity2 screen = TestApp.<PullStreamActivity2>startNext().get();
        assertEquals("1002", screen.messageSessionId);
        MediaSupport.deliverStarts(service.get());
        // Polls up to 30 s for the screen's state to equal its STATE_PLAYING value.
        TestApp.waitFor("the stream to play", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return screen.state == screen.STATE_PLAYING;
            }
        }, 30000);
        assertEquals(url, screen.mIjkVideoView.path);
        assertEquals(app.app.getString(R.string.realLive_is_playing), screen.mLiveStatus.getText().toString());
        // Both the view's path and the service's url must hold the same URL.
        assertEquals(url, service.get().url);

        ShadowSettings.setCanDrawOverlays(true);
        screen.mLiveWindow.performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(service.get().floatWindow);
    }
}
