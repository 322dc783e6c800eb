/*
 * Loads the details of one ding and hands them to the DingView. loadDingList, loadDingByMsgId and
 * loadDingConfirm each query DingService and map the server result through buildDecorator into one
 * DingInfoDecorator. buildDecorator resolves names from the local user table, splits recipients
 * into confirmed and unconfirmed, attaches files through fillAttachments and may replace the send
 * type with a locally stored message's content type. The results go to three different view
 * methods, each with its own error display. fetchFileUrl looks up a file record and tags its
 * request with this presenter's hash code, which detachView uses to cancel it.
 */
package app.presenter;

import android.text.TextUtils;

import app.contract.DingView;
import app.contract.SyncView;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.util.AccountUtil;
import app.util.ClickUtils;
import app.util.TimeFormatter;
import app.database.SipDatabaseHelper;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import com.lzy.okgo.model.Response;
import log.Logger2;
import app.observer.BaseObserver;
import io.reactivex.Observable;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.app.api.DingService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.DingInfoDecorator;
import com.calritra.workspace.bean.DingMember;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.DingBySccIdResult;
import com.calritra.workspace.okgo.FileSystemResult;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.ObjectConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingDetailPresenter extends BasePresenter<DingView> implements SyncView {
    /**
     * Source of the DingService instances; each load method creates its own service from it.
     */
    public ServiceFactory repository;

    public DingDetailPresenter(ServiceFactory repository, DingView view) {
        super(view);
        this.repository = repository;
    }

    /**
     * Sends two requests to the same endpoint that differ only in dingstatus. zip waits for both
     * responses, so the view is updated once per call. If either request fails, the whole load
     * ends in onError.
     */
    public void loadDingList(int messageid, int pagenum, int groupid, int type, int dingstatus) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("messageid", messageid);
        params.put("pagenum", pagenum);
        params.put("groupid", groupid);
        params.put("dingstatus", "" + dingstatus);

        // the copy keeps the requested status, the first query asks with status "0"
        Map<String, Object> params1 = new HashMap<String, Object>(params);
        params.put("dingstatus", "0");

        Observable<DingBySccIdResult> queryDingBySccIdWithStatus = repository.create(DingService.class).queryDingBySccIdAndGroupId(params);
        Observable<DingBySccIdResult> queryDingBySccIdWithTotalCount = repository.create(DingService.class).queryDingBySccIdAndGroupId(params1);

        // zip joins the two responses into one: the status-0 rows are added to the requested
        // status's rows, so one decorator carries the first page of both tabs.
        Observable<DingInfoDecorator> queryDingDecorator = Observable.zip(queryDingBySccIdWithStatus, queryDingBySccIdWithTotalCount,
                new BiFunction<DingBySccIdResult, DingBySccIdResult, DingBySccIdResult>() {
                    @Override
                    public DingBySccIdResult apply(DingBySccIdResult withStatus, DingBySccIdResult withTotalCount) throws Exception {
                        // When the requested-status response carries no list, the status-0
                        // response is passed on alone, even if its own list is also null.
                        if (withTotalCount.getData() == null) {
                            return withStatus;
                        }
                        if (withStatus.getData() != null) {
                            withTotalCount.getData().addAll(withStatus.getData());
                        }
                        return withTotalCount;
                    }
                })
                .map(new Function<DingBySccIdResult, DingInfoDecorator>() {
                    @Override
                    public DingInfoDecorator apply(DingBySccIdResult dingBySccIdResult) throws Exception {
                        Logger2.debug("BasePresenter", "\u6210\u529f:" + dingBySccIdResult.toString());
                        // Only a successful result with at least one row is decorated, because
                        // buildDecorator reads row 0 and would fail on an empty list.
                        if ("success".equals(dingBySccIdResult.getResult()) && dingBySccIdResult.getData() != null && dingBySccIdResult.getData().size() > 0) {
                            return buildDecorator(dingBySccIdResult, type, 1);
                        }

                        // In the fallback decorator the success flag mirrors the result string.
                        // Member lists are null, total and confirm count are -1, and toSccid is
                        // "0".
                        DingInfoDecorator decorator = new DingInfoDecorator("success".equals(dingBySccIdResult.getResult()), null, false, false, null, "", "", -1, -1, null, null, "0", 0);
                        return decorator;
                    }
                });

        BaseObserver<DingInfoDecorator> ding = new BaseObserver<DingInfoDecorator>(getView()) {
            @Override
            public void onSuccess(DingInfoDecorator dingInfoDecorator) {
                // dingstatus is passed through as the caller requested it, so the view knows which
                // status this page was loaded for.
                getView().showDingListWithCount(
                        dingInfoDecorator.isSuccess(),
                        dingInfoDecorator.getData(),
                        dingInfoDecorator.isMySend(),
                        dingInfoDecorator.isConfirm(),
                        dingInfoDecorator.getDingMembers(),
                        dingInfoDecorator.getContent(),
                        dingInfoDecorator.getTime(),
                        dingInfoDecorator.getTotal(),
                        dingInfoDecorator.getConfirmcount(),
                        dingInfoDecorator.getConfirmedMemberList(),
                        dingInfoDecorator.getUnconfirmedMemberList(),
                        dingInfoDecorator.getToSccid(),
                        dingInfoDecorator.getSendMessageType(),
                        dingstatus
                );
            }

            @Override
            public void onError(String error) {
                getView().showDingWarning(error);
            }
        };


        subscribe(queryDingDecorator, ding);
    }


    /**
     * groupid is always sent as "0". buildDecorator gets flag 0 here, so a local message is looked
     * up in the one-to-one chat, not in a group.
     */
    public void loadDingByMsgId(String messageId, String messageType, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("messageId", messageId);
        params.put("messageType", messageType);
        params.put("groupid", "0");

        Observable<DingBySccIdResult> observable = repository.create(DingService.class).queryDingByMsgId(params);
        Observable<DingInfoDecorator> queryDingObservable = observable.map(new Function<DingBySccIdResult, DingInfoDecorator>() {
            @Override
            public DingInfoDecorator apply(DingBySccIdResult dingBySccIdResult) throws Exception {
                Logger2.debug("BasePresenter", "\u6210\u529f:" + dingBySccIdResult.toString());
                if ("success".equals(dingBySccIdResult.getResult()) && dingBySccIdResult.getData() != null && dingBySccIdResult.getData().size() > 0) {
                    return buildDecorator(dingBySccIdResult, type, 0);
                }
                // Unlike loadDingList, this fallback reports failure even when the server said
                // success but sent no rows.
                DingInfoDecorator decorator = new DingInfoDecorator(false, null, false, false, null, "", "", -1, -1, null, null, "0", 0);
                return decorator;
            }
        });

        BaseObserver<DingInfoDecorator> ding = new BaseObserver<DingInfoDecorator>(getView()) {
            @Override
            public void onSuccess(DingInfoDecorator dingInfoDecorator) {
                getView().showDingList(
                        dingInfoDecorator.isSuccess(),
                        dingInfoDecorator.getData(),
                        dingInfoDecorator.isMySend(),
                        dingInfoDecorator.isConfirm(),
                        dingInfoDecorator.getDingMembers(),
                        dingInfoDecorator.getContent(),
                        dingInfoDecorator.getTime(),
                        dingInfoDecorator.getTotal(),
                        dingInfoDecorator.getConfirmcount(),
                        dingInfoDecorator.getConfirmedMemberList(),
                        dingInfoDecorator.getUnconfirmedMemberList(),
                        dingInfoDecorator.getToSccid(),
                        dingInfoDecorator.getSendMessageType()
                );
            }

            @Override
            public void onError(String error) {
                getView().showDingError(error);
            }
        };

        subscribe(queryDingObservable, ding);
    }


    /**
     * Queries only the requested status, with no zip. The confirm count in the result is then
     * recomputed from the server's currenttypecount.
     */
    public void loadDingConfirm(int messageid, int pagenum, int groupid, int type, int dingstatus) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("messageid", messageid);
        params.put("pagenum", pagenum);
        params.put("groupid", groupid);
        params.put("dingstatus", "" + dingstatus);

        Observable<DingBySccIdResult> observable = repository.create(DingService.class).queryDingBySccIdAndGroupId(params);
        Observable<DingInfoDecorator> queryDingObservable = observable.map(new Function<DingBySccIdResult, DingInfoDecorator>() {
            @Override
            public DingInfoDecorator apply(DingBySccIdResult dingBySccIdResult) throws Exception {
                Logger2.debug("BasePresenter", "\u6210\u529f:" + dingBySccIdResult.toString());
                DingInfoDecorator decorator = null;
                // This check comes before decorating because buildDecorator reads row 0. An empty
                // but successful page is reported as success with empty, non-null member lists, so
                // the view gets something it can show as empty.
                if ("success".equals(dingBySccIdResult.getResult()) && dingBySccIdResult.getData() != null && dingBySccIdResult.getData().size() == 0) {
                    return new DingInfoDecorator(true, dingBySccIdResult.getData(), false, false, new ArrayList<DingMember>(), "", "", -1, -1, new ArrayList<DingMember>(), new ArrayList<DingMember>(), "0", 0);
                }
                if ("success".equals(dingBySccIdResult.getResult()) && dingBySccIdResult.getData() != null) {
                    decorator = buildDecorator(dingBySccIdResult, type, 1);

                    int currenttypecount = dingBySccIdResult.getCurrenttypecount();
                    // Example: decorator total 10 and currenttypecount 3 give a confirm count of 3
                    // for dingstatus 1 and 10 - 3 = 7 for any other status. The total here is the
                    // decorator's own, which falls back to the row count when the server sent -1.
                    decorator.setConfirmcount(dingstatus == 1 ? currenttypecount : (decorator.getTotal() - currenttypecount));
                    return decorator;
                }
                decorator = new DingInfoDecorator(false, null, false, false, null, "", "", -1, -1, null, null, "0", 0);
                return decorator;
            }
        });

        BaseObserver<DingInfoDecorator> ding = new BaseObserver<DingInfoDecorator>(getView()) {
            @Override
            public void onSuccess(DingInfoDecorator dingInfoDecorator) {
                getView().updateDingList(
                        dingInfoDecorator.isSuccess(),
                        dingInfoDecorator.getData(),
                        dingInfoDecorator.isMySend(),
                        dingInfoDecorator.isConfirm(),
                        dingInfoDecorator.getDingMembers(),
                        dingInfoDecorator.getContent(),
                        dingInfoDecorator.getTime(),
                        dingInfoDecorator.getTotal(),
                        dingInfoDecorator.getConfirmcount(),
                        dingInfoDecorator.getConfirmedMemberList(),
                        dingInfoDecorator.getUnconfirmedMemberList(),
                        dingInfoDecorator.getToSccid(),
                        dingInfoDecorator.getSendMessageType(),
                        dingstatus
                );
            }

            @Override
            public void onError(String error) {
                getView().showDingToast(error);
            }
        };

        subscribe(queryDingObservable, ding);
    }


    /**
     * Precondition: the result's data list is non-empty. Row 0 supplies the fields shared by the
     * whole ding (content, group, message id and type, time, sender). Row 0 is also changed in
     * place: its sender name and attachment lists are set here. Each row then becomes one
     * recipient DingMember.
     */
    public final DingInfoDecorator buildDecorator(DingBySccIdResult dingBySccIdResult, int type, int flag) {
        List<DingBySccIdResult.DataBean> resultList = dingBySccIdResult.getData();
        int total = dingBySccIdResult.getTotal();
        int confirmcount = dingBySccIdResult.getConfirmcount();

        List<DingMember> dingMembers = new ArrayList<>();
        List<DingMember> confirmMembers = new ArrayList<>();
        List<DingMember> unconfirmMembers = new ArrayList<>();

        String content = "" + resultList.get(0).getInfo();
        String groupid = resultList.get(0).getGroupid();
        String messgaeid = resultList.get(0).getMessgaeid();
        String messagtype = resultList.get(0).getMessagtype();
        String recordTime = TimeFormatter.formatChatTime("" + resultList.get(0).getCreatetime());
        String fromId = resultList.get(0).getSccfromding();
        String toId = resultList.get(0).getScctoding();

        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        int totalCount = 0;
        boolean confirm = false;
        boolean isMySend = false;
        // When the current user is the sender, fromId is replaced by "0", and that value is what
        // the decorator receives as toSccid. Otherwise the sender's name comes from the department
        // user table, or is the raw id when no entry exists.
        if (("" + userCfg.getSccid()).equals(fromId)) {
            fromId = "0";
            isMySend = true;
            resultList.get(0).setSccfromdingName(userCfg.getDisplayname() + " (\u6211)");
        } else {
            // parseInt throws on a non-numeric id. Inside the Rx map this ends the stream with an
            // error instead of a result.
            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(fromId));
            if (departmentUser == null) {
                resultList.get(0).setSccfromdingName("" + fromId);
            } else {
                resultList.get(0).setSccfromdingName("" + departmentUser.getDisplayName());
            }
        }

        // Attachments are stored on row 0 before the recipient loop, so the data list handed to
        // the view already carries them.
        fillAttachments(dingBySccIdResult);


        for (DingBySccIdResult.DataBean dataBean : resultList) {
            String scctoding = dataBean.getScctoding();
            DingMember dingMember = new DingMember();
            dingMember.setUsername(scctoding);
            dingMember.setSccid(Integer.parseInt(scctoding));
            dingMember.setDingTime("" + dataBean.getDingtime());

            // Rows with status "1" count as confirmed. totalCount is used only when the server
            // sends -1 as its confirm count. confirm becomes true when the current user is among
            // the confirmed recipients.
            if ("1".equals(dataBean.getDingstatus())) {
                totalCount++;
                confirmMembers.add(dingMember);

                if (("" + userCfg.getSccid()).equals(scctoding)) {
                    confirm = true;
                    dingMember.setUsername(userCfg.getDisplayname());
                }
            } else {
                unconfirmMembers.add(dingMember);
            }

            // This lookup runs last, so the stored name is the department table's display name, or
            // the raw id when no entry is found.
            if (!TextUtils.isEmpty(dingMember.getUsername())) {
                DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(dataBean.getScctoding()));
                String name = departmentUser == null ? dataBean.getScctoding() : departmentUser.getDisplayName();
                dingMember.setUsername(name);
            }

            dingMembers.add(dingMember);
        }

        // Example: the server sends -1 for both values and there are three rows, two with status
        // "1". The confirm count is then 2 and the total is 3.
        confirmcount = confirmcount == -1 ? totalCount : confirmcount;
        total = total == -1 ? dingMembers.size() : total;

        int sendMessageType = type;
        // Only type 0 with a non-empty, valid message id tries to replace the send type with the
        // local message's content type. Any other type is passed to the view unchanged, and so is
        // type 0 when no local message is found.
        if ((sendMessageType == 0) && !TextUtils.isEmpty(messgaeid) && ClickUtils.isValidId(messgaeid)) {
            String mUniqueId = AccountUtil.getUniqueMark(SCCAPP.appContext);
            // flag 1 looks the message up in the group, otherwise in the one-to-one chat
            if (flag == 1) {
                Message message = SipDatabaseHelper.getInstance().getGroupMessageById(mUniqueId, groupid, Integer.parseInt(messgaeid));
                if (message != null) {
                    sendMessageType = message.getMessageContentType();
                }
            } else {
                Message message = null;
                // The one-to-one chat is keyed by the other party. That is toId when the current
                // user sent the ding, and fromId otherwise; fromId still holds the real sender
                // here because it is reset to "0" only when isMySend is true.
                if (isMySend) {
                    message = SipDatabaseHelper.getInstance().getMessageByMessageKey(mUniqueId, toId, messgaeid);
                } else {
                    message = SipDatabaseHelper.getInstance().getMessageByMessageKey(mUniqueId, fromId, messgaeid);
                }

                if (message != null) {
                    sendMessageType = message.getMessageContentType();
                }
            }

        }

        // A decorator built here always reports success; the failure cases are handled by the
        // callers.
        DingInfoDecorator decorator = new DingInfoDecorator(true, resultList, isMySend, confirm, dingMembers,
                content, recordTime, total, confirmcount, confirmMembers, unconfirmMembers, fromId, sendMessageType);
        return decorator;
    }


    /**
     * File paths come from the first totalInfo entry when one exists, otherwise from row 0. They
     * are comma-separated and split by extension into pictures (type 1) and other files (type 3),
     * and both lists are stored on row 0. An empty path string returns early and leaves row 0's
     * lists untouched.
     */
    public final void fillAttachments(DingBySccIdResult result) {
        List<DingBySccIdResult.DataBean> resultList = result.getData();
        List<DingBySccIdResult.TotalInfo> totalInfoList = result.getTotalInfo();

        DingBySccIdResult.DataBean dataBean = resultList.get(0);

        String filepaths = totalInfoList != null && totalInfoList.size() > 0 ? totalInfoList.get(0).getFilepath() :
                dataBean.getFilepath();
        if (TextUtils.isEmpty(filepaths)) {
            return;
        }

        // Example: "a.png,b.pdf" gives one picture and one file. split drops trailing empty
        // strings, so a value made only of commas, such as ",,", gives an empty array and takes
        // the single-path branch, which stores the whole string as one file attachment.
        String[] filePathArray = filepaths.split(",");
        List<Attachment> fileAttachmentList = new ArrayList<Attachment>();
        List<Attachment> pictureAttachmentList = new ArrayList<Attachment>();
        if (filePathArray == null || filePathArray.length == 0) {
            Attachment attachment = new Attachment();
            attachment.setRemotePath(filepaths);

            // The extension test is made on the lower-cased path, so "SCAN.JPG" also counts as a
            // picture.
            if (filepaths.toLowerCase().endsWith(".jpg") || filepaths.toLowerCase().endsWith(".jpeg")
                    || filepaths.toLowerCase().endsWith(".png") || filepaths.toLowerCase().endsWith(".gif")
                    || filepaths.toLowerCase().endsWith(".bmp") || filepaths.toLowerCase().endsWith(".webp")) {
                attachment.setFileType(1);
                pictureAttachmentList.add(attachment);
            } else {
                attachment.setFileType(3);
                fileAttachmentList.add(attachment);
            }

        } else {
            for (String filepath : filePathArray) {
                Attachment attachment = new Attachment();
                attachment.setRemotePath(filepath);
                if (filepath.toLowerCase().endsWith(".jpg") || filepath.toLowerCase().endsWith(".jpeg")
                        || filepath.toLowerCase().endsWith(".png") || filepath.toLowerCase().endsWith(".gif")
                        || filepath.toLowerCase().endsWith(".bmp") || filepath.toLowerCase().endsWith(".webp")) {
                    attachment.setFileType(1);
                    pictureAttachmentList.add(attachment);
                } else {
                    attachment.setFileType(3);
                    fileAttachmentList.add(attachment);
                }
            }
        }


        dataBean.setFileAttachmentList(fileAttachmentList);
        dataBean.setPicAttachmentList(pictureAttachmentList);
    }


    @Override
    public void detachView() {
        // Cancels HTTP posts tagged with this presenter's hash code. That is the tag fetchFileUrl
        // uses, so a pending file lookup is stopped once the view detaches.
        super.detachView();
        HTTPUtils.cancelTagPost("" + hashCode());
    }

    /**
     * Asks the file service for the record behind fileURL and, on success, prefixes the record's
     * path with an http URL built from fileURL's host. The view receives the record, or a fixed
     * failure message.
     */
    public void fetchFileUrl(final String fileURL) {

        HTTPUtils.findFile(fileURL, "" + hashCode(), new ObjectConverter<FileSystemResult>(FileSystemResult.class) {
            @Override
            public void onSuccess(Response<FileSystemResult> response) {
                Logger2.debug("BasePresenter", "response:" + response.body());
                FileSystemResult dingFileResult = response.body();
                // The view is checked only after the body is read and logged, so a response that
                // arrives after detach is dropped without any view call.
                if (getView() == null) {
                    return;
                }

                if (dingFileResult != null && dingFileResult.isSuccess() && dingFileResult.getFileSystem() != null) {
                    // take the host from the given URL and serve the file from port 89 on it
                    int start = fileURL.indexOf("//");
                    int end = fileURL.indexOf(":", start);
                    String host = "203.0.113.10";
                    if (start > 0 && end > start) {
                        start = start + 2;
                        host = fileURL.substring(start, end);
                    }

                    String urlPrefix = String.format("http://%s:89/", host);
                    FileSystem fileSystem = dingFileResult.getFileSystem();
                    // The path is rewritten in place on the returned FileSystem object, which is
                    // then handed to the view.
                    fileSystem.setFilePath(urlPrefix + fileSystem.getFilePath());
                    getView().showDingFile(true, "", dingFileResult.getFileSystem());
                } else {
                    getView().showDingFile(false, "\u83b7\u53d6\u6587\u4ef6\u5931\u8d25", null);
                }
            }

            @Override
            public void onError(Response<FileSystemResult> response) {
                // The base handling runs first. The view is then told about the failure with the
                // same fixed message the success path uses when no record comes back.
                super.onError(response);
                if (getView() == null) {
                    return;
                }
                getView().showDingFile(false, "\u83b7\u53d6\u6587\u4ef6\u5931\u8d25", null);
            }
        });
    }
}
