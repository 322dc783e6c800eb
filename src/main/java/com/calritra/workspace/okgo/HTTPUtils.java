/*
 * Static helpers over OkGo for file names and copies, tagged POST requests, downloads through
 * DownloadManager and uploads through TaskManager. The tag passed in links each request or task to
 * the cancel and remove helpers here. Download and upload helpers follow one order: obtain the
 * task by tag, save it, optionally set where it saves, register the callback, then start.
 */
package com.calritra.workspace.okgo;

import android.text.TextUtils;

import callback.BaseCallback;
import callback.ResponseCallback;
import callback.ResultCallback;

import com.google.gson.Gson;

import app.util.TimeFormatter;

import convert.Converter;
import convert.FileConverter;
import convert.StringConverter;

import callback.DownloadCallback;
import com.lzy.okserver.download.DownloadTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import log.Logger2;

import com.lzy.okgo.OkGo;

import params.RequestParams;

import request.GetRequest;
import request.PostRequest;

import download.DownloadManager;
import download.TaskManager;

import callback.HttpCallback;
import upload.UploadTask;

public class HTTPUtils {

    public static final String TAG = "HTTPUtils";

    public static String createDestFileName(File file) {
        // The 14-digit second-precision timestamp plus the suffix, so a "clip.mp4" becomes digits
        // followed by ".mp4". Two calls within the same second with the same suffix produce the
        // same name.
        return TimeFormatter.formatNow("yyyyMMddHHmmss") + getFileSuffix(file);
    }

    public static String getFileSuffix(File file) {
        String name = file.getName();
        // The suffix runs from the last dot: "a.tar.gz" gives ".gz". A name with no dot is
        // returned whole, so "README" gives "README".
        return (name != null && !"".equals(name) && name.contains(".")) ? name.substring(name.lastIndexOf(".")) : name;
    }

    public static String getFileSuffix(String name) {
        // Same rule for a plain name; null and "" are returned unchanged.
        return (name != null && !"".equals(name) && name.contains(".")) ? name.substring(name.lastIndexOf(".")) : name;
    }

    public static void copy(File src, File dest, boolean overlay) {
        // Returns silently if the source is missing, is not a regular file or is unreadable.
        if (!src.exists())
            return;
        if (!src.isFile())
            return;
        if (!src.canRead())
            return;

        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }

        if (dest.exists() && overlay) {
            dest.delete();
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(src);
            fo = new FileOutputStream(dest);
            int count = 0;
            // 1024 << 2 is a 4096-byte buffer; read returns -1 at end of file, which ends the
            // loop.
            byte[] buffer = new byte[1024 << 2];
            while ((count = fi.read(buffer)) > 0) {
                fo.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any I/O failure is printed and swallowed, so the method returns normally either way.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

        }

    }

    public static boolean hasDownloadTask(String tag) {
        // Logs every known download tag for debugging; the result comes only from the lookup by
        // tag below.
        Set<String> strings = DownloadManager.getInstance().getTasks().keySet();
        Logger2.debug("BaseHolder", "tag:" + tag);
        for (String s:strings
             ) {
            Logger2.debug("BaseHolder", "s:" + s);
        }
        return DownloadManager.getInstance().getTask(tag) != null;
    }

    public static boolean checkURl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        if(url.toLowerCase().startsWith("http")) {
            return true;
        } else {
            return false;
        }
    }

    public static void cancelTagPost(Object tag) {
        // Cancels every OkGo request carrying this tag, including those tagged by the POST helpers
        // here.
        OkGo.getInstance().cancelTag(tag);
    }

    public static  void getAllMember(String tag, String url,ResponseCallback callback) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.tag(tag);
        postRequest.execute(callback);
    }

    /**
     * Same POST as the two-argument overload, with a "type" form parameter added.
     */
    public static void getAllMember(String tag, String url,String type,ResponseCallback callback) {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.connectTimeout(6000, TimeUnit.MILLISECONDS);
        PostRequest postRequest = OkGo.post(url);
        postRequest.tag(tag);
        postRequest.params("type",type);
        postRequest.execute(callback);
    }

    /**
     * Adds both "type" and "name" form parameters.
     */
    public static void getAllMember(String tag, String url,String type,String name,ResponseCallback callback) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.tag(tag);
        postRequest.params("type",type);
        postRequest.params("name",name);
        postRequest.execute(callback);
    }

    public static void getDownloadInfo(String url, Object tag, ResponseCallback callback) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.tag(tag);
        // The file name and server path are fixed, so only url and tag vary between calls.
        postRequest.params("filename","scc_apk");
        postRequest.params("filepath","/home/monitor/scc_workspace/");
        postRequest.execute(callback);
    }

    public static void downloadFile(String tag,String url,String filePath, DownloadCallback callback) {
        // The task is obtained under the given tag, so the same tag reaches it later through
        // removeDownload or hasDownloadTask.
        DownloadTask task = DownloadManager.obtainTask(tag,OkGo.post(url));
        task.save();
        task.saveTo(filePath);
        task.register(callback);
        task.start();        //开始下载
    }

    /**
     * There is no saveTo call here; filePath and fileName are sent to the server as form
     * parameters instead.
     */
    public static void downloadFile(String tag, String url, String filePath, String fileName, DownloadCallback callback) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.params("filepath", filePath);
        postRequest.params("filename", fileName);
        DownloadTask task = DownloadManager.obtainTask(tag, postRequest);
        task.save();
        task.register(callback);
        task.start();        //开始下载
    }

    public static void downloadAPP(String tag,String url,String filePath, DownloadCallback callback) {
        DownloadTask task = DownloadManager.obtainTask(tag, OkGo.post(url));
        task.save();
        task.saveTo(filePath);
        task.register(callback);
        task.start();        //开始下载
    }

    public static void findFile(String url, Object tag, ResultCallback<FileSystemResult> callback) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.tag(tag);
        postRequest.execute(callback);
    }

    public static void removeDownload(String tag) {
        DownloadManager.getInstance().removeTask(tag);
    }

    public static void removeDownload() {
        // Stops every download task managed by DownloadManager, not just one tag.
        DownloadManager.getInstance().stopAll(true);
    }

    public static void removeUpload(String tag) {
        TaskManager.getInstance().removeTask(tag);
    }

    public static void removeTag(String tag) {
        // Same call as removeDownload(tag).
        DownloadManager.getInstance().removeTask(tag);
    }

    /**
     * fileNo becomes the server-side "filename", and the local file goes in the "file" parameter.
     * FileConverter turns the response into a File for the callback.
     */
    public static void uploadFile(String tag,String url,String fileNo,boolean overwrite,String filePath, HttpCallback<File> callback) {
        GetRequest getRequest = OkGo.get(url);
        getRequest.headers("Content-Type", " text/plain;charset=utf-8");
        getRequest.params("filepath","/home/monitor/http/pic/");
        getRequest.params("filename",fileNo);
        getRequest.params("file",new File(filePath));
        getRequest.converter(new FileConverter());
        UploadTask request = TaskManager.obtainTask(tag,getRequest);
        request.save();
        request.register(callback);
        request.start();
    }

    public static void uploadFile(String tag,String url,String fileNo,String filePath,int num,HttpCallback<String> callback) {
        GetRequest getRequest = OkGo.get(url);

        getRequest.headers("Content-Type", " text/plain;charset=utf-8");
        getRequest.params("filename",fileNo);
        // filetype and size are fixed values; only name, file and type vary per call.
        getRequest.params("filetype",1024);
        getRequest.params("size",512);
        getRequest.params("file",new File(filePath));
        getRequest.params("type",num);
        getRequest.converter(new StringConverter());

        UploadTask request = TaskManager.obtainTask(tag,getRequest);
        // The three log pairs show the task and whatever TaskManager holds under its progress tag
        // after obtain, save and register.
        Logger2.debug(TAG, " 1: tag" + tag + "  " + request.toString());
        Logger2.warn(TAG, " 1:  tag" + tag + "  " + TaskManager.getInstance().getTask(request.progress.tag));
        request.save();
        Logger2.debug(TAG, " 2: tag" + tag + "  " + request.toString());
        Logger2.warn(TAG, " 2:  tag" + tag + "  " + TaskManager.getInstance().getTask(request.progress.tag));
        request.register(callback);
        Logger2.debug(TAG, " 3: tag" + tag + "  " + request.toString());
        Logger2.warn(TAG, " 3:  tag" + tag + "  " + TaskManager.getInstance().getTask(request.progress.tag));
        request.start();
    }

    public static <T> void post(String url,Object tag, Object paramsObject, BaseCallback<T> callback) {
        Gson gson = new Gson();
        // Gson writes a null paramsObject as the JSON text "null", which is then sent as the body.
        String json = gson.toJson(paramsObject);
        RequestBody mediaType = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        GetRequest getRequest = OkGo.get(url);
        getRequest.tag(tag);
        getRequest.requestBody(mediaType);
        getRequest.execute(callback);
    }

    public static void downloadFile2(String tag,String url,String fileNo,DownloadCallback callback) {

        RequestParams params = new RequestParams();
        // fileNo is used both as the server-side file name and as the saveTo argument below.
        params.put("filepath", "/home/monitor/scc_workspace/");
        params.put("filename", fileNo);

        PostRequest request = OkGo.post(url);
        request.params(params);

        DownloadTask task = DownloadManager.obtainTask(tag,request);
        task.save();
        task.saveTo(fileNo);
        task.register(callback);
        task.start();        //开始下载
    }

    public static void uploadFileToFastDFS(String tag,String url,String filePath, HttpCallback<FileSystemResult> callback) {
        GetRequest getRequest = OkGo.get(url);
        getRequest.headers("Content-Type", " text/plain;charset=utf-8");
        // The tag is sent as the "filetag" parameter and also keys the upload task; businesskey
        // and metadata are sent empty.
        getRequest.params("filetag",tag);
        getRequest.params("businesskey","");
        getRequest.params("multipartFile",new File(filePath));
        getRequest.params("metadata","");
        getRequest.converter(new Converter<FileSystemResult>() {
            @Override
            public FileSystemResult convertResponse(Response response) throws Throwable {
                // The body is read whole as one string and parsed by Gson into FileSystemResult; a
                // non-JSON body throws, and the exception reaches the converter's caller.
                String s = response.body().string();
                Gson gson = new Gson();
                FileSystemResult fileSystemResult = gson.fromJson(s,FileSystemResult.class);
                return fileSystemResult;
            }
        });
        UploadTask request = TaskManager.obtainTask(tag,getRequest);
        request.save();
        request.register(callback);
        request.start();
    }
}
