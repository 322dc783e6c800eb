/*
 * Runs the task workflow in Robolectric against the local servers. Tasks are created through
 * TaskPostFragment, listed in TaskListFragment's tab fragments, and acted on from
 * TaskInfoFragment's footer buttons. Inputs that normally come from other screens (member
 * selectors, picture and file pickers) are posted straight onto the EventBus. The executor list
 * uses DepartmentUsersEvent code 7 and the cc list code 5. Tests seed ServerState.tasks directly
 * under its lock, log in the user under test, and poll with TestApp.waitFor until the server or
 * the screens reach the expected state. Several controls ignore taps that come too soon after the
 * last one, so the tests advance the main looper's clock between taps.
 */
package com.calritra.workspace.UI.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FilePickerActivity;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
import com.calritra.workspace.UI.fragment.task.TaskInfoFragment;
import com.calritra.workspace.UI.fragment.task.TaskItemFragment;
import com.calritra.workspace.UI.fragment.task.TaskListFragment;
import com.calritra.workspace.UI.fragment.task.TaskNotifyMessageFragment;
import com.calritra.workspace.UI.fragment.task.TaskPostFragment;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.SelectedFileEvent;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;

import event.DepartmentUsersEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Rows;
import testsupport.TestApp;
import testsupport.EslPeer;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;

/** J18: the task list from the work tab, creating a task, its detail and doing it. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * All tests share the one ServerState of the running local servers.
     */
    static ServerState state() {
        return TestApp.servers().state;
    }

    /**
     * Builds a DepartmentUser from the server's user list by uid, in the shape the selectors hand
     * back. An unknown uid fails the test with that uid as the message.
     */
    static DepartmentUser user(String uid) {
        for (ServerState.User u : state().users) {
            if (u.uid.equals(uid)) {
                DepartmentUser d = new DepartmentUser();
                d.setSccid(u.sccid);
                d.setDisplayName(u.displayname);
                return d;
            }
        }
        throw new AssertionError(uid);
    }

    /**
     * Reads under the state's own lock, the same lock the tests hold when adding tasks. Returns
     * the first task with this exact name, or null until one exists.
     */
    static ServerState.Task named(String name) {
        synchronized (state()) {
            for (ServerState.Task t : state().tasks) {
                if (t.taskname.equals(name)) return t;
            }
            return null;
        }
    }

    /**
     * Notifications carry taskId as a string, so the int id is compared as text, e.g. 42 becomes
     * "42". Returns -1 when absent.
     */
    static int indexOf(List<TaskNotifyInfo.TaskNotifyInfoJson> notifies, int taskid) {
        for (int k = 0; k < notifies.size(); k++) {
            if (("" + taskid).equals(notifies.get(k).getTaskId())) return k;
        }
        return -1;
    }

    /**
     * The index in mShownNodes, used as the adapter position Rows.row takes. Returns -1 while the
     * node is not shown.
     */
    static int shownAt(DepartmentSelectorFragment org, String name) {
        for (int i = 0; i < org.mShownNodes.size(); i++) {
            if (name.equals(org.mShownNodes.get(i).getName())) return i;
        }
        return -1;
    }

    TaskListActivity openTaskList() {
        final TaskListActivity screen = Robolectric.buildActivity(TaskListActivity.class,
                new Intent(app.app, TaskListActivity.class)).setup().get();
        // The list fragment is pushed after setup, so this waits up to 5 s for it.
        TestApp.waitFor("task list", () -> screen.getTopFragment() instanceof TaskListFragment, 5000);
        return screen;
    }

    /** The new-task form, opened with the list's add button. */
    TaskPostFragment newTaskForm(final TaskListActivity screen) {
        ((TaskListFragment) screen.getTopFragment()).mFloatingActionButton.performClick();
        // The add button pushes the form as the top fragment. This waits for it before returning
        // it.
        TestApp.waitFor("new task screen", () -> screen.getTopFragment() instanceof TaskPostFragment, 5000);
        return (TaskPostFragment) screen.getTopFragment();
    }

    @Test
    public void createdTaskIsListedThenDoneFromTheDetail() throws IOException {
        TestApp.login("zhangwei");
        final TaskListActivity screen = openTaskList();
        final TaskListFragment list = (TaskListFragment) screen.getTopFragment();
        final TaskPostFragment post = newTaskForm(screen);
        post.mTaskNameEdit.setText("周报整理");
        post.mContentEdit.setText("整理本周的周报");
        // what the member selector hands back for the executor ("+" tile of the executor list)
        List<DepartmentUser> executors = new ArrayList<>();
        executors.add(user("lina"));
        // Code 7 fills the executor list, as if the member selector had returned lina.
        EventBus.getDefault().post(new DepartmentUsersEvent(7, executors));
        // ... for the cc list, and what the picture picker hands back
        List<DepartmentUser> cc = new ArrayList<>();
        cc.add(user("wangqiang"));
        // Code 5 fills the cc list.
        EventBus.getDefault().post(new DepartmentUsersEvent(5, cc));
        // A small file under the app's files dir gives the picture upload real bytes.
        File pic = new File(app.app.getFilesDir(), "task.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        Attachment a = new Attachment();
        a.setLocalPath(pic.getAbsolutePath());
        a.setFileType(1);
        AttachmentState picked = new AttachmentState();
        picked.setAttachments(new ArrayList<>(Collections.singletonList(a)));
        // Delivered as the picture picker's result. The attachment list is a mutable copy.
        EventBus.getDefault().post(picked);
        post.mSubmit.performClick();
        // the picture is uploaded first, then the task created with its path
        TestApp.waitFor("task on the server", () -> named("周报整理") != null, 15000);
        final ServerState.Task task = named("周报整理");
        // The server stores executor and cc as sccids.
        assertEquals(user("lina").getSccid(), task.executor);
        assertEquals(Collections.singletonList(user("wangqiang").getSccid()), task.cc);
        // Without an approver the task starts at status 1. The approver test below expects 0.
        assertEquals(1, task.taskstatus);
        // filepath is a URL the uploaded picture can be read back from. Reading one byte proves
        // content was stored.
        try (InputStream in = new URL(task.filepath).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // the executor is told over ESL (type 31, naming the task)
        TestApp.waitFor("notification to lina", () -> {
            synchronized (state()) {
                for (ServerState.Message m : state().messages) {
                    if (m.tosccid == task.executor && m.imtype == 31 && m.iminfo.contains("" + task.taskid)) return true;
                }
                return false;
            }
        }, 30000);

        // the creator's "我发布" tab lists it after a new fetch
        final TaskItemFragment created = (TaskItemFragment) list.fragments.get(3);
        created.fetchTasks(1);
        TestApp.waitFor("created tab", () -> created.tasks.size() > 0 && "周报整理".equals(created.tasks.get(0).getTaskname()), 10000);
    }

    @Test
    public void executorOpensTheTaskFromTheTodoTabAndDoesIt() {
        final ServerState.Task t = new ServerState.Task();
        synchronized (state()) {
            t.taskid = state().nextRecordId();
            t.creater = user("zhangwei").getSccid();
            t.executor = user("lina").getSccid();
            t.createtime = ServerState.now();
            t.taskname = "机房巡检";
            t.textinfo = "检查机房温度";
            t.taskstatus = 1;
            state().tasks.add(t);
        }
        TestApp.login("lina");
        final TaskListActivity screen = openTaskList();
        final TaskItemFragment todo = (TaskItemFragment) ((TaskListFragment) screen.getTopFragment()).fragments.get(0);
        // More than one row is waited for, and the seeded task must be first.
        TestApp.waitFor("todo row", () -> todo.tasks.size() > 1, 10000);
        assertEquals("机房巡检", todo.tasks.get(0).getTaskname());
        // a pull to refresh reloads the first page in place of the rows shown
        final int rows = todo.tasks.size();
        final ServerState.Task later = new ServerState.Task();
        synchronized (state()) {
            later.taskid = state().nextRecordId();
            later.creater = t.creater;
            later.executor = t.executor;
            later.createtime = ServerState.now();
            later.taskname = "更换灯管";
            later.taskstatus = 1;
            state().tasks.add(later);
        }
        todo.fetchTasks(1);
        // A pull to refresh must grow the count by exactly one, so page one replaced the rows
        // rather than being appended. Worked through: the newer task takes row 0 and moves 机房巡检 to
        // row 1, which is the row tapped below.
        TestApp.waitFor("refreshed todo tab", () -> todo.tasks.size() == rows + 1 && "更换灯管".equals(todo.tasks.get(0).getTaskname()), 10000);
        TestApp.idleFor(1000);
        Rows.row(todo.mRecyclerView, 1).performClick();
        // startNext builds the activity that the row click started.
        final TaskInfoActivity info = (TaskInfoActivity) TestApp.startNext().get();
        final TaskInfoFragment detail = (TaskInfoFragment) info.getTopFragment();
        TestApp.waitFor("task detail", () -> "机房巡检".contentEquals(detail.taskNameText.getText()), 10000);

        // Opens the bottom editor. Submitting text from it marks the task done.
        detail.mCommonPostFooter.findViewById(R.id.footer_text4).performClick();
        detail.mBottomEditLayout.getEdit().setText("温度正常");
        detail.mBottomEditLayout.findViewById(R.id.submit).performClick();
        // t is the same object the server holds, so its fields change in place and are polled
        // directly.
        TestApp.waitFor("task done on the server", () -> t.taskstatus == 3, 10000);
        assertEquals("温度正常", t.works.get(0).text);
        assertEquals(user("lina").getSccid(), t.works.get(0).user);
    }

    @Test
    public void notificationInboxOpensTheTaskDetail() {
        final ServerState.Task t = new ServerState.Task();
        synchronized (state()) {
            t.taskid = state().nextRecordId();
            t.creater = user("zhangwei").getSccid();
            t.executor = user("lina").getSccid();
            t.createtime = ServerState.now();
            t.taskname = "整理档案";
            t.taskstatus = 1;
            state().tasks.add(t);
        }
        TestApp.login("lina");
        // Sends an ESL message of type 31 from the creator to lina, naming the task in its JSON,
        // as the server does after a task is created.
        EslPeer.send(t.creater, t.executor, 0, 31, "{\"taskId\":\"" + t.taskid + "\",\"taskName\":\"整理档案\",\"creater\":" + t.creater
                + ",\"executor\":\"needExecutor\",\"notifyString\":\"你有一项任务需要完成\",\"notifyTime\":\"" + ServerState.now() + "\"}");
        // Stored notifications are looked up by this account mark.
        final String mark = AccountUtil.getUniqueMark(app.app);
        // (the server may also deliver notifications other tests left for lina)
        TestApp.waitFor("notification stored", () -> indexOf(SipDatabaseHelper.getInstance().getTaskNotifies(mark), t.taskid) >= 0, 15000);

        final TaskNotifyMessageActivity screen = Robolectric.buildActivity(TaskNotifyMessageActivity.class,
                new Intent(app.app, TaskNotifyMessageActivity.class)).setup().get();
        TestApp.waitFor("inbox", () -> screen.getTopFragment() instanceof TaskNotifyMessageFragment, 5000);
        final TaskNotifyMessageFragment inbox = (TaskNotifyMessageFragment) screen.getTopFragment();
        TestApp.waitFor("inbox row", () -> indexOf(inbox.notifyList, t.taskid) >= 0, 10000);
        // The row is found by task id, not by position, because older notifications may be listed
        // too.
        Rows.row(inbox.mRecyclerview, indexOf(inbox.notifyList, t.taskid)).performClick();
        // Tapping a row replaces the inbox with the task detail in the same activity.
        TestApp.waitFor("task detail", () -> screen.getTopFragment() instanceof TaskInfoFragment
                && "整理档案".contentEquals(((TaskInfoFragment) screen.getTopFragment()).taskNameText.getText()), 10000);
    }

    @Test
    public void approverCommentsAndPassesTheTaskFromTheApproveTab() {
        // Seeded at status 0 with zhangwei as approver, so it appears on his approve tab, index 4.
        final ServerState.Task t = new ServerState.Task();
        synchronized (state()) {
            t.taskid = state().nextRecordId();
            t.creater = user("lina").getSccid();
            t.executor = user("wangqiang").getSccid();
            t.approver = user("zhangwei").getSccid();
            t.createtime = ServerState.now();
            t.taskname = "采购打印机";
            t.taskstatus = 0;
            state().tasks.add(t);
        }
        TestApp.login("zhangwei");
        final TaskListActivity screen = openTaskList();
        final TaskItemFragment approve = (TaskItemFragment) ((TaskListFragment) screen.getTopFragment()).fragments.get(4);
        TestApp.waitFor("approve row", () -> approve.tasks.size() > 1 && "采购打印机".equals(approve.tasks.get(0).getTaskname()), 10000);
        Rows.row(approve.mRecyclerView, 0).performClick();
        final TaskInfoActivity info = (TaskInfoActivity) TestApp.startNext().get();
        final TaskInfoFragment detail = (TaskInfoFragment) info.getTopFragment();
        TestApp.waitFor("task detail", () -> "采购打印机".contentEquals(detail.taskNameText.getText()), 10000);

        // Opens the comment editor. The submitted text appears as one entry in t.comments.
        detail.mCommonPostFooter.findViewById(R.id.footer_text3).performClick();
        detail.mBottomEditLayout.getEdit().setText("请尽快");
        detail.mBottomEditLayout.findViewById(R.id.submit).performClick();
        TestApp.waitFor("comment on the server", () -> t.comments.size() == 1, 10000);
        assertEquals("请尽快", t.comments.get(0).text);
        // Lets the footer's tap guard pass before the next footer button is tapped.
        TestApp.idleFor(700);
        // This button moves the task to status 2.
        detail.mCommonPostFooter.findViewById(R.id.footer_text1).performClick();
        TestApp.waitFor("task passed on the server", () -> t.taskstatus == 2, 10000);
    }

    @Test
    public void approverPickedOnTheFormIsAskedToApproveTheNewTask() throws IOException {
        TestApp.login("zhangwei");
        final TaskListActivity screen = openTaskList();
        final TaskPostFragment post = newTaskForm(screen);
        post.mTaskNameEdit.setText("更换门禁");
        post.mContentEdit.setText("更换一楼门禁");
        EventBus.getDefault().post(new DepartmentUsersEvent(7, new ArrayList<>(Collections.singletonList(user("lina")))));
        // the form's document icon opens the file picker, its single-file delete icon closes that row
        post.mAllAttachment.performClick();
        // The picker is started for a result from the activity, so the request is read from the
        // activity's shadow.
        assertEquals(FilePickerActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // what the picker hands back
        File pdf = new File(app.app.getFilesDir(), "ups-battery-list.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 UPS battery list".getBytes("UTF-8"));
        }
        FileInfo doc = new FileInfo();
        doc.fileName = pdf.getName();
        doc.filePath = pdf.getAbsolutePath();
        doc.fileSize = pdf.length();
        // Delivered as the file picker's result.
        EventBus.getDefault().post(new SelectedFileEvent(Collections.singletonList(doc)));
        // the delete icon drops a tap within 600 ms (device clock) of the last
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        post.mFileDelete.performClick();
        assertEquals(View.GONE, post.mAttachmentLayout.getVisibility());
        // The row is hidden, but fileList still holds the one picked file. The approver later sees
        // it on the detail.
        assertEquals(1, post.fileList.size());
        // the approver row opens the organisation: 外勤一组, 王强, then its button
        TestApp.idleFor(700);
        post.mCheckMemberLL.performClick();
        TestApp.waitFor("the organisation", () -> screen.getTopFragment() instanceof DepartmentSelectorFragment, 5000);
        final DepartmentSelectorFragment org = (DepartmentSelectorFragment) screen.getTopFragment();
        // Each name is waited for, since tapping 外勤一组 loads its members. Its index is looked up
        // afresh after every tap because expanding changes the shown list.
        for (String name : new String[]{"外勤一组", "王强"}) {
            TestApp.waitFor(name + " in the organisation", () -> shownAt(org, name) >= 0, 10000);
            Rows.row(org.mOrganizationRecycler, shownAt(org, name)).performClick();
            TestApp.idleFor(100);
        }
        // Confirms the pick. The form must come back on top with 王强 on the approver row.
        org.getView().findViewById(R.id.complete).performClick();
        TestApp.waitFor("the approver on the form", () -> screen.getTopFragment() == post
                && "王强".contentEquals(post.mCheckMemberTextView.getText()), 5000);
        TestApp.idleFor(700);
        // Another 700 ms passed first, so the submit's tap guard accepts this tap.
        post.mSubmit.performClick();

        // the task waits for 王强, who is told over ESL (type 31, naming the task)
        TestApp.waitFor("task on the server", () -> named("更换门禁") != null, 15000);
        final ServerState.Task task = named("更换门禁");
        assertEquals(user("wangqiang").getSccid(), task.approver);
        // With an approver the task is created at status 0.
        assertEquals(0, task.taskstatus);
        TestApp.waitFor("notification to the approver", () -> {
            synchronized (state()) {
                for (ServerState.Message m : state().messages) {
                    if (m.tosccid == task.approver && m.imtype == 31 && m.iminfo.contains("" + task.taskid)) return true;
                }
                return false;
            }
        }, 30000);

        // 王强 opens it from his 待审批 tab: the detail shows the file row and the approver's buttons
        TestApp.login("wangqiang");
        final TaskListActivity approverScreen = openTaskList();
        final TaskItemFragment approve = (TaskItemFragment) ((TaskListFragment) approverScreen.getTopFragment()).fragments.get(4);
        TestApp.waitFor("approve row", () -> approve.tasks.size() > 1 && "更换门禁".equals(approve.tasks.get(0).getTaskname()), 10000);
        while (shadowOf(app.app).getNextStartedActivity() != null) ; // (the file picker and the logins started before)
        // a row drops a tap within 1000 ms (device clock) of the last
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        Rows.row(approve.mRecyclerView, 0).performClick();
        // startNext needs the row's start request to be the next one, hence the loop that drained
        // older requests.
        final TaskInfoActivity info = (TaskInfoActivity) TestApp.startNext().get();
        final TaskInfoFragment detail = (TaskInfoFragment) info.getTopFragment();
        // Waits for both the name and the single file to load before the file row is read.
        TestApp.waitFor("the file row", () -> "更换门禁".contentEquals(detail.taskNameText.getText()) && detail.files.size() == 1, 10000);
        View fileRow = Rows.row((RecyclerView) detail.contentView3.findViewById(R.id.send_file_recycler), 0);
        assertEquals("ups-battery-list.pdf", ((TextView) fileRow.findViewById(R.id.file_name)).getText().toString());
        List<String> buttons = new ArrayList<>();
        // Collects the labels of the footer buttons currently shown, in id order. The approver
        // must see exactly these three.
        for (int id : new int[]{R.id.footer_text0, R.id.footer_text1, R.id.footer_text2, R.id.footer_text3, R.id.footer_text4}) {
            TextView button = detail.mCommonPostFooter.findViewById(id);
            if (button.isShown()) buttons.add(button.getText().toString());
        }
        assertEquals(Arrays.asList("Agree", "Reject", "Comment"), buttons);
        // a tap on the row opens the file's preview
        fileRow.performClick();
        // The preview is started from the detail activity, so it is read from that activity's
        // shadow.
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    static int shownIn(FilePickerActivity files, String name) {
        // Returns the index of a name in the picker's listing, or -1 if it is absent.
        for (int i = 0; i < files.allFileList.size(); i++) {
            if (files.allFileList.get(i).getFileName().equals(name)) return i;
        }
        return -1;
    }

    /** the file picker's browser: a tapped file is not opened as a folder after a folder's row was bound last, and the first row, a folder, opens */
    @Test
    public void filePickerTellsFilesFromFolders() throws IOException {
        // Three entries under the picker's external root: two files inside folders and one file at
        // the top level.
        for (String path : new String[]{"DCIM/photo.png", "Music/song.mp3", "notes.txt"}) {
            File f = new File(FilePickerActivity.externalRoot, path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[] {1});
        }
        final FilePickerActivity files = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        // A directoryStack of size 1 means the root listing is showing.
        TestApp.waitFor("the root listing", () -> shownIn(files, "notes.txt") >= 0 && files.directoryStack.size() == 1, 5000);
        // Binds the file's row without tapping it.
        Rows.row(files.mAllFileRecycler, shownIn(files, "notes.txt"));
        files.allFileAdapter.notifyItemChanged(shownIn(files, "Music"));  // a folder's row bound again, as when scrolled back to
        TestApp.idleFor(100);
        Rows.row(files.mAllFileRecycler, shownIn(files, "notes.txt")).performClick();
        TestApp.idleFor(300);
        // The stack stays at one level, so tapping the file did not open it as a folder.
        assertEquals(1, files.directoryStack.size());
        // DCIM is expected as the first row, which the next tap opens.
        assertEquals(0, shownIn(files, "DCIM"));
        Rows.row(files.mAllFileRecycler, 0).performClick();
        TestApp.waitFor("DCIM opened", () -> files.directoryStack.size() == 2 && shownIn(files, "photo.png") >= 0, 5000);
    }

    @Test
    public void newTaskNeedsAnExecutorWhoIsNotAlsoCopied() {
        TestApp.login("zhangwei");
        final TaskListActivity screen = openTaskList();
        final TaskPostFragment post = newTaskForm(screen);
        post.mTaskNameEdit.setText("盘点库存");
        post.mContentEdit.setText("盘点二楼库存");
        post.mSubmit.performClick();
        // Submitting with no executor only shows this toast.
        assertEquals("请设置执行人", ShadowToast.getTextOfLatestToast());

        List<DepartmentUser> lina = Collections.singletonList(user("lina"));
        // The same user is both executor and cc, which submit must refuse.
        EventBus.getDefault().post(new DepartmentUsersEvent(7, new ArrayList<>(lina)));
        EventBus.getDefault().post(new DepartmentUsersEvent(5, new ArrayList<>(lina)));
        // submit drops a tap within 600 ms (device clock) of the last: 700 ms of that clock, not of real time
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        post.mSubmit.performClick();
        assertEquals("抄送人和执行人不能重复", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(1000);
        // The refused submit created no task and left the button enabled for another try.
        assertEquals(null, named("盘点库存"));
        assertTrue(post.mSubmit.isEnabled());
        // the cc's remove icon takes lina off the cc list: the task goes
        Rows.row(post.mCcRecycler, 0).findViewById(R.id.delete_image).performClick();
        TestApp.idleFor(700);
        post.mSubmit.performClick();
        TestApp.waitFor("task on the server", () -> named("盘点库存") != null, 15000);
        // With the cc removed, the task is created with an empty cc list.
        assertEquals(Collections.emptyList(), named("盘点库存").cc);
    }
}
