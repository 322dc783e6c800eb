/*
 * Decodes each incoming message body into the Scc30 protobuf type picked by its numeric request
 * code, then passes it with the serial number to the matching EslObserver callback. The overload
 * with the observer first only wraps the work in a task on the shared single-thread executor. The
 * overload with loginUserCfg first does the switch and parse on whatever thread calls it. In the
 * queued path, a parse or observer failure is reported through parseFromError with the same
 * request code and serial number.
 */
package com.calritra.esllib;

import app.group.Scc30;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds no instance state; all instances share the static executor, so messages from every
 * instance are delivered in one sequence.
 */
public class EslResponse {

    /**
     * One thread for every connection's messages, so the observer gets them one at a time in
     * arrival order.
     */
    public static final ExecutorService parseExecutor = Executors.newSingleThreadExecutor();

    // 统一 线程中处理
    public void process(final EslObserver observer, final LoginUserCfg loginUserCfg, final short SerialNumber, final short requestCode, final byte[] data, final SocketStateInterf socketStateInterf, final boolean isUserClick) {
        // Each message is queued to parseExecutor, so the caller (the socket's read loop) returns
        // at once. Any exception, whether from parsing or from the observer, ends up in
        // parseFromError.
        Runnable parseFromThread = new Runnable() {
            @Override
            public void run() {
                try {
                    // This resolves to the other overload (loginUserCfg first, observer fifth),
                    // not back to this method, so the work runs once on the executor thread.
                    process(loginUserCfg, SerialNumber, requestCode, data, observer, socketStateInterf, isUserClick);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.parseFromError(requestCode, SerialNumber);
                }
            }
        };
        parseExecutor.execute(parseFromThread);
    }

    /**
     * Runs synchronously and calls the observer on the calling thread. It throws
     * InvalidProtocolBufferException when data is not a valid body for the message type chosen by
     * requestCode.
     */
    public void process(LoginUserCfg loginUserCfg, short SerialNumber, short requestCode, byte[] data, EslObserver observer, SocketStateInterf socketStateInterf, boolean isUserClick) throws InvalidProtocolBufferException {
        // Case order does not matter; the value alone selects the branch. A code with no case, for
        // example 3, falls to default and is dropped: the data is never parsed, and neither a
        // callback nor parseFromError is called.
        switch (requestCode) {
            case 6:
                observer.querySccDepartmentAck(SerialNumber, Scc30.QuerySccdepartmentAck.parseFrom(data));
                break;
            case 17:
                observer.querySccUserAck(SerialNumber, Scc30.QuerySccuserAck.parseFrom(data));
                break;
            case 8:
                observer.queryDepartmentUserAck(SerialNumber, Scc30.QuerydepartmentuserAck.parseFrom(data));
                break;
            case 2:
                // Code 2 is the only branch that passes socketStateInterf and isUserClick on.
                // Login, logout (4) and kickout (15) are the only branches that receive
                // loginUserCfg.
                observer.loginAck(loginUserCfg, SerialNumber, Scc30.LoginAck.parseFrom(data), socketStateInterf, isUserClick);
                break;
            case 4:
                observer.logoutAck(loginUserCfg, SerialNumber, Scc30.LogoutAck.parseFrom(data));
                break;
            case 15:
                // Kickout is the one callback that gets no serial number.
                observer.kickOut(loginUserCfg, Scc30.Kickout.parseFrom(data));
                break;
            case 10:
                observer.queryGroupAck(SerialNumber, Scc30.QuerygroupAck.parseFrom(data));
                break;
            case 19:
                observer.queryGroupUserAck(SerialNumber, Scc30.QuerygroupuserAck.parseFrom(data));
                break;
            case 12:
                observer.enterGroupAck(SerialNumber, Scc30.EntergroupAck.parseFrom(data));
                break;
            case 14:
                observer.LeaveGroupAck(SerialNumber, Scc30.LeavegroupAck.parseFrom(data));
                break;
            case 21:
                observer.sccSendIMAck(SerialNumber, Scc30.SccsendimAck.parseFrom(data));
                break;
            case 22:
                observer.sccIMPush(SerialNumber, Scc30.SccIMPush.parseFrom(data));
                break;
            case 23:
                observer.sccIMPushAck(SerialNumber, Scc30.SccIMPushAck.parseFrom(data));
                break;
            case 24:
                // Ping (24) and pong (25) are decoded and handed over like any other message; this
                // class sends no reply.
                observer.sccPing(SerialNumber, Scc30.SCCping.parseFrom(data));
                break;
            case 25:
                observer.sccPong(SerialNumber, Scc30.SCCpong.parseFrom(data));
                break;
            case 26:
                observer.sccIntercomStart(SerialNumber, Scc30.SCCIntercomStart.parseFrom(data));
                break;
            case 27:
                observer.sccIntercomStartAck(SerialNumber, Scc30.SCCIntercomStartAck.parseFrom(data));
                break;
            case 28:
                observer.sccIntercomStop(SerialNumber, Scc30.SCCIntercomStop.parseFrom(data));
                break;
            case 29:
                observer.sccIntercomStopAck(SerialNumber, Scc30.SCCIntercomStopAck.parseFrom(data));
                break;
            case 31:
                observer.queryOfflineMsgAck(SerialNumber, Scc30.SCCQueryofflinemsgAck.parseFrom(data));
                break;
            case 33:
                observer.queryRecentSessionAck(SerialNumber, Scc30.SCCQueryrecentsessionAck.parseFrom(data));
                break;
            case 37:
                observer.sccTmpcallAck(SerialNumber, Scc30.SCCTmpcallAck.parseFrom(data));
                break;
            case 36:
                observer.sccTmpcall(SerialNumber, Scc30.SCCTmpcall.parseFrom(data));
                break;
            case 39:
                observer.gpsReportAck(SerialNumber, Scc30.SCCGpsreportAck.parseFrom(data));
                break;
            case 41:
                observer.queryGpsInfoAck(SerialNumber, Scc30.SCCGQuerygpsinfoAck.parseFrom(data));
                break;
            case 46:
                observer.sccUserStatusPush(SerialNumber, Scc30.SccuserstatusPush.parseFrom(data));
                break;
            case 48:
                observer.queryPersonHistoryImAck(SerialNumber, Scc30.SccquerypersonhistoryimAck.parseFrom(data));
                break;
            case 50:
                observer.queryGroupHistoryImAck(SerialNumber, Scc30.SccquerygrouphistoryimAck.parseFrom(data));
                break;
            case 52:
                observer.sccCreateGroupAck(SerialNumber, Scc30.ScccreategroupAck.parseFrom(data));
                break;
            case 54:
                observer.sccDelGroupAck(SerialNumber, Scc30.SccdelgroupAck.parseFrom(data));
                break;
            case 55:
                observer.sccGroupChangePush(SerialNumber, Scc30.SccgroupchangePush.parseFrom(data));
                break;
            case 56:
                observer.sccModGroupUser(SerialNumber, Scc30.Sccmodgroupuser.parseFrom(data));
                break;
            case 57:
                observer.sccGroupDelPush(SerialNumber, Scc30.SccgroupdelPush.parseFrom(data));
                break;
            case 60:
                observer.sccModUserDetailAck(SerialNumber, Scc30.SccmoduserDetailAck.parseFrom(data));
                break;
            case 62:
                observer.sccModGroupPlanSigndAck(SerialNumber, Scc30.SccmodgroupplansigndAck.parseFrom(data));
                break;
            case 64:
                observer.sccGetGroupSignedPlanAck(SerialNumber, Scc30.SccgetgroupsignedplanAck.parseFrom(data));
                break;
            case 66:
                observer.sccUserSignGroupAck(SerialNumber, Scc30.SccusersigngroupAck.parseFrom(data));
                break;
            case 68:
                observer.queryUserSingedDataAck(SerialNumber, Scc30.queryusersingeddataAck.parseFrom(data));
                break;
            case 70:
                observer.dingTetailAck(SerialNumber, Scc30.dingtetailAck.parseFrom(data));
                break;
            case 72:
                // Code 72 is decoded as the same dingtetailAck type and reaches the same
                // dingTetailAck callback as code 70.
                observer.dingTetailAck(SerialNumber, Scc30.dingtetailAck.parseFrom(data));
                break;
            case 73:
                observer.dingConfirm(SerialNumber, Scc30.dingconfirm.parseFrom(data));
                break;
            case 74:
                observer.queryUserDetailAck(SerialNumber, Scc30.SccqueryuserDetailAck.parseFrom(data));
                break;
            case 77:
                observer.querySccNearbyAck(SerialNumber, Scc30.querysccnearbyAck.parseFrom(data));
                break;
            case 79://创建顶级会话
                observer.createTopSessionAck(SerialNumber, Scc30.createtopSessionAck.parseFrom(data));
                break;
            case 81://删除顶级会话
                observer.delTopSessionAck(SerialNumber, Scc30.deltopSessionAck.parseFrom(data));
                break;
            default:
                break;
        }
    }
}
