package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.database.SipDatabaseHelper;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageInfo;

import java.util.function.BooleanSupplier;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.EslPeer;
import testsupport.TestApp;

/** J05: one-to-one and group chat through ChatActivity with the local ESL server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Rule
    public TestApp app = new TestApp();

    /** a group's chat as the group lists open it (launchChatSession from an activity) */
    static ChatActivity openChat(boolean isGroup, String id, String name) {
        ChatActivity.launchChatSession(Robolectric.buildActivity(Activity.class).setup().get(), ChatActivity.class,
                isGroup, null, id, name);
        return TestApp.<ChatActivity>startNext().get();
    }

    /** a contact's profile (MemberInfoActivity3 with the user from the synced organisation), 'send message' tapped */
    static ChatActivity openChatWith(final int sccid) {
        TestApp.waitFor("user " + sccid + " in SQLite", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return SipDatabaseHelper.getInstance().getDepartmentUserById(sccid) != null;
            }
        }, 15000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity3.class)
                .putExtra("MEMBER_INFO", SipDatabaseHelper.getInstance().getDepartmentUserById(sccid));
        Robolectric.buildActivity(MemberInfoActivity3.class, intent).setup().get()
                .findViewById(R.id.activity_member_info_message).performClick();
        return TestApp.<ChatActivity>startNext().get();
    }

    static MessageInfo find(ChatActivity chat, String text) {
        for (MessageInfo m : chat.messageList) {
            if (text.equals(m.getContent())) return m;
        }
        return null;
    }

    static void waitForMessage(final ChatActivity chat, final String text, final boolean sent) {
        TestApp.waitFor("message '" + text + "' in the chat", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                MessageInfo m = find(chat, text);
                return m != null && (!sent || (m.getMessageId() != null && !m.getMessageId().isEmpty() && Integer.parseInt(m.getMessageId()) > 0));
            }
        }, 15000);
    }

    static ServerState.Message onServer(String text) {
        synchronized (TestApp.servers().state) {
            for (ServerState.Message m : TestApp.servers().state.messages) {
                if (text.equals(m.iminfo)) return m;
            }
        }
        return null;
    }

    static void type(ChatActivity chat, String text) {
        chat.mEkBar.getEtChat().setText(text);
        chat.mEkBar.getBtnSend().performClick();
    }

    @Test
    public void textGoesToPeerAndPeerReplyShows() {
        TestApp.login("zhangwei");
        ChatActivity chat = openChatWith(1002);
        type(chat, "");
        TestApp.waitFor("idle", () -> true, 300);
        assertTrue("an empty text is not sent", chat.messageList.isEmpty());
        type(chat, "你好，李娜");
        waitForMessage(chat, "你好，李娜", true);
        assertEquals("", chat.mEkBar.getEtChat().getText().toString());
        ServerState.Message m = onServer("你好，李娜");
        assertEquals(1001, m.fromsccid);
        assertEquals(1002, m.tosccid);
        assertEquals(0, m.sendtype);

        EslPeer.send(1002, 1001, 0, "收到");
        waitForMessage(chat, "收到", false);
        assertEquals("1002", find(chat, "收到").getFromUid());
    }
}
