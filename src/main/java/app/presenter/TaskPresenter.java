/*
 * Drives three task flows for a TaskNotifyView: file uploads through a FileUploader whose listener
 * forwards events to the view, creation of a common task through TaskService whose outcome toggles
 * the view's notify control, and delivery of a task notification over the IM engine.
 * sendTaskNotify serializes the task info to JSON, sends one IM per recipient, counts finished
 * sends under notifyLock, and once a call's own sends are done hands the outcome to postResult.
 * postResult moves to the Handler's thread before touching the view, and unsubscribe clears and
 * drops that Handler so later outcomes are discarded.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.TaskService;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.request.CreateCommTaskRequest;
import com.calritra.workspace.bean.response.CreateCommTaskResponse;

import network.ServiceFactory;
import app.contract.MemberView;
import app.contract.TaskNotifyView;
import log.Logger2;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import app.util.FileUploader;

import java.util.ArrayList;
import java.util.List;

import app.group.Scc30;

/**
 * Presenter for task work: uploads assessment files, creates common tasks, and sends task
 * notifications over EslEngine IM. Results go back to the view only while getView() is not
 * null.
 */
public class TaskPresenter extends BasePresenter<TaskNotifyView> implements MemberView {

    /**
     * String literal used as the monitor for pendingCount and each call's remaining counter; since
     * Java interns literals, any code synchronizing on the same literal shares this monitor.
     */
    public String notifyLock = "notifyLock";
    /**
     * Number of notification sends still outstanding across all calls. Each call posts its result
     * only when its own sends have all finished.
     */
    public int pendingCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * posted results run on that thread; unsubscribe sets it to null.
     */
    public Handler handler = new Handler();
    public ServiceFactory serviceFactory;
    /**
     * Created in the constructor and reused by every upload; uploadAssessFiles sets its listener
     * before each upload starts.
     */
    public final FileUploader fileUploader;

    public TaskPresenter(ServiceFactory serviceFactory, TaskNotifyView view) {
        super(view);
        this.serviceFactory = serviceFactory;

        fileUploader = new FileUploader();
    }

    @Override
    public void unsubscribe() {
        // Queued posts are removed first, then the field is nulled so postResult sees null and
        // drops any outcome arriving after teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.unsubscribe();
    }

    /**
     * 上传评估文件
     * @param list
     * @param date
     */
    public void uploadAssessFiles(List<AssessFile.AssessFileInfo>list,String date){
        // Each callback checks getView() before use, so events that arrive while no view is
        // attached are dropped.
        fileUploader.setListener(new FileUploader.UploadListener() {
            @Override
            public void onCompressed(boolean status, int type) {

            }

            @Override
            public void onUploadError(String type, String fileName, String orderPlanId, String errMsg, int timestamp) {
                if (getView() != null) {
                    getView().showNotifyItem(type,fileName,errMsg,timestamp);
                }
            }

            @Override
            public void onUploadComplete(String type, String fileName, String orderPlanId, String errMsg, int timestamp) {
                if (getView() != null) {
                    getView().updateNotifyItem(type,fileName,errMsg,timestamp);
                }
            }

            @Override
            public void onUploadSuccess(String orderPlanId, String data,int type) {
                if (getView() != null) {
                    getView().showNotifyDetail(orderPlanId,data);
                }
            }
        });
        fileUploader.uploadFileList(list, date,  5);

    }


    /**
     * 创建任务
     */
    public void createCommTask2(CreateCommTaskRequest createCommTaskRequest) {
        subscribe(serviceFactory.create(TaskService.class).createCommTask(createCommTaskRequest),
                new BaseObserver<CreateCommTaskResponse>(getView()) {
                    @Override
                    public void onSuccess(CreateCommTaskResponse testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                        // The task counts as created only when result equals "success", data is
                        // present and taskid is positive; e.g. "success" with taskid 0 takes the
                        // else branch and disables notify with the 创建失败 text.
                        if("success".equals(testResult.getResult())&&testResult.getData()!=null&&testResult.getData().getTaskid()>0){
                            // The numeric id is turned into a string, e.g. 42 becomes "42", and
                            // sent with enabled set to true.
                            getView().setNotifyEnabled(true,testResult.getData().getTaskid()+"");
                        }else{
                            getView().setNotifyEnabled(false,"创建失败");

                        }

                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                        // The error text is passed to the view as the reason notify stays
                        // disabled.
                        getView().setNotifyEnabled(false,msg);
                    }
                });
    }

    public void sendTaskNotify(final TaskNotifyInfo info, final int type){
        EslEngine eslEngine = EslEngine.getInstance();
        // Fails fast with no IM traffic when the engine is missing, info is null, the notify-user
        // list is null or empty, or the task id is empty; this failure is shown directly instead
        // of through postResult.
        if (eslEngine == null || info == null || info.getAllNotifyUserId() == null || info.getAllNotifyUserId().size() == 0 || TextUtils.isEmpty(info.getTaskId())) {
            if (getView() != null){
                getView().showNotifyMessage("通知消息发送失败");
            }
            return;
        }
        LoginUserCfg userCfg = eslEngine.getLoginUserCfg();
        String creater = userCfg.getDisplayname();
        // info's creator is set to the logged-in sccid before info is copied into the JSON object
        // below.
        info.setCreater(userCfg.getSccid());
        List<Integer> approvers  = info.getApprover();
        List<Integer> executors = info.getExecutor();
        // Exactly one recipient is chosen: the first executor by default, replaced by the first
        // approver when any approver exists, which also selects the approval text. E.g. executors
        // [5,6] with approvers [9] gives userId 9 and needApprove true; executors [5] with no
        // approvers gives 5; with both lists empty userId stays 0.
        int userId = 0;
        boolean needApprove = false;
        if (executors != null && executors.size() > 0){
            userId = executors.get(0);
        }
        if (approvers != null && approvers.size() > 0){
            userId = approvers.get(0);
            needApprove = true;
        }
        if (needApprove){
            info.setNotifyString("你有一项任务需要审批");

        } else {
            info.setNotifyString("你有一项任务需要完成");

        }

        TaskNotifyInfo.TaskNotifyInfoJson taskNotifyInfoJson = new TaskNotifyInfo.TaskNotifyInfoJson();
        // Notify time is the current Unix time in whole seconds, as a string.
        taskNotifyInfoJson.setNotifyTime((int) (System.currentTimeMillis() / 1000)+"");
        taskNotifyInfoJson.copy(info);
        // Without an approver the executor field is set to the marker needExecutor after copy, so
        // the marker is what gets serialized.
        if(!needApprove){
            taskNotifyInfoJson.setExecutor("needExecutor");
        }
        String notifyStr = new Gson().toJson(taskNotifyInfoJson);

        // The send list holds only the userId chosen above; getAllNotifyUserId serves only in the
        // guard.
        List<Integer> allNotifyUserId = new ArrayList<>();
        allNotifyUserId.add(userId);

        // One-element array so the anonymous callbacks can decrement a per-call counter; it starts
        // at the recipient count, here 1.
        final int[] remaining = {allNotifyUserId.size()};
        synchronized (notifyLock) {
            // pendingCount is raised before any send starts, so no callback can decrement it ahead
            // of this call's increment.
            pendingCount += remaining[0];
            Logger2.debug("BasePresenter", "notifyCount:"+ pendingCount);
        }
        for (final Integer tmpUserId : allNotifyUserId) {
            Logger2.info("BasePresenter", "flag:"+ notifyStr);
            // Every outcome, fail, success or timeout, decrements both pendingCount and this
            // call's counter under notifyLock.
            eslEngine.sendRequest(new SendIMExecute(userCfg.getSccid(), tmpUserId, 0, 31, notifyStr, "") {
                @Override
                public void onFail() {
                    synchronized (notifyLock) {
                        pendingCount--;
                        // Only the callback that brings this call's counter to zero posts, so with
                        // one recipient the first outcome decides; e.g. a timeout posts failure
                        // with the timeout text.
                        if (--remaining[0] == 0){
                            postResult(false,  type, info, "通知消息发送失败");

                        }
                    }
                }

                @Override
                public void onSuccess(Scc30.SccsendimAck data) {
                    synchronized (notifyLock) {
                        pendingCount--;
                        if (--remaining[0] == 0){
                            postResult(true, type, info, "通知消息发送成功");

                        }
                    }
                }

                @Override
                public void onTimeout() {
                    synchronized (notifyLock) {
                        pendingCount--;
                        if (--remaining[0] == 0){
                            postResult(false, type,info, "通知消息发送超时");
                        }
                    }
                }
            });
        }

    }

    public final void postResult(final boolean result, final int type, final TaskNotifyInfo info, final String message) {
        // The field is read once into a local, so an unsubscribe that nulls it after this check
        // cannot cause a null dereference below; if it is already null the outcome is dropped.
        Handler handler = this.handler;
        if (handler == null){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is checked again when the runnable runs, since it may detach between
                // posting and running; success shows the full info, failure only the message.
                if (getView() != null){
                    if (result) {
                        getView().showNotifyInfo(true, type, info, message);

                    } else {
                        getView().showNotifyMessage(message);
                    }
                }
            }
        });
    }
}
