/*
 * Turns client actions into encoded requests and hands them to a pluggable sender. The actions
 * cover login, departments, groups, instant messages, intercom, temporary calls, GPS, sign-in
 * plans, DING messages and sessions. Each request method, directly or through the overload it
 * delegates to, starts a new thread that builds an Scc30 message from its arguments. That thread
 * frames the message through createRequestBody with a fixed short message type and gives the bytes
 * to sendRequest, which forwards them to the SendRequest installed by setSendRequest. All frames
 * share the serialNumber field, except types 36 and 37, which can carry a caller-supplied number.
 * Because every call runs on its own thread, requests issued back to back may reach the sender in
 * either order.
 */
package com.calritra.esllib;

import com.calritra.esllib.Execute.Execute;

import java.util.List;

import app.group.Scc30;

import com.google.protobuf.MessageLite;

public class EslRequest {
    /**
     * Tag passed to XLog for the diagnostic lines written by the group, intercom, temp-call, IM
     * acknowledgement and DING confirmation methods.
     */
    public static final String TAG = "EslRequest";
    /**
     * Transport hook, null until setSendRequest is called; while it is null, sendRequest returns
     * false and the bytes are dropped. Worker threads read it at the moment they send, not when
     * the request method was called.
     */
    public SendRequest mSendRequest;
    /**
     * Serial number framed into every request whose type is not 36 or 37. This class never assigns
     * it, so it keeps 0 unless outside code writes to this public field. Worker threads read it
     * when they build the frame, so a change made after a call but before its thread runs affects
     * that request.
     */
    public short serialNumber = 0;

    /**
     * Implemented by the transport layer; the boolean it returns is passed back unchanged by
     * sendRequest and, for the methods that take a SendRequestResult, reported through that
     * callback.
     */
    public interface SendRequest {
        boolean onSendRequest(byte[] request);
    }

    /**
     * Receives the sender's boolean outcome; it is invoked on the worker thread that performed the
     * send, never on the thread that issued the request.
     */
    public interface SendRequestResult{
        void onResult(boolean requestResult);
    }
    /**
     * Replaces any previously installed sender; passing null makes later sends return false.
     * Requests whose threads have not yet reached sendRequest will use whichever sender is
     * installed when they get there.
     */
    public void setSendRequest(SendRequest request) {
        mSendRequest = request;
    }

    /**
     * Selects both the serial number and the Execute overload. For the two call types, the
     * four-argument overload is called with true. For every other type, the three-argument
     * overload receives the field, so the serialNumber argument has no effect. Example:
     * createRequestBody((short) 37, (short) 9, msg) frames with 9, while createRequestBody((short)
     * 16, (short) 9, msg) frames with this.serialNumber.
     */
    public byte[] createRequestBody(short msgtype, short serialNumber, MessageLite body) {
        // 只有临时呼叫(36)和临时呼叫确认(37)使用传入的流水号
        if (msgtype == 36 || msgtype == 37) {
            // The trailing true is passed only on this path, so the call types are the only frames
            // built through the flagged overload.
            return Execute.createRequestBody(msgtype, serialNumber, body, true);
        } else {
            // The parameter is shadowed here by this.serialNumber on purpose: every non-call type
            // takes the shared field regardless of what the caller passed.
            return Execute.createRequestBody(msgtype, this.serialNumber, body);
        }
    }

    /**
     * Returns false when no sender is installed; otherwise it returns exactly what the sender
     * returns. It runs on whatever thread calls it, which for the request methods below is their
     * own worker thread.
     */
    public boolean sendRequest(byte[] data) {
        if (mSendRequest == null) {
            return false;
        }
        return mSendRequest.onSendRequest(data);
    }

    /**
     * 登录
     *
     * @param loginUserCfg
     */
    public void login(LoginUserCfg loginUserCfg) {
        // The config's getters are read on the worker thread, so edits to loginUserCfg made after
        // login returns but before the thread runs end up in the request. Device, uid and password
        // go out as type 1. The send result is discarded, so a missing sender goes unnoticed here.
        new Thread() {
            public void run() {
                Scc30.Login login = Scc30.Login.newBuilder().setDevice(loginUserCfg.getDevice())
                        .setUid(loginUserCfg.getUid()).setPassword(loginUserCfg.getPassword()).build();
                byte[] body = createRequestBody((short) 1, serialNumber, login);
                sendRequest(body);
            }
        }.start();
    }


    /**
     * 退出平台
     *
     * @param loginUserCfg
     */
    public void logout(LoginUserCfg loginUserCfg) {
        // Only the sccid from the config is sent, as type 3; device, uid and password are not
        // included. Like login, the outcome of the send is not reported to the caller.
        new Thread() {
            public void run() {
                Scc30.Logout logout = Scc30.Logout.newBuilder().setSccid(loginUserCfg.getSccid()).build();
                byte[] body = createRequestBody((short) 3, serialNumber, logout);
                sendRequest(body);
            }
        }.start();
    }


    /**
     * 部门查询
     *
     * @param departmentId
     */
    public void querySccDepartment(int departmentId) {
        // Sends the department id as type 5. The method returns nothing and exposes no result, so
        // any answer must be picked up outside this class.
        new Thread() {
            public void run() {
                Scc30.QuerySccdepartment sccdepartment = Scc30.QuerySccdepartment.newBuilder()
                        .setDepartmentid(departmentId).build();
                byte[] body = createRequestBody((short) 5, serialNumber, sccdepartment);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 部门人员查询
     *
     * @param departmentId
     */
    public void queryDepartmentUser(int departmentId) {
        // Sends type 7 with only the department id filled in; the two-argument overload below
        // sends the same type and additionally fills onlydispatcher.
        new Thread() {
            public void run() {
                Scc30.Querydepartmentuser querydepartmentuser = Scc30.Querydepartmentuser.newBuilder().
                        setDepartmentid(departmentId).build();
                byte[] body = createRequestBody((short) 7, serialNumber, querydepartmentuser);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * Same type-7 request as the one-argument overload plus the onlydispatcher value, which is
     * passed through as given without any range check.
     */
    public void queryDepartmentUser(int departmentId,int onlyDispatcher) {
        new Thread() {
            public void run() {
                Scc30.Querydepartmentuser querydepartmentuser = Scc30.Querydepartmentuser.newBuilder()
                        .setOnlydispatcher(onlyDispatcher)
                        .setDepartmentid(departmentId).build();
                byte[] body = createRequestBody((short) 7, serialNumber, querydepartmentuser);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 查询指定人在线的组
     *
     * @param loginUserCfg
     */
    public void queryGroup(LoginUserCfg loginUserCfg) {
        // Uses only the sccid from the config and sends it as type 9.
        new Thread() {
            public void run() {
                Scc30.Querygroup querygroup = Scc30.Querygroup.newBuilder().setSccid(loginUserCfg.getSccid()).build();
                byte[] body = createRequestBody((short) 9, serialNumber, querygroup);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 用户进入组
     *
     * @param loginUserCfg
     * @param groupId
     */
    public void enterGroup(LoginUserCfg loginUserCfg, int groupId) {
        // Logs the sccid and group id on the worker thread, then frames type 11. leaveGroup is the
        // same sequence with a different message class and type 13, so a join and a leave issued
        // together may be sent in either order.
        new Thread() {
            public void run() {
                Scc30.Entergroup entergroup = Scc30.Entergroup.newBuilder().setSccid(loginUserCfg.getSccid()).
                        setGroupid(groupId).build();
                XLog.e(TAG,"enterGroup:"+loginUserCfg.getSccid() +" groupId:"+groupId);
                byte[] body = createRequestBody((short) 11, serialNumber, entergroup);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 用户离开组
     *
     * @param loginUserCfg
     * @param groupId
     */
    public void leaveGroup(LoginUserCfg loginUserCfg, int groupId) {
        // Counterpart of enterGroup: same fields, same logging, type 13.
        new Thread() {
            public void run() {
                Scc30.Leavegroup leavegroup = Scc30.Leavegroup.newBuilder().setSccid(loginUserCfg.getSccid()).
                        setGroupid(groupId).build();
                XLog.e(TAG,"leaveGroup:"+loginUserCfg.getSccid() +" groupId:"+groupId);
                byte[] body = createRequestBody((short) 13, serialNumber, leavegroup);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 将用户T出
     *
     * @param loginUserCfg
     * @param reason
     */
    public void kickOut(LoginUserCfg loginUserCfg, String reason) {
        // The sccid taken from the given config identifies the user in the message, and reason is
        // copied in unchanged; framed as type 15.
        new Thread() {
            public void run() {
                Scc30.Kickout kickout = Scc30.Kickout.newBuilder().setSccid(loginUserCfg.getSccid()).
                        setReason(reason).build();
                byte[] body = createRequestBody((short) 15, serialNumber, kickout);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 获取用户信息
     *
     * @param sccid
     */
    public void queryUser(int sccid) {
        // Takes a raw sccid instead of a config, so any user id can be queried; type 16 with the
        // shared serial.
        new Thread() {
            public void run() {
                Scc30.QuerySccuser qsu = Scc30.QuerySccuser.newBuilder().setSccid(sccid).build();
                byte[] body = createRequestBody((short) 16, serialNumber, qsu);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 查询在线组成员
     *
     * @param groupId
     */
    public void queryGroupUser(int groupId) {
        // Sends the group id as type 18; no sccid from a config is involved.
        new Thread() {
            public void run() {
                Scc30.Querygroupuser queryGroupUser = Scc30.Querygroupuser.newBuilder()
                        .setGroupid(groupId).build();
                byte[] body = createRequestBody((short) 18, serialNumber, queryGroupUser);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 即时消息发送
     *
     * @param loginUserCfg
     * @param toSccId
     * @param sendType
     * @param imType
     * @param imInfo
     * @param filepath
     */
    public void sendIM(LoginUserCfg loginUserCfg, int toSccId, int sendType, int imType, String imInfo, String filepath) {
        // The sender id is taken from the config, and all other fields come from the arguments.
        // The filepath argument goes into the field set by setFiletpath. The frame is sent as type
        // 20, and the send result is dropped.
        new Thread() {
            public void run() {
                Scc30.Sccsendim sccsendim = Scc30.Sccsendim.newBuilder().setFromsccid(loginUserCfg.getSccid())
                        .setTosccid(toSccId).setSendtype(sendType).setImtype(imType)
                        .setIminfo(imInfo).setFiletpath(filepath).build();
                byte[] body = createRequestBody((short) 20, serialNumber, sccsendim);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 即时消息推送
     *
     * @param loginUserCfg
     * @param toSccId
     * @param sendType
     * @param imType
     * @param imInfo
     * @param filepath
     * @param messageId
     */
    public void pushIM(LoginUserCfg loginUserCfg, int toSccId, int sendType, int imType, String imInfo, String filepath,
                       int messageId) {
        // Same fields as sendIM plus messageId, framed as type 22 rather than 20.
        new Thread() {
            public void run() {
                Scc30.SccIMPush sccimPush = Scc30.SccIMPush.newBuilder().setFromsccid(loginUserCfg.getSccid())
                        .setTosccid(toSccId).setSendtype(sendType).setImtype(imType)
                        .setIminfo(imInfo).setFiletpath(filepath).setMessageid(messageId).build();
                byte[] body = createRequestBody((short) 22, serialNumber, sccimPush);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 即时消息推送确认
     *
     * @param messageId
     */
    public void pushIMAck(int messageId) {
        // Fills only result, fixed at 0, and the message id; from, to and group ids are left
        // unset. Use the overloads below to send a chosen result and ids.
        new Thread() {
            public void run() {
                Scc30.SccIMPushAck sccimPushAck = Scc30.SccIMPushAck.newBuilder().setResult(0)
                        .setMessageid(messageId).build();
                byte[] body = createRequestBody((short) 23, serialNumber, sccimPushAck);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 即时消息推送确认
     *
     * @param messageId
     * @param fromSccid
     * @param toSccid
     * @param groupId
     * @param result
     */
    public void pushIMAck(int messageId, int fromSccid, int toSccid, int groupId, int result) {
        // Delegates with a null callback, so the send outcome is discarded; the six-argument
        // overload builds the message and starts the thread.
        pushIMAck(messageId,fromSccid,toSccid,groupId,result,null);
    }

    /**
     * 即时消息推送确认
     *
     * @param messageId
     * @param fromsccid
     * @param tosccid
     * @param groupid
     * @param result
     * @param requestResult
     */
    public void pushIMAck(int messageId, int fromsccid, int tosccid, int groupid, int result, SendRequestResult requestResult) {
        // Unlike the logging in the other methods, this line runs on the caller's thread before
        // the worker is started.
        XLog.d(TAG,"messageId:"+messageId+" ,fromsccid:"+fromsccid+" ,tosccid:"+tosccid+" ,groupid:"+groupid+" ,result:"+result);
        new Thread() {
            public void run() {
                Scc30.SccIMPushAck sccimPushAck = Scc30.SccIMPushAck.newBuilder().setResult(result)
                        .setMessageid(messageId).setFromsccid(fromsccid).setTosccid(tosccid).setGroupid(groupid).build();
                // Type 23 is shared with the single-argument pushIMAck; only the filled fields
                // differ.
                byte[] body = createRequestBody((short) 23, serialNumber, sccimPushAck);
                boolean sendResult=sendRequest(body);
                // The null check is what allows the five-argument overload to pass null. A
                // non-null callback is called on this worker thread, receiving false when no
                // sender is installed.
                if(requestResult!=null){
                    requestResult.onResult(sendResult);
                }
            }
        }.start();
    }

    /**
     * ping
     *
     * @param ping
     */
    public void ping(int ping) {
        // The int is placed in the time field of a type-24 message, framed with the shared serial.
        new Thread() {
            public void run() {
                Scc30.SCCping sccping = Scc30.SCCping.newBuilder().setTime(ping).build();
                byte[] body = createRequestBody((short) 24, serialNumber, sccping);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * ping
     *
     * @param ping
     * @param serialNumber
     */
    public void ping(int ping, short serialNumber) {
        // Builds the same type-24 time message as ping(int).
        new Thread() {
            public void run() {
                Scc30.SCCping sccping = Scc30.SCCping.newBuilder().setTime(ping).build();
                byte[] body = createRequestBody((short) 24, serialNumber, sccping);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * pong
     *
     * @param pong
     */
    public void pong(int pong) {
        // The int goes into the time field of a type-25 message, framed with the shared serial.
        new Thread() {
            public void run() {
                Scc30.SCCpong sccping = Scc30.SCCpong.newBuilder().setTime(pong).build();
                byte[] body = createRequestBody((short) 25, serialNumber, sccping);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * pong
     *
     * @param pong
     * @param serialNumber
     */
    public void pong(int pong, short serialNumber) {
        // Builds the same type-25 time message as pong(int).
        new Thread() {
            public void run() {
                Scc30.SCCpong sccping = Scc30.SCCpong.newBuilder().setTime(pong).build();
                byte[] body = createRequestBody((short) 25, serialNumber, sccping);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 发起对讲
     *
     * @param loginUserCfg
     * @param intercomGroupId
     * @param intercomType
     */
    public void startIntercom(LoginUserCfg loginUserCfg, int intercomGroupId, int intercomType) {
        // Sends the group id, the intercom type, and the config's sccid as sccuid in a type-26
        // frame; the caller learns nothing about whether the send succeeded.
        new Thread() {
            public void run() {
                Scc30.SCCIntercomStart request_msg = Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setIntercomtype(intercomType).setSccuid(loginUserCfg.getSccid()).build();
                byte[] body = createRequestBody((short) 26, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 发起对讲
     *
     * @param loginUserCfg
     * @param intercomGroupId
     * @param intercomType
     * @param requestResult
     */
    public void startIntercom(LoginUserCfg loginUserCfg, int intercomGroupId, int intercomType,SendRequestResult requestResult) {
        // Same type-26 request as the overload above, but the outcome is reported. requestResult
        // must be non-null, since the worker thread calls it unconditionally after sending, with
        // false when no sender is installed.
        new Thread() {
            public void run() {
                Scc30.SCCIntercomStart request_msg = Scc30.SCCIntercomStart.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setIntercomtype(intercomType).setSccuid(loginUserCfg.getSccid()).build();
                byte[] body = createRequestBody((short) 26, serialNumber, request_msg);
                boolean sendResult=sendRequest(body);
                requestResult.onResult(sendResult);
            }
        }.start();
    }

    /**
     * 开始对讲确认
     *
     * @param loginUserCfg
     * @param intercomGroupId
     * @param startSccId
     * @param result
     * @param intercomType
     */
    public void startIntercomAck(LoginUserCfg loginUserCfg, int intercomGroupId, int startSccId, int result, int intercomType) {
        // The config's sccid goes into localsccid, and startSccId fills the separate startsccid
        // field; framed as type 27.
        new Thread() {
            public void run() {
                Scc30.SCCIntercomStartAck request_msg = Scc30.SCCIntercomStartAck.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setStartsccid(startSccId).setLocalsccid(loginUserCfg.getSccid()).setResult(result).
                        setIntercomtype(intercomType).build();
                byte[] body = createRequestBody((short) 27, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }
    /**
     * 开始对讲确认
     *
     * @param sccid
     * @param intercomGroupId
     * @param startSccId
     * @param result
     * @param intercomType
     */
    public void startIntercomAck(int sccid, int intercomGroupId, int startSccId, int result, int intercomType) {
        // Identical to the config-based overload except that the localsccid value is supplied
        // directly, for callers that hold an id rather than a LoginUserCfg.
        new Thread() {
            public void run() {
                Scc30.SCCIntercomStartAck request_msg = Scc30.SCCIntercomStartAck.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setStartsccid(startSccId).setLocalsccid(sccid).setResult(result).
                                setIntercomtype(intercomType).build();
                byte[] body = createRequestBody((short) 27, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 结束对讲
     *
     * @param loginUserCfg
     * @param intercomGroupId
     * @param intercomType
     */
    public void stopIntercom(LoginUserCfg loginUserCfg, int intercomGroupId, int intercomType) {
        // Logs first, then places the config's sccid into startsccid alongside the group id and
        // type; type 28.
        new Thread() {
            public void run() {
                XLog.d(TAG,"stopIntercom startsccid:"+loginUserCfg.getSccid()+" ,intercomGroupId:"+intercomGroupId+" ,intercomType:"+intercomType);
                Scc30.SCCIntercomStop request_msg = Scc30.SCCIntercomStop.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setStartsccid(loginUserCfg.getSccid()).setIntercomtype(intercomType).build();
                byte[] body = createRequestBody((short) 28, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 结束对讲确认
     *
     * @param loginUserCfg
     * @param intercomType
     * @param intercomGroupId
     * @param result
     */
    public void stopIntercomAck(LoginUserCfg loginUserCfg, int intercomType, int intercomGroupId, int result) {
        // The argument order differs from the int overload below: here intercomType comes before
        // intercomGroupId, while the other overload takes result before intercomType. Since every
        // argument is an int, a swapped call still compiles. The config's sccid becomes
        // startsccid; type 29.
        new Thread() {
            public void run() {
                Scc30.SCCIntercomStopAck request_msg = Scc30.SCCIntercomStopAck.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setStartsccid(loginUserCfg.getSccid()).setResult(result).
                        setIntercomtype(intercomType).build();
                byte[] body = createRequestBody((short) 29, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 结束对讲确认
     *
     * @param startsccid
     * @param intercomGroupId
     * @param result
     * @param intercomType
     */
    public void stopIntercomAck(int startsccid, int intercomGroupId, int result, int intercomType) {
        // Same type-29 message as the config overload, with startsccid supplied directly and all
        // values logged before building.
        new Thread() {
            public void run() {
                XLog.d(TAG,"stopIntercomAck startsccid:"+startsccid+" ,intercomGroupId:"+intercomGroupId+" ,result:"+result+" ,intercomType:"+intercomType);
                Scc30.SCCIntercomStopAck request_msg = Scc30.SCCIntercomStopAck.newBuilder().setIntercomgrpid(intercomGroupId)
                        .setStartsccid(startsccid).setResult(result).
                        setIntercomtype(intercomType).build();
                byte[] body = createRequestBody((short) 29, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 上下线未读消息查询
     *
     * @param sccid
     */
    public void queryOfflineMsg(int sccid) {
        // Sends the sccid as type 30 using the shared serial.
        new Thread() {
            public void run() {
                Scc30.SCCQueryofflinemsg queryofflinemsg = Scc30.SCCQueryofflinemsg.newBuilder().setSccid(sccid).build();
                byte[] body = createRequestBody((short) 30, serialNumber, queryofflinemsg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 查询用户最近联系人
     *
     * @param sccid
     */
    public void queryRecentSession(int sccid) {
        // Sends the sccid as type 32 using the shared serial.
        new Thread() {
            public void run() {
                Scc30.SCCQueryrecentsession sccQseeionRes = Scc30.SCCQueryrecentsession.newBuilder().setSccid(sccid).build();
                byte[] body = createRequestBody((short) 32, serialNumber, sccQseeionRes);
                sendRequest(body);
            }
        }.start();

    }

    /**
     * 临时呼叫
     *
     * @param startsccid
     * @param tempCallType
     * @param toSccid
     */
    public void tempCall(int startsccid, int tempCallType, int toSccid) {
        // Type 36 takes its serial from the argument, and this overload passes the field. The
        // frame therefore carries the field's current value, but through the flagged Execute
        // overload.
        new Thread() {
            public void run() {
                XLog.d(TAG,"tempCall startsccid:"+startsccid+" ,tempCallType:"+tempCallType+" ,toSccid:"+toSccid);
                Scc30.SCCTmpcall sccTmpcallReq = Scc30.SCCTmpcall.newBuilder().setSccid(startsccid)
                        .setTmpcalltype(tempCallType).setTosccid(toSccid).build();
                byte[] body = createRequestBody((short) 36, serialNumber, sccTmpcallReq);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 临时呼叫
     *
     * @param startsccid
     * @param tempCallType
     * @param toSccid
     * @param serialNumberFlag
     */
    public void tempCall(int startsccid, int tempCallType, int toSccid, short serialNumberFlag) {
        // The supplied serialNumberFlag, not the field, ends up in the frame. Example:
        // tempCall(10, 1, 20, (short) 5) produces createRequestBody(36, 5, ...) and frames with 5
        // whatever the field holds.
        new Thread() {
            public void run() {
                XLog.d(TAG,"tempCall startsccid:"+startsccid+" ,tempCallType:"+tempCallType+" ,toSccid:"+toSccid);
                Scc30.SCCTmpcall sccTmpcallReq = Scc30.SCCTmpcall.newBuilder().setSccid(startsccid)
                        .setTmpcalltype(tempCallType).setTosccid(toSccid).build();
                byte[] body = createRequestBody((short) 36, serialNumberFlag, sccTmpcallReq);
                sendRequest(body);
            }
        }.start();
    }


    /**
     * 临时呼叫确认
     *
     * @param startsccid
     * @param tempCallType
     * @param toSccid
     * @param result
     */
    public void tempCallAck(int startsccid, int tempCallType, int toSccid, int result) {
        // Type 37 with result added to the temp-call fields; like the three-argument tempCall, it
        // frames the field value through the flagged path.
        new Thread() {
            public void run() {
                XLog.d(TAG,"tempCall startsccid:"+startsccid+" ,tempCallType:"+tempCallType+" ,toSccid:"+toSccid+" ,result:"+result);
                Scc30.SCCTmpcallAck sccTmpcallReq = Scc30.SCCTmpcallAck.newBuilder().setSccid(startsccid)
                        .setTmpcalltype(tempCallType).setTosccid(toSccid).setResult(result).build();
                byte[] body = createRequestBody((short) 37, serialNumber, sccTmpcallReq);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 临时呼叫确认
     *
     * @param startsccid
     * @param tempCallType
     * @param toSccid
     * @param result
     * @param serialNumberFlag
     */
    public void tempCallAck(int startsccid, int tempCallType, int toSccid, int result, short serialNumberFlag) {
        // Frames the given serialNumberFlag. Example: tempCallAck(1, 2, 3, 0, (short) 7) produces
        // createRequestBody(37, 7, ...), which calls Execute's flagged overload with 7.
        new Thread() {
            public void run() {
                XLog.d(TAG,"tempCall startsccid:"+startsccid+" ,tempCallType:"+tempCallType+" ,toSccid:"+toSccid+" ,result:"+result+" ,serialNumberFlag:"+serialNumberFlag);
                Scc30.SCCTmpcallAck sccTmpcallReq = Scc30.SCCTmpcallAck.newBuilder().setSccid(startsccid)
                        .setTmpcalltype(tempCallType).setTosccid(toSccid).setResult(result).build();
                byte[] body = createRequestBody((short) 37, serialNumberFlag, sccTmpcallReq);
                sendRequest(body);
            }
        }.start();
    }


    /**
     * 终端上报GPS信息
     *
     * @param sccid
     * @param gpsType
     * @param longitude
     * @param latitude
     * @param description
     * @param reportTime
     * @param speed
     * @param angle
     */
    public void reportGps(int sccid, int gpsType, String longitude, String latitude, String description, int reportTime, String speed, String angle) {
        // Coordinates, speed, angle and description are passed as strings, and gpsType and
        // reportTime as ints. All are copied into the message without validation and sent as type
        // 38.
        new Thread() {
            public void run() {
                Scc30.SCCGpsreport request_msg = Scc30.SCCGpsreport.newBuilder().setAngle(angle).setDescription(description).setGpstype(gpsType)
                        .setLatitude(latitude).setLongitude(longitude).setReporttime(reportTime).setSccid(sccid).setSpeed(speed).build();
                byte[] body = createRequestBody((short) 38, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();

    }

    /**
     * 查询终端GPS信息
     *
     * @param sccid
     * @param startTime
     * @param stopTime
     * @param needDescription
     * @param pagenum
     */
    public void queryGps(int sccid, int startTime, int stopTime, int needDescription, int pagenum) {
        // Sends the time window, description flag and page number as type 40. Nothing here checks
        // that startTime precedes stopTime or that pagenum is positive.
        new Thread() {
            public void run() {
                Scc30.SCCQuerygpsinfo request_msg = Scc30.SCCQuerygpsinfo.newBuilder().setSccid(sccid)
                        .setStarttime(startTime).setStoptime(stopTime).setNeeddescription(needDescription).setPagenum(pagenum).build();
                byte[] body = createRequestBody((short) 40, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 查询一对一历史消息记录
     *
     * @param sccid
     * @param peersccid
     * @param pagenum
     */
    public void queryPersonHistoryIm(int sccid, int peersccid, int pagenum) {
        // Sends the own id, the peer id and the page number as type 47.
        new Thread() {
            public void run() {
                Scc30.Sccquerypersomhistoryim request_msg = Scc30.Sccquerypersomhistoryim.newBuilder().setPagenum(pagenum).setPeersccid(peersccid)
                        .setSccid(sccid).build();
                byte[] body = createRequestBody((short) 47, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 查询组消息记录
     *
     * @param groupid
     * @param pagenum
     */
    public void queryGroupHistoryIm(int groupid, int pagenum) {
        // Sends the group id and page number as type 49; no sccid is included.
        new Thread() {
            public void run() {
                Scc30.Sccquerygrouphistoryim request_msg = Scc30.Sccquerygrouphistoryim.newBuilder().setPagenum(pagenum)
                        .setGroupid(groupid).build();
                byte[] body = createRequestBody((short) 49, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 终端创建组
     *
     * @param createUid
     * @param sccid
     * @param groupName
     */
    public void createGroup(int createUid, int sccid, String groupName) {
        // addSccid appends exactly one member id; otherwise this is the same type-51 request as
        // the list overload.
        new Thread() {
            public void run() {
                Scc30.Scccreategroup request_msg = Scc30.Scccreategroup.newBuilder().setCreateUid(createUid)
                        .setSccgroupname(groupName).addSccid(sccid).build();
                byte[] body = createRequestBody((short) 51, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 终端创建组
     *
     * @param createUid
     * @param sccids
     * @param groupName
     */
    public void createGroup(int createUid, List<Integer> sccids, String groupName) {
        // The list is read by addAllSccid only when the worker thread runs, so changing it after
        // the call but before the thread starts changes what is sent. An empty list produces a
        // group request with no member ids.
        new Thread() {
            public void run() {
                // Members keep the list's iteration order in the repeated field.
                Scc30.Scccreategroup request_msg = Scc30.Scccreategroup.newBuilder().setCreateUid(createUid)
                        .setSccgroupname(groupName).addAllSccid(sccids).build();
                byte[] body = createRequestBody((short) 51, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 终端删除组
     *
     * @param groupid
     */
    public void deleteGroup(int groupid) {
        // Sends only the group id, as type 53.
        new Thread() {
            public void run() {
                Scc30.Sccdelgroup request_msg = Scc30.Sccdelgroup.newBuilder().setGroupid(groupid).build();
                byte[] body = createRequestBody((short) 53, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 创建者终端管理组成员
     *
     * @param groupid         组群账号
     * @param groupModifyType 修改类型
     * @param sccid           终端用户集合
     */
    public void modGroup(int groupid, int groupModifyType, List<Integer> sccid){
        // groupModifyType is sent unchanged in the field set by setModeifytype, together with the
        // id list, as type 56. The same list-timing caveat as createGroup applies.
        new Thread() {
            public void run() {
                Scc30.Sccmodgroupuser request_msg = Scc30.Sccmodgroupuser.newBuilder().setGroupid(groupid)
                        .setModeifytype(groupModifyType).addAllSccid(sccid).build();
                byte[] body = createRequestBody((short) 56, serialNumber,request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 创建者终端修改组名
     *
     * @param groupid
     * @param creatuid
     * @param sccGroupName :组名
     */
    public void modGroupName(int groupid, int creatuid, String sccGroupName) {
        // Sends group id, creator id and new name as type 75.
        new Thread() {
            public void run() {
                Scc30.Sccmodgroupname request_msg = Scc30.Sccmodgroupname.newBuilder().setGroupid(groupid)
                        .setCreateUid(creatuid).setSccgroupname(sccGroupName).build();
                byte[] body = createRequestBody((short) 75, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /**
     * 查询组签到计划
     *
     * @param groupid    组群账号
     * @param alivePlan  是否启动计划
     */
    public void getGroupSignPlan(int groupid, int alivePlan) {
        // Sends the group id and the alivePlan value unchanged as type 63.
        new Thread() {
            public void run() {
                Scc30.Sccgetgroupsignedplan request_msg = Scc30.Sccgetgroupsignedplan.newBuilder().setGroupid(groupid)
                        .setAliveplan(alivePlan).build();
                byte[] body = createRequestBody((short) 63, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** 修改应用端用户详细信息
     *
     * @param sccid        用户id
     * @param phone        用户座机
     * @param mobilephone  用户手机
     * @param post         用户职务
     * @param mailbox      用户邮箱
     * @param address      用户地址
     */
    public void modUserDetail(int sccid, String phone, String mobilephone, String post,
                              String mailbox, String address){
        // All five strings are set on every call, so each one must be supplied; the frame is type
        // 59.
        new Thread() {
            public void run() {
                Scc30.SccmoduserDetail request_msg = Scc30.SccmoduserDetail.newBuilder()
                        .setAddress(address).setMailbox(mailbox).setMobilephone(mobilephone)
                        .setPhone(phone).setPost(post).setSccid(sccid).build();
                byte[] body = createRequestBody((short) 59, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** 查询应用端用户详细信息
     * @param sccid    用户id
     */
    public void queryUserDetail(int sccid){
            // Sends the sccid as type 58, one below the type used by modUserDetail.
            new Thread() {
                public void run() {
                    Scc30.SccqueryuserDetail request_msg = Scc30.SccqueryuserDetail.newBuilder()
                            .setSccid(sccid).build();
                    byte[] body = createRequestBody((short) 58, serialNumber, request_msg);
                    sendRequest(body);
                }
            }.start();
    }

    /** 终端创建组签到计划
     *
     * @param groupid :组群账号
     * @param startTime: 签到启动时间
     * @param planLatitude:签到位置纬度
     * @param planLongitude:签到位置经度
     * @param planTime: 签到间隔
     * @param endTime:签到结束时间
     */
    public void modGroupSingdPlan(int groupid, int startTime, String planLatitude, String planLongitude,
                                  String planTime, int endTime){
        // planTime is a string while startTime and endTime are ints; all six values are copied
        // unchecked into a type-61 message.
        new Thread() {
            public void run() {
                Scc30.Sccmodgroupplansignd request_msg = Scc30.Sccmodgroupplansignd.newBuilder()
                        .setGroupid(groupid).setStarttime(startTime).setLatitude(planLatitude)
                        .setLongitude(planLongitude).setPlantime(planTime).setEndtime(endTime).build();
                byte[] body = createRequestBody((short) 61, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** 用户签到
     *
     * @param signSccid     :签到用户id
     * @param groupid       :签到组id
     * @param latitude      :签到位置纬度
     * @param longitude     :签到位置经度
     * @param planId        :计划签到id
     * @param planLatitude  :待签到地点纬度
     * @param planLongitude :待签到地点经度
     * @param singedStatus  :签到状态
     * @param singedTime    :签到时间
     * @param singedType    :签到类型
     */
    public void userSingnGroup(int signSccid, int groupid, String latitude, String longitude,
                               int planId, String planLatitude, String planLongitude,
                               int singedStatus, int singedTime, int singedType){
        // Each of the ten arguments maps to one builder field; the order of the builder calls does
        // not matter. The message is sent as type 65.
        new Thread() {
            public void run() {
                Scc30.Sccusersigngroup request_msg = Scc30.Sccusersigngroup.newBuilder()
                        .setSignsccid(signSccid).setGroupid(groupid).setPlanlatitude(planLatitude)
                        .setPlanlongitude(planLongitude).setSingedtime(singedTime)
                        .setSingedtype(singedType).setSignedstatus(singedStatus).
                                setPlanid(planId).setLatitude(latitude).setLongitude(longitude).build();
                byte[] body = createRequestBody((short) 65, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** 查询组签到记录
     * @param sccid    负责查询账号的id
     * @param groupid  组群账号
     */
    public void queryUserSingedData(int sccid,int groupid){
        // Sends the querying account's id and the group id as type 67.
        new Thread() {
            public void run() {
                Scc30.queryusersingeddata request_msg = Scc30.queryusersingeddata.newBuilder()
                        .setSccid(sccid).setGroupid(groupid).build();
                byte[] body = createRequestBody((short) 67, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** 按用户查询DING消息
     *
     * @param fromSccid
     * @param pagenum
     * @param dingStatus
     */
    public void queryDingBySccid(int fromSccid, int pagenum, int dingStatus){
        // Sends sender id, page number and DING status as type 69.
        new Thread() {
            public void run() {
                Scc30.querydingdetailbysccid request_msg = Scc30.querydingdetailbysccid.newBuilder()
                        .setFromsccid(fromSccid).setPagenum(pagenum).setDingstatus(dingStatus).build();
                byte[] body = createRequestBody((short) 69, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** 按消息id查询DING消息
     *
     * @param msgId
     * @param msgType
     */
    public void queryDingByMessageId(int msgId, int msgType){
        // Sends message id and message type as type 71.
        new Thread() {
            public void run() {
                Scc30.querydingdetailbymessageid request_msg = Scc30.querydingdetailbymessageid.newBuilder()
                        .setMessageid(msgId).setMessagetype(msgType).build();
                byte[] body = createRequestBody((short) 71, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

    /** DING消息确认
     *
     * @param msgId
     * @param msgType
     * @param dingMsg
     * @param dingStatus
     * @param result
     * @param tosccid
     * @param fromsccid
     * @param groupId
     * @param notify
     * @param filepath
     * @param requestResult
     */
    public void dingConfirm(int msgId, int msgType, String dingMsg, int dingStatus, int result, int tosccid,
                            int fromsccid, int groupId, int notify, String filepath, SendRequestResult requestResult){
        // Logs every value on the worker thread first. dingMsg and filepath land in the reply
        // fields of a type-73 message.
        new Thread() {
            public void run() {
                XLog.d(TAG,"msgId:"+msgId+" ,msgType:"+msgType+" ,dingMsg:"+dingMsg+" ,dingStatus:"+dingStatus
                        +" ,result:"+result+" ,tosccid:"+tosccid+" ,fromsccid:"+fromsccid+" ,groupId:"+groupId
                        +" ,notify:"+notify+" ,filepath:"+filepath);
                Scc30.dingconfirm request_msg = Scc30.dingconfirm.newBuilder()
                        .setMessageid(msgId).setFromsccid(fromsccid).setTosccid(tosccid)
                        .setMessagetype(msgType).setDingstatus(dingStatus).setResult(result)
                        .setGroupid(groupId).setNotify(notify).setReplydingmsg(dingMsg)
                        .setReplyfilepath(filepath).build();
                byte[] body = createRequestBody((short) 73, serialNumber, request_msg);
                boolean sendResult=sendRequest(body);
                // requestResult must be non-null: it is called unconditionally here with the
                // sender's result, which is false when no sender is installed.
                requestResult.onResult(sendResult);
            }
        }.start();
    }


    /** 创建应用端与终端对话
     *
     * @param sccid   创建对话应用端账号
     * @param toid    与谁对话uid
     * @param totype  对话目标类型
     */
    public void createTopSession(int sccid, int toid, int totype){
        // Sends the creating account, the target id and the target type as type 78.
        new Thread() {
            public void run() {
                Scc30.createtopSession request_msg = Scc30.createtopSession.newBuilder()
                        .setSccid(sccid).setToid(toid).setTotype(totype).build();
                byte[] body = createRequestBody((short) 78, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }


    /** 终端删除与应用端对话
     *
     * @param sccid  被删除账号
     * @param topid  删除终端账号id
     * @param autotop 删除方式
     */
    public void delTopSession(int sccid, int topid,int autotop){
        // Builds a type-80 message carrying topid and sends it with the shared serial.
        new Thread() {
            public void run() {
                Scc30.deltopSession request_msg = Scc30.deltopSession.newBuilder()
                        .setTopid(topid).build();
                byte[] body = createRequestBody((short) 80, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }


    /** 查询附近终端用户
     *
     * @param distance 查询范围
     * @param latitude 查询点纬度
     * @param longitude 查询点经度
     */
    public void queryNearbyScc(int distance, String latitude, String longitude){
        // The distance is sent as an int and the coordinates as strings in a type-76 message; none
        // of the values is validated here.
        new Thread() {
            public void run() {
                Scc30.querysccnearby request_msg = Scc30.querysccnearby.newBuilder()
                        .setDistance(distance).setLatitude(latitude).setLongitude(longitude).build();
                byte[] body = createRequestBody((short) 76, serialNumber, request_msg);
                sendRequest(body);
            }
        }.start();
    }

}
