package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.database.SipDatabaseHelper;

import com.calritra.workspace.R;

import java.util.function.BooleanSupplier;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

/** J08: the group chat's '+' opens the group info: members, rename, pin. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionInfoJobTest {

    @Rule
    public TestApp app = new TestApp();

    static ChatSessionInfoActivity openInfo(final int groupId, String name) {
        TestApp.waitFor("group " + groupId + " in SQLite", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return SipDatabaseHelper.getInstance().getIntercomGroup(groupId) != null;
            }
        }, 15000);
        final ChatActivity chat = ChatJobTest.openChat(true, "" + groupId, name);
        TestApp.waitFor("member count", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return chat.groupMemberCount > 0;
            }
        }, 10000);
        chat.addButton.performClick();
        return TestApp.<ChatSessionInfoActivity>startNext().get();
    }

    @Test
    public void ownerSeesMembersRenamesAndPins() {
        try {
            ownerSeesMembersRenamesAndPins0();
        } finally {
            TestApp.servers().state.renameGroup(5001, "调度群");
        }
    }

    private void ownerSeesMembersRenamesAndPins0() {
        TestApp.login("zhangwei");
        final ChatSessionInfoActivity info = openInfo(5001, "调度群");
        final RecyclerView members = info.findViewById(R.id.recyclerview);
        TestApp.waitFor("members", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return members.getAdapter().getItemCount() >= 3;
            }
        }, 10000);

        info.findViewById(R.id.group_chat_name).performClick();
        final SetGroupNameActivity rename = TestApp.<SetGroupNameActivity>startNext().get();
        ((EditText) rename.findViewById(R.id.set_group_name_edit)).setText("值班群");
        rename.rightText.performClick();
        TestApp.waitFor("rename", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return rename.isFinishing();
            }
        }, 8000);
        assertEquals("值班群", TestApp.servers().state.group(5001).name);
        assertEquals("值班群", SipDatabaseHelper.getInstance().getIntercomGroup(5001).getGroupName());

        TestApp.waitFor("pin switch enabled", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return info.mChatToTop.isEnabled();
            }
        }, 8000);
        info.mChatToTop.mSeekBar.performClick();
        TestApp.waitFor("pinned on the server", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return TestApp.servers().state.topsOf(1001).size() == 1 && info.mChatToTop.isEnabled();
            }
        }, 8000);
        ServerState.TopSession top = TestApp.servers().state.topsOf(1001).get(0);
        assertEquals(5001, top.toid);
        assertTrue(info.mChatToTop.isSwitchChecked());

        info.mChatToTop.mSeekBar.performClick();
        TestApp.waitFor("unpinned on the server", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return TestApp.servers().state.topsOf(1001).isEmpty() && info.mChatToTop.isEnabled();
            }
        }, 8000);
    }
}
