/*
 * Builds the model for one workflow's detail screen. It fetches the record by work id and turns
 * the raw response into a decorator holding user objects, attachment lists, status text and an
 * ordered list of display items. loadWorkflowInfo drives the request and passes the buildDecorator
 * result to the view. buildDecorator calls parseDepartmentUsers for the approver and cc ids, then
 * resolveNodeRoles on the approval rows, then getCommentNotifyPeople with those roles. Each user
 * id is looked up in the local SipDatabaseHelper, with a placeholder user as fallback, and the
 * logged-in user's id from EslEngine decides roles and notify targets. loadFileInfo separately
 * fetches a file's metadata and rewrites its path into a full URL for the view.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.CoworkerService;
import com.calritra.workspace.bean.CoworkflowInfoDecorator;
import com.calritra.workspace.bean.CoworkflowInfoDecorator.NodeRoles;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.QueryCoworkflowInfoResponse;
import com.calritra.workspace.okgo.FileSystemResult;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.ObjectConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.SipDatabaseHelper;
import app.contract.SettingsView;
import app.contract.WorkflowView;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import com.lzy.okgo.model.Response;
import io.reactivex.functions.Function;
import network.ServiceFactory;
import log.Logger2;
import app.util.NumberUtils;
import app.util.TimeFormatter;

/**
 * Presenter for a WorkflowView. The view passes to BasePresenter, and the only extra state kept
 * here is the service factory.
 */
public class WorkflowDetailPresenter extends BasePresenter<WorkflowView> implements SettingsView {

    /**
     * Supplies the CoworkerService that loadWorkflowInfo queries.
     */
    public ServiceFactory apiFactory;

    public WorkflowDetailPresenter(ServiceFactory apiFactory, WorkflowView view){
        super(view);
        this.apiFactory = apiFactory;
    }

    /**
     * Turns an id list string into DepartmentUser objects. It returns null, not an empty list, for
     * an empty string or "0", so callers and later null checks (such as the cc section in
     * buildDecorator) treat both as "no users".
     */
    public final List<DepartmentUser> parseDepartmentUsers(String userListStr){
        if(TextUtils.isEmpty(userListStr) || "0".equals(userListStr)){
            return null;
        }

        List<DepartmentUser> departmentUserList = new ArrayList<>();

        // Several ids are joined with "&&". Any other string is treated as a single id.
        if(userListStr.contains("&&")){

            String[] split = userListStr.split("&&");

            if(split != null && split.length > 0){

                for (String sccidStr : split){
                    // Blank or non-numeric pieces are dropped. For example, "12&&abc&&34" yields
                    // users 12 and 34, and "abc" is skipped.
                    if(!TextUtils.isEmpty(sccidStr) && NumberUtils.isNumeric(sccidStr)){

                        DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(sccidStr));
                        // Ids missing from the local database still produce a user, with the raw
                        // id as display name, so the list keeps one entry per valid id.
                        if(departmentUser == null){
                            departmentUser = new DepartmentUser();
                            departmentUser.setDisplayName(sccidStr);
                            departmentUser.setSccid(Integer.parseInt(sccidStr));
                        }

                        departmentUserList.add(departmentUser);
                    }
                }
            }

        }else{
            // Single-id branch: the whole string is parsed as one id, with the same lookup and
            // placeholder fallback as the loop above.
            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(userListStr));
            if(departmentUser == null){
                departmentUser = new DepartmentUser();
                departmentUser.setDisplayName(userListStr);
                departmentUser.setSccid(Integer.parseInt(userListStr));
            }
            departmentUserList.add(departmentUser);
        }

        return departmentUserList;
    }

    /**
     * Sends the work id as the only request parameter, maps the response through buildDecorator,
     * and reports the outcome to the view through showWorkflowInfo or showWorkflowMessage.
     */
    public void loadWorkflowInfo(final String workid){
        Map<String,String> params = new HashMap<>();
        params.put("workid", workid);
        subscribe(apiFactory.getService(CoworkerService.class)
                .queryCoworkflowByWorkid(params)
                .map(new Function<QueryCoworkflowInfoResponse, CoworkflowInfoDecorator>() {
                    @Override
                    public CoworkflowInfoDecorator apply(QueryCoworkflowInfoResponse queryCoworkflowInfoResponse) throws Exception {
                        // Only a non-null response whose result equals "success" is decorated; any
                        // other result maps to null.
                        if(queryCoworkflowInfoResponse != null && "success".equals(queryCoworkflowInfoResponse.getResult())){

                            CoworkflowInfoDecorator coworkflowInfoDecorator = buildDecorator(queryCoworkflowInfoResponse, workid);

                            return coworkflowInfoDecorator;

                        }else{
                            return null;
                        }
                    }
                }), new BaseObserver<CoworkflowInfoDecorator>(getView()) {
            @Override
            public void onSuccess(CoworkflowInfoDecorator coworkflowInfoDecorator) {
                // A null decorator is shown as a failure (false, null), and a non-null one as
                // success with the model.
                if(coworkflowInfoDecorator == null){
                    getView().showWorkflowInfo(false, null);
                }else {
                    getView().showWorkflowInfo(true, coworkflowInfoDecorator);
                }
            }

            @Override
            public void onError(String message) {
                // Request or mapping errors go to the view as a plain message, not through
                // showWorkflowInfo.
                getView().showWorkflowMessage(message);
            }
        });

    }

    /**
     * Assembles the decorator in several parts. First the info block is built from the first info
     * row. Then the display list is built in order: item 16, the creator row, each approval row,
     * an optional cc section, each comment, and item 17 last. The node roles and comment-notify
     * ids are also derived from the approval rows.
     */
    public final CoworkflowInfoDecorator buildDecorator(QueryCoworkflowInfoResponse response, String workid){
        QueryCoworkflowInfoResponse.DataBean dataBean = response.getData();
        // Stays "" when there is no info row. Then the approved-only cc section is skipped, and
        // getCommentNotifyPeople is not reached because the info block stays null.
        String flowstatus = "";
        List<QueryCoworkflowInfoResponse.DataBean.CoworkflowinfoBean> coworkflowinfo = dataBean.getCoworkflowinfo();

        CoworkflowInfoDecorator coworkflowInfoDecorator = new CoworkflowInfoDecorator();
        DepartmentUser createDepartmentUser = null;
        // Only the first info row is used; any further rows are ignored.
        if(coworkflowinfo!=null && coworkflowinfo.size()!=0){
            QueryCoworkflowInfoResponse.DataBean.CoworkflowinfoBean coworkflowinfoBean = coworkflowinfo.get(0);

            CoworkflowInfoDecorator.CoworkflowInfo coworkflow = new CoworkflowInfoDecorator.CoworkflowInfo();
            coworkflow.setWorkid(workid);

            String approverlist = coworkflowinfoBean.getApproverlist();
            coworkflow.setApproverlist(approverlist);

            //审批人列表
            List<DepartmentUser> approveDepartmentUserList = parseDepartmentUsers(approverlist);
            coworkflow.setApproveDepartmentUserList(approveDepartmentUserList);

            //抄送人列表
            String cclist = coworkflowinfoBean.getCclist();
            coworkflow.setCclist(cclist);
            List<DepartmentUser> ccDepartmentUserList = parseDepartmentUsers(cclist);
            coworkflow.setCcDepartmentUserList(ccDepartmentUserList);

            //流程申请人信息
            String creater = coworkflowinfoBean.getCreater();
            coworkflow.setCreater(creater);
            // createDepartmentUser stays null when the creator is blank or non-numeric. In that
            // case resolveNodeRoles returns empty roles and both notify people set below end up
            // null.
            if(!TextUtils.isEmpty(creater) && NumberUtils.isNumeric(creater)){
                createDepartmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(creater));
                if(createDepartmentUser == null){
                    createDepartmentUser = new DepartmentUser();
                    createDepartmentUser.setSccid(Integer.parseInt(creater));
                    createDepartmentUser.setDisplayName(creater);
                }
                coworkflow.setCreateUserDepartment(createDepartmentUser.getDepartment());
                coworkflow.setCreateUser(createDepartmentUser);
            }

            //申请时间
            String createtime = coworkflowinfoBean.getCreatetime();
            coworkflow.setCreatetime(createtime);
            String createtimeString = "";
            // Empty or "0" times give an empty display string. Otherwise the time is formatted to
            // minute precision.
            if(TextUtils.isEmpty(createtime) || "0".equals(createtime)){
                createtimeString += "";
            }else{
                createtimeString += TimeFormatter.formatDateMinute(createtime);
            }
            coworkflow.setCreatetimeString(createtimeString);

            //附件信息
            String filepath = coworkflowinfoBean.getFilepath();
            coworkflow.setFilepath(filepath);
            List<Attachment> attachmentList = new ArrayList<>();
            List<Attachment> picAttachmentList = new ArrayList<>();
            List<Attachment> fileAttachmentList = new ArrayList<>();
            if(!TextUtils.isEmpty(filepath)){
                if(filepath.contains(",h") || filepath.contains(",H")){
                    String[] split = filepath.split(",");
                    if(split != null && split.length > 0){
                        for (String filePath : split){
                            Attachment attachment = new Attachment();
                            attachment.setRemotePath(filePath);
                            attachmentList.add(attachment);

                            // Case-insensitive extension check. Image files get type 1 and go to
                            // the picture list, and everything else gets type 3 and goes to the
                            // file list. Every entry also goes into the combined attachmentList.
                            if(filePath.toLowerCase().endsWith(".jpg")
                                || filePath.toLowerCase().endsWith(".jpeg")
                                || filePath.toLowerCase().endsWith(".png")
                                || filePath.toLowerCase().endsWith(".gif")
                                || filePath.toLowerCase().endsWith(".bmp")
                                    || filePath.toLowerCase().endsWith(".webp")){
                                attachment.setFileType(1);
                                picAttachmentList.add(attachment);
                            }else{
                                attachment.setFileType(3);
                                fileAttachmentList.add(attachment);
                            }

                        }
                    }
                }else{
                    // Single path: the same image/file classification is applied to the whole
                    // string.
                    Attachment attachment = new Attachment();
                    attachment.setRemotePath(filepath);
                    attachmentList.add(attachment);

                    if(filepath.toLowerCase().endsWith(".jpg")
                            || filepath.toLowerCase().endsWith(".jpeg")
                            || filepath.toLowerCase().endsWith(".png")
                            || filepath.toLowerCase().endsWith(".gif")
                            || filepath.toLowerCase().endsWith(".bmp")
                            || filepath.toLowerCase().endsWith(".webp")){
                        attachment.setFileType(1);
                        picAttachmentList.add(attachment);
                    }else{
                        attachment.setFileType(3);
                        fileAttachmentList.add(attachment);
                    }
                }
            }
            coworkflow.setAttachmentList(attachmentList);
            coworkflow.setFileAttachmentList(fileAttachmentList);
            coworkflow.setPicAttachmentList(picAttachmentList);

            //备注
            String textinfo = coworkflowinfoBean.getTextinfo();
            coworkflow.setTextinfo(textinfo);

            //流程状态信息
            flowstatus = coworkflowinfoBean.getFlowstatus();
            coworkflow.setFlowstatus(flowstatus);
            String flowstatusString = "";
            // Only "0" and "1" have their own labels. Any other value, including null, is shown
            // with the rejected label.
            if("0".equals(flowstatus)){
                //审批中
                flowstatusString = "审批中";
            }else if("1".equals(flowstatus)){
                //已通过
                flowstatusString = "已通过";
            }else{
                //已拒绝
                flowstatusString = "已拒绝";
            }
            coworkflow.setFlowstatusString(flowstatusString);

            //typeid
            String workflowtype = coworkflowinfoBean.getWorkflowtype();
            coworkflow.setWorkflowtype(workflowtype);

            coworkflowInfoDecorator.setCoworkflowInfo(coworkflow);
        }

        List<QueryCoworkflowInfoResponse.DataBean.CoworkflowapproveBean> coworkflowapprove = dataBean.getCoworkflowapprove();
        List<CoworkflowInfoDecorator.CoworkflowApprove> coworkflowApproveList = new ArrayList<>();
            // The list always opens with an item of type 16, even when the response has no info or
            // approval rows.
            CoworkflowInfoDecorator.CoworkflowApprove coworkflowApprove = new CoworkflowInfoDecorator.CoworkflowApprove();
            coworkflowApprove.setItemType(16);
            coworkflowApproveList.add(coworkflowApprove);

            //列表末尾项，最后才加入
            CoworkflowInfoDecorator.CoworkflowApprove endCoworkflowApprove = new CoworkflowInfoDecorator.CoworkflowApprove();
            endCoworkflowApprove.setItemType(17);

            List<CoworkflowInfoDecorator.CoworkflowApprove> tempCoworkflowApproveList = new ArrayList<>();

            // Synthetic first row for the creator, with approvetype "-1" and no approver string.
            // The "0" search and the own-row search in resolveNodeRoles therefore never match it.
            // Its time comes from the info createtime via formatChatTime, or "" when there is no
            // info block.
            coworkflowApprove = new CoworkflowInfoDecorator.CoworkflowApprove();
            coworkflowApprove.setApprovetype("-1");
            coworkflowApprove.setApprovetimeString(coworkflowInfoDecorator.getCoworkflowInfo() == null ? "" : "" + TimeFormatter.formatChatTime(coworkflowInfoDecorator.getCoworkflowInfo().getCreatetime()));
            coworkflowApprove.setItemType(15);
            coworkflowApprove.setApproverUser(createDepartmentUser);
            tempCoworkflowApproveList.add(coworkflowApprove);

            // Approval rows keep response order after the creator row. That order decides which
            // row counts as the current node in resolveNodeRoles and which row
            // getCommentNotifyPeople finds first.
            if(coworkflowapprove != null && coworkflowapprove.size() != 0) {
                for (QueryCoworkflowInfoResponse.DataBean.CoworkflowapproveBean coworkflowapproveBean : coworkflowapprove){

                    coworkflowApprove = new CoworkflowInfoDecorator.CoworkflowApprove();

                    String approver = coworkflowapproveBean.getApprover();
                    coworkflowApprove.setApprover(approver);

                    DepartmentUser departmentUser = null;
                    // Same lookup-or-placeholder rule as parseDepartmentUsers. A non-numeric
                    // approver leaves approverUser unset.
                    if(!TextUtils.isEmpty(approver) && NumberUtils.isNumeric(approver)){
                        departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(approver));
                        if(departmentUser == null){
                            departmentUser = new DepartmentUser();
                            departmentUser.setSccid(Integer.parseInt(approver));
                            departmentUser.setDisplayName(approver);
                        }
                        coworkflowApprove.setApproverUser(departmentUser);
                    }

                    String approvefilepath = coworkflowapproveBean.getApprovefilepath();
                    coworkflowApprove.setApprovefilepath(approvefilepath);

                    List<Attachment> attachmentArrayList = new ArrayList<>();
                    if(!TextUtils.isEmpty(approvefilepath)){
                        // Uses the same ",h" split rule as the info attachments, but every
                        // approval attachment gets type 1 whatever its extension.
                        if(approvefilepath.contains(",h") || approvefilepath.contains(",H")){
                            String[] split = approvefilepath.split(",");
                            if(split != null && split.length > 0){
                                for (String approvePath : split){

                                    Attachment attachment = new Attachment();
                                    attachment.setFileType(1);
                                    attachment.setRemotePath(approvePath);
                                    attachmentArrayList.add(attachment);

                                }
                            }
                        }else{

                            Attachment attachment = new Attachment();
                            attachment.setFileType(1);
                            attachment.setRemotePath(approvefilepath);
                            attachmentArrayList.add(attachment);
                        }
                    }
                    coworkflowApprove.setAttachmentList(attachmentArrayList);

                    String approvetextinfo = coworkflowapproveBean.getApprovetextinfo();
                    coworkflowApprove.setApprovetextinfo(approvetextinfo);

                    String approvetime = coworkflowapproveBean.getApprovetime();
                    coworkflowApprove.setApprovetime(approvetime);
                    String approvetimeString = "";
                    // Empty or "0" gives "". Otherwise the time is formatted with formatChatTime,
                    // unlike the info createtime, which uses formatDateMinute.
                    if(TextUtils.isEmpty(approvetime) || "0".equals(approvetime)){
                        approvetimeString += "";
                    }else{
                        approvetimeString += TimeFormatter.formatChatTime("" + approvetime);
                    }
                    coworkflowApprove.setApprovetimeString(approvetimeString);

                    String approvetype = coworkflowapproveBean.getApprovetype();
                    //approvetype 0表示还未处理，1表示同意，2表示驳回
                    coworkflowApprove.setApprovetype(approvetype);
                    coworkflowApprove.setItemType(15);

                    tempCoworkflowApproveList.add(coworkflowApprove);
                }
            }

            // Roles are resolved from the temp list, which holds only the creator row and approval
            // rows, not items 16/17 or comments. Reject notification always goes to the creator.
            // Done notification falls back to the creator when resolveNodeRoles found no row after
            // the current node.
            NodeRoles nodeRoles = resolveNodeRoles(createDepartmentUser, coworkflowInfoDecorator.getCoworkflowInfo(), tempCoworkflowApproveList);
            nodeRoles.setRejectNotifyPeople(createDepartmentUser);
            if(nodeRoles.getDoneNotifyPeople() == null){
                nodeRoles.setDoneNotifyPeople(createDepartmentUser);
            }

            coworkflowApproveList.addAll(tempCoworkflowApproveList);

            // The cc section (a type 19 item followed by a type 20 item carrying the cc users) is
            // added only when the status is "1" and a cc list was parsed.
            if("1".equals(flowstatus)
                    && coworkflowInfoDecorator.getCoworkflowInfo() != null
                    && coworkflowInfoDecorator.getCoworkflowInfo().getCcDepartmentUserList() != null){
                CoworkflowInfoDecorator.CoworkflowApprove coworkflowApprove1 = new CoworkflowInfoDecorator.CoworkflowApprove();
                coworkflowApprove1.setItemType(19);
                coworkflowApproveList.add(coworkflowApprove1);
                coworkflowApprove1 = new CoworkflowInfoDecorator.CoworkflowApprove();
                coworkflowApprove1.setItemType(20);
                coworkflowApprove1.setDepartmentUserList(coworkflowInfoDecorator.getCoworkflowInfo().getCcDepartmentUserList());
                coworkflowApproveList.add(coworkflowApprove1);
            }

            coworkflowInfoDecorator.setCoworkflowApproveList(coworkflowApproveList);
            coworkflowInfoDecorator.setNodeRoles(nodeRoles);

        //评论列表
        List<QueryCoworkflowInfoResponse.DataBean.CoworkflowCommentBean> coworkflowCommentBeanList = dataBean.getCoworkflowComment();
        // Each comment becomes a type 21 item wrapping a CoworkflowComment. Comments follow the
        // approval and cc items in response order.
        if(coworkflowCommentBeanList != null && coworkflowCommentBeanList.size() > 0){
            for (QueryCoworkflowInfoResponse.DataBean.CoworkflowCommentBean coworkflowCommentBean : coworkflowCommentBeanList){

                CoworkflowInfoDecorator.CoworkflowComment coworkflowComment = new CoworkflowInfoDecorator.CoworkflowComment();

                CoworkflowInfoDecorator.CoworkflowApprove coworkflowApproveComment = new CoworkflowInfoDecorator.CoworkflowApprove();
                coworkflowApproveComment.setItemType(21);

                String id = coworkflowCommentBean.getId();//id
                String commentworkid = coworkflowCommentBean.getCommentworkid();
                String commenter = coworkflowCommentBean.getCommenter();//评论人
                String commenttime = coworkflowCommentBean.getCommenttime();//评论时间

                String commentinfo = coworkflowCommentBean.getCommentinfo();//评论信息
                String commentid = coworkflowCommentBean.getCommentid();//评论id

                String commentpath = coworkflowCommentBean.getCommentpath();//附件列表

                coworkflowComment.setId(id);
                coworkflowComment.setCommenter(commenter);
                coworkflowComment.setWorkid(commentworkid);
                coworkflowComment.setCommentpath(commentpath);
                coworkflowComment.setCommenttime(commenttime);
                coworkflowComment.setCommentid(commentid);
                coworkflowComment.setTextinfo(commentinfo);

                // Unlike the approval times, "0" is not special-cased here. An empty time leaves
                // commentTimeString unset rather than "".
                if(!TextUtils.isEmpty(commenttime)){
                    String commentTimeString = TimeFormatter.formatDateMinute(commenttime);
                    coworkflowComment.setCommentTimeString(commentTimeString);
                }

                if(!TextUtils.isEmpty(commenter) && NumberUtils.isNumeric(commenter)){
                    DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(commenter));
                    if(departmentUser == null){
                        departmentUser = new DepartmentUser();
                        departmentUser.setSccid(Integer.parseInt(commenter));
                        departmentUser.setDisplayName(commenter);
                    }
                    coworkflowComment.setCommentUser(departmentUser);
                }

                List<Attachment> attachmentArrayList = new ArrayList<>();
                if(!TextUtils.isEmpty(commentpath)){
                    // Same ",h" split rule, and every comment attachment gets type 1.
                    if(commentpath.contains(",h") || commentpath.contains(",H")){
                        String[] split = commentpath.split(",");
                        if(split != null && split.length > 0){
                            for (String commentFilePath : split){

                                Attachment attachment = new Attachment();
                                attachment.setFileType(1);
                                attachment.setRemotePath(commentFilePath);
                                attachmentArrayList.add(attachment);

                            }
                        }
                    }else{

                        Attachment attachment = new Attachment();
                        attachment.setFileType(1);
                        attachment.setRemotePath(commentpath);
                        attachmentArrayList.add(attachment);

                    }
                }
                coworkflowComment.setAttachmentList(attachmentArrayList);
                coworkflowApproveComment.setCoworkflowComment(coworkflowComment);
                coworkflowApproveList.add(coworkflowApproveComment);
            }
        }

        if(coworkflowInfoDecorator.getCoworkflowInfo() != null){
            // Node roles are always set above, and the info block exists only when coworkflowinfo
            // was non-empty. So this only requires the info block, and the size call cannot run on
            // a null list.
            if(coworkflowInfoDecorator.getNodeRoles() != null && coworkflowinfo.size() != 0) {
                ArrayList<Integer> commentNotifyPeople = getCommentNotifyPeople(flowstatus, coworkflowInfoDecorator.getNodeRoles(), coworkflowInfoDecorator.getCoworkflowInfo(), tempCoworkflowApproveList);
                coworkflowInfoDecorator.getNodeRoles().setCommentNotifyPeople(commentNotifyPeople);
            }
        }

        // Appended last so the type 17 item follows the comments.
        coworkflowApproveList.add(endCoworkflowApprove);

        return coworkflowInfoDecorator;
    }

    /**
     * Picks the user ids to notify when the current user comments. The result depends on flow
     * status, the user's role (1 creator, 2 approver, 3 cc, as set in resolveNodeRoles) and the
     * approval rows. Ids are added without de-duplication, and roles other than those handled in
     * each branch get an empty list.
     */
    public final ArrayList<Integer> getCommentNotifyPeople(String flowStatus, NodeRoles nodeRoles, CoworkflowInfoDecorator.CoworkflowInfo coworkflowInfo, List<CoworkflowInfoDecorator.CoworkflowApprove> coworkflowApproveList) {
        int userRoles = nodeRoles.getUserRoles();

        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // Defaults to 0 when no login config exists, so the self-exclusion checks below never
        // match a real user.
        int sccid = 0;
        if(userCfg != null){
            sccid = userCfg.getSccid();
        }

        ArrayList<Integer> sccids = new ArrayList<>();

        if("1".equals(flowStatus)){
            DepartmentUser createUser = coworkflowInfo.getCreateUser();
            List<DepartmentUser> approveDepartmentUserList = coworkflowInfo.getApproveDepartmentUserList();
            List<DepartmentUser> ccDepartmentUserList = coworkflowInfo.getCcDepartmentUserList();

            // Status "1", creator role: every approver and cc user is notified.
            if(userRoles == 1){
                if(approveDepartmentUserList != null){
                    for(DepartmentUser departmentUser : approveDepartmentUserList){
                        sccids.add(departmentUser.getSccid());
                    }
                }
                if(ccDepartmentUserList != null){
                    for (DepartmentUser departmentUser : ccDepartmentUserList){
                        sccids.add(departmentUser.getSccid());
                    }
                }
            }else if(userRoles == 2){
                // Approver role: the creator, every other approver (the current user's own id is
                // skipped), and every cc user.
                if(createUser != null){
                    sccids.add(createUser.getSccid());
                }
                if(approveDepartmentUserList != null){
                    for(DepartmentUser departmentUser : approveDepartmentUserList){
                        if(sccid != departmentUser.getSccid()) {
                            sccids.add(departmentUser.getSccid());
                        }
                    }
                }
                if(ccDepartmentUserList != null){
                    for (DepartmentUser departmentUser : ccDepartmentUserList){
                        sccids.add(departmentUser.getSccid());
                    }
                }
            }else if(userRoles == 3){
                // cc role: the creator, every approver, and every cc user except the current user.
                if(createUser != null){
                    sccids.add(createUser.getSccid());
                }
                if(approveDepartmentUserList != null){
                    for(DepartmentUser departmentUser : approveDepartmentUserList){
                        sccids.add(departmentUser.getSccid());
                    }
                }
                if(ccDepartmentUserList != null){
                    for (DepartmentUser departmentUser : ccDepartmentUserList){
                        if(sccid != departmentUser.getSccid()) {
                            sccids.add(departmentUser.getSccid());
                        }
                    }
                }
            }
        }else if("0".equals(flowStatus)){
            //处于审批节点中
            //评论人是申请人时通知当前审批人；评论人是当前审批人时通知申请人，否则按审批类型通知申请人和当前审批人
            if(userRoles == 1){
                // Creator role: only the current pending approver found by resolveNodeRoles. A cc
                // user (role 3) gets nothing in this branch.
                sccids.add(nodeRoles.getCurrentNodePeople().getSccid());
            }else if(userRoles == 2){
                // The approver whose row is pending notifies the creator by parsing the creater id
                // string.
                if(nodeRoles.isCurrentNodePeople()){
                    sccids.add(Integer.parseInt(coworkflowInfo.getCreater()));
                }else{
                    // getApprovetype is compared as text, so only a stored approve type of 2 adds
                    // both the creator and the current pending approver.
                    if("2".equals("" + nodeRoles.getApprovetype())){
                        sccids.add(Integer.parseInt(coworkflowInfo.getCreater()));
                        sccids.add(nodeRoles.getCurrentNodePeople().getSccid());
                    }
                }
            }
        }else{
            // Any status other than "0" or "1". The default of -2 is kept when no row has
            // approvetype "1" or that row's approver is not numeric.
            int lastApproverSccid = -2;

            for (int i = 0; i < coworkflowApproveList.size(); i++){

                CoworkflowInfoDecorator.CoworkflowApprove coworkflowApprove = coworkflowApproveList.get(i);

                // Stops at the first row with approvetype "1". The creator row's "-1" never
                // matches.
                if("1".equals(coworkflowApprove.getApprovetype())){
                    String approver = coworkflowApprove.getApprover();
                    if(NumberUtils.isNumeric(approver)){
                        lastApproverSccid = Integer.parseInt(approver);
                    }
                    break;
                }
            }

            // Creator role: adds that id, which may be -2.
            if(userRoles == 1){
                sccids.add(lastApproverSccid);
            }else if(userRoles == 2){
                // If the current user is that approver, only the creator is notified. Otherwise an
                // approver whose own type is 2 notifies both the creator and that approver, and
                // any other approver gets an empty list.
                if(lastApproverSccid == sccid){
                    sccids.add(Integer.parseInt(coworkflowInfo.getCreater()));
                    return sccids;
                }else if("2".equals("" + nodeRoles.getApprovetype())) {
                    sccids.add(Integer.parseInt(coworkflowInfo.getCreater()));
                    sccids.add(lastApproverSccid);
                    return sccids;
                }
            }
        }

        return sccids;
    }

    /**
     * Finds the current user's role, the first pending approval row, the row after it, and the
     * user's own approve type. With no creator it returns a fresh NodeRoles untouched, before the
     * login config is read.
     */
    public final NodeRoles resolveNodeRoles(DepartmentUser createUser, CoworkflowInfoDecorator.CoworkflowInfo coworkflowInfo, List<CoworkflowInfoDecorator.CoworkflowApprove> coworkflowApproves){

        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();

        NodeRoles nodeRoles = new NodeRoles();

        if(createUser == null){
            return nodeRoles;
        }

        int sccid = userCfg.getSccid();

        // Roles are checked in priority order: creator, then approver, then cc. Each later check
        // runs only while the role is still 0, so a user in several lists keeps the first match.
        if(sccid == createUser.getSccid()){
            //if userRole is creater
            nodeRoles.setUserRoles(1);
        }

        if(coworkflowInfo != null) {

            if(nodeRoles.getUserRoles() == 0) {

                List<DepartmentUser> approvers = coworkflowInfo.getApproveDepartmentUserList();
                if (approvers != null) {
                    for (DepartmentUser departmentUser : approvers) {
                        int userSccid = departmentUser.getSccid();
                        if (userSccid == sccid) {
                            //if userRole is approver
                            nodeRoles.setUserRoles(2);
                            break;
                        }
                    }
                }
            }

            if(nodeRoles.getUserRoles() == 0) {

                List<DepartmentUser> cclist = coworkflowInfo.getCcDepartmentUserList();
                if (cclist != null) {
                    for (DepartmentUser departmentUser : cclist) {
                        int userSccid = departmentUser.getSccid();
                        if (userSccid == sccid) {
                            //if userRole is cc
                            nodeRoles.setUserRoles(3);
                            break;
                        }
                    }
                }
            }
        }

        // The first row whose approvetype is "0" is the current node. For example, rows
        // [creator(-1), A(1), B(0), C(0)] make B the current node, and C becomes both the next
        // node and the done-notify person.
        if(coworkflowApproves != null){
            for(int i = 0; i < coworkflowApproves.size(); i++){
                CoworkflowInfoDecorator.CoworkflowApprove coworkflowApprove = coworkflowApproves.get(i);
                if("0".equals(coworkflowApprove.getApprovetype())){
                    DepartmentUser approveUser = coworkflowApprove.getApproverUser();
                    nodeRoles.setCurrentNodePeople(approveUser);//current node people
                    nodeRoles.setCurrentNodePeople(approveUser.getSccid() == sccid);
                    // When the pending row is the last one, the next node and done-notify person
                    // stay unset. buildDecorator then makes the creator the done-notify person.
                    if(i != coworkflowApproves.size() - 1){
                        CoworkflowInfoDecorator.CoworkflowApprove nextCoworkflowApprove = coworkflowApproves.get(i + 1);
                        nodeRoles.setNextNodePeople(nextCoworkflowApprove.getApproverUser());
                        nodeRoles.setDoneNotifyPeople(nextCoworkflowApprove.getApproverUser());
                    }
                    break;
                }
            }

            // Finds the first row whose approver string equals the current user's id and records
            // its type, if numeric, for use in getCommentNotifyPeople.
            for(int i = 0; i < coworkflowApproves.size(); i++){
                CoworkflowInfoDecorator.CoworkflowApprove coworkflowApprove = coworkflowApproves.get(i);
                if(("" + sccid).equals(coworkflowApprove.getApprover())){
                    if(NumberUtils.isNumeric(coworkflowApprove.getApprovetype())) {
                        nodeRoles.setApprovetype(Integer.parseInt(coworkflowApprove.getApprovetype()));
                    }
                    break;
                }
            }
        }

        return nodeRoles;
    }

    /**
     * Requests metadata for filePath and shows it through showWorkflowFile. On success the
     * returned relative path is rewritten into a full URL; on any failure the view gets the fixed
     * failure text and a null file.
     */
    public void loadFileInfo(final String filePath){
        // The presenter's hash code, as a string, is passed as the request tag, so each presenter
        // instance uses a distinct tag.
        HTTPUtils.findFile(filePath, "" + hashCode(), new ObjectConverter<FileSystemResult>(FileSystemResult.class) {
            @Override
            public void onSuccess(Response<FileSystemResult> response) {
                Logger2.debug("BasePresenter", "response:" + response.body());
                FileSystemResult result = response.body();

                // Results arriving after the view is gone are dropped.
                if(getView() != null) {
                    // A null body, an unsuccessful result or a missing file entry all count as
                    // failure.
                    if (result == null || !result.isSuccess() || result.getFileSystem() == null) {
                        getView().showWorkflowFile(false, "获取文件失败", null);
                    } else {
                        String serverIp = "203.0.113.10";
                        int hIndex = filePath.indexOf("//");
                        int endHIndex = filePath.indexOf(":",hIndex);
                        if(hIndex > 0 && endHIndex > hIndex) {
                            serverIp = filePath.substring(hIndex + 2, endHIndex);
                        }
                        // The base URL always uses the fixed port in this format string, whatever
                        // port filePath carried.
                        String baseUrl = String.format("http://%s:89/", serverIp);
                        FileSystem fileSystem = result.getFileSystem();

                        // The file object's path is changed in place before being handed to the
                        // view, so the view receives the full URL.
                        fileSystem.setFilePath(baseUrl + fileSystem.getFilePath());

                        getView().showWorkflowFile(true,"", result.getFileSystem());
                    }
                }
            }

            @Override
            public void onError(Response response) {
                // The parent handler runs first, then the view, if still attached, gets the same
                // failure message as an unsuccessful result.
                super.onError(response);
                if(getView() != null) {
                    getView().showWorkflowFile(false, "获取文件失败", null);
                }
            }
        });
    }
}
