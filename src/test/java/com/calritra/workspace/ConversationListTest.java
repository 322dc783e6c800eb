package com.calritra.workspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.fragment.home.MessageFragment;
import com.calritra.workspace.bean.MessageSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.EslPeer;
import testsupport.TestApp;

/** J04: the conversation list (home tab 0) fills from messages the server pushes, newest first, and opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void receivedMessagesAddTheirSessionsNewestFirstAndOpenTheChat() {
        TestApp.login("chenjie");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragment list = (MessageFragment) main.fragments.get(0);

        EslPeer.send(1001, 1005, 0, "设备已到");
        TestApp.waitFor("the first session", () -> list.sessions.size() == 1, 10000);
        TestApp.idleFor(50);
        EslPeer.send(1002, 1005, 0, "收到请回复");
        TestApp.waitFor("the second session", () -> list.sessions.size() == 2, 10000);

        assertEquals("1002", list.sessions.get(0).getMessageSessionId());
        assertEquals("收到请回复", list.sessions.get(0).getContent());
        assertEquals("1001", list.sessions.get(1).getMessageSessionId());
        RecyclerView rows = list.mMessageRecycler;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("收到请回复", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.rl_session_item).performClick();
        Intent chat = shadowOf(app.app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", ((MessageSession) chat.getSerializableExtra("messageSession")).getMessageSessionId());
    }
}
