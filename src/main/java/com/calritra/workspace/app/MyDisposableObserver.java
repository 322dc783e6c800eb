/*
 * Base RxJava observer that reduces a request's outcome to two callbacks: onSuccess for each item
 * and onError(String) with a short message. onError(Throwable) maps known exception types to an
 * error code, and onException turns the code into a message; any other throwable is passed on as
 * its toString text. An exception thrown by onSuccess is caught and reported through the same
 * string callback.
 */
package com.calritra.workspace.app;

import retrofit2.HttpException;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;

import log.Logger2;

public abstract class MyDisposableObserver<T> extends DisposableObserver<T> {

    public static final String TAG = "BaseObserver";

    /** 解析数据失败 */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络问题
     */
    public static final int BAD_NETWORK = 1002;
    /**
     * 连接错误
     */
    public static final int CONNECT_ERROR = 1003;

    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 1004;

    public MyDisposableObserver() {
        super();
    }


    /**
     * A code other than the four constants produces no callback at all.
     */
    private void onException(int unknownError) {
        switch (unknownError){
            case CONNECT_ERROR:
                onError("连接错误");
                break;

            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;

            case BAD_NETWORK:
                onError("请求错误");
                break;

            case PARSE_ERROR:
                onError("解析数据失败");
                break;

            default:
        }
    }

    public abstract void onError(String e);
    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        // Checked in this order, so the first matching type decides the message.
        if (e instanceof HttpException) {     //   HTTP错误
            onException(BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            // SocketTimeoutException extends InterruptedIOException, so socket timeouts are
            // reported here.
            onException(CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR);
        }else {
            if(e != null){
                onError(e.toString());
            }else{
                onError("未知错误");
            }

        }
        Logger2.debugInfo("AtomsHttpLog" , "http error:" + e.getMessage());
        Logger2.debugInfo("WorkDataHelper" , "http error:" + e.getMessage());
    }

    @Override
    public void onNext(T data) {
        try {
            // An exception from onSuccess does not reach the stream; it is printed and passed to
            // onError(String), and the observer is not disposed.
            onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }

    }

    /**
     * No work is done on subscribe or on completion.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {

    }
}
