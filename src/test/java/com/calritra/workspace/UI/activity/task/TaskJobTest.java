package com.calritra.workspace.UI.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.task.TaskInfoFragment;
import com.calritra.workspace.UI.fragment.task.TaskItemFragment;
import com.calritra.workspace.UI.fragment.task.TaskListFragment;
import com.calritra.workspace.UI.fragment.task.TaskNotifyMessageFragment;
import com.calritra.workspace.UI.fragment.task.TaskPostFragment;
import com.calritra.workspace.bean.DepartmentUser;

import event.DepartmentUsersEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    static ServerState state() {
        return TestApp.servers().state;
    }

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

    static ServerState.Task named(String name) {
        synchronized (state()) {
            for (ServerState.Task t : state().tasks) {
                if (t.taskname.equals(name)) return t;
            }
            return null;
        }
    }

    @Test
    public void createdTaskIsListedThenDoneFromTheDetail() {
        TestApp.login("zhangwei");
        final TaskListActivity screen = Robolectric.buildActivity(TaskListActivity.class,
                new Intent(app.app, TaskListActivity.class)).setup().get();
        TestApp.waitFor("task list", () -> screen.getTopFragment() instanceof TaskListFragment, 5000);
        final TaskListFragment list = (TaskListFragment) screen.getTopFragment();
        list.mFloatingActionButton.performClick();
        TestApp.waitFor("new task screen", () -> screen.getTopFragment() instanceof TaskPostFragment, 5000);
        final TaskPostFragment post = (TaskPostFragment) screen.getTopFragment();
        post.mTaskNameEdit.setText("周报整理");
        post.mContentEdit.setText("整理本周的周报");
        // what the member selector hands back for the executor ("+" tile of the executor list)
        List<DepartmentUser> executors = new ArrayList<>();
        executors.add(user("lina"));
        EventBus.getDefault().post(new DepartmentUsersEvent(7, executors));
        post.mSubmit.performClick();
        TestApp.waitFor("task on the server", () -> named("周报整理") != null, 10000);
        final ServerState.Task task = named("周报整理");
        assertEquals(user("lina").getSccid(), task.executor);
        assertEquals(1, task.taskstatus);
        // the executor is told over ESL (type 31, naming the task)
        TestApp.waitFor("notification to lina", () -> {
            synchronized (state()) {
                for (ServerState.Message m : state().messages) {
                    if (m.tosccid == task.executor && m.imtype == 31 && m.iminfo.contains("" + task.taskid)) return true;
                }
                return false;
            }
        }, 10000);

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
        final TaskListActivity screen = Robolectric.buildActivity(TaskListActivity.class,
                new Intent(app.app, TaskListActivity.class)).setup().get();
        TestApp.waitFor("task list", () -> screen.getTopFragment() instanceof TaskListFragment, 5000);
        final TaskItemFragment todo = (TaskItemFragment) ((TaskListFragment) screen.getTopFragment()).fragments.get(0);
        TestApp.waitFor("todo row", () -> todo.tasks.size() > 1, 10000);
        assertEquals("机房巡检", todo.tasks.get(0).getTaskname());
        Rows.row(todo.mRecyclerView, 0).performClick();
        final TaskInfoActivity info = (TaskInfoActivity) TestApp.startNext().get();
        final TaskInfoFragment detail = (TaskInfoFragment) info.getTopFragment();
        TestApp.waitFor("task detail", () -> "机房巡检".contentEquals(detail.taskNameText.getText()), 10000);

        detail.mCommonPostFooter.findViewById(R.id.footer_text4).performClick();
        detail.mBottomEditLayout.getEdit().setText("温度正常");
        detail.mBottomEditLayout.findViewById(R.id.post).performClick();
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
        EslPeer.send(t.creater, t.executor, 0, 31, "{\"taskId\":\"" + t.taskid + "\",\"taskName\":\"整理档案\",\"creater\":" + t.creater
                + ",\"executor\":\"needExecutor\",\"notifyString\":\"你有一项任务需要完成\",\"notifyTime\":\"" + ServerState.now() + "\"}");
        final String mark = AccountUtil.getUniqueMark(app.app);
        TestApp.waitFor("notification stored", () -> SipDatabaseHelper.getInstance().getTaskNotifies(mark).size() == 1, 15000);

        final TaskNotifyMessageActivity screen = Robolectric.buildActivity(TaskNotifyMessageActivity.class,
                new Intent(app.app, TaskNotifyMessageActivity.class)).setup().get();
        TestApp.waitFor("inbox", () -> screen.getTopFragment() instanceof TaskNotifyMessageFragment, 5000);
        final TaskNotifyMessageFragment inbox = (TaskNotifyMessageFragment) screen.getTopFragment();
        TestApp.waitFor("inbox row", () -> inbox.notifyList.size() == 1, 10000);
        Rows.row(inbox.mRecyclerview, 0).performClick();
        TestApp.waitFor("task detail", () -> screen.getTopFragment() instanceof TaskInfoFragment
                && "整理档案".contentEquals(((TaskInfoFragment) screen.getTopFragment()).taskNameText.getText()), 10000);
    }
}
