/*
 * Drives the declaration template screen: it loads templates, creates applications, approves or
 * revises workflows, adds comments, uploads assessment files and notifies users. Each network call
 * goes through subscribe with a BaseObserver. A "success" result becomes the positive form of a
 * view call, and other results or errors become its failure form. notifyAssessPost sends every
 * recipient a SendIMExecute request through EslEngine and gathers the replies under notifyLock
 * with pendingNotifyCount. The final outcome is posted through handler to the thread that built
 * the presenter. After unsubscribe clears handler, late results are dropped.
 */
package app.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.DeclarationService;
import com.calritra.workspace.bean.DeclarationTemplateNotifyUser;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.declaration.SystemNotifyInfo;
import com.calritra.workspace.bean.request.AddCommentRequest;
import com.calritra.workspace.bean.request.CreateApplyRequest;
import com.calritra.workspace.bean.request.TemplateRequest;
import com.calritra.workspace.bean.request.UpdateWorkflowRequest;
import com.calritra.workspace.bean.response.CreateApplyResponse;
import com.calritra.workspace.bean.response.ResponseResult;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.TemplateResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.contract.ReportView;
import app.contract.TemplateView;
import log.Logger2;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.observer.BaseObserver;
import app.group.Scc30;
import app.util.FileUploader;

public class DeclarationPostPresenter extends BasePresenter<TemplateView> implements ReportView {
    public ServiceFactory apiClient;
    /**
     * The single uploader shared by cancelTask and uploadAssessFiles; each upload call sets its
     * listener again.
     */
    public final FileUploader attachmentManager;
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that ran the
     * constructor; unsubscribe sets it to null.
     */
    public Handler handler;
    /**
     * Monitor for pendingNotifyCount and the failed flag; reply callbacks run on another thread
     * and both read and change them.
     */
    public String notifyLock = "notifyCountLock"; // 使用独立的锁对象
    /**
     * Replies still expected in the current notifyAssessPost round.
     */
    public int pendingNotifyCount = 0;

    public DeclarationPostPresenter(ServiceFactory serviceFactory, TemplateView view) {
        super(view);
        apiClient = serviceFactory;
        this.handler = new Handler();
        attachmentManager = new FileUploader();
    }

    public void approveWorkflow(UpdateWorkflowRequest requestBean) {
        // A "success" result enables the template with the submitted text. Any other result
        // disables it, and an error disables it with the error text passed through.
        subscribe(apiClient.create(DeclarationService.class).approve(requestBean), new BaseObserver<ResponseResult>(getView()) {
            @Override
            public void onSuccess(ResponseResult result) {
                Logger2.i("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult())) {
                    getView().setTemplateEnabled(true, "提交成功");
                } else {
                    getView().setTemplateEnabled(false, "提交失败");
                }
            }

            @Override
            public void onError(String error) {
                Logger2.i("BaseObserver", "失败:" + error);
                getView().setTemplateEnabled(false, error);            }

        });
    }

    @Override
    public void unsubscribe() {
        // Dropping queued posts and clearing handler turns showResultOnMain into a no-op for
        // replies that come later.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.unsubscribe();
    }

    public void loadTemplate(String param, String userId) {
        TemplateRequest request = new TemplateRequest();
        // The first argument fills the use-id field and the second the user-type field.
        request.setUseid(param);
        request.setUsertype(userId);

        subscribe(apiClient.create(DeclarationService.class).queryTemplate(request), new BaseObserver<TemplateResponseResult>(getView()) {
            @Override
            public void onSuccess(TemplateResponseResult result) {
                Logger2.i("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult()) && result.getData() != null) {
                    getView().showTemplateList(true, result.getData().getTemplateinfo());
                } else {
                    // The cast passes null typed as a List.
                    getView().showTemplateList(false, (List) null);
                }
            }

            @Override
            public void onError(String error) {
                Logger2.i("BaseObserver", "失败:" + error);
                getView().showTemplateWarning(error);
            }
        });
    }

    public void cancelTask(String taskKey) {
        attachmentManager.cancelUpload(taskKey);
    }

    public void createApplication(CreateApplyRequest applyRequest) {
        subscribe(apiClient.create(DeclarationService.class).createApply(applyRequest), new BaseObserver<CreateApplyResponse>(getView()) {
            @Override
            public void onSuccess(CreateApplyResponse result) {
                Logger2.i("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult())) {
                    // Success gives the view the new application id; failure shows a notice, not
                    // an error.
                    getView().showTemplateHint(result.getAppid());
                } else {
                    getView().showTemplateNotice("创建失败");
                }
            }

            @Override
            public void onError(String error) {
                getView().showTemplateNotice(error);
            }
        });
    }

    public void reviseWorkflow(UpdateWorkflowRequest requestBean) {
        subscribe(apiClient.create(DeclarationService.class).researchWorkFlow(requestBean), new BaseObserver<ResponseResult>(getView()) {
            @Override
            public void onSuccess(ResponseResult result) {
                Logger2.i("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult())) {
                    getView().setTemplateEnabled(true, "提交成功");
                } else {
                    getView().setTemplateEnabled(false, "提交失败");
                }
            }

            @Override
            public void onError(String error) {
                Logger2.i("BaseObserver", "失败:" + error);
                getView().setTemplateEnabled(false, error);            }

        });
    }

    public void addComment3(AddCommentRequest requestBean) {
        // Same success rule as approveWorkflow, but reported through setTemplateFlag.
        subscribe(apiClient.create(DeclarationService.class).addComment(requestBean), new BaseObserver<ResponseResult>(getView()) {
            @Override
            public void onSuccess(ResponseResult result) {
                Logger2.i("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult())) {
                    getView().setTemplateFlag(true, "提交成功");
                } else {
                    getView().setTemplateFlag(false, "提交失败");
                }
            }

            @Override
            public void onError(String error) {
                Logger2.i("BaseObserver", "失败:" + error);
                getView().setTemplateFlag(false, error);
            }
        });
    }

    public void uploadAssessFiles(List<AssessFile.AssessFileInfo> files, String token) {
        // 设置文件上传监听器
        FileUploader.UploadListener listener = new FileUploader.UploadListener() {
            @Override
            public void onCompressed(boolean b, int index) {
            }

            @Override
            public void onUploadError(String fileKey, String filePath, String message, String uuid,int fileType) {
                if (getView() != null) {
                    // The error message argument is not passed to the view; only the file key,
                    // path, uuid and type are.
                    getView().showTemplateItem(fileKey, filePath, uuid, fileType);
                }
            }

            @Override
            public void onUploadComplete(String remoteUrl, String oldRemotePath, String uuid, String fileLocalPath, int index) {
                if (getView() != null) {
                    getView().updateTemplateItem(remoteUrl, oldRemotePath, fileLocalPath, index);
                }
            }


            @Override
            public void onUploadSuccess(String fileName, String oldRemotePath, int index) {
                if (getView() != null) {
                    getView().showTemplateTitle(fileName, oldRemotePath);
                }
            }
        };

        // 注册监听器并启动上传
        attachmentManager.setListener(listener);
        attachmentManager.uploadFileList(files, token,3);
    }

    /**
     * Sets the workflow text "display name + action" on msgTemplate, serialises it with Gson and
     * sends it to each listed user except the logged-in one. A missing engine, template, user
     * holder or principal user, or an empty not-yet-notified list, shows the failure message and
     * sends nothing.
     */
    public void notifyAssessPost(SystemNotifyInfo msgTemplate, DeclarationTemplateNotifyUser notifyUsers,
                                 int lastNode, int currentNode, int nextNode,String nextNodeApproval) {

        EslEngine engine = EslEngine.getInstance();
        if (engine == null || msgTemplate == null
                || notifyUsers == null || notifyUsers.getPrincipalUser() == null) {
            if (getView() != null) {
                getView().showTemplateMessage("通知消息发送失败");
            }
            return;
        }

        LoginUserCfg loginUserCfg = engine.getLoginUserCfg();
        Logger2.d("DeclarationPostPresenter","notifyAssessPost   mNextNextNode:"+nextNode+" , Approver:"+nextNodeApproval);
        String displayName = loginUserCfg.getDisplayname();
        String dync = "提交了执行结果申请";
        // lastNode 0 and unlisted values give the collection-form text, and 5 keeps the default.
        // For lastNode 1 with currentNode 50 and nextNode 101, the user's name is kept and the
        // text says the solution was agreed. With currentNode 101 and nextNode 1, it says the
        // execution result was agreed. With currentNode 101 and nextNode 2, the name becomes
        // nextNodeApproval and the default text stays.
        switch (lastNode) {
            case 0:
                dync = "提交了问题采集单";
                break;

            case 1:
                if (currentNode >= 101) {
                    if (nextNode == 1) {
                        dync = "同意了执行结果";
                    } else {
                        displayName = nextNodeApproval;
                    }
                } else if (nextNode == 101) {
                    dync = "同意了解决方案";
                } else {
                    displayName = nextNodeApproval;
                    dync = "提交了解决方案申请";
                }
                break;

            case 2:
                dync = currentNode >= 101 ? "驳回了执行结果" : "驳回了解决方案";
                break;

            case 3:
                dync = "提交了留言";
                break;

            case 4:
                dync = "提交了解决方案申请";
                break;

            case 5:
                break;

            default:
                dync = "提交了问题采集单";
                break;
        }
        msgTemplate.setWorkflowProcessString(displayName + dync);

        Gson gson = new Gson();
        // Serialised only after setWorkflowProcessString, so the text is part of msg; the same msg
        // goes to every recipient.
        final String msg = gson.toJson(msgTemplate);

        List<String> notSendNotifyUserList = notifyUsers.getNotSendNotifyUserList();
        if (notSendNotifyUserList == null || notSendNotifyUserList.size() <= 0) {
            if (getView() != null) {
                getView().showTemplateMessage("通知消息发送失败");
            }
            return;
        }

        // 移除自己
        for (int i = 0; i < notSendNotifyUserList.size(); i++) {
            String userid = notSendNotifyUserList.get(i);
            // The numeric comparison also matches ids written differently, such as "007" for 7,
            // and throws NumberFormatException for a non-numeric id. Only the first match is
            // removed.
            if (loginUserCfg.getSccid() == Integer.parseInt(userid)) {
                notSendNotifyUserList.remove(i);
                break;
            } else if (("" + loginUserCfg.getSccid()).equals(userid)) {
                notSendNotifyUserList.remove(i);
                break;
            }
        }
        // Removes one further exact text match if one remains, so a duplicated own id is dropped.
        notSendNotifyUserList.remove("" + loginUserCfg.getSccid());
        // Set before any request is sent, so an early reply cannot bring it to zero too soon. If
        // only the user's own id was listed, it is zero, nothing is sent and no result is shown.
        pendingNotifyCount = notSendNotifyUserList.size();
        // A one-element array, because the anonymous callbacks can capture only effectively final
        // locals yet must still set the flag.
        final boolean[] failed = {false};
        Logger2.v("DeclarationPostPresenter","sccid:"+loginUserCfg.getSccid());
        // over a copy: each reply removes its user from the list, on another thread
        for (final String s : new ArrayList<>(notSendNotifyUserList)) {
            Logger2.v("DeclarationPostPresenter","s:"+s);
            // A non-numeric id throws here, and the remaining recipients are not sent to.
            int dest = Integer.parseInt(s);
            // 发送消息
            SendIMExecute sendIMExecute = new SendIMExecute(
                    loginUserCfg.getSccid(), dest,
                    0, 26, msg, "") {
                @Override
                public void onSuccess(Scc30.SccsendimAck arg0) {
                    // Only the reply that brings the count to zero reports. It reports success
                    // only when no reply failed: with three recipients, a failure followed by two
                    // successes reports failure.
                    synchronized (notifyLock) {
                        pendingNotifyCount--;
                        // Only a success asks notifyUsers to drop the recipient from its not-sent
                        // list; failed recipients stay listed.
                        notifyUsers.removeNotSendNotifyUser(s);
                        if (pendingNotifyCount == 0) {
                            showResultOnMain(!failed[0], failed[0] ? "通知消息发送失败" : "通知消息发送成功");
                        }
                    }
                }

                @Override
                public void onFail() {
                    synchronized (notifyLock) {
                        pendingNotifyCount--;
                        failed[0] = true;
                        if (pendingNotifyCount == 0) {
                            showResultOnMain(false, "通知消息发送失败");
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    // A timeout counts as a failure, with the same decrement.
                    onFail();
                }
            };

            engine.sendRequest(sendIMExecute);
        }
    }

    /**
     * A true flag, meaning no reply failed, goes to showTemplateError with the success text; false
     * goes to showTemplateMessage.
     */
    private void showResultOnMain(final boolean resno, final String results) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    if (resno) {
                        getView().showTemplateError(results);
                    } else {
                        getView().showTemplateMessage(results);
                    }
                }
            }
        });
    }

    public void loadTemplateByWorkId(String id) {
        Map<String, String> map = new HashMap<>();
        // The id travels as the single "workid" entry of the request map.
        map.put("workid", id);

        subscribe(apiClient.create(DeclarationService.class).queryTmplateByWorkId(map), new BaseObserver<TemplateInfoResult>(getView()) {
            @Override
            public void onSuccess(TemplateInfoResult result) {
                Logger2.i("BaseObserver", "成功:" + result.toString());
                if ("success".equals(result.getResult()) && result.getData() != null) {
                    getView().showTemplateInfo(true, result.getData());
                } else {
                    getView().showTemplateInfo(false, (TemplateInfoResult.DataBean) null);
                }
            }

            @Override
            public void onError(String error) {
                Logger2.i("BaseObserver", "失败:" + error);
                getView().showTemplateToast(error);            }
        });
    }
}
