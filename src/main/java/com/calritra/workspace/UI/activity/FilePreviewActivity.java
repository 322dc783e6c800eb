/*
 * Shows a file's type icon and name, downloads the file with a progress bar, and then lets the
 * user open the local copy. Callers launch it through one of the two start overloads, which put
 * either a MessageInfo or a FileSystem into the intent, together with a display filename. initView
 * calls loadIntentData, which reads these extras back, picks the icon and registers a listener on
 * the matching download service before starting it. The listener callbacks move the bar, set up
 * the open button and copy the downloaded path into the held messageInfo or fileSystem.
 * onViewClicked later reads that path to open the file.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.service.DownloadFileService;
import com.calritra.workspace.service.DownloadService;

import app.util.FileOpener;
import app.util.ToastUtils;

/**
 * 类的介绍：文件预览
 */
public class FilePreviewActivity extends WhiteToolbarActivity {

    @BindView(R.id.file)
    public ImageView mFile;
    @BindView(R.id.file_name)
    public TextView mFileName;
    @BindView(R.id.pb_)
    public ProgressBar mProgress;
    @BindView(R.id.open_file)
    public TextView mOpenFile;

    /**
     * Filled from the intent extras; download callbacks write the local path into these same
     * instances, not into their own arguments.
     */
    public MessageInfo messageInfo;
    public FileSystem fileSystem;

    @Override
    public void initView() {
        super.initView();
        setTitleText(getString(R.string.preview_file));
        mToolbar.setBackgroundResource(R.color.setting_sk_bg);
        // With a max of 100, a reported progress of 50 fills half the bar; this is set before
        // loadIntentData, which may start the download at once.
        mProgress.setMax(100);
        loadIntentData(getIntent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @OnClick(R.id.open_file)
    public void onViewClicked() {
        String path = "";
        // Opening needs one of the two payloads; with neither, a failure toast is shown and
        // nothing is opened.
        if (messageInfo == null && fileSystem == null) {
            ToastUtils.show(this, getString(R.string.open_file_fail));
            return;
        }
        // When both payloads are present, messageInfo wins and the fileSystem path is ignored.
        if (messageInfo != null) {
            path = messageInfo.getLocalPath();
        } else if (fileSystem != null) {
            path = fileSystem.getLocalFilepath();
        }
        String fileName = getFileName(path);
        FileOpener.openFile(FilePreviewActivity.this, fileName, path);
    }

    public String getFileName(String path) {
        // "/sdcard/docs/a.pdf" gives "a.pdf"; with no slash, lastIndexOf returns -1, so the whole
        // path is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 设置不同类型文件对应的图片
     */
    public final void setFileIcon(String filename) {
        String file = "";
        // The extension keeps its dot and is lowercased, so "Report.PDF" yields ".pdf" and
        // "a.tar.gz" yields ".gz", which falls to the generic icon.
        int extIndex = filename.lastIndexOf('.');
        // A name with no dot gets the generic icon and skips the extension checks.
        if (extIndex == -1) {
            mFile.setImageResource(R.drawable.others_img);
            return;
        }
        CharSequence ext = filename.subSequence(extIndex, filename.length());
        file += ext;
        file = file.toLowerCase();
        LogUtil.d("UIActivity", "ext:" + file);

        if (file.equals(".text") || file.equals(".txt")) {
            mFile.setImageResource(R.drawable.txt_img);
        } else if (file.equals(".zip") || file.equals(".7z") || file.equals(".tar") || file.equals(".rar")) {
            mFile.setImageResource(R.drawable.rar_img);
        } else if (file.equals(".ppt") || file.equals(".pptx")) {
            mFile.setImageResource(R.drawable.ppt_img);
        } else if (file.equals(".doc") || file.equals(".docx")) {
            mFile.setImageResource(R.drawable.doc_img);
        } else if (file.equals(".xls") || file.equals(".xlsx")) {
            mFile.setImageResource(R.drawable.xls_img);
        } else if (file.equals(".pdf")) {
            mFile.setImageResource(R.drawable.pdf_img);
        } else if (file.equals(".apk")) {
            mFile.setImageResource(R.drawable.apk_img);
        } else {
            mFile.setImageResource(R.drawable.others_img);
        }
    }

    /**
     * Each overload puts only its own payload key, so loadIntentData finds the other one null;
     * both share the "filename" key.
     */
    public static void start(Context context, MessageInfo messageInfo, String filename) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("MessageInfo", messageInfo);
        intent.putExtra("filename", filename);
        context.startActivity(intent);
    }

    public static void start(Context context, FileSystem fileSystem, String filename) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("FileSystem", fileSystem);
        intent.putExtra("filename", filename);
        context.startActivity(intent);
    }

    public final void loadIntentData(Intent intent) {
        // A missing extra reads as null, which decides the branch taken below.
        messageInfo = (MessageInfo) intent.getSerializableExtra("MessageInfo");
        fileSystem = (FileSystem) intent.getSerializableExtra("FileSystem");
        final String filename = intent.getStringExtra("filename");
        // An empty or null filename leaves the icon and the name label unset, but the download
        // still starts.
        if (!TextUtils.isEmpty(filename)) {
            setFileIcon(filename);
            mFileName.setText(filename + "");
        }
        if (messageInfo != null) {
            // The listener is registered before start is called; callbacks check the views for
            // null because unbind clears them.
            DownloadService.setListener(new DownloadService.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    if (mProgress != null) {
                        mProgress.setProgress(progress);
                    }
                }

                @Override
                public void onFailure(MessageInfo messageInfo) {
                    // On failure the open button is shown but disabled, and the held messageInfo
                    // is marked as no longer downloading and failed.
                    FilePreviewActivity.this.messageInfo.setDownloading(false);
                    FilePreviewActivity.this.messageInfo.setDownloadFail(true);
                    if (mOpenFile != null) {
                        mOpenFile.setVisibility(View.VISIBLE);
                        mOpenFile.setEnabled(false);

                        mOpenFile.setText(getString(R.string.download_fail));
                    }
                }

                @Override
                public void onSuccess(MessageInfo messageInfo) {
                    FilePreviewActivity.this.messageInfo.setDownloading(false);
                    FilePreviewActivity.this.messageInfo.setDownloadFail(false);
                    // Copying the reported local path lets onViewClicked open the downloaded copy
                    // instead of a stale or empty path.
                    FilePreviewActivity.this.messageInfo.setLocalPath(messageInfo.getLocalPath());
                    if (mOpenFile != null) {
                        mOpenFile.setVisibility(View.VISIBLE);
                        mOpenFile.setEnabled(true);
                        mOpenFile.setText(getString(R.string.download_success));
                    }
                }
            });
            DownloadService.start(this, messageInfo, filename);
        } else if (fileSystem != null) {
            DownloadFileService.setListener(new DownloadFileService.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    if (mProgress != null) {
                        mProgress.setProgress(progress);
                    }
                }

                @Override
                public void onFailure(FileSystem fileSystem) {
                    // Copies the reported local name and path into the held fileSystem, then shows
                    // and enables the open button.
                    FilePreviewActivity.this.fileSystem.setLocalFileName(fileSystem.getLocalFileName());
                    FilePreviewActivity.this.fileSystem.setLocalFilepath(fileSystem.getLocalFilepath());
                    if (mOpenFile != null) {
                        mOpenFile.setVisibility(View.VISIBLE);
                        mOpenFile.setEnabled(true);
                        mOpenFile.setText(getString(R.string.download_success));
                    }
                }

                @Override
                public void onSuccess(FileSystem fileSystem) {
                    // Same update as onFailure: the held fileSystem takes the reported name and
                    // path, and the open button is enabled.
                    FilePreviewActivity.this.fileSystem.setLocalFileName(fileSystem.getLocalFileName());
                    FilePreviewActivity.this.fileSystem.setLocalFilepath(fileSystem.getLocalFilepath());
                    if (mOpenFile != null) {
                        mOpenFile.setVisibility(View.VISIBLE);
                        mOpenFile.setEnabled(true);
                        mOpenFile.setText(getString(R.string.download_success));
                    }
                }
            });
            DownloadFileService.start(this, fileSystem, filename);
        }
    }
}
