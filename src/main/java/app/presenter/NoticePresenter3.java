/*
 * Presenter for notice notifications. submitReport creates a report on the notice service. When
 * the service returns a positive notice id, it fans a JSON notice out as an IM message to every
 * member through notifyAssessPost. Each fan-out is a batch: pendingCount and notifyBatch, both
 * guarded by lock, count the outstanding sends. The last send callback of the current batch posts
 * one result to the view through handler. uploadAssessFiles reports per-file upload progress from
 * the shared FileUploader to the view. After unsubscribe, handler is null, so late send results
 * are dropped.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.app.api.NoticeService;
import com.calritra.workspace.bean.request.CreateSccReportRequest;
import com.calritra.workspace.bean.response.CreateSccNoticeResponse;

import network.ServiceFactory;
import app.contract.NoticeNotifyListView;
import app.contract.UploadView;
import log.Logger2;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import app.util.FileUploader;

import app.group.Scc30;

import java.util.List;

public class NoticePresenter3 extends BasePresenter<NoticeNotifyListView> implements UploadView {

    /**
     * Monitor guarding pendingCount, notifyBatch and the per-batch failed flag, which are touched
     * from send callbacks.
     */
    public String lock = "notifyLock";
    /**
     * Number of sends in the current batch whose callback has not yet arrived.
     */
    public int pendingCount = 0;
    /**
     * Incremented for each fan-out. A callback whose captured batch differs from this value
     * belongs to a superseded batch and is ignored, so it cannot decrement the new batch's count.
     */
    private int notifyBatch = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * results are delivered on that thread.
     */
    public Handler handler = new Handler();
    public final FileUploader assessUploader = new FileUploader();

    @Override
    public void unsubscribe() {
        // Pending result posts are cancelled first. The handler is then nulled so that later
        // postNotifyResult calls do nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.unsubscribe();
    }

    /**
     * Stores the report on the notice service, then sends its id with the report to the members
     * (notifyAssessPost). A later submit re-sends the same info.
     */
    public void submitReport(CreateSccReportRequest request, final NoticeNotifyInfo info) {
        subscribe(serviceFactory.create(NoticeService.class).createSccReport(request), new BaseObserver<CreateSccNoticeResponse>(getView()) {
            @Override
            public void onSuccess(CreateSccNoticeResponse response) {
                // Success requires the result "success", a data object and a notice id above zero.
                // Otherwise the view gets the creation-failure text.
                if ("success".equals(response.getResult()) && response.getData() != null && response.getData().getNoticeid() > 0) {
                    info.setNoticeId("" + response.getData().getNoticeid());
                    // Position 0 is passed as the list position for the new notice.
                    notifyAssessPost(info, 0);
                } else {
                    getView().showListMessage("创建失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                getView().showListMessage(errorMsg);
            }
        });
    }

    public ServiceFactory serviceFactory;

    public NoticePresenter3(ServiceFactory serviceFactory, NoticeNotifyListView view) {
        super(view);
        this.serviceFactory = serviceFactory;
    }

    public void uploadAssessFiles(List<AssessFile.AssessFileInfo> selectedFiles, String notifyId) {
        // Each call replaces the listener on the single shared uploader, so only the latest
        // caller's view receives callbacks.
        assessUploader.setListener(new FileUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String filePath, String taskName, int uploadResFrom) {
                if (getView() != null) {
                    getView().showListTitle(filePath, taskName);
                }
            }

            @Override
            public void onUploadComplete(String filePath, String newName, String localPath, String sccUrl, int uploadResFrom) {
                if (getView() != null) {
                    getView().updateListItem(filePath, newName, sccUrl, uploadResFrom);
                }

            }

            @Override
            public void onUploadError(String filePath, String newName, String localPath, String sccUrl, int uploadResFrom) {
                if (getView() != null) {
                    getView().showListItem(filePath, newName, sccUrl, uploadResFrom);
                }
            }

            @Override
            public void onCompressed(boolean isOk, int uploadResFrom) {

            }
        });
        // Files are uploaded under notifyId.
        assessUploader.uploadFileList(selectedFiles, notifyId, 5);
    }

    public void notifyAssessPost(NoticeNotifyInfo notifyInfo, int position) {

        Logger2.info("BasePresenter","notifyAssessPost :");
        EslEngine eslEngine = EslEngine.getInstance();

        // An empty member list is rejected here. Otherwise pendingCount would be 0, no callback
        // would ever fire, and no result would ever be posted.
        if (eslEngine ==null ||notifyInfo ==null ||notifyInfo.getNoticeMember() == null ||notifyInfo.getNoticeMember().size() == 0 ||TextUtils.isEmpty(notifyInfo.getNoticeId())) {
            if (getView() != null) {
                getView().showListMessage("通知消息发送失败");
            }
            return;
        }

        LoginUserCfg userCfg = eslEngine.getLoginUserCfg();

        // The send time is stored on the caller's info object in milliseconds, so the posted
        // notifyInfo carries it too.
        notifyInfo.setNoticeTime(System.currentTimeMillis()+"");

        NoticeNotifyInfo.NoticeNotifyInfoJson noticeNotifyInfo2 = new NoticeNotifyInfo.NoticeNotifyInfoJson();
        noticeNotifyInfo2.setNoticeContent( notifyInfo.getNoticeContent());
        noticeNotifyInfo2.setNoticeCreater(notifyInfo.getNoticeCreater());
        noticeNotifyInfo2.setNoticeId(notifyInfo.getNoticeId());
        noticeNotifyInfo2.setNoticeName(notifyInfo.getNoticeName());
        noticeNotifyInfo2.setNoticeTime(notifyInfo.getNoticeTime());


        // The same JSON body is sent to every member.
        String flag = new Gson().toJson(noticeNotifyInfo2);
        List<Integer> noticeMember = notifyInfo.getNoticeMember();
        final int batch;
        final boolean[] failed = {false};
        synchronized (lock) {
            // The count is fixed under the lock before any send is issued. With 3 members, it
            // starts at 3, and the third callback reaches 0 and posts.
            pendingCount =noticeMember.size();
            batch = ++notifyBatch;
        }
        Logger2.debug("BasePresenter","notifyCount:"+pendingCount);



        for (Integer sccId : noticeMember) {
            Logger2.info("BasePresenter","flag:"+flag);
            // Each member gets one request, sent from the logged-in user's scc id to that member's
            // id.
            eslEngine.sendRequest(new SendIMExecute(userCfg.getSccid(), sccId, 0, 33, flag, "") {
                @Override
                public void onSuccess(Scc30.SccsendimAck sccsendimAck) {
                    // Each callback decrements exactly once. Whichever callback brings the count
                    // to zero posts the result; it is a success only when no send of the batch
                    // failed or timed out.
                    synchronized (lock) {
                        if (batch != notifyBatch) return;
                        pendingCount--;
                        if (pendingCount == 0) {
                            postNotifyResult(!failed[0], position, notifyInfo, failed[0] ? "通知消息发送失败" : "通知消息发送成功");
                        }
                    }
                }

                @Override
                public void onFail() {
                    synchronized (lock) {
                        if (batch != notifyBatch) return;
                        pendingCount--;
                        failed[0] = true;
                        if (pendingCount == 0) {
                            // This result applies only when a failure is the last callback. For
                            // example, with a success then a failure, the failure posts the
                            // failure text; with a failure then a success, onSuccess posts the
                            // same text via failed[0].
                            postNotifyResult(false, position, notifyInfo, "通知消息发送失败");
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    synchronized (lock) {
                        if (batch != notifyBatch) return;
                        pendingCount--;
                        failed[0] = true;
                        if (pendingCount == 0) {
                            // When the last callback is a timeout, the timeout text is shown, even
                            // if an earlier send failed.
                            postNotifyResult(false, position, notifyInfo, "通知消息发送超时");
                        }
                    }
                }
            });
        }
    }

    public final void postNotifyResult(boolean success, int position, NoticeNotifyInfo notifyInfo, String message) {
        // The field is read once into a local, so a concurrent unsubscribe that nulls it cannot
        // cause a null dereference between the check and the post.
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        // Success updates the list entry at position. Failure only shows the
                        // message.
                        if (success) {
                            getView().showListNotifyInfo(true, position, notifyInfo, message);
                        } else {
                            getView().showListMessage(message);
                        }
                    }
                }
            });
        }
    }
}
