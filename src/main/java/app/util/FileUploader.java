/*
 * Uploads batches of local files to one of two HTTP endpoints and reports each result to a single
 * UploadListener. uploadFileList drops duplicate paths, then on a background thread gives each
 * file a tag, an upload name and a compress flag and hands it to dispatchUpload. dispatchUpload
 * sends type-3 files to the file-system upload, compresses eligible images before the FTP upload,
 * and sends the rest to the FTP upload unchanged. uploadCount is shared by all of them: it starts
 * at the batch size and each finish or error callback lowers it by one. Listeners therefore see
 * how many uploads are still pending.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.declaration.AssessFile.AssessFileInfo;
import com.calritra.workspace.okgo.FileSystemResult;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.MyHttpLoggingInterceptor;

import app.database.SipDatabaseHelper;
import log.Logger2;
import task.DownloadTask;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import callback.HttpCallback;

public class FileUploader {

    /**
     * Receives every callback of every batch; set it with setListener before uploading, because
     * callbacks that find it null are dropped.
     */
    private UploadListener listener;
    /**
     * Holds the pending uploads of the current batch; a new call to uploadFileList overwrites the
     * value rather than adding to it.
     */
    private int uploadCount = 0;

    public void uploadFileList(List<AssessFileInfo> assessFiles,
                               final String tag, final int type) {

        Logger2.verbose("UploadFileUtils", "之前的集合:" + assessFiles.size());
        final List<AssessFileInfo> upFileList = new ArrayList<>();
        Map<String, Boolean> map = new HashMap<>();
        // 相同路径只上传一次，extra 标记不一致时置为 true
        for (int i = 0; i < assessFiles.size(); i++) {
            AssessFileInfo info = assessFiles.get(i);
            String localFilepath = info.getLocalFilepath();
            boolean beanExtra = info.isExtra();
            // Each later duplicate is compared with the flag stored for the first occurrence. For
            // example, paths [A(false), B(false), A(true)] give [A, B] with A marked extra.
            if (!map.keySet().contains(localFilepath)) {
                map.put(localFilepath, beanExtra);
                upFileList.add(info);
            } else if (beanExtra != map.get(localFilepath)) {
                for (AssessFileInfo info1 : upFileList) {
                    if (info1.getLocalFilepath().equals(localFilepath)) {
                        info1.setExtra(true);
                        break;
                    }
                }
            }
        }
        Logger2.info("UploadFileUtils", "之hou的集合:" + upFileList.size());

        // Set before the thread starts, so this batch counts down from the deduplicated size; for
        // example, 3 inputs with one repeated path start it at 2.
        uploadCount = upFileList.size();
        // The thread only issues the requests one after another; results arrive later through the
        // HTTP callbacks.
        new Thread() {
            @Override
            public synchronized void run() {
                for (int i = 0; i < upFileList.size(); i++) {
                    AssessFileInfo fileInfo = upFileList.get(i);
                    String localFilepath = fileInfo.getLocalFilepath();
                    String s = tag + "_" + fileInfo
                            .getFilename();
                    // Hashing the current time together with tag_filename and the local path gives
                    // each upload a distinct tag, even for the same file. This tag is the one
                    // cancelUpload needs.
                    String uploadFileTag = HashUtil
                            .digest(System.currentTimeMillis() + s + localFilepath);
                    Logger2.verbose("UploadFileUtils", "上传文件0:" + uploadFileTag);
                    boolean extra = fileInfo.isExtra();
                    Logger2.verbose("UploadFileUtils", "上传文件 extra:" + extra + " " + fileInfo.getFileType());
                    // Only files of type 1 that are not extra are compressed; extra files and all
                    // other types are uploaded as they are.
                    boolean compress = !extra && fileInfo.getFileType() == 1;
                    // Type-3 files keep their own filename; the others are named tag_filename, so
                    // tag "t" and "a.jpg" give "t_a.jpg".
                    String localFileName = fileInfo.getFileType() == 3 ? fileInfo.getFilename() : s;
                    dispatchUpload(uploadFileTag, localFileName, localFilepath, type, compress, fileInfo.getFileType());
                }
            }
        }.start();
    }

    /**
     * On success, stores the returned record locally with the local path, name and type, then
     * passes onUploadComplete a lookup URL built from the returned file id. It uses a fixed
     * default host when no login configuration exists.
     */
    public void uploadToFastDfs(String tag, final String localFileName, final String localFilepath, String upFileName, final int type) {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        String host = "203.0.113.10";
        if (loginUserCfg != null) {
            host = loginUserCfg.getHost();
        }
        String url = "http://" + host + ":22100/filesystem/upload";
        String findUrl = "http://" + host + ":22100/filesystem/findFile?fileid=";
        final long startTime = System.currentTimeMillis();
        Logger2.debug("UploadFileUtils", "uploadFileTag:" + tag);

        Logger2.verbose("HTTPUtils", "上传文件0000:" + tag);
        HTTPUtils.uploadFileToFastDFS(tag, url, localFilepath, new HttpCallback<FileSystemResult>(tag) {
            @Override
            public void onFinish(FileSystemResult fileSystemResult, DownloadTask downloadTask) {
                // Decremented before the checks, so the count drops for both a good and a bad
                // response.
                uploadCount -= 1;
                Logger2.info("UploadFileUtils", "上传成功了:" + fileSystemResult + " , " + uploadCount);
                Logger2.info(MyHttpLoggingInterceptor.TAG, "上传成功了:" + fileSystemResult);
                // A response counts as success only if it is present, flagged successful and
                // carries a record; anything else is reported as an upload error with the fixed
                // failure text.
                if (fileSystemResult != null && fileSystemResult.isSuccess() && fileSystemResult.getFileSystem() != null) {
                    FileSystem fileSystem = fileSystemResult.getFileSystem();
                    fileSystem.setLocalFilepath(localFilepath);
                    fileSystem.setLocalFileName(localFileName);
                    fileSystem.setType(type);
                    SipDatabaseHelper.getInstance().saveFileSystem(fileSystem);
                    if (listener != null) {
                        listener.onUploadComplete(findUrl + fileSystemResult.getFileSystem().getFileId(), localFilepath, upFileName, tag, uploadCount);
                    }
                } else {
                    if (listener != null) {
                        listener.onUploadError("上传失败", localFilepath, upFileName, tag, uploadCount);
                    }
                }
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                // onStart is reported through onUploadSuccess, so that callback marks a request
                // that has started, not one that has finished; uploadCount is not changed here.
                if (listener != null) {
                    listener.onUploadSuccess(localFilepath, tag, uploadCount);
                }
            }

            @Override
            public void onError(DownloadTask downloadTask) {
                uploadCount -= 1;
                Logger2.info(MyHttpLoggingInterceptor.TAG, "上传失败了:" + uploadCount);
                if (listener != null) {
                    // Concatenating with "" turns a null exception message into the text "null"
                    // instead of passing null.
                    listener.onUploadError(downloadTask.exception.getMessage() + "", localFilepath, upFileName, tag, uploadCount);
                }
            }

            @Override
            public void onProgress(DownloadTask downloadTask) {

            }
        });
    }

    /**
     * Type 3 always goes to the file-system upload and ignores compress; upFileName is passed as
     * null, so its listener callbacks carry null in that argument.
     */
    public void dispatchUpload(String tag, String localFileName, String localFilepath, int type, boolean compress, int fileType) {
        if (fileType == 3) {
            uploadToFastDfs(tag, localFileName, localFilepath, null, type);
            return;
        }
        if (compress) {
            // The compressed file is named after the upload tag.
            String compressName = tag;
            compressAndUpload(SCCAPP.appContext, tag, localFileName, localFilepath, compressName, type);
        } else {
            uploadFile(tag, localFileName, localFilepath, type);
        }
    }

    /**
     * Both branches end in the FTP upload; the compressed branch sends the compressed file's
     * contents under the same upload name.
     */
    public void compressAndUpload(Context ctx, String tag, String localFileName, String localFilepath, String compressName, int type) {


        File compressedFile = ImageCompressor.compress(ctx, localFilepath, Environment.getExternalStorageDirectory() + "/example_app/Upload/", compressName
        );
        // If compression fails, the original file is uploaded instead. onCompressed reports
        // whether compression succeeded.
        if (compressedFile == null || TextUtils.isEmpty(compressedFile.getPath())) {
            if (listener != null) {
                listener.onCompressed(false, uploadCount);
            }
            uploadFile(tag, localFileName, localFilepath, type);
        } else {
            if (listener != null) {
                listener.onCompressed(true, uploadCount);
            }
            Logger2.info("UploadFileUtils", "压缩后上传");
            uploadToFtp(tag, localFileName, localFilepath, compressedFile.getPath(), type);
        }
    }

    public void uploadFile(String tag, String upFileName, String localFilepath, int type) {
        // Passing a null compressedPath makes uploadToFtp send the original file.
        uploadToFtp(tag, upFileName, localFilepath, null, type);
    }

    public void uploadToFtp(final String tag, String upLoadFileName, final String localFilepath, final String compressedPath, final int type) {
        LoginUserCfg sipConfig = EslEngine.getInstance().getLoginUserCfg();
        String host = "203.0.113.10";
        if (sipConfig != null) {
            host = sipConfig.getHost();
        }
        // Requests go to the FTP endpoint on the login host, or on the fixed default host when no
        // configuration exists.
        String url = "http://" + host + ":8008/FTP/";
        final long startTime = System.currentTimeMillis();
        Logger2.debug("UploadFileUtils", "uploadFileTag:" + tag);

        Logger2.verbose("HTTPUtils", "上传文件0000:" + tag);
        // The request body is the compressed file when one exists and the original file otherwise.
        HTTPUtils.uploadFile(tag, url, upLoadFileName, compressedPath == null ? localFilepath : compressedPath, type, new HttpCallback<String>(tag) {
            @Override
            public void onFinish(String s, DownloadTask downloadTask) {
                uploadCount -= 1;
                Logger2.info("UploadFileUtils", "上传成功了:" + s + " , " + uploadCount);
                Logger2.info(MyHttpLoggingInterceptor.TAG, "上传成功了:" + s);

                // The server replies with text, so an empty reply or one containing the failure
                // message counts as a failure even though the request itself finished.
                if (TextUtils.isEmpty(s) || "['上传失败']".equals(s) || s.contains("上传失败")) {
                    if (listener != null) {
                        listener.onUploadError("上传失败", localFilepath, compressedPath, tag, uploadCount);
                    }
                    return;
                }
                // Strips list-style quoting from the reply, so "['dir/a.jpg']" becomes
                // "dir/a.jpg"; that value is then reported as the uploaded path.
                if (s.contains("'") || s.contains("[") || s.contains("]")) {
                    s = s.replace("'", "").replace("]", "").replace("[", "");
                }

                if (listener != null) {
                    // The upFileName argument here is compressedPath, so it is null for
                    // uncompressed uploads.
                    listener.onUploadComplete(s, localFilepath, compressedPath, tag, uploadCount);
                }
            }

            @Override
            public void onError(DownloadTask downloadTask) {
                uploadCount -= 1;
                Logger2.info(MyHttpLoggingInterceptor.TAG, "上传失败了:" + uploadCount);
                if (listener != null) {
                    listener.onUploadError(downloadTask.exception.getMessage() + "", localFilepath, compressedPath, tag, uploadCount);
                }
            }

            @Override
            public void onProgress(DownloadTask downloadTask) {

            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                if (listener != null) {
                    listener.onUploadSuccess(localFilepath, tag, uploadCount);
                }
            }
        });

    }

    /**
     * Expects a tag produced in uploadFileList or passed to dispatchUpload.
     */
    public void cancelUpload(String tag) {
        HTTPUtils.removeUpload(tag);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public interface UploadListener {
        void onUploadSuccess(String localFilepath, String tag, int uploadCount);

        void onUploadError(String msg, String localFilepath, String upFileName, String tag, int uploadCount);

        void onCompressed(boolean ok, int uploadCount);

        void onUploadComplete(String path, String localFilepath, String upFileName, String tag, int uploadCount);
    }
}
