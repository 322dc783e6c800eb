/*
 * Presenter for a task detail screen. It loads one task by id through TaskService and turns the
 * response into a QueryTaskInfoDecorator: display fields, an ordered progress list, the current
 * user's role and a TaskNotifyInfo. It also uploads attachments, looks up remote file metadata,
 * and submits commit, approve and comment requests, passing every outcome to the TaskView.
 * sendTaskNotify fans one IM message out to the users linked to the task. Its callbacks share
 * pendingCount under notifyLock and post results through handler. unsubscribe nulls that handler,
 * so results that arrive later are dropped.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.TaskService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.QueryTaskInfoDecorator;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.CommentTaskRequest;
import com.calritra.workspace.bean.request.DoCommTaskRequest;
import com.calritra.workspace.bean.response.QueryTaskInfoResponse;
import com.calritra.workspace.bean.response.ResponseResult;
import com.calritra.workspace.okgo.FileSystemResult;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.ObjectConverter;

import app.contract.ShareView;
import app.contract.TaskView;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import app.util.FileUploader;
import app.util.NumberUtils;
import app.util.TimeFormatter;

import app.rx.ResponseMapper;
import com.lzy.okgo.model.Response;
import log.Logger2;
import app.observer.BaseObserver;
import network.ServiceFactory;

import app.group.Scc30;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network call goes through BasePresenter.subscribe with a BaseObserver bound to the current
 * view, and every listener or callback checks getView() before using it wherever the view may
 * already be gone.
 */
public class TaskPresenter2 extends BasePresenter<TaskView> implements ShareView {
    /**
     * Supplies the Retrofit-style TaskService used by loadTaskInfo, commitTask, approveTask2 and
     * commentTask2.
     */
    public ServiceFactory serviceProvider;

    /**
     * The uploader is created here rather than at its declaration because it is final and needs no
     * arguments. Each uploadAttachments call then replaces its listener.
     */
    public TaskPresenter2(ServiceFactory serviceProvider,TaskView taskView) {
        super(taskView);
        this.serviceProvider=serviceProvider;
        attachmentUploader = new FileUploader();
    }
    /**
     * One uploader per presenter, so only the listener from the latest uploadAttachments call
     * receives callbacks.
     */
    public final FileUploader attachmentUploader;
    /**
     * A string literal is interned, so every instance that locks on this field synchronizes on one
     * shared object. All three send callbacks in sendTaskNotify take this lock before changing the
     * counters.
     */
    public String notifyLock="notifyLock";
    /**
     * Running total of IM sends still awaiting a callback, across all sendTaskNotify batches. It
     * is raised by a batch size and lowered once per callback.
     */
    public int pendingCount=0;
    /**
     * Created on the thread that builds the presenter. postNotifyResult uses it to move send
     * results off the IM callback threads before touching the view.
     */
    public Handler handler = new Handler();
    @Override
    public void unsubscribe() {
        handler.removeCallbacksAndMessages(null);//移除所有消息
        // Nulling the handler is what makes postNotifyResult skip any send result that arrives
        // after unsubscribe, instead of posting to a dead view.
        handler = null;
        super.unsubscribe();
    }
    /**
     * Queries one task with the parameter map {"taskid": taskId}. A non-null, successful response
     * is converted on the Rx chain by buildTaskInfoDecorator before the observer sees it.
     */
    public void loadTaskInfo(final String taskId) {
        Map<String,String> map=new HashMap<>();
        map.put("taskid",taskId);
        subscribe(serviceProvider.getService(TaskService.class).queryTaskById(map)
                .map(new ResponseMapper<QueryTaskInfoResponse, QueryTaskInfoDecorator>() {
                    @Override
                    public QueryTaskInfoDecorator map(QueryTaskInfoResponse usersResponse) throws Exception {
                        // A null response, or a result other than "success", maps to null. The
                        // observer below treats null as "no task" rather than as an error.
                        if (usersResponse != null && "success".equals(usersResponse.getResult())) {
                            QueryTaskInfoDecorator taskInfoDecorator = buildTaskInfoDecorator(usersResponse,taskId);
                            return taskInfoDecorator;
                        }
                        return null;
                    }
                }), new BaseObserver<QueryTaskInfoDecorator>( getView()) {
            @Override
            public void onSuccess(QueryTaskInfoDecorator taskInfoDecorator) {
                // showTaskInfo(false, null) reports a missing or failed task. Transport errors go
                // to showTaskError instead.
                if (taskInfoDecorator==null){
                    getView().showTaskInfo(false,null);
                }else{
                    getView().showTaskInfo(true,taskInfoDecorator);
                }
            }
            @Override
            public void onError(String errorMsg) {
                getView().showTaskError(errorMsg);
            }
        });

    }
    /**
     * 将用户ID转换为DepartmentUser对象
     * @param userId 用户ID字符串
     * @return DepartmentUser对象，如果用户ID无效则返回null
     */
    public final DepartmentUser toDepartmentUser(String userId) {
        DepartmentUser departmentUser = null;
        // Text that is empty or not numeric gives null, so callers must allow for a null member
        // user. For example, "abc" gives null, while "42" looks up user 42.
        if (!TextUtils.isEmpty(userId) && NumberUtils.isNumeric(userId)) {
            departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(userId));
            // A numeric id missing from the local database still gets a placeholder user whose
            // sccid is the id and whose display name is the id text. So "42" shows as "42".
            if (departmentUser == null) {
                departmentUser = new DepartmentUser();
                departmentUser.setSccid(Integer.parseInt(userId));
                departmentUser.setDisplayName(userId);
            }
        }
        return departmentUser;
    }
    /**
     * Uploads the given files relative to filePath. The caller's type value is echoed back
     * unchanged in every item and error callback, so the view can tell which list the result
     * belongs to.
     */
    public void uploadAttachments(List<AssessFile.AssessFileInfo> items, String filePath, final int type){
        // Setting the listener here overwrites the one from any earlier call, so results of an
        // upload still running are delivered to this call's type.
        attachmentUploader.setListener(new FileUploader.UploadListener() {
            @Override
            public void onUploadComplete(String localPath, String fileName, String remotePath, String fileType, int index) {
                // A completed item carries its local path, file name, file type and list index
                // back to the view, together with the caller's type.
                if (getView()!=null) {
                    getView().showTaskItem(localPath,fileName,fileType,index,type);
                }
            }

            @Override
            public void onUploadError(String localPath, String fileName, String remotePath, String error, int index) {
                // A failed item is reported with the error text and the same index, so the view
                // can update that row in place.
                if (getView()!=null) {
                    getView().updateTaskItem(localPath,fileName,error,index,type);
                }
            }

            @Override
            public void onUploadSuccess(String localPath, String remotePath, int index) {
                // This callback passes only the local and remote paths, and goes to showTaskTitle
                // rather than to the item methods.
                if (getView()!=null) {
                    getView().showTaskTitle(localPath,remotePath);
                }
            }

            @Override
            public void onCompressed(boolean success, int index) {
            }
        });
        // The third argument is passed straight to FileUploader and is not interpreted here.
        attachmentUploader.uploadFileList(items, filePath, 5);
    }
    /**
     * Asks the file service for metadata on filePath. On success it rewrites the returned relative
     * path into a full URL built from the host part of filePath.
     */
    public void fetchFileInfo(final String filePath){
        // The presenter's hash code, as text, is the tag that HTTPUtils.findFile receives with
        // this request.
        String type = hashCode()+"";
        HTTPUtils.findFile(filePath,type, new ObjectConverter<FileSystemResult>(FileSystemResult.class) {
            @Override
            public void onSuccess(Response<FileSystemResult> response) {
                // This log line reads response.body() before the null check on the next lines, so
                // it assumes a non-null body.
                Logger2.info("BasePresenter", "response:" + response.body().toString());
                FileSystemResult fileSystemResult = response.body();
                if(getView() != null){
                    if (fileSystemResult !=null && fileSystemResult.isSuccess() && fileSystemResult.getFileSystem()!=null) {
                        // The host is the text between the first "//" and the next colon after it.
                        // For "ab//srv:9", index1 is 2 and index2 is 7, so url_str becomes
                        // substring(4, 7), which is "srv".
                        int index1 = filePath.indexOf("//");
                        int index2 = filePath.indexOf(":", index1);
                        String url_str = "203.0.113.10";
                        // Without a "//" after position 0, or without a colon after it, the fixed
                        // default host above is kept.
                        if (index1 > 0 && index2 > index1) {
                            url_str = filePath.substring(index1 + 2, index2);
                        }
                        // The root always uses plain http and a fixed port, whatever scheme and
                        // port filePath had.
                        String root = String.format("http://%s:89/", url_str);
                        FileSystem fileSystem = fileSystemResult.getFileSystem();
                        // The file path is changed in place on the returned FileSystem object, so
                        // the view receives the absolute URL.
                        fileSystem.setFilePath(root+fileSystem.getFilePath());
                        getView().showTaskFile(true,"",fileSystemResult.getFileSystem());
                    }else{
                        // A body that is not successful or has no FileSystem is reported the same
                        // way as a transport error: showTaskFile(false, message, null).
                        getView().showTaskFile(false,"获取文件失败",null);
                    }
                }
            }
            @Override
            public void onError(Response response) {
                // The superclass error handling runs first, and only then is the view told that
                // the lookup failed.
                super.onError(response);
                if(getView() != null){
                    getView().showTaskFile(false,"获取文件失败",null);
                }
            }
        });
    }
    /**
     * Builds the decorator from the response's five data lists. Only the first element of taskinfo
     * and taskadvancedinfo is read. When getData() is null the decorator comes back with nothing
     * set, so callers receive no task info, progress list, roles or notify info.
     */
    public final QueryTaskInfoDecorator buildTaskInfoDecorator(QueryTaskInfoResponse taskInfoResponse,String taskId) {
        QueryTaskInfoDecorator decorator = new QueryTaskInfoDecorator();
        QueryTaskInfoResponse.DataBean dataBean = taskInfoResponse.getData();
        // Everything below, including the leading and trailing marker items in the progress list,
        // is skipped when data is missing.
        if (dataBean != null) {
            List<QueryTaskInfoResponse.DataBean.TaskCcInfoBean> taskccinfo = dataBean.getTaskccinfo();
            List<QueryTaskInfoResponse.DataBean.TaskAdvancedInfoBean> taskadvancedinfo = dataBean.getTaskadvancedinfo();
            List<QueryTaskInfoResponse.DataBean.TaskCommentInfoBean> taskcommentinfo = dataBean.getTaskcommentinfo();
            List<QueryTaskInfoResponse.DataBean.TaskinfoBean> taskinfo = dataBean.getTaskinfo();
            List<QueryTaskInfoResponse.DataBean.TaskWorkInfoBean> taskworkinfo = dataBean.getTaskworkinfo();

            QueryTaskInfoDecorator.TaskInfo taskInfo = new QueryTaskInfoDecorator.TaskInfo();
            List<QueryTaskInfoDecorator.TaskProgress> taskProgressList = new ArrayList<>();
            // Role and work entries are collected here first, then appended after the leading item
            // type 16 marker. That keeps them ahead of the cc and comment entries.
            List<QueryTaskInfoDecorator.TaskProgress> longConnectList = new ArrayList<>();

            //转换成可用于长连接通知使用的bean
            TaskNotifyInfo taskNotifyInfo = new TaskNotifyInfo();

            taskNotifyInfo.setTaskId(taskId);
            taskInfo.setTaskId(taskId);


            // With an empty taskinfo list, creator, executor, task status and attachments stay
            // unset. Later status checks against getTaskStatus() then fail.
            if (taskinfo != null && taskinfo.size()>0) {
                QueryTaskInfoResponse.DataBean.TaskinfoBean taskinfoBean = taskinfo.get(0);
                String creater = taskinfoBean.getCreater();
                String createtime = taskinfoBean.getCreatetime();
                String executor = taskinfoBean.getExecutor();
                String filepath = taskinfoBean.getFilepath();
                String taskname = taskinfoBean.getTaskname();
                String textinfo = taskinfoBean.getTextinfo();

                String taskStatus = taskinfoBean.getTaskstatus();
                taskInfo.setTaskStatus(taskStatus);

                taskInfo.setCreater(creater);
                // The stored creator keeps the raw id, and a second field holds the display name
                // from the local database, falling back to the id text.
                String cString = resolveDisplayName(creater);
                taskInfo.setCreaterString(cString);

                taskInfo.setCreateTime(createtime);
                String ctString = TimeFormatter.formatChatTime(createtime);
                taskInfo.setCreateTimeString(ctString);

                taskInfo.setExectutor(executor);
                String executorString = resolveDisplayName(executor);
                taskInfo.setExectutorString(executorString);

                taskInfo.setTaskName(taskname);
                taskInfo.setTaskContent(textinfo);

                // Only numeric ids are copied into the notify info. A non-numeric creator leaves
                // the creator field at whatever TaskNotifyInfo defaults to, and sendTaskNotify's
                // getCreater() > 0 checks rely on that.
                if (NumberUtils.isNumeric(creater)){
                    taskNotifyInfo.setCreater(Integer.parseInt(creater));
                }
                taskNotifyInfo.setTaskName(taskname);

                if (NumberUtils.isNumeric(executor)){
                    List<Integer> executorlist = new ArrayList<>();
                    executorlist.add(Integer.parseInt(executor));
                    taskNotifyInfo.setExecutor(executorlist);
                }

                List<Attachment> attachmentList = new ArrayList<>();
                List<Attachment> picAttachmentList = new ArrayList<>();
                List<Attachment> fileAttachmentList = new ArrayList<>();
                // An empty filepath gives three empty attachment lists rather than null lists.
                if (!TextUtils.isEmpty(filepath)) {
                    // The path is split on commas only when a comma is followed by "h" or "H". For
                    // example, "h1.png,h2.doc" splits into two attachments, while "a,b.png" stays
                    // one attachment with remote path "a,b.png".
                    if (filepath.contains(",h") || filepath.contains(",H")) {
                        String[] strings = filepath.split(",");
                        if (strings != null && strings.length > 0) {
                            for (String path : strings) {
                                Attachment attachment = new Attachment();
                                attachment.setRemotePath(path);
                                attachmentList.add(attachment);
                                // The extension test is case-insensitive. Image extensions get
                                // file type 1 and go into the picture list, and any other file
                                // gets type 3 and goes into the file list. Every attachment also
                                // stays in the combined list.
                                if (path.toLowerCase().endsWith(".jpg") ||
                                        path.toLowerCase().endsWith(".jpeg") ||
                                        path.toLowerCase().endsWith(".png") ||
                                        path.toLowerCase().endsWith(".gif") ||
                                        path.toLowerCase().endsWith(".bmp") ||
                                        path.toLowerCase().endsWith(".webp")) {
                                    attachment.setFileType(1);
                                    picAttachmentList.add(attachment);
                                } else {
                                    attachment.setFileType(3);
                                    fileAttachmentList.add(attachment);
                                }
                            }
                        }
                    } else {
                        Attachment attachment = new Attachment();
                        attachment.setRemotePath(filepath);
                        attachmentList.add(attachment);
                        if (filepath.toLowerCase().endsWith(".jpg") ||
                                filepath.toLowerCase().endsWith(".jpeg") ||
                                filepath.toLowerCase().endsWith(".png") ||
                                filepath.toLowerCase().endsWith(".gif") ||
                                filepath.toLowerCase().endsWith(".bmp") ||
                                filepath.toLowerCase().endsWith(".webp")) {
                            attachment.setFileType(1);
                            picAttachmentList.add(attachment);
                        } else {
                            attachment.setFileType(3);
                            fileAttachmentList.add(attachment);
                        }
                    }
                }
                // The raw comma-joined string is kept next to the parsed lists.
                taskInfo.setFilepath(filepath);
                taskInfo.setAttachmentList(attachmentList);
                taskInfo.setPicAttachmentList(picAttachmentList);
                taskInfo.setFileAttachmentList(fileAttachmentList);

                // The creator entry is always the first role entry. Its approvetype is "-1" and
                // its time is the formatted create time.
                QueryTaskInfoDecorator.TaskProgress createRole = new QueryTaskInfoDecorator.TaskProgress();

                createRole.setApprovetype("-1");
                createRole.setTime(TimeFormatter.formatChatTime(createtime)+"");
                createRole.setItemType(15);
                DepartmentUser departmentUser = toDepartmentUser(creater);
                createRole.setMemberUser(departmentUser);
                createRole.setMemberString(creater);
                longConnectList.add(createRole);
                // The body is empty on purpose. A placeholder executor entry is added only when
                // there are no work records and the first advanced record has no approver (empty
                // or "0").
                if ((taskworkinfo != null && taskworkinfo.size() != 0) || (taskadvancedinfo != null && taskadvancedinfo.size() != 0 && (!TextUtils.isEmpty(taskadvancedinfo.get(0).getTaskapprover()) && !"0".equals(taskadvancedinfo.get(0).getTaskapprover())))) {
                }else{
                    QueryTaskInfoDecorator.TaskProgress executorRole = new QueryTaskInfoDecorator.TaskProgress();
                    executorRole.setApprovetype("1");
                    executorRole.setItemType(15);
                    DepartmentUser departmentUser1 = toDepartmentUser(executor);
                    executorRole.setMemberUser(departmentUser1);
                    executorRole.setMemberString(executor);
                    longConnectList.add(executorRole);

                }
            }
            // Approver and time handling only uses the first advanced record.
            if (taskadvancedinfo != null && taskadvancedinfo.size() > 0) {
                QueryTaskInfoResponse.DataBean.TaskAdvancedInfoBean taskAdvancedInfoBean = taskadvancedinfo.get(0);
                String tasktype = taskAdvancedInfoBean.getTasktype();
                taskInfo.setTaskType(tasktype);

                // This branch is taken when work records exist or there is no approver. In that
                // case an approver entry is added only if an approver is actually set, so a task
                // with work records still lists its approver.
                if ((taskworkinfo != null && taskworkinfo.size() != 0) || (TextUtils.isEmpty(taskAdvancedInfoBean.getTaskapprover()) || "0".equals(taskAdvancedInfoBean.getTaskapprover()))){
                    if (!TextUtils.isEmpty(taskAdvancedInfoBean.getTaskapprover()) && !"0".equals(taskAdvancedInfoBean.getTaskapprover())) {
                        String taskapprover = taskAdvancedInfoBean.getTaskapprover();
                        QueryTaskInfoDecorator.TaskProgress approverRole = new QueryTaskInfoDecorator.TaskProgress();
                        approverRole.setApprovetype("0");
                        approverRole.setItemType(15);
                        DepartmentUser departmentUser2 = toDepartmentUser(taskapprover);
                        approverRole.setMemberUser(departmentUser2);
                        approverRole.setMemberString(taskapprover);
                        longConnectList.add(approverRole);
                    }
                }else{
                    // This branch means no work records and a non-empty, non-"0" approver. The
                    // approver entry is always added here.
                    String taskapprover = taskAdvancedInfoBean.getTaskapprover();
                    QueryTaskInfoDecorator.TaskProgress approverRole = new QueryTaskInfoDecorator.TaskProgress();
                    approverRole.setApprovetype("0");
                    approverRole.setItemType(15);
                    DepartmentUser departmentUser2 = toDepartmentUser(taskapprover);
                    approverRole.setMemberUser(departmentUser2);
                    approverRole.setMemberString(taskapprover);
                    longConnectList.add(approverRole);
                    // With an approver set and no work yet, the executor placeholder is added only
                    // when the task status is "1".
                    if ((taskworkinfo == null || taskworkinfo.size() == 0) && "1".equals(taskInfo.getTaskStatus())){
                        QueryTaskInfoDecorator.TaskProgress executorRole = new QueryTaskInfoDecorator.TaskProgress();
                        executorRole.setApprovetype("1");
                        executorRole.setItemType(15);
                        DepartmentUser departmentUser1 = toDepartmentUser(taskInfo.getExectutor());
                        executorRole.setMemberUser(departmentUser1);
                        executorRole.setMemberString(taskInfo.getExectutor());
                        longConnectList.add(executorRole);
                    }
                }
                // The approver goes into the notify info only when it is numeric. "0" passes this
                // test and becomes a one-element list holding 0.
                if (!TextUtils.isEmpty(taskAdvancedInfoBean.getTaskapprover())){
                    String approverString = taskAdvancedInfoBean.getTaskapprover();
                    if (NumberUtils.isNumeric(approverString)){
                        List<Integer> approverlist = new ArrayList<>();
                        approverlist.add(Integer.parseInt(approverString));
                        taskNotifyInfo.setApprover(approverlist);
                    }
                }
                String taskbegintime = taskAdvancedInfoBean.getTaskbegintime();
                String taskendtime = taskAdvancedInfoBean.getTaskendtime();

                // An empty or "0" begin or end time leaves the corresponding fields unset rather
                // than formatting a zero timestamp.
                if (!TextUtils.isEmpty(taskbegintime) && !"0".equals(taskbegintime)) {
                    taskInfo.setStartTime(taskbegintime);
                    String btString = TimeFormatter.formatChatTime(taskbegintime);
                    taskInfo.setStartTimeString(btString);
                }
                if (!TextUtils.isEmpty(taskendtime) && !"0".equals(taskendtime)) {
                    taskInfo.setEndTime(taskendtime);
                    String etString = TimeFormatter.formatChatTime(taskendtime);
                    taskInfo.setEndTimeString(etString);
                }
            }
            // This item type 16 entry is always first in the progress list. The item type 17 entry
            // added at the end closes it.
            QueryTaskInfoDecorator.TaskProgress ctup = new QueryTaskInfoDecorator.TaskProgress();
            ctup.setItemType(16);
            taskProgressList.add(ctup);

            // Every work record becomes an executor entry with approvetype "1". They all name the
            // task's executor, because the record itself carries no user id.
            if (taskworkinfo != null && taskworkinfo.size() > 0) {
                for (QueryTaskInfoResponse.DataBean.TaskWorkInfoBean taskWorkInfoBean : taskworkinfo) {
                    String donefilepath = taskWorkInfoBean.getDonefilepath();
                    String doneinfo = taskWorkInfoBean.getDoneinfo();
                    String donetime = taskWorkInfoBean.getDonetime();

                    QueryTaskInfoDecorator.TaskProgress taskProgress = new QueryTaskInfoDecorator.TaskProgress();

                    List<Attachment> doneAttachmentList = new ArrayList<>();
                    if (!TextUtils.isEmpty(donefilepath)) {
                        // The comma-split rule is the same as for task attachments. Here, however,
                        // every attachment is given file type 1 whatever its extension.
                        if (donefilepath.contains(",h") || donefilepath.contains(",H")) {
                            String[] strings = donefilepath.split(",");
                            if (strings != null && strings.length > 0) {
                                for (String path : strings) {
                                    Attachment attachment = new Attachment();
                                    attachment.setFileType(1);
                                    attachment.setRemotePath(path);
                                    doneAttachmentList.add(attachment);
                                }
                            }
                        }else{
                            Attachment attachment = new Attachment();
                            attachment.setFileType(1);
                            attachment.setRemotePath(donefilepath);
                            doneAttachmentList.add(attachment);
                        }
                    }
                    taskProgress.setFilepath(donefilepath);
                    taskProgress.setAttachmentList(doneAttachmentList);
                    taskProgress.setApprovetype("1");
                    taskProgress.setItemType(15);
                    taskProgress.setTime(donetime);
                    String timeString = TimeFormatter.formatChatTime(donetime);
                    taskProgress.setTimeString(timeString);
                    // toDepartmentUser may return null for a non-numeric or missing executor, so
                    // the member user can be null while the member string still holds the raw
                    // text.
                    taskProgress.setMemberUser(toDepartmentUser(taskInfo.getExectutor()));
                    taskProgress.setMemberString(taskInfo.getExectutor());
                    // Concatenating with an empty string turns a null doneinfo into the text
                    // "null" rather than leaving the content null.
                    taskProgress.setContent(""+doneinfo);
                    longConnectList.add(taskProgress);
                }
            }
            // Resulting order so far: marker 16, creator entry, executor or approver entries, then
            // one entry per work record.
            taskProgressList.addAll(longConnectList);


            // ccList is filled whatever the task status, because buildNodeRoles also uses it to
            // detect a cc role.
            List<DepartmentUser> ccList = new ArrayList<>();
            if (taskccinfo != null && taskccinfo.size() > 0) {
                QueryTaskInfoDecorator.TaskProgress ccrole = new QueryTaskInfoDecorator.TaskProgress();
                List<Integer> ccrlist = new ArrayList<>();
                for (QueryTaskInfoResponse.DataBean.TaskCcInfoBean taskCcInfoBean : taskccinfo) {
                    String cc = taskCcInfoBean.getCc();
                    DepartmentUser departmentUser = toDepartmentUser(cc);
                    // Non-numeric cc ids are skipped here and in the notify list. Numeric ids
                    // unknown to the database still appear as placeholders.
                    if (departmentUser != null) {
                        ccList.add(departmentUser);
                    }
                    if (NumberUtils.isNumeric(cc)){
                        ccrlist.add(Integer.parseInt(cc));
                    }
                }
                taskNotifyInfo.setCcr(ccrlist);
                // The cc header (type 19) and the cc group (type 20) are shown only when the
                // status is "3" or "13". For other statuses the cc users only affect roles and
                // notifications.
                if (ccList.size()>0){
                    if ("3".equals(taskInfo.getTaskStatus()) || "13".equals(taskInfo.getTaskStatus())){
                        QueryTaskInfoDecorator.TaskProgress ccRoleItem = new QueryTaskInfoDecorator.TaskProgress();
                        ccRoleItem.setItemType(19);
                        taskProgressList.add(ccRoleItem);
                        ccrole.setItemType(20);
                        ccrole.setCcList(ccList);
                        taskProgressList.add(ccrole);
                    }
                }
            }


            // Each comment becomes one type 21 entry, in the order the server returned them, after
            // the cc section.
            if (taskcommentinfo != null && taskcommentinfo.size() > 0) {
                for (QueryTaskInfoResponse.DataBean.TaskCommentInfoBean taskCommentInfoBean : taskcommentinfo) {
                    QueryTaskInfoDecorator.TaskProgress taskProgress = new QueryTaskInfoDecorator.TaskProgress();
                    String commenter = taskCommentInfoBean.getCommenter();
                    String commentinfo = taskCommentInfoBean.getCommentinfo();
                    String commentpath = taskCommentInfoBean.getCommentpath();
                    String commenttime = taskCommentInfoBean.getCommenttime();

                    // This list is set as the attachment list first and then replaced by
                    // commentAttachmentList below. Both are built from commentpath by the same
                    // rule, so the final list holds the same paths.
                    List<Attachment> filePathAttachmentList = new ArrayList<>();
                    if (!TextUtils.isEmpty(commentpath)) {
                        if (commentpath.contains(",h") || commentpath.contains(",H")) {
                            String[] strings = commentpath.split(",");
                            if (strings != null && strings.length > 0) {
                                for (String path : strings) {
                                    Attachment attachment = new Attachment();
                                    attachment.setFileType(1);
                                    attachment.setRemotePath(path);
                                    filePathAttachmentList.add(attachment);
                                }
                            }
                        }else{
                            Attachment attachment = new Attachment();
                            attachment.setFileType(1);
                            attachment.setRemotePath(commentpath);
                            filePathAttachmentList.add(attachment);
                        }
                    }
                    taskProgress.setFilepath(commentpath);
                    taskProgress.setAttachmentList(filePathAttachmentList);
                    taskProgress.setMemberUser(toDepartmentUser(commenter));
                    taskProgress.setMemberString(commenter);
                    taskProgress.setContent(commentinfo);
                    taskProgress.setTime(commenttime);
                    String ctString = TimeFormatter.formatChatTime(commenttime);
                    taskProgress.setTimeString(ctString);
                    taskProgress.setItemType(21);
                    List<Attachment> commentAttachmentList = new ArrayList<>();
                    if (!TextUtils.isEmpty(commentpath)) {
                        if (commentpath.contains(",h") || commentpath.contains(",H")) {
                            String[] strings = commentpath.split(",");
                            if (strings != null && strings.length > 0) {
                                for (String path : strings) {
                                    Attachment attachment = new Attachment();
                                    attachment.setFileType(1);
                                    attachment.setRemotePath(path);
                                    commentAttachmentList.add(attachment);
                                }
                            }
                        }else{
                            Attachment attachment = new Attachment();
                            attachment.setFileType(1);
                            attachment.setRemotePath(commentpath);
                            commentAttachmentList.add(attachment);
                        }
                    }
                    taskProgress.setAttachmentList(commentAttachmentList);
                    taskProgressList.add(taskProgress);

                }
            }
            // The closing type 17 marker is appended last, after all comments.
            QueryTaskInfoDecorator.TaskProgress ctup1 = new QueryTaskInfoDecorator.TaskProgress();
            ctup1.setItemType(17);
            taskProgressList.add(ctup1);

            // The role calculation needs the already-filled taskInfo (creator and executor) and
            // ccList. It therefore runs only after the lists above are built.
            QueryTaskInfoDecorator.NodeRoles nodeRoles = buildNodeRoles(taskInfo,ccList,taskadvancedinfo);
            decorator.setNodeRoles(nodeRoles);
            decorator.setTaskInfo(taskInfo);
            decorator.setTaskProgressList(taskProgressList);
            decorator.setTaskNotifyInfo(taskNotifyInfo);
        }
        return decorator;
    }

    /**
     * Compares the logged-in user's sccid with the creator, executor, first approver and cc users.
     * For each match it calls setUserRoles: 1 for creator, 3 for executor, 2 for approver and 4
     * for cc, in that order.
     */
    public final QueryTaskInfoDecorator.NodeRoles buildNodeRoles(QueryTaskInfoDecorator.TaskInfo taskInfo, List<DepartmentUser> ccList,List<QueryTaskInfoResponse.DataBean.TaskAdvancedInfoBean> taskadvancedinfo){
        QueryTaskInfoDecorator.NodeRoles nodeRoles = new QueryTaskInfoDecorator.NodeRoles();
        String taskStatus = taskInfo.getTaskStatus();
        // This depends on EslEngine already holding a login config. The sccid read here is the
        // identity that all role checks compare against.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        int userId = loginUserCfg.getSccid();
        String creater = taskInfo.getCreater();
        String exectutor = taskInfo.getExectutor();
        // Creator and executor are stored as strings, so the int id is turned into text first. An
        // id of 42 matches only the exact text "42".
        if((userId+"").equals(creater)){
            nodeRoles.setUserRoles(1);
        }
        if((userId+"").equals(exectutor)){
            nodeRoles.setUserRoles(3);
        }
        // Only the first advanced record's approver is checked, the same one that
        // buildTaskInfoDecorator uses.
        if (taskadvancedinfo!=null && taskadvancedinfo.size()>0){
            String advancedInfo = taskadvancedinfo.get(0).getTaskapprover();
            if((userId+"").equals(advancedInfo)){
                nodeRoles.setUserRoles(2);
            }
        }

        // The loop stops at the first cc user with a matching sccid, so setUserRoles(4) is called
        // at most once.
        if (ccList!=null && ccList.size()>0){
            for (DepartmentUser ccUser : ccList) {
                if (ccUser.getSccid() == userId) {
                    nodeRoles.setUserRoles(4);
                    break;
                }
            }
        }
        return nodeRoles;
    }
    /**
     * Submits the task-completion request. A successful result also resets the work code stored in
     * SipDatabaseHelper, on the Rx chain before the view is updated.
     */
    public void commitTask(DoCommTaskRequest doCommTaskRequest){
        subscribe(serviceProvider.getService(TaskService.class).doCommTask(doCommTaskRequest).map(new ResponseMapper<ResponseResult, ResponseResult>() {
            @Override
            public ResponseResult map(ResponseResult responseResult) throws Exception {
                checkResult(responseResult);
                return responseResult;
            }

            // Both paths return the same result. The only effect of a "success" result is the
            // database reset, and failures pass through unchanged so that onSuccess can report
            // them.
            public ResponseResult checkResult(ResponseResult result) throws Exception {
                if ("success".equals(result.getResult())) {
                    // Setting the work code to -1 happens only on the server's "success" result,
                    // never on transport errors.
                    SipDatabaseHelper.getInstance().setWorkCode(-1);
                    return result;
                }
                return result;
            }
        }), new BaseObserver<ResponseResult>(getView()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                Logger2.info("BaseObserver", "成功:" + responseResult.toString());
                // A delivered response is not enough. The result must be exactly "success" for
                // setTaskFlag to get true.
                if ("success".equals(responseResult.getResult())) {
                    getView().setTaskFlag(true, "执行成功");
                }else{
                    getView().setTaskFlag(false, "执行失败");
                }

            }
            @Override
            public void onError(String errorMsg) {
                Logger2.info("BaseObserver", "失败:" + errorMsg);
                // On a transport error the raw error text is shown instead of the fixed failure
                // message.
                getView().setTaskFlag(false, errorMsg);
            }
        });
    }
    /**
     * Sends an approval or rejection for taskid. The request carries only "taskid" unless
     * isApproved is exactly "no", in which case "approveornot": "no" is added. Any other value,
     * including null, is treated as approval.
     */
    public void approveTask2(String taskid,String isApproved){
        Map<String,String> map=new HashMap<>();
        map.put("taskid",taskid);
        if ("no".equals(isApproved)){
            map.put("approveornot","no");
        }
        subscribe(serviceProvider.getService(TaskService.class).approveTask(map), new BaseObserver<ResponseResult>( getView()) {
            @Override
            public void onSuccess(ResponseResult result) {
                Logger2.info("BaseObserver", "成功:" + result.toString());
                // Results go to setTaskVisible. Only a "success" result counts as approved, and
                // other results get the fixed failure text.
                if ("success".equals(result.getResult())) {
                    getView().setTaskVisible(true, "审批成功");
                }else{
                    getView().setTaskVisible(false, "审批失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.info("BaseObserver", "失败:" + errorMsg);
                getView().setTaskVisible(false, errorMsg);
            }
        });
    }
    /**
     * Posts a comment. The outcome goes to setTaskEnabled, with true only for a "success" result
     * and the raw error text on transport failure.
     */
    public void commentTask2(CommentTaskRequest commentTaskRequest){
        subscribe(serviceProvider.getService(TaskService.class).commentTask(commentTaskRequest), new BaseObserver<ResponseResult>( getView()) {
            @Override
            public void onSuccess(ResponseResult result) {
                Logger2.info("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult())) {
                    getView().setTaskEnabled(true, "评论成功");
                }else{
                    getView().setTaskEnabled(false, "评论失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.info("BaseObserver", "失败:" + errorMsg);
                getView().setTaskEnabled(false, errorMsg);
            }
        });
    }


    /**
     * 发送任务通知
     * @param taskNotifyInfo 任务通知信息
     * @param type 通知类型：1-通知执行人，2-不同意任务发布，3-任务评论，4-任务完成
     */
    public void sendTaskNotify(final TaskNotifyInfo taskNotifyInfo, final int type) {
        final EslEngine eslEngine = EslEngine.getInstance();
        // 参数验证
        if (eslEngine == null || taskNotifyInfo == null ||
            taskNotifyInfo.getAllNotifyUserId() == null ||
            taskNotifyInfo.getAllNotifyUserId().size() == 0 ||
            TextUtils.isEmpty(taskNotifyInfo.getTaskId())) {
            if (getView() != null) {
                getView().showTaskMessage("通知消息发送失败");
            }
            return;
        }

        // The user's role and the task status read below come from the TaskNotifyInfo itself.
        // buildTaskInfoDecorator does not set them, so they must be filled before this call for
        // comment notifications to reach anyone.
        final LoginUserCfg loginUserCfg = eslEngine.getLoginUserCfg();
        List<Integer> sendUserList = new ArrayList<>();
        List<Integer> executor = taskNotifyInfo.getExecutor();
        List<Integer> approver = taskNotifyInfo.getApprover();
        List<Integer> ccr = taskNotifyInfo.getCcr();
        String msgPrefix;
        // Only the first executor and the first approver are used. cc lists are added whole, so
        // one user can appear twice and would then be sent two messages.
        switch (type) {
            case 1:
                // 通知执行人完成任务
                if (executor != null && executor.size() > 0) {
                    sendUserList.add(executor.get(0));
                }
                // Type 1 is the only message without the sender's display name.
                msgPrefix = "你有一项任务需要完成";
                break;
            case 2:
                // 不同意任务发布通知
                msgPrefix = loginUserCfg.getDisplayname() + "不同意你的任务发布";
                // A creator id of 0 or below, which is what a non-numeric creator leaves behind,
                // gives no recipient. The list then stays empty and the send fails early.
                if (taskNotifyInfo.getCreater() > 0) {
                    sendUserList.add(taskNotifyInfo.getCreater());
                }
                break;
            case 3:
                // 任务评论通知
                msgPrefix = loginUserCfg.getDisplayname() + "发表了评论";
                // For comments the recipients depend on the status group and the commenter's role.
                // Roles follow buildNodeRoles: 1 creator, 2 approver, 3 executor, 4 cc.
                int roles = taskNotifyInfo.getUserRoles();
                String taskStatus = taskNotifyInfo.getTaskStatus();
                // In status "0" or "4", the creator notifies the approver and the approver
                // notifies the creator. An executor (role 3) matches no branch, so the empty list
                // makes the send fail.
                if ("0".equals(taskStatus) || "4".equals(taskStatus)) {
                    if (roles == 1) {
                        if (approver != null && approver.size() > 0) {
                            sendUserList.add(approver.get(0));
                        }
                    } else if (roles == 2) {
                        if (taskNotifyInfo.getCreater() > 0) {
                            sendUserList.add(taskNotifyInfo.getCreater());
                        }
                    } else if (roles == 4) {
                        // A cc user commenting in these statuses sends nothing. The view is still
                        // told the comment succeeded, and no IM is sent.
                        postNotifyResult(true, type, taskNotifyInfo, "添加评论成功");
                        return;
                    }
                } else if ("1".equals(taskStatus) || "2".equals(taskStatus)) {
                    if (roles == 1) {
                        if (executor != null && executor.size() > 0) {
                            sendUserList.add(executor.get(0));
                        }
                    } else if (roles == 2) {
                        if (executor != null && executor.size() > 0) {
                            sendUserList.add(executor.get(0));
                        }
                    } else if (roles == 3) {
                        if (taskNotifyInfo.getCreater() > 0) {
                            sendUserList.add(taskNotifyInfo.getCreater());
                        }
                    }
                } else if ("3".equals(taskStatus)) {
                    if (roles == 1) {
                        if (approver != null && approver.size() > 0) {
                            sendUserList.add(approver.get(0));
                        }
                        if (executor != null && executor.size() > 0) {
                            sendUserList.add(executor.get(0));
                        }
                        if (ccr != null) {
                            sendUserList.addAll(ccr);
                        }
                    } else if (roles == 2) {
                        if (taskNotifyInfo.getCreater() > 0) {
                            sendUserList.add(taskNotifyInfo.getCreater());
                        }
                        if (executor != null && executor.size() > 0) {
                            sendUserList.add(executor.get(0));
                        }
                        if (ccr != null) {
                            sendUserList.addAll(ccr);
                        }
                    } else if (roles == 3) {
                        if (taskNotifyInfo.getCreater() > 0) {
                            sendUserList.add(taskNotifyInfo.getCreater());
                        }
                        if (approver != null && approver.size() > 0) {
                            sendUserList.add(approver.get(0));
                        }
                        if (ccr != null) {
                            sendUserList.addAll(ccr);
                        }
                    } else if (roles == 4) {
                        if (taskNotifyInfo.getCreater() > 0) {
                            sendUserList.add(taskNotifyInfo.getCreater());
                        }
                        if (approver != null && approver.size() > 0) {
                            sendUserList.add(approver.get(0));
                        }
                        if (executor != null && executor.size() > 0) {
                            sendUserList.add(executor.get(0));
                        }
                        if (ccr != null) {
                            // The cc role is the only place that skips the sender. In the other
                            // role branches the whole ccr list is added, so a sender who is also
                            // in the cc list would receive their own notification.
                            if (ccr != null && ccr.size() > 0) {
                                for (Integer id : ccr) {
                                    if (id != loginUserCfg.getSccid()){
                                        sendUserList.add(id);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any other status, including a null one, reports a successful comment without
                    // sending anything.
                    postNotifyResult(true, type, taskNotifyInfo, "添加评论成功");
                    return;
                }
                break;
            case 4:
                // 任务完成通知
                msgPrefix = loginUserCfg.getDisplayname() + "完成了一项任务";
                if (taskNotifyInfo.getCreater() > 0) {
                    sendUserList.add(taskNotifyInfo.getCreater());
                }
                if (approver != null && approver.size() > 0) {
                    sendUserList.add(approver.get(0));
                }
                if (ccr != null) {
                    sendUserList.addAll(ccr);
                }
                break;
            // An unknown type leaves the list empty, so it is reported as a failure below.
            default:
                msgPrefix = "";
                break;
        }
        // This single check covers every case where no recipient was found: missing ids, a role
        // that matches no branch, or an unknown type.
        if (sendUserList.size() == 0) {
            if (getView() != null) {
                getView().showTaskMessage("通知消息发送失败");
            }
            return;
        }
        // The prefix is stored on the info before copy(), so it is carried into the JSON along
        // with the other fields.
        taskNotifyInfo.setNotifyString(msgPrefix);
        TaskNotifyInfo.TaskNotifyInfoJson json = new TaskNotifyInfo.TaskNotifyInfoJson();
        // Seconds since the epoch, narrowed to int and sent as text.
        json.setNotifyTime((int) (System.currentTimeMillis() / 1000) + "");
        json.copy(taskNotifyInfo);
        // For type 1 the executor field of the payload is replaced with a fixed marker text after
        // copying, instead of the executor id.
        if (type == 1) {
            json.setExecutor("needExecutor");
        }
        Gson gson = new Gson();
        String msg = gson.toJson(json);
        Logger2.debug("BasePresenter", "需要发送的人:" + sendUserList.toString());
        // Each batch keeps its own counter, and pendingCount holds the total still outstanding
        // across batches. Each callback decrements both under notifyLock.
        final int[] batchPending = {sendUserList.size()};
        // The total is raised for the whole batch before any send starts. A callback that fires
        // immediately therefore cannot push the count below zero.
        synchronized(notifyLock) {
            pendingCount += sendUserList.size();
        }
        // The same JSON payload goes to every recipient. Only the target sid changes between
        // requests.
        for (final Integer sid : sendUserList) {
            Logger2.debug("BasePresenter", "flag:" + msg);
            // The sender is the logged-in sccid. The numeric arguments 0 and 31 and the empty
            // final string are passed to SendIMExecute unchanged.
            eslEngine.sendRequest(new SendIMExecute(loginUserCfg.getSccid(), sid, 0,
                    31, msg, "") {
                @Override
                public void onFail() {
                    synchronized(notifyLock) {
                        pendingCount--;
                        batchPending[0]--;
                        // Only the callback that brings the batch to zero posts a result. The
                        // outcome that gets reported is therefore whichever of fail, success or
                        // timeout arrived last. For three recipients with success, fail, success,
                        // the result is success.
                        if (batchPending[0] == 0) {
                            postNotifyResult(false, type, taskNotifyInfo, "通知消息发送失败");
                        }
                    }
                }

                @Override
                public void onSuccess(Scc30.SccsendimAck ack) {
                    synchronized(notifyLock) {
                        pendingCount--;
                        batchPending[0]--;
                        if (batchPending[0] == 0) {
                            postNotifyResult(true, type, taskNotifyInfo, "通知消息发送成功");
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    synchronized(notifyLock) {
                        pendingCount--;
                        batchPending[0]--;
                        if (batchPending[0] == 0) {
                            postNotifyResult(false, type, taskNotifyInfo, "通知消息发送超时");
                        }
                    }
                }
            });
        }
    }

    /**
     * 通过handler投递通知结果
     */
    public final void postNotifyResult(final boolean success, final int type, final TaskNotifyInfo info, final String message) {
        // The handler is copied into a local first because unsubscribe can null the field at any
        // time. A null handler means the presenter is gone, and the result is dropped silently.
        final Handler currentHandler = handler;
        if (currentHandler != null) {
            // Posting moves the view call onto the handler's thread. Success opens the notify info
            // on the view, and failure shows only the message text.
            currentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        if (success) {
                            getView().showTaskNotifyInfo(true, type, info, message);
                        } else {
                            getView().showTaskMessage(message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the database display name for a numeric id that is found. Otherwise it returns the
     * input itself, so "abc" stays "abc" and an id missing from the database stays as the id.
     */
    public final String resolveDisplayName(String uid) {
        if (!TextUtils.isEmpty(uid) && NumberUtils.isNumeric(uid)) {
            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(uid));
            if (departmentUser != null) {
                return departmentUser.getDisplayName() + "";
            }
        }
        // Concatenating with an empty string turns a null uid into the text "null" instead of
        // returning null.
        return uid + "";
    }


}
