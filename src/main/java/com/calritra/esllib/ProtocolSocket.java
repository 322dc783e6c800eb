/*
 * Keeps one TCP connection to the host and port in a LoginUserCfg, logs in, runs a heartbeat, and
 * cuts the incoming byte stream into frames. Each frame has an 8-byte header (type at offset 0,
 * serial number at offset 2, body length at offsets 4 to 7) followed by the body. Building the
 * object starts a TCPConnectThread, which connects, calls login, starts the ping thread from
 * sendPing, and then loops reading frames. Pings get a pong, and other frames go to ExecuteControl
 * and EslResponse. The read and ping threads share ConnectStatus, receiverPing, receiverMsg and
 * pingTimeoutCount; stopConnect clears ConnectStatus and closes the socket, which ends both loops.
 */
package com.calritra.esllib;

import android.content.Context;
import android.os.Handler;

import com.calritra.esllib.Execute.Execute;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;

public class ProtocolSocket {
    public static final String TAG = "ProtocolSocket";
    public SocketStateInterf mSocketStateInterf;
    public boolean reconnection = true;
    /**
     * Held while an Execute is queued and its bytes written, so the queue entry and the write stay
     * paired for concurrent callers.
     */
    public String ExecuteLock = "ExecuteLock";
    /**
     * Guards closeSocket, so only one thread closes and nulls mSocket.
     */
    public String socketLock = "socketLock";
    public static String tcpLock = "tcpLock";
    /**
     * 心跳间隔（秒）
     **/
    public int Intervals = 30;
    /**
     * Set by the read thread when a ping frame arrives, and cleared by the ping thread at the
     * start of each wait.
     */
    public boolean receiverPing = false;
    /**
     * Set by the read thread for any complete frame; together with receiverPing it tells the ping
     * thread whether the link saw traffic.
     */
    public boolean receiverMsg = false;
    /**
     * Number of pings sent since the last frame arrived; the read thread resets it to 0 and the
     * ping thread treats 1 at the next check as a timeout.
     */
    public int pingTimeoutCount = 0;
    public Socket mSocket;
    public LoginUserCfg mLoginUserCfg;
    public ExecuteControl mExecuteControl;
    public Handler handler;
    public Context mContext;
    /**
     * Loop flag for both the read thread and the ping thread; setting it to false makes them exit
     * within about one read timeout or one 100 ms poll.
     */
    public boolean ConnectStatus;
    public EslRequest mEslRequest;
    public EslObserver observer;

    public SocketRelease mSocketRelease;

    public ProtocolSocket(LoginUserCfg loginUserCfg, Context context, final Handler handler, EslObserver observer,
                          SocketStateInterf mSocketStateInterf) {
        this.handler = handler;
        this.mExecuteControl = new ExecuteControl();
        this.mContext = context;
        this.mSocketStateInterf = mSocketStateInterf;
        this.mLoginUserCfg = loginUserCfg;
        this.observer = observer;
        // No request object is given, so the socket makes its own for login, ping and pong.
        this.mEslRequest = new EslRequest();
        this.mEslRequest.setSendRequest(new EslRequest.SendRequest() {
            @Override
            public boolean onSendRequest(byte[] buffer) {
                return ProtocolSocket.this.sendRequest(buffer);
            }
        });
        // Runs last, after the send callback is set, so the login issued by the connect thread
        // goes out through this socket.
        startConnect(false);
    }

    public ProtocolSocket(LoginUserCfg loginUserCfg, Context context, Handler handler, EslObserver observer,
                          EslRequest mEslRequest, SocketStateInterf mSocketStateInterf, boolean isUserClick) {
        this.handler = handler;
        this.mExecuteControl = new ExecuteControl();
        this.mContext = context;
        this.mSocketStateInterf = mSocketStateInterf;
        this.mLoginUserCfg = loginUserCfg;
        this.mEslRequest = mEslRequest;
        this.observer = observer;
        startConnect(isUserClick);
        // The callback logs the message type and serial number read from bytes 0 and 2 of the
        // buffer before writing it raw.
        this.mEslRequest.setSendRequest(new EslRequest.SendRequest() {
            @Override
            public boolean onSendRequest(byte[] buffer) {
                XLog.d(TAG, "发送的消息类型0:" + CONSTANTS.byteToShort(buffer) + " 序号:" + CONSTANTS.byteToShort(buffer, 2));
                return ProtocolSocket.this.sendRequest(buffer);
            }
        });


    }


    /**
     * If mSocket is already null the release callback fires here at once; otherwise the connect
     * thread's finally block fires it after its loop ends and the socket is nulled.
     */
    public void stopConnect(SocketRelease mSocketRelease, boolean reconnection) {
        CONSTANTS.connectStatus = 2;
        ConnectStatus = false;
        XLog.d(TAG, "dbg1234 stopConnect 断开连接");
        this.mSocketRelease = mSocketRelease;
        this.reconnection = reconnection;
        if (this.mSocketRelease != null && mSocket == null) {
            XLog.d(TAG, "dbg1234 socket 结束了111111111111");
            this.mSocketRelease.onRelease();
        }
        closeSocket();
    }

    public void startConnect(boolean isUserClick) {
        XLog.d(TAG, "startConnect 开始连接");
        new TCPConnectThread(isUserClick).start();
    }

    /**
     * If close throws IOException, mSocket is left non-null because the assignment comes after
     * close inside the try.
     */
    private void closeSocket() {
        synchronized (socketLock) {
            if (mSocket != null) {
                try {
                    if (!mSocket.isClosed()) {
                        mSocket.close();
                    }
                    mSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送请求
     */
    public void sendRequest(Execute execute) {
        // The Execute is registered under its responseCode before writing, so a reply that arrives
        // at once can be matched by removeExecuteToQueue; when not connected it fails at once
        // without being queued.
        if (mSocket != null && mSocket.isConnected()) {
            synchronized (ExecuteLock) {
                mExecuteControl.addExecuteToQueue(execute.responseCode, execute);
                XLog.d(TAG, "发送的消息类型1:" + CONSTANTS.byteToShort(execute.mBytes) + " 序号:" + CONSTANTS.byteToShort(execute.mBytes, 2));
                writeData(execute.mBytes, execute);
            }
        } else {
            execute.onFail();
        }
    }


    /**
     * Raw write used by EslRequest for login, ping and pong; it returns true only when the write
     * did not throw.
     */
    public boolean sendRequest(byte[] buffer) {
        if (mSocket != null && mSocket.isConnected()) {
            try {
                CONSTANTS.printCMD(buffer, TAG, "SccObserver 发送消息");
                mSocket.getOutputStream().write(buffer);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 向Socket写入数据
     */
    private void writeData(byte[] buffer, Execute execute) {

        // A local copy is used so that a concurrent closeSocket nulling the field cannot cause a
        // null dereference between the check and the write.
        Socket socket = mSocket;
        if (socket != null && socket.isConnected()) {
            try {
                socket.getOutputStream().write(buffer);

                CONSTANTS.printCMD(buffer, TAG, "SccObserver 发送消息");
            } catch (IOException e) {
                e.printStackTrace();
                if (execute != null) {
                    execute.onFail();
                }
            }
        } else {
            if (execute != null) {
                execute.onFail();
            }
        }
    }

    /**
     * 发送心跳包
     */
    public void sendPing(final boolean isUserClick) {
        // Each round sends a ping only if no frame came since the last round, then waits up to
        // Intervals*10 polls of 100 ms (30 s at the default), stopping early on traffic. With no
        // traffic, a ping goes out, the wait passes, and the next round sees pingTimeoutCount 1
        // and times out about one interval later.
        new Thread() {
            short serialNumber = 0;
            boolean isPingTimeout = false;

            @Override
            public void run() {
                while (ConnectStatus) {

                    if (!receiverPing && !receiverMsg) {
                        if (pingTimeoutCount == 1) {
                            XLog.e(TAG, "长时间没有收到心跳pingCount: " + pingTimeoutCount);
                            isPingTimeout = true;
                            break;
                        }

                        if (mEslRequest != null) {
                            serialNumber++;
                            XLog.d(TAG, "");
                            // The timestamp is seconds since the epoch truncated to int; the
                            // serial number rises by one per ping sent from this thread.
                            mEslRequest.ping((int) (System.currentTimeMillis() / 1000), serialNumber);
                            pingTimeoutCount++;
                        }
                    }

                    receiverPing = false;
                    receiverMsg = false;

                    int l = 0;
                    while (ConnectStatus) {
                        if (receiverMsg || receiverPing) {
                            break;
                        }

                        if (l >= (Intervals * 10)) {
                            break;
                        }

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        l += 1;
                    }

                    XLog.i(TAG, "是否收到了消息提前结了循环: " + receiverMsg);
                }

                // On timeout it reports the error and asks for a reconnect with code 3 if
                // reconnection is on; this thread does not close the socket itself.
                if (isPingTimeout) {
                    CONSTANTS.connectStatus = 2;
                    XLog.e(TAG, "心跳超时了 pingCount: " + pingTimeoutCount);
                    if (mSocketStateInterf != null) {
                        mSocketStateInterf.socketConnectError();
                    }
                    if (mSocketStateInterf != null && reconnection) {
                        mSocketStateInterf.socketConnect(isUserClick, 3);
                    }
                }
            }
        }.start();
    }

    /**
     * 发送ping应答
     */
    public void sendPong(short serialNumber) {
        if (mEslRequest != null) {
            XLog.d(TAG, "");
            // Echoes the server's serial number so the pong matches its ping.
            mEslRequest.pong((int) (System.currentTimeMillis() / 1000), serialNumber);
        }
    }

    public class TCPConnectThread extends Thread {
        public boolean isUserClick;

        public TCPConnectThread(boolean isUserClick) {
            this.isUserClick = isUserClick;
        }

        @Override
        public void run() {
            XLog.d(TAG, "进入锁对象:" + ProtocolSocket.this.hashCode());
            InputStream in = null;
            // Each read takes at most 1500 bytes; larger frames are assembled in cacheMsg across
            // reads.
            byte[] readBuffer = new byte[1500];
            try {

                mSocket = new Socket();
                // Connect gives up after 6000 ms; the 2500 ms read timeout makes read return
                // often, so the loop can recheck ConnectStatus.
                mSocket.connect(new InetSocketAddress(mLoginUserCfg.getHost(), mLoginUserCfg.getPort()), 6000);
                mSocket.setSoTimeout(2500);
                in = mSocket.getInputStream();
                // Set before sendPing so the ping thread's loop starts running.
                ConnectStatus = true;
                CONSTANTS.connectStatus = 3;
                EslResponse eslResponse = new EslResponse();
                mEslRequest.login(mLoginUserCfg);
                XLog.d(TAG, "开始连接 mSocket:" + mSocket.hashCode() + "  ,ProtocolSocket:" + ProtocolSocket.this.hashCode());
                sendPing(isUserClick);
                Date lastDate = new Date();
                int cacheLen = 0;
                byte[] cacheMsg = new byte[1024000];

                while (ConnectStatus) {

                    int readLen = 0;
                    try {
                        readLen = in.read(readBuffer);
                    } catch (SocketTimeoutException timeout) {
                        continue;
                    }
                    XLog.d(TAG, "包的总长度readLen=" + readLen);

                    // A result of -1 means end of stream. It requests a reconnect and returns,
                    // which skips the catch block, but the finally block still closes the stream
                    // and socket.
                    if (readLen <= 0) {
                        //服务器掉线
                        CONSTANTS.connectStatus = 2;
                        ConnectStatus = false;
                        if (mSocketStateInterf != null && reconnection) {
                            XLog.d(TAG, "执行重连 :" + reconnection);
                            mSocketStateInterf.socketConnect(isUserClick, 3);
                        }
                        return;
                    }

                    Date currentDate = new Date();
                    // Leftover bytes are kept only if the previous read was at most 5 seconds ago.
                    // Example: 3 bytes left over and the next read comes 7 s later, so the 3 bytes
                    // are dropped and the cache restarts with the new data.
                    if (cacheLen != 0 && ((currentDate.getTime() - lastDate.getTime()) / 1000) <= 5) {
                        XLog.d(TAG, "cacheLen:" + cacheLen + " readLen:" + readLen);
                        if (readLen > cacheMsg.length - cacheLen) {
                            // Thrown into the catch below, so an overflowing cache ends the
                            // connection through the error and reconnect path.
                            throw new IOException("receive buffer overflow, cacheLen:" + cacheLen + " readLen:" + readLen);
                        }
                        System.arraycopy(readBuffer, 0, cacheMsg, cacheLen, readLen);
                        cacheLen += readLen;
                    } else {
                        System.arraycopy(readBuffer, 0, cacheMsg, 0, readLen);
                        cacheLen = readLen;
                    }

                    do {
                        if (!ConnectStatus) {
                            break;
                        }

                        byte[] toInt = Arrays.copyOfRange(cacheMsg, 4, 8);
                        // Body length from bytes 4 to 7; the full frame is 8 + toplen bytes.
                        int toplen = CONSTANTS.bytesToInt2(toInt, 0);


                        XLog.d(TAG, "cachelen:" + cacheLen + " ,toplen:" + toplen);
                        XLog.d(TAG, "toplen:" + toplen);

                        if (cacheLen < toplen) {
                            //如果数据长度不够工作单位长度
                            break;
                        }

                        if (toplen < 0) {
                            XLog.e(TAG, "========  toplen == 0 ==========  ");
                            break;
                        }

                        if (toplen > cacheMsg.length - 8) {
                            throw new IOException("message length too large, toplen:" + toplen);
                        }

                        // Waits for the whole frame. Example: toplen 20 and cacheLen 25 gives 17 <
                        // 20, so it breaks and the next read is appended.
                        if (cacheLen - 8 < toplen) {
                            XLog.e(TAG, "========hhhhh  cacheLen < toplen+8  ==========  ");
                            break;//Fixme 出现这个条件的时候 缓冲区有数据
                        }

                        // Copies one frame out, then shifts the rest to the front. Example:
                        // cacheLen 40 and a 28-byte frame leave 12 bytes at offset 0.
                        byte[] gongArr = new byte[8 + toplen];
                        System.arraycopy(cacheMsg, 0, gongArr, 0, gongArr.length);
                        CONSTANTS.movebyte(cacheMsg, gongArr.length);
                        cacheLen -= gongArr.length;
                        short msgType = CONSTANTS.byteToShort(gongArr);
                        short receiveSerialNumber = CONSTANTS.byteToShort(gongArr, 2);

                        XLog.d(TAG, " 接受的 msgType:" + msgType + " receiveSerialNumber:" + receiveSerialNumber);
                        CONSTANTS.printCMD(gongArr, TAG, "SccObserver 接受的消息");
                        final byte[] data = Arrays.copyOfRange(gongArr, 8, gongArr.length);
                        // Any complete frame counts as traffic, so it clears the heartbeat count
                        // and postpones the next ping.
                        pingTimeoutCount = 0;
                        receiverMsg = true;
                        // Type 0x19 frames only count as traffic and are not dispatched further.
                        if (msgType == 0x19) {
                            continue;
                        }

                        if (msgType == 0x18) {// ping
                            receiverPing = true;
                            sendPong(receiveSerialNumber);
                            continue;
                        }

                        // A waiting Execute matched by type and serial gets the body through the
                        // handler, and the observer path gets the same frame.
                        mExecuteControl.removeExecuteToQueue(msgType, receiveSerialNumber, data,
                                handler);
                        if (observer != null) {
                            eslResponse.process(observer, mLoginUserCfg, receiveSerialNumber, msgType, data,
                                    mSocketStateInterf,isUserClick);
                        }

                    } while (ConnectStatus);
                    lastDate = currentDate;
                }
                XLog.d(TAG, "结束 mSocket:" + (mSocket == null ? null : mSocket.hashCode()) + "  ,ProtocolSocket:" + ProtocolSocket.this.hashCode());
                XLog.d(TAG, "断开服务器连接");
            } catch (Exception e) {
                e.printStackTrace();
                if (mLoginUserCfg != null) {
                    //服务器掉线
                    mLoginUserCfg.setOnline(false);
                }
                XLog.d(TAG, " 服务器 异常:" + reconnection);
                CONSTANTS.connectStatus = 2;

                if (mSocketStateInterf != null) {
                    mSocketStateInterf.socketConnectError();
                }
                if (mSocketStateInterf != null && reconnection) {
                    mSocketStateInterf.socketConnect(isUserClick, 3);
                }
                if (observer != null) {
                    observer.socketConnectError(mLoginUserCfg.getUid(), mLoginUserCfg.getHost(), e.getMessage());
                }
            } finally {
                // Runs on every exit, including the early return; release fires here when
                // stopConnect set a callback and the socket is now null.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                closeSocket();
                if (mSocketRelease != null && mSocket == null) {
                    XLog.d(TAG, "dbg1234 socket 结束了111111111111");
                    mSocketRelease.onRelease();
                }
            }
            XLog.d(TAG, "锁对象出来了:" + ProtocolSocket.this.hashCode());
        }
    }

    /**
     * Passed to stopConnect and run once the socket has been closed and nulled.
     */
    public interface SocketRelease {
        void onRelease();
    }

}
