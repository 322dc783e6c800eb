/*
 * Drives the declaration and template screens under Robolectric against an HTTP peer on port 9980,
 * checking both what the screens show and what the service reports afterwards. Each test seeds
 * data by posting JSON straight to the service, logs a user in through TestApp, builds an
 * activity, and then clicks widgets and waits for the top fragment to change. The helpers top,
 * openRow and act poll with TestApp.waitFor for up to 30 seconds, since fragment switches and list
 * loads finish asynchronously. pause advances the main looper a second between taps so each next
 * click is taken. Workflow progress is checked by re-querying each user's list on the service.
 */
package com.calritra.workspace.UI.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.database.SipDatabaseHelper;
import app.dialog.SingleChoiceDialog;

import com.calritra.workspace.R;

import com.calritra.workspace.UI.fragment.work.DeclarationInfoFragment;
import com.calritra.workspace.UI.fragment.work.DeclarationItemFragment;
import com.calritra.workspace.UI.fragment.work.DeclarationListFragment;
import com.calritra.workspace.UI.fragment.work.DeclarationPostFragment;
import com.calritra.workspace.UI.fragment.work.DeclarationTemplateInfoFragment;
import com.calritra.workspace.UI.fragment.work.DeclarationTemplateListFragment;
import com.calritra.workspace.UI.fragment.work.DeclarationTemplatePostFragment;
import com.calritra.workspace.UI.fragment.work.NotActiveTemplateFragment;
import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.response.QueryApplyResult;
import com.google.gson.JsonParser;

import event.DepartmentUsersEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
import testsupport.Rows;
import testsupport.TestApp;

/**
 * J17: declarations from the work tab (apply with a template, the list, the detail with its workflow, a comment, the
 * principal moving it on) and their templates from settings (create, list, modify, the templates no longer in effect).
 */
@RunWith(RobolectricTestRunner.class)
public class DeclarationJobTest {

    /**
     * JUnit applies this rule around each test method, and each test gets its own TestApp
     * instance.
     */
    @Rule
    public TestApp app = new TestApp();

    /** a template zhangwei (1001) made on the app service: checker lina, principal chenjie, approver wangqiang, cc liufang */
    static String template(String name) {
        // The name is pasted unescaped into the JSON body, so it must hold no double quote or
        // backslash; the creator is 1001, and the approver and cc entries go as arrays of one
        // object each.
        String answer = HttpPeer.post(9980, "/createtemplate", "{\"creater\":\"1001\",\"name\":\"" + name + "\",\"trade\":\"1\",\"type\":\"1\","
                + "\"templateuer\":\"1002\",\"resrearcher\":\"1005\",\"apporver\":[{\"apporver\":\"1003\"}],\"cc\":[{\"ccuser\":\"1004\"}]}");
        // The new template's id is read from data.workid and later sent as templateid when
        // creating applications; a reply without a data object ends in an exception and fails the
        // test.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("workid").getAsString();
    }

    /**
     * Returns the raw reply text, which the tests only search for an application's text; with type
     * "1" it is the list the test comments call a user's to-do.
     */
    static String applies(int sccid, String type) {
        return HttpPeer.post(9980, "/queryapply", "{\"username\":\"" + sccid + "\",\"type\":\"" + type + "\"}");
    }

    /**
     * Only sccid and display name are set, which is all the template screen is handed here through
     * DepartmentUsersEvent.
     */
    static DepartmentUser user(int sccid, String name) {
        DepartmentUser u = new DepartmentUser();
        u.setSccid(sccid);
        u.setDisplayName(name);
        return u;
    }

    /** the fragment the activity shows on top once it is of the given class */
    @SuppressWarnings("unchecked")
    static <T> T top(final com.calritra.workspace.UI.activity.FragmentationActivity a, final Class<T> cls) {
        // Polls until the top fragment is an instance of cls, for at most 30 seconds, with the
        // class's simple name as the wait's label.
        TestApp.waitFor(cls.getSimpleName(), new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return cls.isInstance(a.getTopFragment());
            }
        }, 30000);
        // Read again after the wait; the unchecked cast rests on the type the wait has just seen.
        return (T) a.getTopFragment();
    }

    /** the user picks item index of the single-choice dialog the fragment opened */
    static void choose(Fragment f, int index) {
        // Idling first runs the posted work that commits the dialog fragment, so the lookup by tag
        // below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found in the parent fragment manager under its class's simple name; if the
        // fragment opened none, d is null and the next line throws.
        SingleChoiceDialog d = (SingleChoiceDialog) f.getParentFragmentManager().findFragmentByTag(SingleChoiceDialog.class.getSimpleName());
        ((AlertDialog) d.getDialog()).getListView().performItemClick(null, index, index);
        // Idling again lets the selection's callback run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the screens take no second tap within a second */
    static void pause() {
        // Moves the shadowed main looper's clock on by one second and runs every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the first row whose appid or text equals the key, or -1; matching on text lets a
     * test find an application it made through the UI without knowing its appid.
     */
    static int rowOf(List<QueryApplyResult.DataBean.WorkapplyinfoBean> rows, String appidOrText) {
        for (int i = 0; i < rows.size(); i++) {
            if (appidOrText.equals(rows.get(i).getAppid()) || appidOrText.equals(rows.get(i).getTextinfo())) return i;
        }
        return -1;
    }

    /**
     * Waits for the row, taps it, waits for the detail fragment, then waits for the workflow, so
     * callers can rely on the footer's visibility on return.
     */
    static DeclarationInfoFragment openRow(DeclarationActivity a, final DeclarationItemFragment tab, final String appidOrText) {
        TestApp.waitFor("the row", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return rowOf(tab.applies, appidOrText) >= 0;
            }
        }, 30000);
        // The index is looked up again rather than reused, as the list may have reloaded since the
        // wait.
        Rows.row(tab.mDeclarationRecycler, rowOf(tab.applies, appidOrText)).performClick();
        final DeclarationInfoFragment info = top(a, DeclarationInfoFragment.class);
        TestApp.waitFor("the workflow", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Waiting on the footer as well as the nodes means the footer visibility the
                // callers assert reflects the loaded workflow.
                return !info.nodes.isEmpty() && info.mCommonPostFooter.mFooterText3.isShown();
            }
        }, 30000);
        return info;
    }

    static DeclarationActivity openDeclarations() {
        // setup() runs the activity through create, start, resume and visible, so its top fragment
        // can be read right away.
        return Robolectric.buildActivity(DeclarationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeclarationActivity.class)).setup().get();
    }

    static DeclarationTemplateListActivity openTemplates() {
        return Robolectric.buildActivity(DeclarationTemplateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeclarationTemplateListActivity.class)).setup().get();
    }

    /**
     * Exact matching keeps a renamed template apart from its old name: "设备报修(新)" does not equal
     * "设备报修", so the old name gives -1 after the rename.
     */
    static int templateRow(List<DeclarationTemplateInfo> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getTemplateName())) return i;
        }
        return -1;
    }

    @Test
    public void applicationFromATemplateIsListedWithItsWorkflowAndTakesAComment() {
        // Made on the service first so the post screen's template list includes it; its id is not
        // needed, as the dialog is answered by index.
        template("空调报修");
        TestApp.login("zhangwei");
        final DeclarationActivity a = openDeclarations();
        ((DeclarationListFragment) a.getTopFragment()).mFloatingActionButton.performClick();
        final DeclarationPostFragment post = top(a, DeclarationPostFragment.class);
        TestApp.waitFor("the templates", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !post.templates.isEmpty();
            }
        }, 30000);
        // Keeps the last matching index, and stays -1 if the list lacks the template.
        int index = -1;
        for (int i = 0; i < post.templates.size(); i++) {
            if ("空调报修".equals(post.templates.get(i).getTemplatename())) index = i;
        }
        // Opens the template chooser that choose answers.
        post.mPostDeclaration1.performClick();
        choose(post, index);
        post.mDeclarationDescriptionEdit.setText("三楼空调不制冷");
        pause();
        post.mSubmit.performClick();
        top(a, DeclarationListFragment.class); // the application is made and its principal notified
        assertEquals("已通知负责人", ShadowToast.getTextOfLatestToast());
        // 1005 is the principal of the template, so the new application must be in that user's
        // type "1" list.
        assertTrue(applies(1005, "1").contains("三楼空调不制冷")); // the principal's to-do

        // the applicant opens the list again: the tab of the ones they handled holds it; its detail shows the workflow
        final DeclarationActivity again = openDeclarations();
        DeclarationListFragment list = (DeclarationListFragment) again.getTopFragment();
        // The pager page and the tab fragment read from list.fragments use the same index, 2.
        list.mViewPager.setCurrentItem(2);
        DeclarationInfoFragment info = openRow(again, (DeclarationItemFragment) list.fragments.get(2), "三楼空调不制冷");
        assertEquals("三楼空调不制冷", info.descriptionText.getText().toString());
        assertEquals("空调报修", info.templateNameText.getText().toString());
        assertFalse(info.mCommonPostFooter.mFooterText0.isShown()); // not the applicant's turn: a comment only

        pause();
        // Footer 3 is the comment action, the only one open to the applicant here.
        info.mCommonPostFooter.mFooterText3.performClick();
        DeclarationPostFragment comment = top(again, DeclarationPostFragment.class);
        comment.mDeclarationDescriptionEdit.setText("周五前修好");
        pause();
        comment.mSubmit.performClick();
        top(again, DeclarationInfoFragment.class);
        // The appid is read from the detail screen, since the application was made through the UI
        // and its id was never returned to the test.
        String appid = info.appIdText.getText().toString();
        // The comment is checked in the service's workflow record rather than on screen.
        assertTrue(HttpPeer.post(9980, "/queryworkflow", "{\"appid\":\"" + appid + "\"}").contains("周五前修好"));
    }

    @Test
    public void applyingWithNoTemplateShowsTheEmptyState() {
        // Emptied before login and before the screen opens, so the post screen loads no templates.
        TestApp.servers().state.templates.clear();
        TestApp.login("zhangwei");
        final DeclarationActivity a = openDeclarations();
        ((DeclarationListFragment) a.getTopFragment()).mFloatingActionButton.performClick();
        final DeclarationPostFragment post = top(a, DeclarationPostFragment.class);
        // Every child of the state view's parent is searched, and a child counts only when it is
        // visible and its loading_text shows the empty-template text.
        final ViewGroup parent = (ViewGroup) post.mStateView.getParent();
        TestApp.waitFor("the empty state", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TextView hint = parent.getChildAt(i).findViewById(R.id.loading_text);
                    if (hint != null && parent.getChildAt(i).getVisibility() == View.VISIBLE
                            && "当前没有模板".equals(hint.getText().toString())) return true;
                }
                return false;
            }
        }, 30000);
        // The post screen's template list must stay empty as well.
        assertTrue(post.templates.isEmpty());
    }

    @Test
    public void principalConfirmsFromTheTodoTabAndTheApplicationMovesOn() {
        String templateid = template("门禁故障");
        // The application is made on the service by 1001, so the test begins at the principal's
        // step.
        String answer = HttpPeer.post(9980, "/createapply", "{\"templateid\":\"" + templateid + "\",\"username\":\"1001\","
                + "\"textinfo\":\"东门刷卡没反应\",\"filepath\":\"\",\"telephoneunm\":\"\"}");
        // Unlike workid, appid sits at the top level of this reply.
        String appid = new JsonParser().parse(answer).getAsJsonObject().get("appid").getAsString();
        TestApp.login("chenjie");
        DeclarationActivity a = openDeclarations();
        // Tab 0 of the list fragment is the to-do tab the principal works from.
        DeclarationItemFragment todo = (DeclarationItemFragment) ((DeclarationListFragment) a.getTopFragment()).fragments.get(0);
        final DeclarationInfoFragment info = openRow(a, todo, appid);
        assertTrue(info.mCommonPostFooter.mFooterText0.isShown()); // the principal's turn

        pause();
        // Footer 0 is the principal's action, which opens the post screen for the plan text.
        info.mCommonPostFooter.mFooterText0.performClick();
        DeclarationPostFragment plan = top(a, DeclarationPostFragment.class);
        plan.mDeclarationDescriptionEdit.setText("更换读卡器");
        pause();
        plan.mSubmit.performClick();
        top(a, DeclarationInfoFragment.class);
        // The reload shows as footer 0 hidden and footer 3 shown, once the principal no longer
        // holds the step.
        TestApp.waitFor("the detail reloaded", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !info.mCommonPostFooter.mFooterText0.isShown() && info.mCommonPostFooter.mFooterText3.isShown();
            }
        }, 30000);
        // rowOf gives -1 when the tab's current rows no longer hold the appid.
        assertEquals(-1, rowOf(todo.applies, appid)); // off the to-do tab
        assertTrue(applies(1003, "1").contains("东门刷卡没反应")); // the approver's turn now
        // 1005 no longer lists it, so the step moved rather than being copied.
        assertFalse(applies(1005, "1").contains("东门刷卡没反应"));
    }

    /** the user takes the footer action of the application's detail from their to-do tab and submits the text */
    static void act(String uid, String appid, final int action, String text) {
        // Logs uid in, opens the application from that user's to-do tab, takes footer action 0, 1
        // or 2 and submits text; action 1 taps mFooterText1, and 3 or more throws as it is outside
        // the array.
        TestApp.login(uid);
        DeclarationActivity a = openDeclarations();
        DeclarationItemFragment todo = (DeclarationItemFragment) ((DeclarationListFragment) a.getTopFragment()).fragments.get(0);
        final DeclarationInfoFragment info = openRow(a, todo, appid);
        // The array lets the action index pick its footer view, and the wait below reads the same
        // view.
        final TextView[] footer = {info.mCommonPostFooter.mFooterText0, info.mCommonPostFooter.mFooterText1,
                info.mCommonPostFooter.mFooterText2};
        // Fails at once if this user is not offered that action at the current node.
        assertTrue(footer[action].isShown());
        pause();
        footer[action].performClick();
        DeclarationPostFragment post = top(a, DeclarationPostFragment.class);
        post.mDeclarationDescriptionEdit.setText(text);
        pause();
        post.mSubmit.performClick();
        top(a, DeclarationInfoFragment.class);
        // Done when the chosen action's footer is hidden and the comment footer is shown again.
        TestApp.waitFor("the detail reloaded", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !footer[action].isShown() && info.mCommonPostFooter.mFooterText3.isShown();
            }
        }, 30000);
    }

    @Test
    public void approverAgreesAtNodeTwoThePrincipalExecutesAndTheCheckerFinishesIt() {
        String templateid = template("电梯异响");
        String answer = HttpPeer.post(9980, "/createapply", "{\"templateid\":\"" + templateid + "\",\"username\":\"1001\","
                + "\"textinfo\":\"二号梯异响\",\"filepath\":\"\",\"telephoneunm\":\"\"}");
        String appid = new JsonParser().parse(answer).getAsJsonObject().get("appid").getAsString();
        // The principal's confirmation is posted straight to the service with status "1", so the
        // UI part starts at the approver's step.
        HttpPeer.post(9980, "/researchworkflow", "{\"appid\":\"" + appid + "\",\"username\":\"1005\",\"status\":\"1\",\"advise\":\"更换导轨\","
                + "\"filepath\":\"\",\"grade\":\"1\",\"templateid\":\"" + templateid + "\"}"); // the principal confirmed (node 1)

        act("wangqiang", appid, 1, "同意更换"); // the approver agrees (node 2)
        // After agreeing, the approver's list no longer holds it.
        assertFalse(applies(1003, "1").contains("二号梯异响"));
        assertTrue(applies(1005, "1").contains("二号梯异响")); // the principal's execution (node 101)

        act("chenjie", appid, 0, "已更换导轨"); // the principal executes
        assertFalse(applies(1005, "1").contains("二号梯异响"));
        assertTrue(applies(1002, "1").contains("二号梯异响")); // the checker's final check (node 102)

        act("lina", appid, 1, "已验收"); // the checker agrees: finished
        assertFalse(applies(1002, "1").contains("二号梯异响"));
        String flow = HttpPeer.post(9980, "/queryworkflow", "{\"appid\":\"" + appid + "\"}");
        // The workflow text is the assertion message, so a failure prints it; the finished
        // workflow must hold the principal's execution text and next node "200".
        assertTrue(flow, flow.contains("已更换导轨") && flow.contains("\"appnextnode\":\"200\""));
    }

    @Test
    public void approverRejectsAtNodeTwoAndItGoesBackToThePrincipal() {
        String templateid = template("水管漏水");
        String answer = HttpPeer.post(9980, "/createapply", "{\"templateid\":\"" + templateid + "\",\"username\":\"1001\","
                + "\"textinfo\":\"地下室漏水\",\"filepath\":\"\",\"telephoneunm\":\"\"}");
        String appid = new JsonParser().parse(answer).getAsJsonObject().get("appid").getAsString();
        HttpPeer.post(9980, "/researchworkflow", "{\"appid\":\"" + appid + "\",\"username\":\"1005\",\"status\":\"1\",\"advise\":\"换阀门\","
                + "\"filepath\":\"\",\"grade\":\"1\",\"templateid\":\"" + templateid + "\"}");

        // Action 2 is taken here, against action 1 for agreeing in the test above.
        act("wangqiang", appid, 2, "方案不可行");
        assertFalse(applies(1003, "1").contains("地下室漏水"));
        assertTrue(applies(1005, "1").contains("地下室漏水")); // back to the principal (node 1)
        // The rejection text is kept in the service's workflow record.
        assertTrue(HttpPeer.post(9980, "/queryworkflow", "{\"appid\":\"" + appid + "\"}").contains("方案不可行"));
    }

    @Test
    public void templateCreatedOnTheTemplateScreenIsOnTheAppService() {
        TestApp.login("zhangwei");
        final DeclarationTemplateListActivity a = openTemplates();
        ((DeclarationTemplateListFragment) a.getTopFragment()).mFloatingActionButton.performClick();
        DeclarationTemplatePostFragment post = top(a, DeclarationTemplatePostFragment.class);
        post.mDingEdit.setText("网络故障");
        // The first chooser is answered with item 0; the second chooser opens only after the
        // pause.
        post.mPostDeclarationTemplate1.performClick();
        choose(post, 0);
        pause();
        post.mPostDeclarationTemplate2.performClick();
        choose(post, 0);
        // what the member selectors hand back: checker (7), principal (8), approvers (4), cc (5)
        EventBus.getDefault().post(new DepartmentUsersEvent(7, Collections.singletonList(user(1002, "李娜"))));
        EventBus.getDefault().post(new DepartmentUsersEvent(8, Collections.singletonList(user(1005, "陈杰"))));
        // Two approvers are handed over, 1003 and then 1001, so the approver list has a row 1 for
        // the delete tap below.
        EventBus.getDefault().post(new DepartmentUsersEvent(4, new ArrayList<>(Arrays.asList(user(1003, "王强"), user(1001, "张伟")))));
        EventBus.getDefault().post(new DepartmentUsersEvent(5, Collections.singletonList(user(1004, "刘芳"))));
        pause();
        Rows.row(post.mApproveRecycler, 1).findViewById(R.id.delete_image).performClick();  // 张伟's remove icon
        post.mSubmit.performClick();
        // The activity finishing marks the submit as done.
        TestApp.waitFor("the template created", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return a.isFinishing();
            }
        }, 30000);
        String mine = HttpPeer.post(9980, "/querytemplate", "{\"useid\":\"1001\",\"usertype\":\"1\"}");
        assertTrue(mine.contains("网络故障"));
        // post.template is read after the screen has finished: its approver list kept only 1003
        // once the row for 1001 was removed.
        assertEquals(1, post.template.getApproveList().size());
        assertEquals(1003, post.template.getApproveList().get(0).getSccid());
    }

    @Test
    public void templateModifiedFromItsDetailReplacesTheOldOne() {
        final String workid = template("设备报修");
        TestApp.login("zhangwei");
        // Waits up to 15 seconds for user 1002 to appear in the local database before opening the
        // list, whose row is expected to show that checker by name.
        TestApp.waitFor("the organisation in SQLite", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return SipDatabaseHelper.getInstance().getDepartmentUserById(1002) != null;
            }
        }, 15000);
        final DeclarationTemplateListActivity a = openTemplates();
        final DeclarationTemplateListFragment list = (DeclarationTemplateListFragment) a.getTopFragment();
        TestApp.waitFor("the template list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The wait ends once the list holds the template by its exact name.
                return templateRow(list.templateList, "设备报修") >= 0;
            }
        }, 30000);
        // the row and the detail show the template's name, id, checker and principal
        View row = Rows.row(list.mRecyclerview, templateRow(list.templateList, "设备报修"));
        assertTrue(((TextView) row.findViewById(R.id.template_title)).getText().toString().contains("设备报修"));
        assertTrue(((TextView) row.findViewById(R.id.template_id)).getText().toString().contains(workid));
        assertTrue(((TextView) row.findViewById(R.id.template_user)).getText().toString().contains("李娜"));
        row.performClick();
        final DeclarationTemplateInfoFragment info = top(a, DeclarationTemplateInfoFragment.class);
        TestApp.waitFor("the template detail", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // A non-null templateInfo marks the detail as loaded.
                return info.templateInfo != null;
            }
        }, 30000);
        // Principal and checker are compared by sccid against the ones the template helper posted.
        assertEquals(1005, info.templateInfo.getTemplatePrincipal().getSccid());
        assertEquals(1002, info.templateInfo.getTemplateChecker().getSccid());
        assertTrue(info.mTemplateTitle.getText().toString().contains("设备报修"));
        assertTrue(info.mTemplateUser.getText().toString().contains("李娜"));
        assertTrue(info.mTemplatePrincipal.getText().toString().contains("陈杰"));

        pause();
        // Footer 0 of the template detail opens the edit form.
        info.mFooterText0.performClick();
        final DeclarationTemplatePostFragment edit = top(a, DeclarationTemplatePostFragment.class);
        // The edit form starts filled with the current name.
        assertEquals("设备报修", edit.mDingEdit.getText().toString());
        edit.mDingEdit.setText("设备报修(新)");
        pause();
        edit.mSubmit.performClick();
        TestApp.waitFor("the template modified", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return a.isFinishing();
            }
        }, 30000);
        // The latest toast after the modify submit must be the success text.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // in effect: the new one; no longer in effect: the old one
        final DeclarationTemplateListActivity again = openTemplates();
        // A fresh list activity loads the templates again after the rename.
        final DeclarationTemplateListFragment list2 = (DeclarationTemplateListFragment) again.getTopFragment();
        TestApp.waitFor("the template list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return templateRow(list2.templateList, "设备报修(新)") >= 0;
            }
        }, 30000);
        // After the rename the old name is gone from the list of templates in effect.
        assertEquals(-1, templateRow(list2.templateList, "设备报修"));
        // The subtitle opens the screen of templates no longer in effect, where the old name must
        // show.
        list2.subtitleView.performClick();
        final NotActiveTemplateFragment old = top(again, NotActiveTemplateFragment.class);
        TestApp.waitFor("the templates no longer in effect", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return templateRow(old.templates, "设备报修") >= 0;
            }
        }, 30000);
    }
}
