/*
 * Loads an approval workflow's approver list, template and step history through
 * DeclarationService, and reports each result or failure message to a WorkflowDetailView.
 * buildWorkflowInfo merges those three results and the comment list on a background thread. It
 * produces a flat list of a leading entry, five stage entries and a trailing entry, and each stage
 * holds its steps, comments and placeholders for approvers still to act as sub-items. The same
 * entries are wrapped into a WorkflowInfoNode tree and posted to the view through ClickUtils.post,
 * together with the computed current, next and following node numbers and the people tied to them.
 * loadFile separately fetches a file record and turns its path into an http address on port 89 of
 * the host named in the request URL. The three load methods do not call each other, but
 * buildWorkflowInfo takes their results as arguments, so its caller needs all of them first.
 */
package app.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.DeclarationService;
import com.calritra.workspace.bean.ApprolistResult;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.WorkflowInfo;
import com.calritra.workspace.bean.WorkflowInfoNode;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.WorkflowResult;
import com.calritra.workspace.okgo.FileSystemResult;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.ObjectConverter;

import app.contract.SearchView;
import app.contract.WorkflowDetailView;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import app.util.ClickUtils;
import app.util.TimeFormatter;

import log.Logger2;
import app.observer.BaseObserver;
import com.lzy.okgo.model.Response;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only instance state is the service factory. The view comes from BasePresenter through
 * getView(), and every result is handed back through it rather than returned.
 */
public class WorkflowPresenter extends BasePresenter<WorkflowDetailView> implements SearchView {

    /**
     * Builds a DeclarationService proxy for each request in the load methods; it is set in the
     * constructor.
     */
    public ServiceFactory api;

    public WorkflowPresenter(ServiceFactory api, WorkflowDetailView v) {
        super(v);
        this.api = api;
    }

    /**
     * Sends the id under the key "approlistid" to queryApprolist. A reply whose result string is
     * "success" and whose data is present is shown with true. Any other reply is shown as false
     * with a null list, and transport failures go to showWorkflowNotice instead.
     */
    public void loadApprovers(String appId) {

        Map<String, String> map = new HashMap<>();
        map.put("approlistid", appId);
        subscribe(api.create(DeclarationService.class).queryApprolist(map), new BaseObserver<ApprolistResult>(getView()) {

            @Override
            public void onSuccess(ApprolistResult t) {
                Logger2.debug("BaseObserver", "成功:" + t.toString());
                // The literal is compared first, so a reply whose result string is null counts as
                // a failure instead of throwing.
                if ("success".equals(t.getResult()) && null != t.getData()) {
                    getView().showApprovalList(true, t.getData());
                } else {
                    getView().showApprovalList(false, (List<ApprolistResult.DataBean>) null);
                }
            }

            @Override
            public void onError(String msg) {
                Logger2.debug("BaseObserver", "失败:" + msg);
                getView().showWorkflowNotice(msg);
            }
        });
    }

    /**
     * Same pattern as loadApprovers, but the id travels under the key "workid" to
     * queryTmplateByWorkId, the data is a single template bean, and transport failures go to
     * showWorkflowWarning.
     */
    public void loadTemplate(String appId) {

        Map<String, String> map = new HashMap<>();
        map.put("workid", appId);
        subscribe(api.create(DeclarationService.class).queryTmplateByWorkId(map), new BaseObserver<TemplateInfoResult>(getView()) {
            @Override
            public void onSuccess(TemplateInfoResult t) {
                Logger2.debug("BaseObserver", "成功:" + t.toString());
                if ("success".equals(t.getResult()) && null != t.getData()) {
                    getView().showTemplateDetail(true, t.getData());
                } else {
                    getView().showTemplateDetail(false, (TemplateInfoResult.DataBean) null);
                }
            }

            @Override
            public void onError(String msg) {
                Logger2.debug("BaseObserver", "失败:" + msg);
                getView().showWorkflowWarning(msg);
            }
        });
    }

    /**
     * Same pattern again with the key "appid" and queryWorkflow. A failed reply is reported as
     * showWorkflowResult(null) without a flag, so the view tells success from failure only by the
     * null. Transport failures go to showWorkflowToast.
     */
    public void loadWorkflow(String appId) {

        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        subscribe(api.create(DeclarationService.class).queryWorkflow(map), new BaseObserver<WorkflowResult>(getView()) {
            @Override
            public void onSuccess(WorkflowResult t) {
                Logger2.debug("BaseObserver", "成功:" + t.toString());
                if ("success".equals(t.getResult()) && null != t.getData()) {
                    getView().showWorkflowResult(t.getData());
                } else {
                    getView().showWorkflowResult(null);
                }
            }

            @Override
            public void onError(String msg) {
                Logger2.debug("BaseObserver", "失败:" + msg);
                getView().showWorkflowToast(msg);
            }
        });
    }

    /**
     * The view call is deferred through ClickUtils.post, so getView() is checked when the
     * runnable runs rather than when it is queued. A null or empty list sends zeros, nulls and ""
     * instead.
     */
    private void updateWorkflowView(int myType, int lastCurNode, int lastNextNode, int nextNodePeople, boolean isNextNodePeople, List<WorkflowInfo> infos, List<WorkflowInfo> pendingInfos, List<WorkflowInfo> doneInfos, int firstNodePeople, String displayName, int lastNextNextNodePeople, int lastNextNextNode, List<WorkflowInfoNode> nodes) {

        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                // Only the main list decides which branch runs. From buildWorkflowInfo the list
                // holds at least the leading entry, five stages and the trailing entry, seven in
                // total, so that path takes the first branch even when there are no steps.
                if (infos != null && infos.size() > 0) {
                    getView().showWorkflowDetail(myType, lastCurNode, lastNextNode, nextNodePeople, isNextNodePeople,
                            infos, pendingInfos, doneInfos, firstNodePeople, displayName, lastNextNextNodePeople, lastNextNextNode, nodes);
                } else {
                    getView().showWorkflowDetail(0, 0,
                            0, 0, false, null,
                            null, null, 0, "", 0, 0, null);
                }
            }
        });
    }

    /**
     * Forwards to updateWorkflowView with null for the pending and done lists. The view receives
     * the stage list, the node tree and the computed numbers, but no separate pending or done
     * lists from this path.
     */
    private void showWorkflowNodes(int myType, int lastCurNode, int lastNextNode, int nextNodePeople, boolean isNextNodePeople,
                                   List<WorkflowInfo> infos, int firstNodePeople, String displayName, int lastNextNextNodePeople, int lastNextNextNode, List<WorkflowInfoNode> nodes) {
        updateWorkflowView(myType, lastCurNode, lastNextNode, nextNodePeople, isNextNodePeople, infos,
                null, null, firstNodePeople, displayName, lastNextNextNodePeople, lastNextNextNode, nodes);
    }

    /**
     * Merges the template, the approver list, the recorded steps and the comments into the stage
     * list and node tree, then hands them to showWorkflowNodes. The template, its approver list,
     * appList and wfinfos are used without null checks, while cominfos and the template's cc list
     * may be null. Approver types, ids, step nodes and post times are parsed as numbers, and
     * appList needs a type "1" entry. A missing or non-numeric value throws inside the worker
     * thread, which then ends without calling the view.
     */
    public void buildWorkflowInfo(List<WorkflowResult.DataBean.WorkflowinfoBean> wfinfos,
                                  TemplateInfoResult.DataBean data, List<ApprolistResult.DataBean> appList,
                                  List<WorkflowResult.DataBean.CommentinfoBean> cominfos) {
        // The work, including the department-user lookups through SipDatabaseHelper, runs on a new
        // thread. Nothing here touches the view directly; results reach it only through the
        // ClickUtils.post in updateWorkflowView.
        new Thread() {
            @Override
            public void run() {

                List<WorkflowInfo> surveyArrays = new ArrayList<>();

                // The cc list is checked for null before use further down, while the approver list
                // is iterated directly.
                List<TemplateInfoResult.DataBean.CcinfoBean> ccInfos = data.getCcinfo();
                List<TemplateInfoResult.DataBean.ApperorinfoBean> apperorInfos = data.getApperorinfo();

                // The logged-in user's sccid is turned into a string and compared with approver
                // and cc ids. This both picks myType and marks that user's own name.
                LoginUserCfg loginCfg = EslEngine.getInstance().getLoginUserCfg();
                int userId = loginCfg.getSccid();

                // appMap maps approver type to approver id from the approval list; if two entries
                // share a type, the later one wins. It supplies the person for each step, for the
                // next node, for the node after that, and the type "1" person.
                HashMap<String, String> appMap = new HashMap<>();
                for (ApprolistResult.DataBean appBean : appList) {
                    appMap.put(appBean.getApprovertype(), appBean.getApprover());
                }

                // approverMap maps type to id from the template, and usernameMap maps a user id to
                // the name shown for it. approverArray keeps every template pair, duplicates
                // included, for the placeholders built later.
                HashMap<String, String> approverMap = new HashMap<>();
                HashMap<String, String> usernameMap = new HashMap<>();
                List<KeyValue> approverArray = new ArrayList<>();


                // myType stays 0 until the current user is found among the template approvers, and
                // only a match while it is still 0 can change it. Types 1 and 101 give 1, and
                // types above 101 give 2. A match at a type from 2 to 100 leaves it 0, so a later
                // entry of the same user can still set it. For example, a match at 5 followed by
                // one at 102 ends with 2.
                int myType = 0;
                for (TemplateInfoResult.DataBean.ApperorinfoBean appbean : apperorInfos) {
                    approverMap.put(appbean.getApprovertype(), appbean.getApprover());

                    if ((userId + "").equals(appbean.getApprover())) {
                        if (myType == 0) {
                            int appTypeInt = Integer.parseInt(appbean.getApprovertype());

                            if (appTypeInt == 1 || appTypeInt == 101) {
                                myType = 1;
                            } else {
                                if (appTypeInt > 1 && appTypeInt > 101) {
                                    myType = 2;
                                }
                            }
                        }
                    }

                    // Each user id gets its name once. The logged-in user gets their own display
                    // name with a self marker appended, and anyone else gets the department user's
                    // name from the database. An id with no database row falls back to the id
                    // itself, so approver "57" with no row is shown as "57".
                    if (!usernameMap.containsKey(appbean.getApprover())) {
                        String displayName = "";
                        if ((userId + "").equals(appbean.getApprover())) {
                            displayName = loginCfg.getDisplayname() + " (我)";
                        } else {
                            DepartmentUser du = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(appbean.getApprover()));
                            if (du == null) {
                                displayName = appbean.getApprover() + "";
                            } else {
                                displayName = du.getDisplayName();
                            }
                        }

                        // Appending an empty string stores the text "null", rather than a null
                        // value, if the database row has no display name.
                        usernameMap.put(appbean.getApprover(), displayName + "");
                    }

                    approverArray.add(new KeyValue(appbean.getApprovertype(), appbean.getApprover()));
                }

                // Cc users only get a name in usernameMap; they add no approver entry, so they
                // never get placeholders.
                if (ccInfos != null) {
                    for (TemplateInfoResult.DataBean.CcinfoBean ccbean : ccInfos) {
                        if (!usernameMap.containsKey(ccbean.getCc())) {
                            String displayName = "";
                            if ((userId + "").equals(ccbean.getCc())) {
                                displayName = loginCfg.getDisplayname() + " (我)";
                            } else {
                                DepartmentUser du = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(ccbean.getCc()));
                                if (du == null) {
                                    displayName = ccbean.getCc() + "";
                                } else {
                                    displayName = du.getDisplayName();
                                }
                            }

                            usernameMap.put(ccbean.getCc(), displayName + "");
                        }
                    }
                }


                // Sorts by the numeric type, so keys "101", "1", "2" become 1, 2, 101. The sort is
                // stable, so entries sharing a type keep their template order, and the
                // placeholders later follow this order.
                Collections.sort(approverArray, new Comparator<KeyValue>() {
                    @Override
                    public int compare(KeyValue o1, KeyValue o2) {
                        int one = Integer.parseInt(o1.getKey());
                        int two = Integer.parseInt(o2.getKey());
                        return one - two;
                    }
                });

                // These collect the step person ids from approval steps of types 2 to 100 and
                // above 101 respectively.
                List<String> pendingList = new ArrayList<>();
                List<String> doneList = new ArrayList<>();

                // Item type 16 marks the leading entry and 17 the trailing one added after the
                // stages. Stages use 15, and every step, comment and placeholder uses 18. These
                // types become the node types in the tree built at the end.
                WorkflowInfo headerInfo = new WorkflowInfo();
                headerInfo.setPostTimeString("");
                headerInfo.setItemType(16);
                headerInfo.setContent("");
                surveyArrays.add(headerInfo);

                // The five stages are numbered 1 to 5 through lastNodeType. Step records only land
                // in workflowInfo2 (types 1 to 100) and workflowInfo3 (types 101 and up).
                // workflowInfo0 and workflowInfo4 receive comments only, and workflowInfo1
                // receives placeholders only.
                WorkflowInfo workflowInfo0 = new WorkflowInfo();
                workflowInfo0.setItemType(15);
                workflowInfo0.setLastNodeType(1);
                workflowInfo0.setContent("问题采集");

                WorkflowInfo workflowInfo1 = new WorkflowInfo();
                workflowInfo1.setItemType(15);
                workflowInfo1.setLastNodeType(2);
                workflowInfo1.setContent("问题受理确认");

                WorkflowInfo workflowInfo2 = new WorkflowInfo();
                workflowInfo2.setItemType(15);
                workflowInfo2.setLastNodeType(3);
                workflowInfo2.setContent("问题解决方案");

                WorkflowInfo workflowInfo3 = new WorkflowInfo();
                workflowInfo3.setItemType(15);
                workflowInfo3.setLastNodeType(4);
                workflowInfo3.setContent("问题整改");

                WorkflowInfo workflowInfo4 = new WorkflowInfo();
                workflowInfo4.setItemType(15);
                workflowInfo4.setLastNodeType(5);
                workflowInfo4.setContent("已完结");

                // lastCurNode and lastNextNode stay 0 when wfinfos is empty; the two undefined
                // ones are assigned only in the end computation.
                int lastCurNode = 0;
                int lastNextNode = 0;
                int lastNextNextNode;
                int nextNextNodePeople;
                int maxCurNode = 0;

                // The last element of wfinfos is treated as the latest step. Its current and next
                // nodes decide the stage marks, the comment split, the placeholders and the
                // next-person values. A step of type 0 or below gets a label but is added to no
                // stage.
                for (int index = 0; index < wfinfos.size(); index++) {
                    WorkflowResult.DataBean.WorkflowinfoBean bean = wfinfos.get(index);
                    WorkflowInfo info = new WorkflowInfo();


                    // The step's person comes from appMap by the step's current node type, not
                    // from the step record, so a type missing from the approval list leaves it
                    // null.
                    String username = appMap.get(bean.getAppcurentnode());

                    Logger2.debug("BasePresenter", "s:");
                    String usertype = "";
                    int appType = Integer.parseInt(bean.getAppcurentnode());

                    int lastNodeType;


                    // Type 0 uses the advice text as its label, 1 is the confirmation, and 101 is
                    // the execution. Types 2 to 100 are approvals that count as rejected when the
                    // next node is "1". Types above 101 are approvals rejected when the next node
                    // is "101", and for those a next node of "200" swaps in the finished label
                    // while pass stays true. For example, type 102 with next "200" is passed and
                    // labelled finished, and type 4 with next "1" is rejected.
                    if (appType == 0) {
                        lastNodeType = 0;
                        usertype = bean.getAdvise();
                    } else if (1 == appType) {
                        lastNodeType = 6;
                        usertype = "负责人-已确认";
                    } else {
                        if (appType > 1 && appType <= 100) {
                            lastNodeType = 7;

                            pendingList.add(username);
                            if ("1".equals(bean.getAppnextnode())) {
                                info.setPass(false);
                                usertype = "审批人-已驳回";
                            } else {
                                info.setPass(true);
                                usertype = "审批人-已通过";
                            }
                        } else if (appType == 101) {
                            lastNodeType = 9;
                            usertype = "执行人-已执行";
                        } else if (appType > 101) {
                            lastNodeType = 10;

                            doneList.add(username);
                            if ("101".equals(bean.getAppnextnode())) {
                                info.setPass(false);
                                usertype = "审批人-已驳回";
                            } else {
                                info.setPass(true);
                                usertype = "审批人-已通过";
                            }
                            if ("200".equals(bean.getAppnextnode())) {
                                usertype = "审批人-完结";
                            }
                        } else {
                            lastNodeType = 0;
                            usertype = "";
                        }

                    }

                    if (maxCurNode < appType) {
                        maxCurNode = appType;
                    }

                    // The display name is looked up by the appMap id. A person who appears in the
                    // approval list but not among the template approvers or cc users is shown as
                    // the text "null".
                    String userDisplayName = usernameMap.get(username);
                    info.setCurentNode(appType);
                    info.setNextNode(Integer.parseInt(bean.getAppnextnode()));
                    String path = bean.getFilepath();

                    // A path made only of commas splits into an empty array, so the else branch
                    // wraps the raw path as one attachment. Otherwise each comma-separated piece
                    // becomes one attachment of file type 1. Unlike attachFiles, no "http" check
                    // is made here.
                    if (!TextUtils.isEmpty(path)) {
                        String paths[] = path.split(",");
                        if (paths != null && paths.length != 0) {
                            List<Attachment> attachments = new ArrayList<>();
                            for (String p : paths) {
                                Attachment att = new Attachment();
                                att.setRemotePath(p);
                                att.setFileType(1);
                                attachments.add(att);
                                info.setFilepathList(attachments);
                            }

                        } else {
                            List<Attachment> attachments = new ArrayList<>();
                            Attachment att = new Attachment();
                            att.setRemotePath(path);
                            att.setFileType(1);
                            attachments.add(att);
                            info.setFilepathList(attachments);
                        }
                    }
                    // The raw creation time is kept as the post time and parsed as a long below
                    // and in the comment sorting, so it has to be numeric; the formatted form is
                    // only for display.
                    info.setPostTime(bean.getCreatetime());
                    info.setPostTimeString(TimeFormatter.formatChatTime(bean.getCreatetime()));
                    info.setUserType(usertype);
                    info.setItemType(18);
                    info.setLastNodeType(lastNodeType);
                    info.setUsername(username);
                    // Status 1 marks an entry that has happened; the placeholders added later use
                    // 0.
                    info.setCurentNodeStatus(1);
                    info.setDisplayName("" + userDisplayName);
                    info.setContent(bean.getAdvise());
                    info.setAppCurentNode(bean.getAppcurentnode());
                    info.setAppNextNode(bean.getAppnextnode());

                    // Only the final step sets lastCurNode and lastNextNode and is flagged as the
                    // last node.
                    if (index == wfinfos.size() - 1) {
                        lastCurNode = info.getCurentNode();
                        lastNextNode = info.getNextNode();
                        info.setLastNode(true);
                    }
                    // A type 1 step opens the workflowInfo2 time range and a step moving to 101
                    // closes it. A 101 step opens workflowInfo3 and a step moving to 200 closes
                    // it. When several steps match, the later one in the list overwrites the time.
                    // These bounds decide where comments go below.
                    if (appType < 101 && appType > 0) {
                        if (1 == appType) {
                            workflowInfo2.setNodeMinTime(Long.parseLong(info.getPostTime()));
                        }
                        if (info.getNextNode() == 101) {
                            workflowInfo2.setNodeMaxTime(Long.parseLong(info.getPostTime()));
                        }
                        workflowInfo2.addSubItem(info);
                    } else if (appType >= 101) {
                        if (appType == 101) {
                            workflowInfo3.setNodeMinTime(Long.parseLong(info.getPostTime()));
                        }
                        if (info.getNextNode() == 200) {
                            workflowInfo3.setNodeMaxTime(Long.parseLong(info.getPostTime()));
                        }
                        workflowInfo3.addSubItem(info);
                    }

                }

                // Mark the stages reached by the last workflow step
                if (lastCurNode == 0 && lastNextNode == 1) {
                    // Worked cases: a last step 0 to 1 marks only the first stage, and 3 to 4
                    // marks the first three. 101 to 102 marks the first four, and 102 to 200 marks
                    // all five. An empty step list, or a last step of 101 to 200, matches no
                    // branch and leaves every stage unmarked.
                    workflowInfo0.setCurentNodeStatus(1);
                } else if (lastCurNode >= 1 && (lastCurNode < 101 && lastNextNode <= 101)) {
                    workflowInfo0.setCurentNodeStatus(1);
                    workflowInfo1.setCurentNodeStatus(1);
                    workflowInfo2.setCurentNodeStatus(1);
                } else if (lastCurNode >= 101 && lastNextNode != 200) {
                    workflowInfo0.setCurentNodeStatus(1);
                    workflowInfo1.setCurentNodeStatus(1);
                    workflowInfo2.setCurentNodeStatus(1);
                    workflowInfo3.setCurentNodeStatus(1);
                } else if (lastCurNode > 101 && lastNextNode == 200) {
                    workflowInfo0.setCurentNodeStatus(1);
                    workflowInfo1.setCurentNodeStatus(1);
                    workflowInfo2.setCurentNodeStatus(1);
                    workflowInfo3.setCurentNodeStatus(1);
                    workflowInfo4.setCurentNodeStatus(1);
                }

                // The stage objects are added now but still filled afterwards. The list holds the
                // same objects, so comments and placeholders added below appear under them.
                surveyArrays.add(workflowInfo0);
                surveyArrays.add(workflowInfo1);
                surveyArrays.add(workflowInfo2);
                surveyArrays.add(workflowInfo3);
                surveyArrays.add(workflowInfo4);

                // nextNodePeople is the approval-list person for the last step's next node, or 0
                // when there is none. For next node 3 with appMap entry "3" to "42", it becomes
                // 42.
                String approverName = appMap.get(lastNextNode + "");

                int nextNodePeople = 0;
                if (!TextUtils.isEmpty(approverName)) {
                    nextNodePeople = Integer.parseInt(approverName);
                }
                // This uses the template's approverMap rather than appMap, so it is true when the
                // logged-in user is the template approver of the next node.
                String approverName2 = approverMap.get(lastNextNode + "");
                boolean isNextNodePeople = false;
                if ((userId + "").equals(approverName2)) {
                    isNextNodePeople = true;
                }

                WorkflowInfo infoAdd = new WorkflowInfo();
                infoAdd.setPostTimeString("");
                infoAdd.setItemType(17);
                infoAdd.setContent("");
                infoAdd.setUserType("");
                surveyArrays.add(infoAdd);

                // Distribute comments into the stages by their post time
                if (cominfos != null && cominfos.size() > 0) {
                    // With the workflow still at 0 to 1, every comment goes under workflowInfo0.
                    // This branch sets only the formatted time and not the raw post time, and
                    // nothing in it parses the time.
                    if (lastCurNode == 0 && lastNextNode == 1) {
                        for (WorkflowResult.DataBean.CommentinfoBean bean : cominfos) {

                            // The commenter id is looked up in usernameMap, so a commenter who is
                            // not a template approver or cc user is shown as "null".
                            String username = usernameMap.get(bean.getCommentuser());

                            WorkflowInfo info = new WorkflowInfo();
                            info.setPostTimeString("" + TimeFormatter.formatChatTime(bean.getCreatetime()));
                            info.setItemType(18);
                            info.setLastNodeType(8);
                            info.setUsername("" + bean.getCommentuser());
                            info.setDisplayName("" + username);
                            info.setContent("" + bean.getComment());

                            attachFiles(bean.getFilepath(), info);

                            workflowInfo0.addSubItem(info);
                        }
                    } else if (lastCurNode >= 1 && lastCurNode < 101 && lastNextNode <= 101) {

                        // Comments older than the start of workflowInfo2 go to workflowInfo0 and
                        // the rest to workflowInfo2. With a start of 1000, a comment at 900 goes
                        // to workflowInfo0 and one at 1200 to workflowInfo2. A comment exactly at
                        // the start goes to workflowInfo2 because the test is strict.
                        for (WorkflowResult.DataBean.CommentinfoBean bean : cominfos) {
                            String username = usernameMap.get(bean.getCommentuser());

                            WorkflowInfo info = new WorkflowInfo();
                            info.setPostTimeString("" + TimeFormatter.formatChatTime(bean.getCreatetime()));
                            info.setPostTime(bean.getCreatetime() + "");
                            info.setItemType(18);
                            info.setLastNodeType(8);
                            info.setUsername("" + bean.getCommentuser());
                            info.setDisplayName("" + username);
                            info.setContent("" + bean.getComment());

                            attachFiles(bean.getFilepath(), info);

                            if (workflowInfo2.getNodeMinTime() > Long.parseLong(info.getPostTime())) {
                                workflowInfo0.addSubItem(info);
                            } else {
                                workflowInfo2.addSubItem(info);
                            }
                        }

                        // Sorting by post time interleaves those comments with the step records
                        // already under workflowInfo2.
                        List<WorkflowInfo> subItemLists = workflowInfo2.getSubItems();
                        if (subItemLists != null) {
                            Collections.sort(subItemLists, new Comparator<WorkflowInfo>() {
                                @Override
                                public int compare(WorkflowInfo o1, WorkflowInfo o2) {
                                    long one = Long.parseLong(o1.getPostTime());
                                    long two = Long.parseLong(o2.getPostTime());
                                    return (int) (one - two);
                                }
                            });
                        }
                    } else if (lastCurNode >= 101 && lastNextNode != 200) {
                        // This is a three-way split on the two start times. With workflowInfo2
                        // starting at 1000 and workflowInfo3 at 2000, comments at 900, 1500 and
                        // 2500 land in workflowInfo0, workflowInfo2 and workflowInfo3.
                        for (WorkflowResult.DataBean.CommentinfoBean bean : cominfos) {
                            String username = usernameMap.get(bean.getCommentuser());

                            WorkflowInfo info = new WorkflowInfo();
                            info.setPostTimeString("" + TimeFormatter.formatChatTime(bean.getCreatetime()));
                            info.setPostTime(bean.getCreatetime() + "");
                            info.setItemType(18);
                            info.setLastNodeType(8);
                            info.setUsername("" + bean.getCommentuser());
                            info.setDisplayName("" + username);
                            info.setContent("" + bean.getComment());

                            attachFiles(bean.getFilepath(), info);

                            if (workflowInfo2.getNodeMinTime() > Long.parseLong(info.getPostTime())) {
                                workflowInfo0.addSubItem(info);
                            } else if (workflowInfo3.getNodeMinTime() > Long.parseLong(info.getPostTime())) {
                                workflowInfo2.addSubItem(info);
                            } else {
                                workflowInfo3.addSubItem(info);
                            }


                            // Both stage lists are re-sorted after each comment. Since the order
                            // depends only on post times, the result after the loop matches a
                            // single sort at the end.
                            List<WorkflowInfo> subItemLists = workflowInfo2.getSubItems();
                            if (subItemLists != null) {
                                Collections.sort(subItemLists, new Comparator<WorkflowInfo>() {
                                    @Override
                                    public int compare(WorkflowInfo o1, WorkflowInfo o2) {
                                        long one = Long.parseLong(o1.getPostTime());
                                        long two = Long.parseLong(o2.getPostTime());
                                        return (int) (one - two);
                                    }
                                });
                            }
                            List<WorkflowInfo> subItemLists2 = workflowInfo3.getSubItems();
                            if (subItemLists2 != null) {
                                Collections.sort(subItemLists2, new Comparator<WorkflowInfo>() {
                                    @Override
                                    public int compare(WorkflowInfo o1, WorkflowInfo o2) {
                                        long one = Long.parseLong(o1.getPostTime());
                                        long two = Long.parseLong(o2.getPostTime());
                                        return (int) (one - two);
                                    }
                                });
                            }
                        }
                    } else if (lastCurNode > 101 && lastNextNode == 200) {
                        // Adds the end of workflowInfo3 as a fourth bound. With workflowInfo3
                        // spanning 2000 to 3000, a comment at 2500 stays in workflowInfo3, and one
                        // at 3000 or later goes to workflowInfo4.
                        for (WorkflowResult.DataBean.CommentinfoBean bean : cominfos) {
                            String username = usernameMap.get(bean.getCommentuser());

                            WorkflowInfo info = new WorkflowInfo();
                            info.setPostTimeString("" + TimeFormatter.formatChatTime(bean.getCreatetime()));
                            info.setPostTime(bean.getCreatetime() + "");
                            info.setItemType(18);
                            info.setLastNodeType(8);
                            info.setUsername("" + bean.getCommentuser());
                            info.setDisplayName("" + username);
                            info.setContent("" + bean.getComment());

                            attachFiles(bean.getFilepath(), info);

                            if (workflowInfo2.getNodeMinTime() > Long.parseLong(info.getPostTime())) {
                                workflowInfo0.addSubItem(info);
                            } else if (workflowInfo3.getNodeMinTime() > Long.parseLong(info.getPostTime())) {
                                workflowInfo2.addSubItem(info);
                            } else if (workflowInfo3.getNodeMaxTime() > Long.parseLong(info.getPostTime())) {
                                workflowInfo3.addSubItem(info);
                            } else {
                                workflowInfo4.addSubItem(info);
                            }
                            // Same re-sorting as the previous branch. workflowInfo0 and
                            // workflowInfo4 are never sorted, so their comments keep the server
                            // order.
                            List<WorkflowInfo> subItemLists = workflowInfo2.getSubItems();
                            if (subItemLists != null) {
                                Collections.sort(subItemLists, new Comparator<WorkflowInfo>() {
                                    @Override
                                    public int compare(WorkflowInfo o1, WorkflowInfo o2) {
                                        long one = Long.parseLong(o1.getPostTime());
                                        long two = Long.parseLong(o2.getPostTime());
                                        return (int) (one - two);
                                    }
                                });
                            }
                            List<WorkflowInfo> subItemLists2 = workflowInfo3.getSubItems();
                            if (subItemLists2 != null) {
                                Collections.sort(subItemLists2, new Comparator<WorkflowInfo>() {
                                    @Override
                                    public int compare(WorkflowInfo o1, WorkflowInfo o2) {
                                        long one = Long.parseLong(o1.getPostTime());
                                        long two = Long.parseLong(o2.getPostTime());
                                        return (int) (one - two);
                                    }
                                });
                            }
                        }
                    }
                }

                // Add placeholder entries for approvers that have not acted yet
                if (lastCurNode == 0 && lastNextNode == 1) {
                    // For 0 to 1, every template approver of types 1 to 100 gets a placeholder
                    // under workflowInfo1, in sorted type order. Type 1 gets the not-confirmed
                    // label and lastNodeType 12; the others get the not-approved label and 13.
                    int key = 0;
                    for (KeyValue kv : approverArray) {
                        key = Integer.parseInt(kv.getKey());
                        if (key > 0 && key < 101) {
                        } else {
                            continue;
                        }

                        WorkflowInfo info = new WorkflowInfo();
                        info.setPostTimeString("");
                        info.setItemType(18);
                        info.setCurentNodeStatus(0);
                        info.setUsername("" + kv.value);
                        info.setDisplayName("" + usernameMap.get(kv.value));
                        if (key == 1) {
                            info.setLastNodeType(12);
                            info.setContent("未确认");
                        } else {
                            info.setLastNodeType(13);
                            info.setContent("未审批");
                        }

                        workflowInfo1.addSubItem(info);
                    }
                } else if (lastCurNode >= 1 && lastCurNode < 101 && (lastNextNode < 101 && lastNextNode != 1)) {
                    // Mid-approval, only types 1 to 100 above the current node get a placeholder.
                    // After a last step 2 to 3 with template types 1, 2, 3 and 4, types 3 and 4
                    // get one under workflowInfo2. They are appended after the sorting above, so
                    // they follow the dated entries.
                    int key = 0;

                    for (KeyValue kv : approverArray) {
                        key = Integer.parseInt(kv.getKey());
                        if (key > 0 && key < 101) {
                        } else {
                            continue;
                        }
                        if (key <= lastCurNode) {
                            continue;
                        }

                        WorkflowInfo info = new WorkflowInfo();
                        info.setPostTimeString("");
                        info.setItemType(18);
                        info.setCurentNodeStatus(0);
                        info.setUsername("" + kv.value);
                        info.setDisplayName("" + usernameMap.get(kv.value));
                        if (key == 1) {
                            info.setLastNodeType(12);
                            info.setContent("未确认");
                        } else {
                            info.setLastNodeType(13);
                            info.setContent("未审批");
                        }

                        workflowInfo2.addSubItem(info);
                    }

                } else if (lastCurNode >= 1 && lastCurNode < 101 && (lastNextNode == 101)) {
                    // When approval hands over to execution, every template type from 101 up gets
                    // a placeholder under workflowInfo3. The check against the current node skips
                    // none here because that node is below 101. Type 101 is marked not executed
                    // with lastNodeType 14.
                    int key = 0;

                    for (KeyValue kv : approverArray) {
                        key = Integer.parseInt(kv.getKey());
                        if (key >= 101) {
                        } else {
                            continue;
                        }
                        if (key <= lastCurNode) {
                            continue;
                        }

                        WorkflowInfo info = new WorkflowInfo();
                        info.setPostTimeString("");
                        info.setItemType(18);
                        info.setCurentNodeStatus(0);
                        info.setUsername("" + kv.value);
                        info.setDisplayName("" + usernameMap.get(kv.value));
                        if (key == 101) {
                            info.setLastNodeType(14);
                            info.setContent("未执行");
                        } else {
                            info.setLastNodeType(13);
                            info.setContent("未审批");
                        }

                        workflowInfo3.addSubItem(info);
                    }
                } else if (lastCurNode >= 101 && (lastNextNode < 200 && lastNextNode != 101)) {
                    // During the later approvals, only types above 101 and above the current node
                    // get placeholders. After a last step 102 to 103 with types 101, 102 and 103,
                    // only 103 is added.
                    int key = 0;

                    for (KeyValue kv : approverArray) {
                        key = Integer.parseInt(kv.getKey());
                        if (key > 101) {
                        } else {
                            continue;
                        }
                        if (key <= lastCurNode) {
                            continue;
                        }

                        WorkflowInfo info = new WorkflowInfo();
                        info.setPostTimeString("");
                        info.setItemType(18);
                        info.setCurentNodeStatus(0);
                        info.setUsername("" + kv.value);
                        info.setDisplayName("" + usernameMap.get(kv.value));
                        if (key == 101) {
                            info.setLastNodeType(14);
                            info.setContent("未执行");
                        } else {
                            info.setLastNodeType(13);
                            info.setContent("未审批");
                        }

                        workflowInfo3.addSubItem(info);
                    }
                } else if (lastCurNode > 1 && (lastNextNode == 1)) {
                    int key = 0;

                    for (KeyValue kv : approverArray) {
                        key = Integer.parseInt(kv.getKey());
                        if (key > 0 && key < 101) {
                        } else {
                            continue;
                        }

                        WorkflowInfo info = new WorkflowInfo();
                        info.setPostTimeString("");
                        info.setItemType(18);
                        info.setCurentNodeStatus(0);
                        info.setUsername("" + kv.value);
                        info.setDisplayName("" + usernameMap.get(kv.value));
                        if (key == 1) {
                            info.setLastNodeType(12);
                            info.setContent("未确认");
                        } else {
                            info.setLastNodeType(13);
                            info.setContent("未审批");
                        }

                        workflowInfo2.addSubItem(info);
                    }
                } else if (lastCurNode > 101 && (lastNextNode == 101)) {
                    int key = 0;

                    for (KeyValue kv : approverArray) {
                        key = Integer.parseInt(kv.getKey());
                        if (key >= 101) {
                        } else {
                            continue;
                        }

                        WorkflowInfo info = new WorkflowInfo();
                        info.setPostTimeString("");
                        info.setItemType(18);
                        info.setCurentNodeStatus(0);
                        info.setUsername("" + kv.value);
                        info.setDisplayName("" + usernameMap.get(kv.value));
                        if (key == 101) {
                            info.setLastNodeType(14);
                            info.setContent("未执行");
                        } else {
                            info.setLastNodeType(13);
                            info.setContent("未审批");
                        }

                        workflowInfo3.addSubItem(info);
                    }
                }

                // The type "1" person must be in the approval list. Integer.parseInt throws
                // NumberFormatException on null, which ends the worker thread before the view is
                // called.
                String firstNodeAppver = appMap.get("1");
                int firstNodePeople = Integer.parseInt(firstNodeAppver);

                // displayName is that person's name from usernameMap, or null when they are
                // neither a template approver nor a cc user.
                String displayName = usernameMap.get(firstNodePeople + "");

                // Work out the node after the next one and who handles it
                if (lastNextNode == 200) {
                    String firstName = appMap.get(1 + "");
                    nextNextNodePeople = Integer.parseInt(firstName);
                    lastNextNextNode = 1;
                } else {
                    int nextNode = lastNextNode + 1;
                    if (appMap.containsKey(nextNode + "")) {
                        nextNextNodePeople = Integer.parseInt(appMap.get(nextNode + ""));
                    } else {
                        int fallbackNode = 1;
                        if (lastNextNode < 101) {
                            fallbackNode = 101;
                        }
                        nextNextNodePeople = Integer.parseInt(appMap.get(fallbackNode + ""));
                        nextNode = fallbackNode;
                    }
                    lastNextNextNode = nextNode;
                }

                Logger2.info("BasePresenter", "lastNextNextNode:" + lastNextNextNode + " , nextNextNodePeople:" + nextNextNodePeople);

                // Each top-level entry becomes a node typed by its item type. Its sub-items
                // (steps, comments and placeholders, in their current order) become child nodes
                // typed by their own item types, and entries without sub-items get no child list.
                List<WorkflowInfoNode> workflowNodes = new ArrayList<>();
                if (surveyArrays.size() > 0) {
                    for (WorkflowInfo info : surveyArrays) {
                        WorkflowInfoNode node = new WorkflowInfoNode();
                        node.setWorkflowInfo(info);
                        List<WorkflowInfo> subItems = info.getSubItems();
                        if (subItems != null && subItems.size() > 0) {
                            List<BaseNode> childNodes = new ArrayList<>();
                            for (WorkflowInfo sub : subItems) {
                                WorkflowInfoNode child = new WorkflowInfoNode();
                                child.setType(sub.getItemType());
                                child.setWorkflowInfo(sub);
                                childNodes.add(child);
                            }
                            node.setChildNode(childNodes);
                        }

                        node.setType(info.getItemType());
                        workflowNodes.add(node);
                    }
                }

                Logger2.verbose("BasePresenter", "myType:" + myType + " ,lastCurentNode:" + lastCurNode + " ,lastNextNode:" +
                        lastNextNode + " ,nextNodePeople:" + nextNodePeople + " ,isNextNodePeople:" + isNextNodePeople);

                // Hands the computed values to showWorkflowNodes, which defers the view call
                // through ClickUtils.post.
                showWorkflowNodes(myType, lastCurNode, lastNextNode, nextNodePeople, isNextNodePeople,
                        surveyArrays, firstNodePeople, displayName, nextNextNodePeople, lastNextNextNode, workflowNodes);
            }
        }.start();
    }

    /**
     * Attaches comma-separated paths to a comment entry, but only when the string contains "http";
     * otherwise no attachment list is set. Two comma-separated http paths give two attachments of
     * file type 1.
     */
    private void attachFiles(String path, WorkflowInfo info) {
        if (TextUtils.isEmpty(path) || !path.contains("http")) {
            return;
        }
        String paths[] = path.split(",");
        if (paths != null && paths.length != 0) {
            List<Attachment> attachments = new ArrayList<>();
            for (String p : paths) {
                Attachment att = new Attachment();
                att.setRemotePath(p);
                att.setFileType(1);
                attachments.add(att);
                info.setFilepathList(attachments);
            }
        } else {
            List<Attachment> attachments = new ArrayList<>();
            Attachment att = new Attachment();
            att.setRemotePath(path);
            att.setFileType(1);
            attachments.add(att);
            info.setFilepathList(attachments);
        }
    }


    /**
     * Looks up the file for url through HTTPUtils.findFile, passing the presenter's hash code as a
     * string. It reports success with the file record, or failure with a fixed message, through
     * showWorkflowAttachment.
     */
    public void loadFile(String url) {
        HTTPUtils.findFile(url, hashCode() + "", new ObjectConverter<FileSystemResult>(FileSystemResult.class) {
            @Override
            public void onSuccess(Response<FileSystemResult> response) {
                Logger2.debug("BasePresenter", "response:" + response.body().toString());
                FileSystemResult result = response.body();
                // If getView() is null when the reply arrives, the reply is dropped without
                // effect.
                if (null == getView()) {
                    return;
                }
                if (null != result && result.isSuccess() && null != result.getFileSystem()) {
                    String ip = "203.0.113.10";
                    int start = url.indexOf("//");
                    int end = url.indexOf(":", start);
                    if (start > 0 && end > start) {
                        ip = url.substring(start + 2, end);
                    }
                    // The record's path is prefixed with http, that host and port 89, changing the
                    // returned FileSystem object in place before it goes to the view.
                    String http = String.format("http://%s:89/", ip);
                    FileSystem system = result.getFileSystem();
                    system.setFilePath(http + system.getFilePath());
                    getView().showWorkflowAttachment(true, "", result.getFileSystem());
                } else {
                    getView().showWorkflowAttachment(false, "获取文件失败", null);
                }
            }

            @Override
            public void onError(Response response) {
                // Runs the converter's own error handling first, then, when a view is present,
                // reports the same failure message as an unsuccessful reply.
                super.onError(response);
                if (null != getView()) {
                    getView().showWorkflowAttachment(false, "获取文件失败", null);
                }
            }
        });
    }
}
