/*
 * Base for request objects: a subclass frames a protobuf body with createRequestBody, which adds
 * an 8-byte header and a fresh serial. It then calls execute to store the bytes, the expected
 * response code and cmdID. Replies come back through executeComplete, and failures through onFail
 * and onTimeout. The counter-based framing methods share one lock-guarded static serial counter.
 */
package com.calritra.esllib.Execute;

import com.calritra.esllib.XLog;

import java.nio.ByteBuffer;

import com.google.protobuf.MessageLite;

public abstract class Execute {

    public static final String TAG = "Execute1234";

    /**
     * Header size: a 2-byte command code, a 2-byte serial and a 4-byte body length.
     */
    public static final int headerLen = 8;
    public static String serialNumberLock = "serialNumberLock";
    /**
     * Shared by every instance; because it is a short, it wraps from 32767 to -32768.
     */
    public static short serialNumber = 0;
    /**
     * This request's own serial, copied from serialNumber by the instance createRequestBody; it
     * stays 0 if that method was not called.
     */
    public short serialNumberFlag = 0;

    public short requestCode;
    public short responseCode;
    /**
     * The response code and the serial joined by an underscore: response 52 with serial 7 gives
     * "52_7".
     */
    public String cmdID;
    public byte[] mBytes;
    public String arg;

    public int timeout = 0;

    public void execute(short toResponseType, byte[] content){
        mBytes = content;
        //responseCode与serialNumberFlag构成key
        cmdID = toResponseType+"_" +serialNumberFlag;
        responseCode = toResponseType;
    }

    public void execute(short toResponseType, byte[] content,int serialNumberFlag){
        mBytes = content;
        //responseCode与serialNumberFlag构成key
        cmdID = toResponseType+"_" +this.serialNumberFlag;
        responseCode = toResponseType;
    }

    //响应结果
    public abstract void executeComplete(byte[] result);

    public abstract void onFail();

    //响应超时
    public void onTimeout(){}

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public static byte[] createRequestBody(short commandCode,short serialNumberFlag,MessageLite messageBody){
        return createRequestBody2(commandCode, messageBody);
    }

    /**
     * Uses the caller's serial as given and never touches the shared counter or lock. ByteBuffer
     * writes big-endian, so a 5-byte body yields a 13-byte array.
     */
    public static byte[] createRequestBody(short commandCode,short serialNumberFlag,MessageLite messageBody,boolean isVoipStride){
        byte[] bodyBytes = messageBody.toByteArray();
        int length = bodyBytes.length;
        XLog.d(TAG,"原始数据"+" eslCode:"+commandCode+" ,serialNum:"+serialNumberFlag+" ,msgLen:"+length);
        ByteBuffer byteBuffer = ByteBuffer.allocate(headerLen + length);
        byteBuffer.putShort(commandCode);
        byteBuffer.putShort(serialNumberFlag);
        byteBuffer.putInt(length);
        byteBuffer.put(bodyBytes);
        return byteBuffer.array();
    }

    public byte[] createRequestBody(short commandCode,MessageLite messageBody){
        byte[] bodyBytes;
        int length;
        // The increment, the flag copy and the framing share one lock, so concurrent requests get
        // distinct serials and the header serial equals serialNumberFlag.
        synchronized (serialNumberLock) {
            this.serialNumber++;
            this.serialNumberFlag = serialNumber;
            bodyBytes= messageBody.toByteArray();
            length = bodyBytes.length;
            XLog.d(TAG,"原始数据"+" eslCode:"+commandCode+" ,serialNum:"+serialNumber+" ,msgLen:"+length + " serialNumberFlag:"+serialNumberFlag);

            ByteBuffer byteBuffer = ByteBuffer.allocate(headerLen+length);
            byteBuffer.putShort(commandCode);
            byteBuffer.putShort(this.serialNumber);
            byteBuffer.putInt(length);
            byteBuffer.put(bodyBytes);
            return byteBuffer.array();
        }
    }

    /**
     * Advances the shared counter and frames the body like the instance version, but records the
     * serial nowhere else, so only the header carries it.
     */
    public static byte[] createRequestBody2(short commandCode,MessageLite messageBody){
        byte[] bodyBytes;
        int length;
        synchronized (serialNumberLock) {
            serialNumber++;
            bodyBytes= messageBody.toByteArray();
            length = bodyBytes.length;
            XLog.d(TAG,"原始数据"+" eslCode:"+commandCode+" ,serialNum:"+serialNumber+" ,msgLen:"+length);

            ByteBuffer byteBuffer = ByteBuffer.allocate(headerLen+length);
            byteBuffer.putShort(commandCode);
            byteBuffer.putShort(serialNumber);
            byteBuffer.putInt(length);
            byteBuffer.put(bodyBytes);
            return byteBuffer.array();
        }
    }

}
