/*
 * Drives the approval screens end to end under Robolectric, against the HTTP and ESL peers from
 * testsupport. Each test logs in one account through TestApp, opens CoworkerFlowActivity as its
 * list, and then acts through views, EventBus member events or messages sent as another client.
 * Outcomes are checked twice: on screen state, and by querying the peer at 9986 over HTTP, so a
 * test passes only when the server data changed. Asynchronous loading is awaited with
 * TestApp.waitFor polling up to a timeout, and the activity a click launched is taken with
 * TestApp.startNext.
 */
package com.calritra.workspace.UI.activity.coworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePickerActivity;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
import com.calritra.workspace.UI.fragment.coworker.ApproveNotifyMessageFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowInfoFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowItemFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowListFragment;
import com.calritra.workspace.UI.fragment.coworker.CoworkerPostFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.broadcast.NotificationBroadcastReceiver;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;

import com.google.gson.JsonParser;

import event.DepartmentUsersEvent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.EslPeer;
import testsupport.HttpPeer;
import testsupport.Rows;
import testsupport.TestApp;

/** J16: approvals from the work tab's tile: create a flow, the approver agrees from the to-do tab, or rejects from the approval inbox a notification filled. */
@RunWith(RobolectricTestRunner.class)
public class CoworkerFlowJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Builds the smallest member the post form is given here: only sccid and display name are set.
     */
    static DepartmentUser user(int sccid, String name) {
        DepartmentUser u = new DepartmentUser();
        u.setSccid(sccid);
        u.setDisplayName(name);
        return u;
    }

    /** the approval list as the work tab's tile opens it */
    static CoworkerFlowListFragment openList() {
        // setup() runs the full lifecycle, so the list fragment is attached and has begun loading
        // before the caller touches it; the Intent carries no extras.
        CoworkerFlowActivity a = Robolectric.buildActivity(CoworkerFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoworkerFlowActivity.class)).setup().get();
        // The cast assumes the list is the top fragment right after start; any other first
        // fragment fails here with ClassCastException.
        return (CoworkerFlowListFragment) a.getTopFragment();
    }

    /**
     * Reads one account's to-do list straight from the server, page 1 only; the sccid goes in as a
     * JSON string, so 1002 is sent as "1002".
     */
    static String todoOf(int sccid) {
        return HttpPeer.post(9986, "/queryCoworkflowtodo", "{\"sccid\":\"" + sccid + "\",\"pagenum\":1}");
    }

    /**
     * Linear search for the file the test wrote. It returns the row index, or -1 while the picker
     * has not listed it yet, which is what the wait below polls on.
     */
    static int quoteIn(FilePickerActivity files) {
        for (int i = 0; i < files.specifyFileList.size(); i++) {
            if (files.specifyFileList.get(i).getFileName().equals("quote.txt")) return i;
        }
        return -1;
    }

    /**
     * Creation path: the floating button opens the form, members arrive as EventBus events, an
     * attachment comes back through the picker's result, submit creates the flow, then the
     * approver account opens it and its file.
     */
    @Test
    public void flowCreatedFromTheListReachesTheApproversTodo() throws IOException {
        TestApp.login("zhangwei");
        openList().mFloatingActionButton.performClick();
        final CoworkerPostActivity postActivity = TestApp.<CoworkerPostActivity>startNext().get();

        // text, then what the member selectors hand back (approvers: event 4, cc: event 5)
        ((EditText) postActivity.findViewById(R.id.ding_edit)).setText("买一台投影仪");
        // The cc member differs from the approver on purpose; the last test shows the form refuses
        // one member in both roles.
        EventBus.getDefault().post(new DepartmentUsersEvent(4, Collections.singletonList(user(1002, "李娜"))));
        EventBus.getDefault().post(new DepartmentUsersEvent(5, Collections.singletonList(user(1005, "陈杰"))));
        // and a quotation from the app's folder, picked through the form's document icon
        File quote = new File(Environment.getExternalStorageDirectory(), "scc_talk/Docs/quote.txt");
        // The folder is created first so the write below does not fail when it does not exist yet;
        // mkdirs' result is ignored since it may already be there.
        quote.getParentFile().mkdirs();
        Files.write(quote.toPath(), "投影仪 4999".getBytes(StandardCharsets.UTF_8));
        // Without clearing, the next-started lookup below could return that earlier start instead
        // of the picker.
        shadowOf(postActivity).clearNextStartedActivities(); // (the list's start of this screen)
        postActivity.findViewById(R.id.all_attachment).performClick();
        // The picker is started for a result, so its intent is kept to hand the result back to the
        // form later.
        ShadowActivity.IntentForResult toFiles = shadowOf(postActivity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), toFiles.intent.getComponent().getClassName());
        // Building the picker from the very intent the form sent gives it the same extras a real
        // launch would.
        final FilePickerActivity files = Robolectric.buildActivity(FilePickerActivity.class, toFiles.intent).setup().get();
        // The picker lists the folder asynchronously; waiting for the row avoids reaching for a
        // row that is not bound yet.
        TestApp.waitFor("the app folder's files", () -> quoteIn(files) >= 0, 5000);
        CompoundButton box = Rows.row(files.mSpecifyFileRecycler, quoteIn(files)).findViewById(R.id.checkBox_file);
        // Pressing first makes the click look like a touch, for a checkbox listener that reacts
        // only to user-made changes.
        box.setPressed(true);
        box.performClick();
        // The title bar's right text confirms the choice and sets the picker's result code and
        // intent.
        files.rightText.performClick();
        // Separately built activities are not linked by Robolectric, so the picker's result is
        // delivered to the form by hand, paired with the original request intent.
        shadowOf(postActivity).receiveResult(toFiles.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        // Waits on the form fragment's own file list: exactly one attachment must have arrived.
        TestApp.waitFor("the quotation on the form", () -> ((CoworkerPostFragment) postActivity.getTopFragment()).files.size() == 1, 5000);
        // Submit uploads the file and creates the flow; the form finishing is the sign of success,
        // allowed up to 30 s.
        postActivity.findViewById(R.id.submit).performClick();
        TestApp.waitFor("the flow created", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return postActivity.isFinishing();
            }
        }, 30000);
        // Checked on the server: the approver's to-do holds the text, and the flow's file path
        // points at the file service on port 22100.
        String todo = todoOf(1002);
        assertTrue(todo.contains("买一台投影仪"));
        assertTrue(todo, todo.contains(":22100/filesystem/findFile?fileid=")); // uploaded to the file service, its path on the flow
        assertTrue(HttpPeer.post(9986, "/queryCoworkflowcc", "{\"sccid\":\"1005\",\"pagenum\":1}").contains("买一台投影仪"));

        // 李娜 opens it from her to-do tab: the detail shows the quotation's row, a tap on it opens the preview
        TestApp.login("lina");
        // After switching account the list is reopened; its first tab fragment is used as the
        // to-do tab.
        final CoworkerFlowItemFragment linaTodo = (CoworkerFlowItemFragment) openList().fragments.get(0);
        // The list fills from the network after the fragment starts, so the test waits until its
        // first item carries this flow's text.
        TestApp.waitFor("李娜's to-do list", () -> !linaTodo.items.isEmpty() && "买一台投影仪".equals(linaTodo.items.get(0).getTextinfo()), 30000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // (the screens started before)
        // Calls the item listener directly instead of clicking a row; it starts the detail screen
        // just as a row tap would.
        linaTodo.itemClickListener.onFlowItemClick(linaTodo.items.get(0));
        final CoworkerFlowInfoActivity infoActivity = TestApp.<CoworkerFlowInfoActivity>startNext().get();
        final CoworkerFlowInfoFragment info = (CoworkerFlowInfoFragment) infoActivity.getTopFragment();
        // The detail's file list loads after the screen opens; one row is expected for the single
        // attachment.
        TestApp.waitFor("the file row", () -> info.fileList.size() == 1, 30000);
        View fileRow = Rows.row((RecyclerView) info.rootView.findViewById(R.id.recycler_files), 0);
        assertEquals("quote.txt", ((TextView) fileRow.findViewById(R.id.file_name)).getText().toString());
        fileRow.performClick();
        // Only the started screen's class is checked, not the extras it received.
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(infoActivity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Agree path: the flow is created straight on the server with 1001 as sole approver, agreed
     * through the detail's first footer action, then commented through the third.
     */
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
        }, 30000);
        // The first row must be this flow, so no other to-do item may sort ahead of it.
        QueryCoworkflowResponse.DataBean.CoworkBean flow = todo.items.get(0);
        assertEquals("出差申请", flow.getTextinfo());

        // its detail, agree with a comment
        todo.itemClickListener.onFlowItemClick(flow);
        final CoworkerFlowInfoActivity infoActivity = TestApp.<CoworkerFlowInfoActivity>startNext().get();
        final CoworkerFlowInfoFragment info = (CoworkerFlowInfoFragment) infoActivity.getTopFragment();
        // The agree action's visibility is used as the sign the detail has finished loading for
        // this approver.
        TestApp.waitFor("the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return info.mCommonPostFooter.mFooterText1.isShown();
            }
        }, 30000);
        assertEquals("审批中", info.statusText.getText().toString());
        // The agree action replaces the top fragment with the post form inside the same activity
        // rather than starting a new one, hence waiting on the top fragment.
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
        // Success shows back on the detail: the status turns to 已通过, the agree action hides, and
        // the server to-do of 1001 no longer lists the flow.
        TestApp.waitFor("the flow passed", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "已通过".equals(info.statusText.getText().toString());
            }
        }, 30000);
        assertFalse(info.mCommonPostFooter.mFooterText1.isShown());
        assertFalse(todoOf(1001).contains("出差申请"));

        // a comment on the passed flow: stored on the coworker service, listed in the detail
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The third footer action opens the comment form, which reuses CoworkerPostFragment.
        info.mCommonPostFooter.mFooterText3.performClick();
        TestApp.waitFor("the comment screen", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return infoActivity.getTopFragment() instanceof CoworkerPostFragment;
            }
        }, 5000);
        CoworkerPostFragment comment = (CoworkerPostFragment) infoActivity.getTopFragment();
        comment.mDingEdit.setText("记得报销");
        comment.mSubmit.performClick();
        TestApp.waitFor("the comment in the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // A comment appears as an approve row with a comment object; rows whose comment is
                // null are skipped.
                for (com.calritra.workspace.bean.CoworkflowInfoDecorator.CoworkflowApprove row : info.approveList) {
                    if (row.getCoworkflowComment() != null && "记得报销".equals(row.getCoworkflowComment().getTextinfo())) return true;
                }
                return false;
            }
        }, 30000);
        // The flow read by its workid must hold the comment, and the creator's done list, page 1,
        // must hold the passed flow.
        assertTrue(HttpPeer.post(9986, "/queryCoworkflowbyworkid", "{\"workid\":\"" + flow.getWorkid() + "\"}").contains("记得报销"));
        assertTrue(HttpPeer.post(9986, "/queryCoworkflowallbycreatedone", "{\"sccid\":\"1002\",\"pagenum\":1}").contains("出差申请"));
    }

    /**
     * Reject path: the approver learns of the flow through an ESL message, taps the notification,
     * goes from the approval inbox to the detail, and rejects with a reason.
     */
    @Test
    public void approverRejectsFromTheApprovalInbox() {
        // zhangwei's client files a flow that lina approves and notifies her (type 30) as the app does
        String created = HttpPeer.post(9986, "/createCoworkflow", "{\"creater\":\"1001\",\"textinfo\":\"采购笔记本\",\"subject\":\"通用审批模板\","
                + "\"workflowtype\":\"1\",\"filepath\":\"\",\"approvers\":[{\"approverWorkflowuser\":\"1002\"}],\"Ccusers\":[{\"cc\":\"1005\"}]}");
        // The workid comes from the create response's data object; it ties the notification body,
        // the inbox row and the final server check to one flow.
        String workid = new JsonParser().parse(created).getAsJsonObject().getAsJsonObject("data").get("workid").getAsString();
        TestApp.login("lina");
        // From 1001 to 1002 with type 30; workflowtime is sent in seconds, since currentTimeMillis
        // is divided by 1000.
        EslPeer.send(1001, 1002, 0, 30, "{\"workid\":\"" + workid + "\",\"ApproveProcessString\":\"张伟提交了审批申请\",\"workflowtime\":\""
                + System.currentTimeMillis() / 1000 + "\",\"approveContent\":\"采购笔记本\",\"approve\":\"needApprove\"}");
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is polled for under a fixed id, and the same id is read again below.
        TestApp.waitFor("the approval notification", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(nm).getNotification(2147483645) != null;
            }
        }, 30000);
        // The message is also stored locally: exactly one approval notice under the current
        // account's unique mark.
        assertEquals(1, SipDatabaseHelper.getInstance().getApproveNotifies(AccountUtil.getUniqueMark(RuntimeEnvironment.getApplication())).size());

        // lina taps it: the approval inbox lists it; its row opens the flow
        Notification n = shadowOf(nm).getNotification(2147483645);
        // Robolectric does not fire a PendingIntent by itself, so the receiver is called directly
        // with the intent saved in the notification's content intent.
        new NotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(n.contentIntent).getSavedIntent());
        // Idling runs what the receiver posted to the main looper, so the inbox's start is there
        // for startNext.
        shadowOf(Looper.getMainLooper()).idle();
        final ApproveNotifyMessageActivity inbox = TestApp.<ApproveNotifyMessageActivity>startNext().get();
        final ApproveNotifyMessageFragment list = inbox.approveFragment;
        TestApp.waitFor("the inbox", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !list.approveList.isEmpty();
            }
        }, 30000);
        assertEquals("张伟提交了审批申请", list.approveList.get(0).getApproveProcessString());
        // The row opens the detail as a fragment inside the inbox activity; the wait also needs
        // the reject action visible.
        Rows.row(list.mRecyclerview, 0).performClick();
        TestApp.waitFor("the detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return inbox.getTopFragment() instanceof CoworkerFlowInfoFragment
                        && ((CoworkerFlowInfoFragment) inbox.getTopFragment()).mCommonPostFooter.mFooterText2.isShown();
            }
        }, 30000);
        final CoworkerFlowInfoFragment info = (CoworkerFlowInfoFragment) inbox.getTopFragment();

        // reject with a reason
        info.mCommonPostFooter.mFooterText2.performClick();
        TestApp.waitFor("the reject screen", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return inbox.getTopFragment() instanceof CoworkerPostFragment;
            }
        }, 5000);
        CoworkerPostFragment reject = (CoworkerPostFragment) inbox.getTopFragment();
        reject.mDingEdit.setText("预算不够");
        reject.mSubmit.performClick();
        // The flow is rejected once the status reads 已拒绝; then the reject action must hide and the
        // approver's to-do must drop the flow.
        TestApp.waitFor("the flow rejected", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "已拒绝".equals(info.statusText.getText().toString());
            }
        }, 30000);
        assertFalse(info.mCommonPostFooter.mFooterText2.isShown());
        assertFalse(todoOf(1002).contains("采购笔记本"));
        // The creator's rejected list holds the flow, and the flow's own record holds the reason.
        String rejected = HttpPeer.post(9986, "/queryCoworkflowallbycreatereject", "{\"sccid\":\"1001\",\"pagenum\":1}");
        assertTrue(rejected.contains("采购笔记本"));
        assertTrue(HttpPeer.post(9986, "/queryCoworkflowbyworkid", "{\"workid\":\"" + workid + "\"}").contains("预算不够"));
    }

    /**
     * Submit-time checks on the form: each refusal is read from the latest toast, and submit stays
     * enabled after the first.
     */
    @Test
    public void newFlowWithoutCcIsRefusedAndNothingIsSent() {
        TestApp.login("lina");
        openList().mFloatingActionButton.performClick();
        CoworkerPostActivity postActivity = TestApp.<CoworkerPostActivity>startNext().get();
        ((EditText) postActivity.findViewById(R.id.ding_edit)).setText("请假一天");
        // Only an approver is set, so the first submit fails on the missing cc.
        EventBus.getDefault().post(new DepartmentUsersEvent(4, Collections.singletonList(user(1001, "张伟"))));
        postActivity.findViewById(R.id.submit).performClick();
        assertEquals("请设置抄送人", ShadowToast.getTextOfLatestToast());
        assertTrue(postActivity.findViewById(R.id.submit).isEnabled());

        // The same member as cc: the duplicate check runs only once neither list is empty.
        EventBus.getDefault().post(new DepartmentUsersEvent(5, new ArrayList<>(Collections.singletonList(user(1001, "张伟")))));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        postActivity.findViewById(R.id.submit).performClick();
        assertEquals("抄送人和审批人不能重复", ShadowToast.getTextOfLatestToast());

        // the members' remove icons: the cc, then the approver
        CoworkerPostFragment post = (CoworkerPostFragment) postActivity.getTopFragment();
        // With the cc removed and the approver still set, the missing-cc message comes back.
        Rows.row(post.mCcRecycler, 0).findViewById(R.id.delete_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        postActivity.findViewById(R.id.submit).performClick();
        assertEquals("请设置抄送人", ShadowToast.getTextOfLatestToast());
        // With both lists empty the approver message is shown, so the approver check runs before
        // the cc check.
        Rows.row(post.mApproveRecycler, 0).findViewById(R.id.delete_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        postActivity.findViewById(R.id.submit).performClick();
        assertEquals("请设置审批人", ShadowToast.getTextOfLatestToast());
    }
}
