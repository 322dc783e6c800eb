/*
 * Builds the image and video preview list for a chat session. loadPreviews reads the session's
 * messages from the local database: group messages when type1 is 1, direct messages otherwise. It
 * turns each message with a usable path into an Attachment, and records the index of the message
 * matching messageId. The result is emitted as one AttachmentSelection (list, selected index,
 * count) and passed to the view. On error, the view receives null.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.declaration.Attachment;

import network.ServiceFactory;
import app.contract.EventView;
import app.contract.NetworkView;
import app.database.SipDatabaseHelper;
import log.Logger2;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import app.util.AccountUtil;

import event.AttachmentSelection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreviewPresenter extends BasePresenter<EventView> implements NetworkView {
    public PreviewPresenter(ServiceFactory serviceFactory, EventView view) {
        super(view);
    }

    /**
     * messageId is compared as a string against each message's id to choose the initially selected
     * preview.
     */
    public void loadPreviews(final int type1, final String sessionId, String messageId) {
        subscribe(Observable.create(new ObservableOnSubscribe<AttachmentSelection>() {
            @Override
            public void subscribe(ObservableEmitter<AttachmentSelection> emitter) {
                Logger2.info("ShowPreviewPresenter", "Observable thread is : " + Thread.currentThread().getName());
                List<MessageInfo> messageInfoList = new ArrayList<>();
                // The database queries are scoped to the current account's unique mark.
                String anther = AccountUtil.getUniqueMark(SCCAPP.appContext);
                if (type1 == 1){
                    List<MessageInfo> sesMessageList = SipDatabaseHelper.getInstance().getGroupMessages( anther,sessionId, true, true);
                    if (sesMessageList != null) {
                        messageInfoList.addAll(sesMessageList);
                    }

                }else{
                    List<MessageInfo> sesMessageList = SipDatabaseHelper.getInstance().getMessages(anther,sessionId, true, true);
                    if (sesMessageList != null) {
                        messageInfoList.addAll(sesMessageList);
                    }
                }


                List<Attachment> alist = new ArrayList<>();
                // Stays 0 when no kept attachment matches messageId, so the first preview is
                // selected by default.
                int selectIndex = 0;

                for (MessageInfo messageInfo : messageInfoList) {
                    Logger2.debug("ShowPreviewPresenter",""+messageInfo.toString());

                    // Content types 1 and 2 become attachments of file type 1 and 2 respectively;
                    // the branches differ only in that value.
                    if (messageInfo.getMessageContentType() == 1) {
                        Attachment attachment = new Attachment();
                        // While a download has failed or is still running, the local file is not
                        // usable, so the remote path is used instead.
                        if (messageInfo.isDownloadFail() || messageInfo.isDownloading()) {
                            attachment.setRemotePath(messageInfo.getRemotePath());
                            attachment.setLocal(false);
                        } else {
                            attachment.setLocalPath(messageInfo.getLocalPath());
                            attachment.setLocal(true);
                        }
                        attachment.setFileType(1);
                        // An entry is kept only if the chosen path is non-empty. For example, a
                        // finished download with an empty local path is dropped and cannot be
                        // selected.
                        if( !TextUtils.isEmpty(attachment.getRemotePath())||!TextUtils.isEmpty(attachment.getLocalPath())) {
                            alist.add(attachment);
                            // The index is counted in alist, not in the message list. If messages
                            // 0 to 2 are text and message 3 matches, the selected index is 0. When
                            // several messages match, the last one wins.
                            if (("" + messageInfo.getMessageId()).equals(messageId)) {
                                selectIndex = alist.size() - 1;
                            }
                        }
                        Logger2.debug("ShowPreviewPresenter",""+attachment.toString());

                    }else if (messageInfo.getMessageContentType() == 2){
                        Attachment attachment = new Attachment();
                        if (messageInfo.isDownloadFail()|| messageInfo.isDownloading()) {
                            attachment.setRemotePath(messageInfo.getRemotePath());
                            attachment.setLocal(false);
                        } else {
                            attachment.setLocalPath(messageInfo.getLocalPath());
                            attachment.setLocal(true);
                        }
                        attachment.setFileType(2);
                        if(!TextUtils.isEmpty(attachment.getRemotePath()) ||!TextUtils.isEmpty(attachment.getLocalPath())) {
                            alist.add(attachment);
                            if (("" + messageInfo.getMessageId()).equals(messageId)) {
                                selectIndex = alist.size() - 1;
                            }
                        }
                        Logger2.debug("ShowPreviewPresenter",""+attachment.toString());
                    }

                    // This is a separate if rather than else-if, but type 29 never equals 1 or 2,
                    // so a message is added at most once.
                    if (messageInfo.getMessageContentType() == 29){
                        // Forwarded entries always use the remote path and need a non-empty one.
                        // The source type is read from the extended data, and only "1" and "2"
                        // produce an attachment.
                        if (!TextUtils.isEmpty(messageInfo.getRemotePath())) {
                            Map<String, String> extendedCountHashMap = messageInfo.getExtendedDataMap();
                            if (extendedCountHashMap != null) {
                                String contentType = extendedCountHashMap.get("SourceContentType");
                                if ("1".equals(contentType)) {
                                    Attachment attachment = new Attachment();
                                    attachment.setRemotePath(messageInfo.getRemotePath());
                                    attachment.setFileType(1);
                                    attachment.setLocal(false);
                                    alist.add(attachment);
                                    if (("" + messageInfo.getMessageId()).equals(messageId)) {
                                        selectIndex = alist.size() - 1;
                                    }
                                } else if ("2".equals(contentType)) {

                                    Attachment attachment = new Attachment();
                                    attachment.setRemotePath(messageInfo.getRemotePath());
                                    attachment.setFileType(2);
                                    attachment.setLocal(false);
                                    alist.add(attachment);
                                    if (("" + messageInfo.getMessageId()).equals(messageId)) {
                                        selectIndex = alist.size() - 1;
                                    }
                                }
                            }
                        }
                        Logger2.debug("ShowPreviewPresenter","zhge 是 转发的");
                    }

                }

                Logger2.info("ShowPreviewPresenter",""+alist.size()+"  "+messageInfoList.size()+" ");
                // The count passed equals the list size, so it can be 0 with selected index 0 when
                // nothing previewable was found.
                emitter.onNext(new AttachmentSelection(alist, selectIndex, alist.size()));
                emitter.onComplete();
            }

        }), new BaseObserver<AttachmentSelection>(getView()) {
            @Override
            public void onSuccess(AttachmentSelection attachmentSelection) {
                getView().showEvent(attachmentSelection);
            }

            @Override
            public void onError(String msg) {
                // On failure the view receives null rather than an empty selection.
                getView().showEvent(null);
            }
        });
    }

}
