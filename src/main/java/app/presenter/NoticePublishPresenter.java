/*
 * Publishes notices and announces them: it uploads attachment files through a FileUploader,
 * creates the notice on the notice service, then sends one instant message per member through the
 * engine. Upload and publish outcomes go straight to the view. Member sends report back on engine
 * callbacks, which are counted under a shared lock so that the last reply of each notifyMembers
 * call decides a single result. That result reaches the view through the handler, and unsubscribe
 * clears and drops the handler, after which no result is posted.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.NoticeService;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.request.CreateSccNoticeRequest;
import com.calritra.workspace.bean.response.CreateSccNoticeResponse;

import app.contract.CalendarView;
import app.contract.NoticeNotifyView;
import app.mvp.BasePresenter;
import app.util.FileUploader;

import log.Logger2;
import app.observer.BaseObserver;
import network.ServiceFactory;

import java.util.List;

import app.group.Scc30;

public class NoticePublishPresenter extends BasePresenter<NoticeNotifyView> implements CalendarView {

    public ServiceFactory serviceFactory;
    public final FileUploader fileUploader;
    /**
     * Monitor for pendingCount and for the per-call counters that the send callbacks update.
     */
    public String lock = "notifyLock";
    /**
     * Number of member sends still waiting for a callback. It counts the sends of all
     * notifyMembers calls.
     */
    public int pendingCount = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the presenter. postNotifyResult uses it to move off the callback thread.
     */
    public Handler handler = new Handler();

    public NoticePublishPresenter(ServiceFactory serviceFactory, NoticeNotifyView view) {
        super(view);
        this.serviceFactory = serviceFactory;
        fileUploader = new FileUploader();
    }

    @Override
    public void unsubscribe() {
        // Queued results are removed before the field is cleared, and postNotifyResult skips
        // posting once it reads null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.unsubscribe();
    }

    public void uploadAssessFiles(List<AssessFile.AssessFileInfo> files, String notifyTitle) {
        // The listener must be in place before uploadFileList runs, since the upload reports
        // through it. Each callback reaches the view only while the view is attached, and
        // compression reports are ignored.
        fileUploader.setListener(new FileUploader.UploadListener() {
            @Override
            public void onUploadError(String fileId, String url, String reason, String parentFileId, int position) {
                if (getView() != null) {
                    getView().showNoticeNotifyItem(fileId, url, parentFileId, position);
                }
            }

            @Override
            public void onUploadComplete(String successInfo, String fileId, String parentFileId, String orgPath, int position) {
                if (getView() != null) {
                    getView().updateNoticeNotifyItem(successInfo, fileId, orgPath, position);
                }
            }

            @Override
            public void onUploadSuccess(String reason, String parentFileId, int position) {
                if (getView() != null) {
                    getView().showNoticeNotifyTitle(reason,parentFileId);
                }
            }

            @Override
            public void onCompressed(boolean success, int sendLogStep) {
            }
        });

        fileUploader.uploadFileList(files, notifyTitle, 5);

    }



    public void publishNotice(CreateSccNoticeRequest request) {
        subscribe(serviceFactory.create(NoticeService.class)
                .createSccNotice(request), new BaseObserver<CreateSccNoticeResponse>(getView()) {

            @Override
            public void onSuccess(CreateSccNoticeResponse response) {
                Logger2.info("BaseObserver","成功:" +  response.toString());
                // Success needs the success result, data and a positive notice id, which goes to
                // the view as text. Every other reply reports the fixed creation-failure text.
                if ("success".equals(response.getResult()) && response.getData() != null) {
                    if (response.getData().getNoticeid() > 0) {
                        getView().setNoticeNotifyFlag(true, "" + response.getData().getNoticeid());
                    } else {
                        getView().setNoticeNotifyFlag(false, "创建失败");
                    }
                } else {
                    getView().setNoticeNotifyFlag(false, "创建失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.info("BaseObserver","失败:" +  errorMsg);
                getView().setNoticeNotifyFlag(false, errorMsg);
            }
        });
    }

    public void notifyMembers(final NoticeNotifyInfo info, final int position) {
        Logger2.verbose("BasePresenter", "notifyAssessPost :");
        final EslEngine eslEngine = EslEngine.getInstance();
        // A missing engine, info, member list or notice id fails at once with the failure text.
        // Nothing is sent and pendingCount stays unchanged.
        if (eslEngine == null ||
                info == null ||
                info.getNoticeMember() == null ||
                info.getNoticeMember().size() == 0 ||
                TextUtils.isEmpty(info.getNoticeId())) {
            if (getView() != null) {
                getView().showNoticeNotifyMessage("通知消息发送失败");
            }
            return;
        }

        final LoginUserCfg loginUserCfg = eslEngine.getLoginUserCfg();

        // The send time is stamped on the info itself, so it is both serialized below and kept on
        // the object handed back to the view.
        info.setNoticeTime("" + System.currentTimeMillis());

        NoticeNotifyInfo.NoticeNotifyInfoJson json = new NoticeNotifyInfo.NoticeNotifyInfoJson();
        json.setNoticeContent(info.getNoticeContent());
        json.setNoticeCreater(info.getNoticeCreater());
        json.setNoticeId(info.getNoticeId());
        json.setNoticeName(info.getNoticeName());
        json.setNoticeTime(info.getNoticeTime());
        Gson gson = new Gson();
        // The five notice fields are sent as one JSON string, shared by every member's message.
        final String flag = gson.toJson(json);


        List<Integer> members = info.getNoticeMember();
        // Each call keeps its own count and failure flag, set before the first send, so that no
        // callback sees a stale value.
        final int[] remaining = {members.size()};
        final boolean[] failed = {false};
        synchronized (lock) {
            pendingCount += members.size();
            Logger2.debug("BasePresenter", "notifyCount:" + pendingCount);
        }
        // There is one request per list entry, so a repeated member id is sent and counted twice.
        for (Integer to : members) {
            Logger2.verbose("BasePresenter", "flag:" + flag);

            // Message type 33 carries the notice notification
            eslEngine.sendRequest(new SendIMExecute(loginUserCfg.getSccid(), to, 0, 33, flag, "") {

                // The sender is the logged-in user, and the third argument 0 makes this a
                // one-to-one message with no remote path. Every callback decrements both counters,
                // and the last one to arrive posts the result.
                @Override
                public void onFail() {
                    synchronized (lock) {
                        pendingCount--;
                        remaining[0]--;
                        failed[0] = true;
                        // Example: with three members, one send fails and two succeed. Whichever
                        // callback brings remaining to 0 posts a failure, because failed was set.
                        // The text depends on the last callback: a final timeout reports the
                        // timeout text even after an earlier failure.
                        if (remaining[0] == 0) {
                            postNotifyResult(false, position, info, "通知消息发送失败");
                        }
                    }
                }

                @Override
                public void onSuccess(Scc30.SccsendimAck ack) {
                    synchronized (lock) {
                        pendingCount--;
                        remaining[0]--;
                        if (remaining[0] == 0) {
                            // Success is reported only when no earlier callback of this call set
                            // failed.
                            postNotifyResult(!failed[0], position, info, failed[0] ? "通知消息发送失败" : "通知消息发送成功");
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    synchronized (lock) {
                        pendingCount--;
                        remaining[0]--;
                        failed[0] = true;
                        if (remaining[0] == 0) {
                            postNotifyResult(false, position, info, "通知消息发送超时");
                        }
                    }
                }
            });
        }
    }

    public final void postNotifyResult(final boolean success, final int position, final NoticeNotifyInfo info, final String msg) {
        // The field is read once into a local, so a concurrent unsubscribe cannot null it between
        // the check and the post.
        final Handler h = handler;
        if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        // A success passes position and info on to showNoticeNotifyInfo; a failure
                        // shows only the message text.
                        if (success) {
                            getView().showNoticeNotifyInfo(true, position, info, msg);
                        } else {
                            getView().showNoticeNotifyMessage(msg);
                        }
                    }
                }
            });
        }
    }
}
