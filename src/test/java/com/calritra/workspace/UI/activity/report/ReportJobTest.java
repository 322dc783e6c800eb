/*
 * Covers reports from the work tab: the list's first page, composing a report with one picture and
 * one member, and opening a report's detail. The member list and the picked picture are posted on
 * the default EventBus in place of the selector and picker screens, then submit is tapped. The
 * test waits for the report message on the local server, checks the stored report and its picture
 * URL, and opens the detail screen by report id.
 */
package com.calritra.workspace.UI.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calritra.workspace.UI.fragment.report.ReportDetailFragment;
import com.calritra.workspace.UI.fragment.report.ReportItemFragment;
import com.calritra.workspace.UI.fragment.report.ReportListFragment;
import com.calritra.workspace.UI.fragment.report.ReportPostFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import event.DepartmentUsersEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import localserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

/** J20: reports from the work tab: the list, composing one with a picture and sending it, and its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Rule
    public TestApp app = new TestApp();

    static ServerState state() {
        return TestApp.servers().state;
    }

    static ServerState.User user(String uid) {
        for (ServerState.User u : state().users) {
            if (u.uid.equals(uid)) return u;
        }
        throw new AssertionError(uid);
    }

    @Test
    public void reportWithPictureIsUploadedAndSentToTheMember() throws IOException {
        TestApp.login("zhangwei");
        final ReportListActivity screen = Robolectric.buildActivity(ReportListActivity.class,
                new Intent(app.app, ReportListActivity.class)).setup().get();
        TestApp.waitFor("report list", () -> screen.getTopFragment() instanceof ReportListFragment, 5000);
        final ReportListFragment list = (ReportListFragment) screen.getTopFragment();
        final ReportItemFragment first = (ReportItemFragment) list.fragments.get(0);
        // The first tab must fill with 20 sample rows before composing starts.
        TestApp.waitFor("sample rows", () -> first.reports.size() == 20, 5000);

        list.mFloatingActionButton.performClick();
        TestApp.waitFor("compose screen", () -> screen.getTopFragment() instanceof ReportPostFragment, 5000);
        final ReportPostFragment post = (ReportPostFragment) screen.getTopFragment();
        post.mNoticeNameEdit.setText("本周汇报");
        post.mNoticeContentEdit.setText("完成了机房巡检");
        // what the member selector and the picture picker hand back
        final ServerState.User lina = user("lina");
        DepartmentUser member = new DepartmentUser();
        member.setSccid(lina.sccid);
        member.setDisplayName(lina.displayname);
        List<DepartmentUser> members = new ArrayList<>();
        members.add(member);
        EventBus.getDefault().post(new DepartmentUsersEvent(5, members));
        // A few bytes are written to the files directory so the upload has a real file to send.
        File pic = new File(app.app.getFilesDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4});
        }
        Attachment a = new Attachment();
        a.setLocalPath(pic.getAbsolutePath());
        a.setFileType(1);
        List<Attachment> picked = new ArrayList<>();
        picked.add(a);
        AttachmentState state = new AttachmentState();
        state.setAttachments(picked);
        // Posting the attachment state stands in for the picker's result before submit is tapped.
        EventBus.getDefault().post(state);

        post.mSubmit.performClick();
        // the picture is uploaded, the report stored with it, and the report sent to lina over ESL (type 33)
        TestApp.waitFor("report messaged to lina", () -> {
            // Type 33 alone does not single out this report, so the subject text inside iminfo
            // must match too.
            synchronized (state()) {
                for (ServerState.Message m : state().messages) {
                    if (m.tosccid == lina.sccid && m.imtype == 33 && m.iminfo.contains("本周汇报")) return true;
                }
                return false;
            }
        }, 15000);
        // The last stored report is taken as the one just sent.
        final ServerState.Notice report = state().reports.get(state().reports.size() - 1);
        assertEquals("本周汇报", report.subject);
        assertEquals(user("zhangwei").sccid, report.fromsccid);
        assertTrue(report.receivers.containsKey(lina.sccid));
        // the picture's path is where the file services serve the upload
        try (java.io.InputStream in = new java.net.URL(report.picpath[0]).openStream()) {
            // Reading even one byte shows that the URL serves the uploaded content.
            assertTrue(in.read() >= 0);
        }
        // Submitting closes the compose screen and brings the list fragment back to the top.
        TestApp.waitFor("compose screen closed", () -> screen.getTopFragment() instanceof ReportListFragment, 5000);

        // the report's detail (ReportInfoActivity shows what ReportPresenter gives: its sample rows)
        final ReportInfoActivity info = Robolectric.buildActivity(ReportInfoActivity.class,
                new Intent(app.app, ReportInfoActivity.class).putExtra("reportid", "" + report.noticeid)).setup().get();
        // Waits until the detail's subject has text, so the assertion below never reads an empty
        // view.
        TestApp.waitFor("report detail", () -> info.getTopFragment() instanceof ReportDetailFragment
                && ((ReportDetailFragment) info.getTopFragment()).mSubject.getText().length() > 0, 5000);
        // The expected title is the sample value, not the subject that was submitted.
        assertEquals("这个是标题", ((ReportDetailFragment) info.getTopFragment()).mSubject.getText().toString());
    }
}
