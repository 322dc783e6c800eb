/*
 * Keeps one TCP connection to the configured host, logs in, keeps the link alive with a heartbeat
 * and splits the incoming byte stream into framed messages. Each constructor wires the request
 * object's send callback to sendRequest and starts a TCPConnectThread. That thread connects, sends
 * the login, starts the ping thread and then reads frames until ConnectStatus turns false. The
 * reader and the ping thread share receiverPing, receiverMsg and pingTimeoutCount to detect
 * silence. Writes and closeSocket are serialized on socketLock; a failure, end of stream or
 * heartbeat timeout reports to SocketStateInterf and, while reconnection is true, asks it to
 * reconnect.
 */
package com.calritra.esllib;

import android.content.Context;
import android.os.Handler;

import com.calritra.esllib.Execute.Execute;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;

public class ProtocolSocket2 {
    public static final String TAG = "ProtocolSocket";

    public ExecuteControl mExecuteControl;
    public boolean ConnectStatus;
    public static String tcpLock = "tcpLock";

    public Socket mSocket;

    public Handler handler;
    public LoginUserCfg mLoginUserCfg;
    public EslObserver observer;
    public Context mContext;
    public SocketStateInterf mSocketStateInterf;
    public SocketRelease mSocketRelease;
    /**
     * When false, failures and timeouts still report socketConnectError but no longer call
     * socketConnect; stopConnect sets it.
     */
    public boolean reconnection = true;

    /**
     * Both locks are string literals, which Java interns, so every instance synchronizes on the
     * same two objects rather than one per connection.
     */
    public String ExecuteLock = "ExecuteLock";
    public String socketLock = "socketLock";
    /**
     * Heartbeat wait in seconds; the ping thread waits in 100 ms steps, so 30 gives at most 300
     * steps, about 30 s.
     */
    public int Intervals = 30;


    /**
     * Set by the reader thread when a ping (type 24) or any frame arrives, and cleared by the ping
     * thread before each wait; either one seen during a wait suppresses the next ping.
     */
    public boolean receiverPing = false;
    public boolean receiverMsg = false;

    public EslRequest mEslRequest;

    /**
     * Pings sent with no frame received since; the reader resets it to 0 on every frame, and the
     * ping thread treats 1 at a silent check as a timeout.
     */
    public int pingTimeoutCount = 0;

    /**
     * Callback handed to stopConnect, invoked once mSocket has become null so the owner knows the
     * connection is released.
     */
    public interface SocketRelease {
        void onRelease();
    }

    public ProtocolSocket2(LoginUserCfg loginUserCfg, Context context, Handler handler, EslObserver observer, SocketStateInterf mSocketStateInterf) {
        this.handler = handler;
        mExecuteControl = new ExecuteControl();
        mContext = context;
        this.mSocketStateInterf = mSocketStateInterf;
        this.mLoginUserCfg = loginUserCfg;
        this.observer = observer;
        // No request object is given, so the socket makes its own for login, ping and pong.
        this.mEslRequest = new EslRequest();
        this.mEslRequest.setSendRequest(new EslRequest.SendRequest() {
            @Override
            public boolean onSendRequest(byte[] bytes) {
                return ProtocolSocket2.this.sendRequest(bytes);
            }
        });

        startConnect(false);
    }

    public ProtocolSocket2(LoginUserCfg loginUserCfg, Context context, Handler handler, EslObserver observer,
                           EslRequest eslRequest, SocketStateInterf mSocketStateInterf, boolean isUserClick) {
        this.handler = handler;
        mExecuteControl = new ExecuteControl();
        mContext = context;
        this.mSocketStateInterf = mSocketStateInterf;
        this.mLoginUserCfg = loginUserCfg;
        this.mEslRequest = eslRequest;
        this.observer = observer;

        // Requests go through this socket before its connect thread sends the login.
        eslRequest.setSendRequest(new EslRequest.SendRequest() {
            @Override
            public boolean onSendRequest(byte[] bytes) {
                XLog.d(TAG, "发送的消息类型0:"+CONSTANTS.byteToShort(bytes) + " 序号:" + CONSTANTS.byteToShort(bytes,2) );

                return ProtocolSocket2.this.sendRequest(bytes);
            }
        });

        startConnect(isUserClick);
    }

    /**
     * Runs one connection lifetime: connect, login, heartbeat, read loop, then cleanup; each
     * startConnect makes a new thread and a new Socket.
     */
    public class TCPConnectThread extends Thread {
        public boolean isUserClick;

        public TCPConnectThread(boolean isUserClick) {
            this.isUserClick = isUserClick;
        }

        @Override
        public void run() {
            XLog.d(TAG, "进入锁对象:" + ProtocolSocket2.this.hashCode());
            InputStream mInputStream = null;
            try {
                mSocket = new Socket();
                // Connect waits up to 6 s; the 2.5 s read timeout returns control regularly so the
                // loop can notice ConnectStatus going false.
                mSocket.connect(new InetSocketAddress(mLoginUserCfg.getHost(), mLoginUserCfg.getPort()), 6000);
                mSocket.setSoTimeout(2500);
                mInputStream = mSocket.getInputStream();
                ConnectStatus = true;
                CONSTANTS.connectStatus = 3;
                int readLen;
                // readBuf holds one read; data accumulates reads until whole frames can be cut
                // out, with totallen counting its valid bytes from index 0.
                byte[] readBuf = new byte[1500];
                byte[] data = new byte[1024*1000];
                EslResponse response = new EslResponse();

                // The login is written synchronously before the heartbeat thread starts, so the
                // first ping follows it on the wire.
                mEslRequest.login(mLoginUserCfg);
                XLog.d(TAG, "开始连接 mSocket:" + mSocket.hashCode() + "  ,ProtocolSocket:" + ProtocolSocket2.this.hashCode());
                sendPing(isUserClick);

                int totallen = 0;
                Date nowTime = new Date();
                Date readNewDate = new Date();
                while (ConnectStatus) {
                    try {
                        // A read timeout is not an error: the loop just rechecks ConnectStatus and
                        // reads again.
                        readLen = mInputStream.read(readBuf);
                    } catch (SocketTimeoutException ste) {
                        continue;
                    }

                    XLog.d(TAG, "包的总长度readLen="+readLen);

                    // read returns -1 when the server closes the stream; the thread stops, asks
                    // for reconnection if allowed, and the finally block still closes the socket.
                    if (readLen <= 0) {
                        CONSTANTS.connectStatus = 2;
                        ConnectStatus = false;
                        if (mSocketStateInterf != null && reconnection) {
                            XLog.d(TAG, "执行重连 :" + reconnection);
                            mSocketStateInterf.socketConnect(isUserClick, 3);
                        }
                        return;
                    }
                    readNewDate = new Date();
                    long between = (readNewDate.getTime() - nowTime.getTime() ) / 1000;
                    // Data left over from a read within the last 5 seconds is continued, otherwise discarded
                    if (totallen != 0 && between <= 5 && totallen <= data.length - readLen) {
                        XLog.d(TAG, "cacheLen:" + totallen + " readLen:" + readLen);
                        System.arraycopy(readBuf, 0, data, totallen, readLen);
                        totallen += readLen;
                    } else {
                        // Anything else, including a gap over 5 s or a chunk that would overflow
                        // data, drops the leftover and starts a new accumulation at index 0.
                        System.arraycopy(readBuf, 0, data, 0, readLen );
                        totallen = readLen;
                    }
                    // Cuts out complete frames one at a time until only a partial frame remains or
                    // the connection stops.
                    while (ConnectStatus) {
                        // 8-byte header: msg type (0-1), serial number (2-3), body length (4-7)
                        byte[] topsize = Arrays.copyOfRange(data, 4, 8);
                        int toplen = CONSTANTS.bytesToInt2(topsize,0);
                        XLog.d(TAG, "cachelen:" + totallen + " ,toplen:" + toplen);

                        XLog.d(TAG, "toplen:" + toplen);
                        // Not even the body length has arrived yet; the partial frame stays in
                        // place for the next read.
                        if (totallen < toplen) {
                            break;
                        } else if (toplen < 0){
                            XLog.e(TAG, "========  toplen == 0 ==========  ");
                            break;
                        } else if (toplen > data.length - 8) {
                            XLog.e(TAG, "========  toplen > buffer size ==========  ");
                            totallen = 0;
                            break;
                        } else if (totallen < toplen + 8) {
                            XLog.e(TAG, "========hhhhh  cacheLen < toplen+8  ==========  ");
                            break;
                        } else {
                            // A whole frame: copy it out, let movebyte bring the following bytes
                            // to the front and shrink totallen, e.g. 1500 buffered minus a 28-byte
                            // frame leaves 1472 to parse next.
                            byte[] msgdata = new byte[toplen + 8];
                            System.arraycopy(data, 0, msgdata, 0, toplen + 8);
                            CONSTANTS.movebyte(data, (toplen + 8));
                            totallen = totallen - (toplen + 8);
                            short msgType = CONSTANTS.byteToShort(msgdata);
                            short receiveSerialNumber = CONSTANTS.byteToShort(msgdata,2);
                            XLog.d(TAG, " 接受的 msgType:" + msgType + " receiveSerialNumber:" + receiveSerialNumber);
                            CONSTANTS.printCMD(msgdata, TAG, "SccObserver 接受的消息");
                            byte[] body = Arrays.copyOfRange(msgdata, 8, msgdata.length);

                            // Any frame counts as life from the server: it clears the timeout
                            // count and ends the ping thread's current wait early.
                            pingTimeoutCount = 0;
                            receiverMsg = true;

                            if (msgType == 25) {
                                // ping acknowledgement: nothing further to do
                            } else if (msgType == 24) {
                                receiverPing = true;
                                sendPong(receiveSerialNumber);
                            } else {
                                // Other types first complete a pending Execute matched by type and
                                // serial, then go to the response processor for the observer.
                                mExecuteControl.removeExecuteToQueue(msgType, receiveSerialNumber, body, handler);
                                if (observer != null) {
                                    response.process(observer, mLoginUserCfg, receiveSerialNumber, msgType, body, mSocketStateInterf, isUserClick);
                                }
                            }
                        }
                    }
                    // The gap used for the 5 s continuation check is measured from the previous
                    // successful read.
                    nowTime = readNewDate;
                }
                XLog.d(TAG, "结束 mSocket:" + (mSocket == null ? null : mSocket.hashCode()) + "  ,ProtocolSocket:" + ProtocolSocket2.this.hashCode());
                XLog.d(TAG, "断开服务器连接");
            } catch (Exception e) {
                e.printStackTrace();

                if (mLoginUserCfg != null) {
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
                if (mInputStream != null) {
                    try {
                        mInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Once mSocket is null, a release callback set by stopConnect is fired from this
                // thread.
                closeSocket();
                if (mSocketRelease != null && mSocket == null) {
                    XLog.d(TAG, "dev0001 socket 结束了111111111111");
                    mSocketRelease.onRelease();
                }
            }
            XLog.d(TAG, "锁对象出来了:" + ProtocolSocket2.this.hashCode());
        }
    }

    /**
     * mSocket is cleared only when close succeeds or the socket was already closed; on IOException
     * the field keeps the old socket.
     */
    private void closeSocket() {
        synchronized (socketLock) {
            if (mSocket != null) {
                try {
                    if (!mSocket.isClosed()) {
                        mSocket.close();
                    }
                    mSocket = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * Starts a heartbeat thread that runs while ConnectStatus is true; a ping is sent only after
     * an interval with no traffic.
     */
    public void sendPing(final boolean isUserClick) {


        new Thread() {
            public short serialNumber = 0;
            public boolean isPingTimeout = false;
            @Override
            public void run() {
            while (ConnectStatus) {
                // Traffic during the last wait shows the link is alive, so no ping is sent this
                // round.
                if (receiverPing || receiverMsg) {

                } else {
                    // Trace: no traffic with count 0 sends a ping and count becomes 1; another
                    // silent 30 s finds count still 1, so the link is declared dead. Any frame in
                    // between resets the count to 0.
                    if (pingTimeoutCount == 1) {
                        XLog.e(TAG, "长时间没有收到心跳pingCount: " + pingTimeoutCount);
                        isPingTimeout = true;
                        break;
                    }
                    if (mEslRequest != null) {
                        serialNumber++;
                        XLog.d(TAG, "");
                        mEslRequest.ping((int) (System.currentTimeMillis() / 1000), serialNumber);
                        pingTimeoutCount++;
                    }
                }

                // Clearing before the wait lets the inner loop detect only traffic that arrives
                // during this interval.
                receiverPing = false;
                receiverMsg = false;
                int count = 0;
                while (ConnectStatus) {
                    if (receiverMsg || receiverPing) {
                        break;
                    }

                    if (count >= Intervals * 10) {
                        break;
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count += 1;
                }
                XLog.i(TAG, "是否收到了消息提前结了循环: " + receiverMsg );
            }

            // On timeout the owner is told of the error and, if reconnection is true, asked to
            // reconnect.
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
     * Answers a server ping with the current Unix time in seconds and the ping's serial number.
     */
    public void sendPong(short requestNumber) {
        if (mEslRequest != null) {
            XLog.d(TAG, "");
            mEslRequest.pong((int) (System.currentTimeMillis() / 1000), requestNumber);
        }
    }


    /**
     * Raw write used by EslRequest for login, ping and pong; holding socketLock keeps closeSocket
     * from nulling mSocket mid-write, and false means no connected socket or a failed write, with
     * no retry.
     */
    public boolean sendRequest(byte[] requestBytes) {
        synchronized (socketLock) {
            if (mSocket != null && mSocket.isConnected()) {
                try {
                    CONSTANTS.printCMD(requestBytes, TAG, "SccObserver 发送消息");
                    OutputStream os = mSocket.getOutputStream();
                    os.write(requestBytes);
                    return true;
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Each call starts a separate connect thread that assigns a new Socket to mSocket.
     */
    public void startConnect(boolean isUserClick) {
        XLog.d(TAG, "startConnect 开始连接");
        new TCPConnectThread(isUserClick).start();
    }

    /**
     * Clears ConnectStatus to stop the reader and ping loops, and records the release callback and
     * reconnection choice before closing, so the reader's catch and finally blocks see them.
     */
    public void stopConnect(SocketRelease socketRelease, boolean reconnection) {
        CONSTANTS.connectStatus = 2;
        ConnectStatus = false;
        XLog.d(TAG, "dev0001 stopConnect 断开连接");
        this.mSocketRelease = socketRelease;
        this.reconnection = reconnection;
        // With no socket open the release is signalled at once; otherwise the connect thread
        // signals it after cleanup.
        if (mSocketRelease != null && mSocket == null) {
            XLog.d(TAG, "dev0001 socket 结束了111111111111");
            mSocketRelease.onRelease();
        }
        closeSocket();
    }

    /**
     * Writes under socketLock and calls onFail on execute when there is no connected socket or the
     * write throws; success is shown only by a later reply.
     */
    private void writeData(byte[] data, Execute execute) {
        synchronized (socketLock) {
            if (mSocket != null && mSocket.isConnected()) {
                try {
                    OutputStream os = mSocket.getOutputStream();
                    os.write(data);

                    CONSTANTS.printCMD(data, TAG, "SccObserver 发送消息");

                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (execute != null) {
                        execute.onFail();
                    }
                }
            } else if (execute != null) {
                execute.onFail();
            }
        }
    }

    /**
     * The Execute is queued under its responseCode before its bytes go out, so a reply handled at
     * once by the reader's removeExecuteToQueue can find it.
     */
    public void sendRequest(Execute execute) {
        if (mSocket != null && mSocket.isConnected()) {
            synchronized (ExecuteLock) {
                mExecuteControl.addExecuteToQueue(execute.responseCode, execute);
                XLog.d(TAG, "发送的消息类型1:"+CONSTANTS.byteToShort(execute.mBytes) + " 序号:" + CONSTANTS.byteToShort(execute.mBytes,2) );

                writeData(execute.mBytes, execute);
            }
        } else {
            // With no connection it fails at once without being queued.
            execute.onFail();
        }
    }
}
