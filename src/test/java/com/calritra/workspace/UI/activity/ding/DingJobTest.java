package com.calritra.workspace.UI.activity.ding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.ding.DingItemFragment;
import com.calritra.workspace.UI.fragment.ding.DisplayDingFragment;
import com.calritra.workspace.UI.fragment.ding.SendDingFragment;
import com.calritra.workspace.bean.DepartmentUser;

import event.DepartmentUsersEvent;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.HttpPeer;
import testsupport.TestApp;

/** J15: dings from the work tab's DING tile: send one to a member, the sender's list and the receiver's unconfirmed list hold it. */
@RunWith(RobolectricTestRunner.class)
public class DingJobTest {

    @Rule
    public TestApp app = new TestApp();

    /** the ding screen as the work tab's tile opens it, with its send page on top */
    static SendDingFragment openSend(final DingDisplayActivity a) {
        a.findViewById(R.id.ding_add).performClick();
        TestApp.waitFor("the send page", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return a.getTopFragment() instanceof SendDingFragment;
            }
        }, 5000);
        return (SendDingFragment) a.getTopFragment();
    }

    static DingDisplayActivity open() {
        return Robolectric.buildActivity(DingDisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingDisplayActivity.class)).setup().get();
    }

    @Test
    public void dingSentToAMemberIsListedForSenderAndReceiver() {
        TestApp.login("zhangwei");
        final DingDisplayActivity a = open();
        SendDingFragment send = openSend(a);
        send.mDingEdit.setText("下午三点开会");
        DepartmentUser lina = new DepartmentUser();
        lina.setSccid(1002);
        lina.setDisplayName("李娜");
        EventBus.getDefault().post(new DepartmentUsersEvent(2, Collections.singletonList(lina)));
        send.mSubmit.performClick();
        TestApp.waitFor("the ding sent", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return a.isFinishing();
            }
        }, 10000);
        assertEquals("必达发送成功", ShadowToast.getTextOfLatestToast());

        // the receiver's unconfirmed dings hold it
        assertTrue(HttpPeer.post(9888, "/querypersondingbysccid",
                "{\"sccid\":\"1002\",\"sccidstatus\":2,\"dingstatus\":\"0\",\"pagenum\":1}").contains("下午三点开会"));

        // the sender opens the list again: the sent tab shows it
        DisplayDingFragment display = (DisplayDingFragment) open().getTopFragment();
        display.mViewPager.setCurrentItem(1); // the user taps the sent tab
        final DingItemFragment sent = (DingItemFragment) display.fragments.get(1);
        TestApp.waitFor("the sent list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return sent.displayList.size() > 0;
            }
        }, 10000);
        assertEquals("下午三点开会", sent.displayList.get(0).getInfo());
    }

    @Test
    public void dingWithoutTextOrMembersIsNotSent() {
        TestApp.login("lina");
        SendDingFragment send = openSend(open());
        send.mSubmit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131887100), ShadowToast.getTextOfLatestToast());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        send.mDingEdit.setText("x");
        send.mSubmit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131887267), ShadowToast.getTextOfLatestToast());
        assertFalse(HttpPeer.post(9888, "/querypersondingbysccid",
                "{\"sccid\":\"1002\",\"sccidstatus\":1,\"dingstatus\":\"3\",\"pagenum\":1}").contains("\"x\""));
    }
}
