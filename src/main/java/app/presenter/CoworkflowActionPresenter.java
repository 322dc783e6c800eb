/*
 * Runs the actions a user takes on an approval workflow and reports each outcome to the
 * ApproveView. sendFiles uploads attachments through the shared FileUploader and passes each
 * upload event on to the view. The create, approve and comment methods each call one
 * CoworkerService endpoint and turn the server's result into a boolean plus a text for the view.
 * sendNotify builds a JSON notification and sends it as an IM to every recipient through
 * EslEngine. The pendingCount and lock fields let exactly one callback, the last to arrive, report
 * the combined result through the handler, which unsubscribe clears.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.CoworkerService;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.request.AddCommentRequest2;
import com.calritra.workspace.bean.request.ApproveCoworkflowRequest;
import com.calritra.workspace.bean.request.CreateCoworkflowRequest;
import com.calritra.workspace.bean.response.CreateCoworkflowResponse;
import com.calritra.workspace.bean.response.ResponseResult;

import java.util.List;

import app.contract.ApproveView;
import app.contract.ContactListView;
import app.database.SipDatabaseHelper;
import log.Logger2;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import app.group.Scc30;
import app.util.FileUploader;

/**
 * 任务流程操作
 * 任务流程操作
 */

public class CoworkflowActionPresenter extends BasePresenter<ApproveView> implements ContactListView {

    /**
     * Builds a fresh CoworkerService proxy for each request method.
     */
    public network.ServiceFactory provider;
    /**
     * One uploader serves every sendFiles call, and each call replaces the listener set by the
     * previous one.
     */
    public final FileUploader fileUploader;

    /**
     * The uploader is created here so that sendFiles can reuse it, while the provider is kept for
     * later service calls.
     */
    public CoworkflowActionPresenter(network.ServiceFactory provider, ApproveView baseView) {
        super(baseView);
        this.provider = provider;
        fileUploader = new FileUploader();

    }

    /**
     * Drops every pending runnable and then nulls the field, so a notifyResult that arrives
     * afterwards finds no handler and posts nothing to a detached view.
     */
    @Override
    public void unsubscribe() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.unsubscribe();
    }


    /**
     * The listener is installed before uploadFileList starts, so the upload's first events already
     * reach the view.
     */
    public void sendFiles(List<AssessFile.AssessFileInfo> files, String mid) {
        fileUploader.setListener(new FileUploader.UploadListener() {
            // Compression results are ignored, and only upload outcomes are shown.
            @Override
            public void onCompressed(boolean success, int fileSize) {

            }

            @Override
            public void onUploadComplete(String localPath, String remoteUrl, String fileExt, String fileKey, int fileFlag) {
                // Uploads finish asynchronously, so the view may already be gone, and each
                // callback checks for null first.
                if (getView() != null) {
                    getView().updateApproveItem(localPath, remoteUrl, fileKey, fileFlag);
                }
            }

            @Override
            public void onUploadSuccess(String attachmentJson, String filename, int fileFlag) {
                if (getView() != null) {
                    getView().showApproveTitle(attachmentJson, filename);
                }
            }

            // A failed upload goes to showApproveItem with the same arguments a completed upload
            // passes to updateApproveItem, leaving the view to tell the two apart.
            @Override
            public void onUploadError(String localPath, String remoteUrl, String fileExt, String fileKey, int fileFlag) {
                if (getView() != null) {
                    getView().showApproveItem(localPath, remoteUrl, fileKey, fileFlag);
                }
            }
        });
        fileUploader.uploadFileList(files, mid, 5);
    }


    /**
     * A workflow counts as created only when the result is "success", data is present and workid
     * is positive, and the workid is then handed to the view as a string. Example: workid 42 gives
     * setApproveEnabled(true, "42"), while workid 0 gives false with the fixed failure text.
     */
    public void createCoworkflow2(CreateCoworkflowRequest request) {

        subscribe(provider.create(CoworkerService.class).createCoworkflow(request)
                , new BaseObserver<CreateCoworkflowResponse>(getView())
                {
                    @Override
                    public void onSuccess(CreateCoworkflowResponse createCoworkflowResponse) {
                        Logger2.info("BaseObserver", "成功:" + createCoworkflowResponse.toString());
                        if ("success".equals(createCoworkflowResponse.getResult()) && createCoworkflowResponse.getData() != null && createCoworkflowResponse.getData().getWorkid() > 0) {
                            getView().setApproveEnabled(true, createCoworkflowResponse.getData().getWorkid() + "");
                        } else {
                            getView().setApproveEnabled(false, "创建失败");
                        }

                    }

                    @Override
                    public void onError(String s) {
                        // The transport's error text becomes the view's message unchanged.
                        Logger2.info("BaseObserver", "失败:" + s);
                        getView().setApproveEnabled(false, s);
                    }
                });

    }


    /**
     * The map step runs before the observer, so the unread count is adjusted with
     * setUnreadCount(-1) only on a "success" result and before the view hears of it. The response
     * itself passes through unchanged.
     */
    public void approveCoworkflow2(ApproveCoworkflowRequest request) {

        subscribe(provider.create(CoworkerService.class).approveCoworkflow(request)
                .map(new io.reactivex.functions.Function<ResponseResult, ResponseResult>() {
                    @Override
                    public ResponseResult apply(ResponseResult response) throws Exception {
                        return handleResult(response);
                    }

                    public ResponseResult handleResult(ResponseResult response) throws Exception {
                        if ("success".equals(response.getResult())) {
                            SipDatabaseHelper.getInstance().setUnreadCount(-1);
                        }
                        return response;
                    }
                }), new BaseObserver<ResponseResult>(getView()) {
            @Override
            public void onSuccess(ResponseResult createCoworkflowResponse) {
                Logger2.info("BaseObserver", "成功:" + createCoworkflowResponse.toString());
                // Any result other than "success" is reported as a failure, even when the call
                // itself completed.
                if ("success".equals(createCoworkflowResponse.getResult())) {
                    getView().setApproveFlag(true, "提交成功");
                } else {
                    getView().setApproveFlag(false, "提交失败");
                }
            }

            @Override
            public void onError(String s) {
                Logger2.info("BaseObserver", "失败:" + s);
                getView().setApproveFlag(false, s);
            }
        });

    }

    /**
     * Follows the same pattern as approval but reports through setApproveStatus and touches no
     * local counters.
     */
    public void addComment2(AddCommentRequest2 request) {
        subscribe(provider.create(CoworkerService.class).addComment(request), new BaseObserver<ResponseResult>(getView()) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                Logger2.info("BaseObserver", "成功:" + responseResult.toString());
                if ("success".equals(responseResult.getResult())) {
                    getView().setApproveStatus(true, "提交成功");
                } else {
                    getView().setApproveStatus(false, "提交失败");
                }
            }

            @Override
            public void onError(String s) {
                Logger2.info("BaseObserver", "失败:" + s);
                getView().setApproveStatus(false, s);
            }
        });

    }

    /**
     * The no-argument Handler is tied to the Looper of the thread that builds the presenter, and
     * notifyResult posts its view updates there.
     */
    public Handler handler = new Handler();
    /**
     * Counts the IM sends still waiting for an answer. It is reset at the start of each sendNotify
     * and decremented only under lock.
     */
    public int pendingCount = 0;
    /**
     * Every send callback synchronizes on this object, so the decrement and the zero check happen
     * as one step.
     */
    public String lock = "notifyLock";

    /**
     * Without an engine, notify info, a non-empty recipient list and a non-empty workid, the view
     * gets the failure message right away and nothing is sent.
     */
    public void sendNotify(ApproveNotifyInfo notifyInfo, int action) {

        EslEngine eslEngine = EslEngine.getInstance();
        if (eslEngine == null || notifyInfo == null || notifyInfo.getAllNotifyUserId() == null || notifyInfo.getAllNotifyUserId().size() == 0 || TextUtils.isEmpty(notifyInfo.getWorkid())) {
            if (getView() != null) {
                getView().showApproveMessage("通知消息发送失败");
            }
            return;
        }

        // flag stays null unless action is 0, or action is 1 without final approval. An action
        // outside 0 to 3 keeps the default status text and a null flag.
        String flag = null;
        String status = "提交了审批申请";
        LoginUserCfg loginUserCfg = eslEngine.getLoginUserCfg();
        String myName = loginUserCfg.getDisplayname();
        // Without a creator the name part is empty, leaving only the possessive suffix.
        String creatorName = notifyInfo.getCreateUser() == null ? "" : notifyInfo.getCreateUser().getDisplayName();
        creatorName += "的";
        switch (action) {
            case 0:
                //创建申请
                status = "提交了审批申请";
                flag = "needApprove";
                break;

            case 1:
                //通过审批

                if (notifyInfo.getToUser() != null && notifyInfo.getCreateUser() != null && notifyInfo.getCreateUser().getSccid() == notifyInfo.getToUser().getSccid()) {
                    creatorName = "你的";
                }

                if (notifyInfo.isFinalApprove()) {
                    creatorName = notifyInfo.getCreateUser() == null ? "" : notifyInfo.getCreateUser().getDisplayName();
                    creatorName += "的";
                    status = "通过了" + creatorName + "审批申请";

                } else {
                    status = "同意了" + creatorName + "审批申请";
                    flag = "needApprove";
                }
                break;
            case 2:
                //拒绝审批
                status = "拒绝了你的审批申请";
                break;
            case 3:
                //添加评论
                status = "添加了评论";
                break;
            default:
                break;
        }

        // The shown text is the sender's display name followed by the status phrase. It is written
        // into notifyInfo itself, so the caller's object is changed.
        notifyInfo.setApproveProcessString(myName + status);
        ApproveNotifyInfo.ApproveNotifyInfoJson notifyInfoJson = new ApproveNotifyInfo.ApproveNotifyInfoJson();
        // Seconds since the epoch, cast to int and sent as a string.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        notifyInfoJson.setWorkflowtime(nowTime + "");
        notifyInfoJson.copy(notifyInfo);
        notifyInfoJson.setApprove(flag);
        Gson gson = new Gson();
        String notifyJson = gson.toJson(notifyInfoJson);


        String lastApprovedNotifyJson = "";
        // For a final approval, a second JSON with a different process text is built for the
        // creator alone. notifyInfo keeps this later text afterwards.
        if (notifyInfo.isFinalApprove()) {
            notifyInfo.setApproveProcessString(myName + "通过了你的审批申请");
            notifyInfoJson.copy(notifyInfo);
            lastApprovedNotifyJson = gson.toJson(notifyInfoJson);
        }

        List<Integer> allNotifyUserId = notifyInfo.getAllNotifyUserId();
        // The count is set before any send starts, so no callback can decrement it before it holds
        // the total. anyFailed is a one-element array because the anonymous callbacks need an
        // effectively final reference whose content they can change.
        pendingCount = allNotifyUserId.size();
        final boolean[] anyFailed = {false};
        Logger2.debug("BasePresenter", "notifyCount:" + pendingCount);
        for (Integer e : allNotifyUserId) {

            String notifyJso = notifyJson;
            // The creator-specific JSON replaces the shared one only for a final approval and only
            // for the recipient whose id equals the creator's sccid.
            if (notifyInfo.isFinalApprove() && (notifyInfo.getCreateUser() != null && e == notifyInfo.getCreateUser().getSccid())) {
                notifyJso = lastApprovedNotifyJson;
            }
            Logger2.verbose("BasePresenter", "flag:" + notifyJso);
            // One IM request per recipient, sent from the logged-in user's sccid to recipient e.
            SendIMExecute sendIMTask = new SendIMExecute(loginUserCfg.getSccid(), e, 0
                    , 30, notifyJso, "") {
                @Override
                public void onFail() {
                    // Each callback decrements under the lock. Only the callback that reaches zero
                    // reports, and success is shown only if no send failed or timed out. Example:
                    // with three recipients, two failures followed by one success report failure.
                    synchronized (lock) {
                        anyFailed[0] = true;
                        pendingCount--;
                        if (pendingCount == 0) {
                            notifyResult(false, action, notifyInfo, "通知消息发送失败");
                        }
                    }
                }

                @Override
                public void onSuccess(Scc30.SccsendimAck result) {
                    synchronized (lock) {
                        pendingCount--;
                        if (pendingCount == 0) {
                            if (anyFailed[0]) {
                                notifyResult(false, action, notifyInfo, "通知消息发送失败");
                            } else {
                                notifyResult(true, action, notifyInfo, "通知消息发送成功");
                            }
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    // A timeout counts as a failure. The timeout text is shown only if this
                    // callback is the last to arrive: with two recipients, a timeout followed by a
                    // success reports the generic failure text instead.
                    synchronized (lock) {
                        anyFailed[0] = true;
                        pendingCount--;
                        if (pendingCount == 0) {
                            notifyResult(false, action, notifyInfo, "通知消息发送超时");
                        }
                    }
                }
            };
            // Only queues the request, and the callbacks above arrive later.
            eslEngine.sendRequest(sendIMTask);
        }
    }

    /**
     * Reads the handler into a local once, so the null check and the post use the same reference
     * even if unsubscribe clears the field in between. On success the view gets the full notify
     * details, and on failure only the message.
     */
    public final void notifyResult(boolean success, int action, ApproveNotifyInfo approveNotifyInfo, String msg) {
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        if (success) {
                            getView().showApproveNotify(true, action, approveNotifyInfo, msg);
                        } else {
                            getView().showApproveMessage(msg);
                        }
                    }
                }
            });
        }
    }
}
