package com.calritra.workspace.UI.activity.coworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowInfoFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowItemFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowListFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerPostFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;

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

/** J16: approvals from the work tab's tile: create a flow, the approver finds it in the to-do tab and agrees from its detail. */
@RunWith(RobolectricTestRunner.class)
public class CoworkerFlowJobTest {

    @Rule
    public TestApp app = new TestApp();

    static DepartmentUser user(int sccid, String name) {
        DepartmentUser u = new DepartmentUser();
        u.setSccid(sccid);
        u.setDisplayName(name);
        return u;
    }

    /** the approval list as the work tab's tile opens it */
    static CoworkerFlowListFragment openList() {
        CoworkerFlowActivity a = Robolectric.buildActivity(CoworkerFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoworkerFlowActivity.class)).setup().get();
        return (CoworkerFlowListFragment) a.getTopFragment();
    }

    static String todoOf(int sccid) {
        return HttpPeer.post(9986, "/queryCoworkflowtodo", "{\"sccid\":\"" + sccid + "\",\"pagenum\":1}");
    }

    @Test
    public void flowCreatedFromTheListReachesTheApproversTodo() {
        TestApp.login("zhangwei");
        openList().mFloatingActionButton.performClick();
        final CoworkerPostActivity postActivity = TestApp.<CoworkerPostActivity>startNext().get();

        // text, then what the member selectors hand back (approvers: event 4, cc: event 5)
        ((EditText) postActivity.findViewById(R.id.ding_edit)).setText("买一台投影仪");
        EventBus.getDefault().post(new DepartmentUsersEvent(4, Collections.singletonList(user(1002, "李娜"))));
        EventBus.getDefault().post(new DepartmentUsersEvent(5, Collections.singletonList(user(1005, "陈杰"))));
        postActivity.findViewById(R.id.submit).performClick();
        TestApp.waitFor("the flow created", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return postActivity.isFinishing();
            }
        }, 10000);
        assertTrue(todoOf(1002).contains("买一台投影仪"));
        assertTrue(HttpPeer.post(9986, "/queryCoworkflowcc", "{\"sccid\":\"1005\",\"pagenum\":1}").contains("买一台投影仪"));
    }

    @Test
    public void approverAgreesFromTheTodoTabAndTheFlowPasses() {
        // lina's client files a flow that zhangwei approves
        HttpPeer.post(9986, "/createCoworkflow", "{\"creater\":\"1002\",\"textinfo\":\"出差申请\",\"subject\":\"通用审批模板\","
                + "\"workflowtype\":\"1\",\"filepath\":\"\",\"approvers\":[{\"approverWorkflowuser\":\"1001\"}],\"Ccusers\":[{\"cc\":\"1005\"}]}");
        TestApp.login("zhangwei");
        CoworkerFlowListFragment list = openList();
        final CoworkerFlowItemFragment todo = (CoworkerFlowItemFragment) list.fragments.get(0);
        TestApp.waitFor("the to-do list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !todo.items.isEmpty();
            }
        }, 10000);
        QueryCoworkflowResponse.DataBean.CoworkBean flow = todo.items.get(0);
        assertEquals("出差申请", flow.getTextinfo());

        // its detail, agree with a comment
        todo.itemClickListener.onFlowItemClick(flow);
        final CoworkerFlowInfoActivity infoActivity = TestApp.<CoworkerFlowInfoActivity>startNext().get();
        final CoworkerFlowInfoFragment info = (CoworkerFlowInfoFragment) infoActivity.getTopFragment();
        TestApp.waitFor("the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return info.mCommonPostFooter.mFooterText1.isShown();
            }
        }, 10000);
        assertEquals("审批中", info.statusText.getText().toString());
        info.mCommonPostFooter.mFooterText1.performClick();
        TestApp.waitFor("the agree screen", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return infoActivity.getTopFragment() instanceof CoworkerPostFragment;
            }
        }, 5000);
        CoworkerPostFragment agree = (CoworkerPostFragment) infoActivity.getTopFragment();
        agree.mDingEdit.setText("同意");
        agree.mSubmit.performClick();
        TestApp.waitFor("the flow passed", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "已通过".equals(info.statusText.getText().toString());
            }
        }, 10000);
        assertFalse(info.mCommonPostFooter.mFooterText1.isShown());
        assertFalse(todoOf(1001).contains("出差申请"));
        assertTrue(HttpPeer.post(9986, "/queryCoworkflowallbycreatedone", "{\"sccid\":\"1002\",\"pagenum\":1}").contains("出差申请"));
    }

    @Test
    public void newFlowWithoutCcIsRefusedAndNothingIsSent() {
        TestApp.login("lina");
        openList().mFloatingActionButton.performClick();
        CoworkerPostActivity postActivity = TestApp.<CoworkerPostActivity>startNext().get();
        ((EditText) postActivity.findViewById(R.id.ding_edit)).setText("请假一天");
        EventBus.getDefault().post(new DepartmentUsersEvent(4, Collections.singletonList(user(1001, "张伟"))));
        postActivity.findViewById(R.id.submit).performClick();
        assertEquals("请设置抄送人", ShadowToast.getTextOfLatestToast());
        assertTrue(postActivity.findViewById(R.id.submit).isEnabled());

        EventBus.getDefault().post(new DepartmentUsersEvent(5, Collections.singletonList(user(1001, "张伟"))));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        postActivity.findViewById(R.id.submit).performClick();
        assertEquals("抄送人和审批人不能重复", ShadowToast.getTextOfLatestToast());
    }
}
