package com.calritra.workspace.okgo;

/**
 * Reply of the chunk upload service (register, checkchunk, uploadchunk, mergechunks):
 * a success flag, a numeric code, a message and the operation's data.
 */
public class ResponseResult implements ResultCode {

    public boolean success;
    public int code;
    public String message;
    public Object data;

    @Override
    public boolean success() {
        return success;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "success=" + success +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
