/*
 * Uploads a list of assessment files through the presenter's own FileUploader and turns the
 * uploader's callbacks into progress and result updates on the ProcessView. transferAssessFiles
 * installs the listener first and only then starts the upload. Each callback does nothing once the
 * view has been detached.
 */
package app.presenter;

import app.contract.ChatView;
import app.contract.ProcessView;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.util.FileUploader;

import com.calritra.workspace.bean.declaration.AssessFile;

import java.util.List;

public class AssessFilePresenter extends BasePresenter<ProcessView> implements ChatView {

    /**
     * Created once per presenter, so every call to transferAssessFiles reuses this uploader and
     * installs its listener again before the next upload.
     */
    public FileUploader fileTransfer;

    public AssessFilePresenter(ServiceFactory repository, ProcessView view) {
        super(view);
        fileTransfer = new FileUploader();
    }

    public void transferAssessFiles(List<AssessFile.AssessFileInfo> fileList, String assessId) {
        // The listener is set before uploadFileList runs, so it is already in place for any
        // callback this upload produces.
        fileTransfer.setListener(new FileUploader.UploadListener() {
            @Override
            public void onUploadError(String from, String to, String filePath, String messageId, int messageType) {
                if (getView() != null) {
                    getView().showProcessNotice(from, to, messageId, messageType);
                }
            }

            @Override
            public void onUploadComplete(String from, String to, String assessId, String messageId, int messageType) {
                if (getView() != null) {
                    getView().updateProcessNotice(from, to, messageId, messageType);
                }
            }

            @Override
            public void onUploadSuccess(String from, String to, int messageType) {
                if (getView() != null) {
                    getView().showProcessResult(from, to);
                }
            }

            // Compression events are ignored, and nothing is shown for them.
            @Override
            public void onCompressed(boolean isPic, int type) {

            }
        });

        fileTransfer.uploadFileList(fileList, assessId, 4);
    }



}
