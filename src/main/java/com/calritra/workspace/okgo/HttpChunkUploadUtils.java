/*
 * Builds GET requests for chunked uploads, all identifying the file by its MD5 string: checking a
 * chunk, sending one, registering the file and merging its chunks. The ResultCallback methods run
 * as plain tagged requests, so OkGo's cancelTag can stop them. The HttpCallback chunk upload runs
 * as a TaskManager task keyed by the tag. Nothing here enforces an order between the calls.
 */
package com.calritra.workspace.okgo;

import callback.ResultCallback;

import convert.StringConverter;

import java.io.File;

import log.Logger2;

import com.lzy.okgo.OkGo;

import request.GetRequest;

import download.TaskManager;

import callback.HttpCallback;
import upload.UploadTask;

public class HttpChunkUploadUtils {
    public static final String TAG = "HttpChunkUploadUtils";

    /**
     * The chunk index goes as an int; the local chunk file goes in the "file" parameter.
     */
    public static void uploadChunk(String tag,String url,String fileMd5,int chunk,String filePath,ResultCallback callback) {
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.params("fileMd5",fileMd5);
        getRequest.params("chunk",chunk);
        getRequest.params("file",new File(filePath));
        getRequest.execute(callback);

    }

    /**
     * This overload takes the chunk as a String and does not call tag() on the request; the tag
     * only keys the upload task.
     */
    public static void uploadChunk(String tag, String url, String fileMd5, String chunk, String filePath, HttpCallback<String> callback) {
        GetRequest getRequest = OkGo.get(url);
        getRequest.params("fileMd5",fileMd5);
        getRequest.params("chunk",chunk);
        getRequest.params("file",new File(filePath));
        getRequest.converter(new StringConverter());

        UploadTask request = TaskManager.obtainTask(tag,getRequest);
        request.save();
        request.register(callback);
        request.start();

        // Logged after start(), showing the parameters the request was built with.
        Logger2.info(TAG, "HttpParams chunk:" + chunk + "  ,  " + getRequest.getParams().toString());
    }

    /**
     * Sends the chunk index and its size so the server can compare them with what it already
     * holds.
     */
    public static void checkChunk(String tag,String url,String fileMd5,Integer chunk,Integer chunkSize,ResultCallback callback) {
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.params("fileMd5",fileMd5);
        getRequest.params("chunk",chunk);
        getRequest.params("chunkSize",chunkSize);
        getRequest.execute(callback);

    }

    /**
     * Sends the same parameters as register; only the url tells the two apart.
     */
    public static void mergeChunks(String tag,String url,String fileMd5,String fileName,Long fileSize,String mimetype,String fileExt,ResultCallback callback) {
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.params("fileMd5",fileMd5);
        getRequest.params("fileName",fileName);
        getRequest.params("fileSize",fileSize);
        getRequest.params("mimetype",mimetype);
        getRequest.params("fileExt",fileExt);
        getRequest.execute(callback);
    }

    public static void register(String tag,String url,String fileMd5,String fileName,Long fileSize,String mimetype,String fileExt,ResultCallback callback) {
        GetRequest getRequest = OkGo.get(url).tag(tag);
        getRequest.params("fileMd5",fileMd5);
        getRequest.params("fileName",fileName);
        getRequest.params("fileSize",fileSize);
        getRequest.params("mimetype",mimetype);
        getRequest.params("fileExt",fileExt);
        getRequest.execute(callback);
    }
}
