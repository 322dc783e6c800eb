/*
 * Callback contract through which the library delivers server messages to the app: the app
 * implements it, passes it to EslEngine.init, and EslEngine hands it to the bound service on each
 * registration. Most methods receive a short sequence id and one parsed Scc30 message; a few carry
 * the account, a connection error or a bind result instead.
 */
package com.calritra.esllib;

import android.content.Context;

import app.group.Scc30;

public interface EslObserver {

    /**********************************Recieve Interface***********************************/
    void loginAck(LoginUserCfg userCfg, short sid, Scc30.LoginAck data, SocketStateInterf mSocketStateInterf, boolean finish);

    void queryUserDetailAck(short sid, Scc30.SccqueryuserDetailAck data);

    void sccModUserDetailAck(short sid, Scc30.SccmoduserDetailAck data);

    void querySccUserAck(short sid, Scc30.QuerySccuserAck data);

    void querySccDepartmentAck(short sid, Scc30.QuerySccdepartmentAck data);

    void queryUserSingedDataAck(short sid, Scc30.queryusersingeddataAck data);

    void queryGroupAck(short mSeqId, Scc30.QuerygroupAck data);

    void queryDepartmentUserAck(short sid, Scc30.QuerydepartmentuserAck data);

    void queryGroupUserAck(short sid, Scc30.QuerygroupuserAck data);

    void sccCreateGroupAck(short sid, Scc30.ScccreategroupAck data);

    void sccDelGroupAck(short sid, Scc30.SccdelgroupAck data);

    void sccModGroupUser(short sid, Scc30.Sccmodgroupuser data);

    void querySccNearbyAck(short sid, Scc30.querysccnearbyAck data);

    void sccIntercomStart(short sid, Scc30.SCCIntercomStart data);

    void sccIntercomStop(short sid, Scc30.SCCIntercomStop data);

    void sccIntercomStartAck(short sid, Scc30.SCCIntercomStartAck data);

    void sccIntercomStopAck(short sid, Scc30.SCCIntercomStopAck data);

    void sccTmpcall(short sid, Scc30.SCCTmpcall data);

    void sccTmpcallAck(short sid, Scc30.SCCTmpcallAck data);

    void sccPing(short sid, Scc30.SCCping data);

    void sccPong(short sid, Scc30.SCCpong data);

    void queryOfflineMsgAck(short sid, Scc30.SCCQueryofflinemsgAck data);

    void sccIMPush(short sid, Scc30.SccIMPush data);

    void sccIMPushAck(short sid, Scc30.SccIMPushAck data);

    void sccSendIMAck(short sid, Scc30.SccsendimAck data);

    void queryPersonHistoryImAck(short sid, Scc30.SccquerypersonhistoryimAck data);

    void queryGroupHistoryImAck(short sid, Scc30.SccquerygrouphistoryimAck data);

    void queryRecentSessionAck(short sid, Scc30.SCCQueryrecentsessionAck data);

    void createTopSessionAck(short sid, Scc30.createtopSessionAck data);

    void delTopSessionAck(short sid, Scc30.deltopSessionAck data);

    /**
     * Takes only a sequence id and a message type, with no message body.
     */
    void parseFromError(short mSeqId, short Type);

    void dingTetailAck(short sid, Scc30.dingtetailAck data);

    void dingConfirm(short sid, Scc30.dingconfirm data);

    void sccModGroupPlanSigndAck(short sid, Scc30.SccmodgroupplansigndAck data);


    void sccUserSignGroupAck(short sid, Scc30.SccusersigngroupAck data);

    void sccUserStatusPush(short sid, Scc30.SccuserstatusPush data);

    void sccGroupChangePush(short sid, Scc30.SccgroupchangePush data);

    void sccGroupDelPush(short sid, Scc30.SccgroupdelPush data);

    void sccGetGroupSignedPlanAck(short sid, Scc30.SccgetgroupsignedplanAck data);

    void logoutAck(LoginUserCfg userCfg, short sid, Scc30.LogoutAck data);

    /**
     * Receives the affected account with the message, like loginAck and logoutAck.
     */
    void kickOut(LoginUserCfg userCfg, Scc30.Kickout data);

    /**
     * Takes the server address and port as strings along with an error text.
     */
    void socketConnectError(String ip, String port, String msg);


    /**
     * 离开群
     * @param sid
     * @param data
     */
    void LeaveGroupAck(short sid, Scc30.LeavegroupAck data);

    void enterGroupAck(short sid, Scc30.EntergroupAck data);

    /**
     * Same signature as the onComplete that EslEngine calls on EsllibInitInterf to report whether
     * the service bind succeeded.
     */
    void onComplete(Context mContext, boolean connect);

    void gpsReportAck(short sid, Scc30.SCCGpsreportAck data);

    void queryGpsInfoAck(short sid, Scc30.SCCGQuerygpsinfoAck data);
}
