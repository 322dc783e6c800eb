/*
 * Receives the ESL engine's callbacks and turns each server reply or push into log lines, UI
 * Handler messages, EventBus events, database writes, and calls into the SIP, push and intercom
 * layers. Most ack handlers only log. If the static uiHandler is set, they also forward either a
 * text summary or the payload object under a fixed "what" code. A successful login fills the
 * LoginUserCfg, registers push and intercom, and reloads work data. A matching kick-out undoes
 * that and opens LoginActivity. Group change and delete pushes run on new threads, and their
 * database and IntercomHelper updates share WorkDataHelper.queryIntercomLock. The socketConnected
 * flag links socketConnectError to the next successful loginAck, which then uploads a network log.
 */
package app.esl.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.EslObserver;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.SocketStateInterf;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.LoginActivity;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import io.kvh.media.amr.intercom.IntercomEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.common.LiveRouter;
import log.Logger2;
import common.PrefUtil;
import app.database.SipDatabaseHelper;
import event.DingConfirmEvent;
import event.IndexEvent;
import event.MessageEvent;
import event.ModifyGroupEvent;
import app.push.PushHelper;
import app.group.Scc30;
import app.mvp.ActivityStack;
import app.util.AccountUtil;
import app.util.NetCheckTool;
import app.util.NotificationUtils;
import app.util.UpdateLogUploader;


/**
 * Each instance has its own context, defaultWhat, intercomEngine and socketConnected. The
 * uiHandler and serialCounter are static, so every instance shares them.
 */
public class EslObserverImpl implements EslObserver {

    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "EslObserverImpl";

    /**
     * Used by kickOut, loginAck, sccIMPush, dispatchGroupChange and dispatchGroupDel for
     * notifications, push login and logout, starting LoginActivity, string resources and the
     * account's unique mark.
     */
    public Context context;

    /**
     * Stores the context without a null check. The handlers listed on the field dereference it
     * later.
     */
    public EslObserverImpl(Context context) {

        this.context = context;
    }

    /**
     * Static, so setHandler on any instance redirects the UI messages of all instances. Every send
     * checks for null first, so while no handler is set, messages are dropped and processing
     * continues. Messages go out under defaultWhat or under the fixed codes 11, 12, 26 to 29, 36
     * and 37.
     */
    public static Handler uiHandler;//用来传递 回调界面  用来通知刷新界面

    /**
     * The "what" code used for plain status strings. The numbered codes elsewhere mostly carry
     * payload objects instead of text.
     */
    public int defaultWhat = 0x00002B67;

    /**
     * Starts at 1 and is post-incremented in dingConfirm. The first confirmation is tagged 1, the
     * second 2, and so on, across all instances.
     */
    public static int serialCounter = 0x01;

    /**
     * Assigned in loginAck from IntercomEngine.getInstance(). kickOut uses a local variable of the
     * same name rather than this field.
     */
    public IntercomEngine intercomEngine;

    // 连接出错后置为 false，下次登录成功时上传网络日志
    public boolean socketConnected = true;

    /**
     * Replaces the shared handler for every instance. Passing null silences all UI messages from
     * here on.
     */
    public static void setHandler(Handler mhandler){
        uiHandler = mhandler;
    }


    /**
     * Logs the ack, and also its result when the ack is present. No state changes.
     */
    @Override
    public void LeaveGroupAck(short serialNumber, Scc30.LeavegroupAck object) {

        Logger2.debug(TAG, "LeaveGroupAck serialNumber:" + serialNumber + " " + object);

        if (object != null) {
            Logger2.debug(TAG, "result:" + object.getResult());
        }
    }


    /**
     * Only logs the returned top id. Nothing is stored or forwarded.
     */
    @Override
    public void createTopSessionAck(short serialNumber, Scc30.createtopSessionAck object) {
        if (object != null) {
            Logger2.debug(TAG, "createtopSessionAck  topid:" + object.getTopid());
        }
    }

    /**
     * Only logs the result. Nothing is stored or forwarded.
     */
    @Override
    public void delTopSessionAck(short serialNumber, Scc30.deltopSessionAck object) {
        if (object != null) {
            Logger2.debug(TAG, "deltopSessionAck  result:" + object.getResult());
        }
    }


    /**
     * Two steps run when a confirmation arrives. First, a DingConfirmEvent with the confirmation's
     * fields is posted on the callback thread. Second, the same object goes to
     * MessageHelper.handleDingConfirm on a separate thread, tagged with a fresh serial.
     */
    @Override
    public void dingConfirm(short serialNumber,Scc30.dingconfirm object ) {

        Logger2.debug(TAG, "dingConfirm serialNumber:" +serialNumber+ " " + object);
        if(object!=null)
        {
            final int messageId = object.getMessageid();
            final int scc_toding = object.getTosccid();
            final int dingstatus =object.getDingstatus();
            final int messagtype = object.getMessagetype();
            final int replydingresult = object.getResult();
            final String replydingmsg =object.getReplydingmsg();

            // Posted synchronously, before the background work starts. EventBus subscribers
            // therefore see the confirmation before MessageHelper has processed it.
            EventBus.getDefault().post(new DingConfirmEvent(messageId,scc_toding,dingstatus,messagtype,replydingresult,replydingmsg));
        }
        // The serial is taken even when object is null. A null confirmation still uses up a
        // number, even though no thread starts for it.
        final int serial = (serialCounter++);
        if (object != null) {
            // Each confirmation gets its own thread. Two confirmations arriving close together can
            // reach handleDingConfirm in either order, though their serials still show the arrival
            // order.
            new Thread() {
                public void run() {
                    final Scc30.dingconfirm confirm = object;
                    MessageHelper.handleDingConfirm(confirm, serial);
                };
            }.start();
        }


    }

    /**
     * Logs the overall result and count, then one line per dingdata entry with its sender,
     * receiver, message and status fields. Nothing is stored or forwarded.
     */
    @Override
    public void dingTetailAck(short serialNumber, Scc30.dingtetailAck object) {

        Logger2.debug(TAG, "dingTetailAck serialNumber:" + serialNumber + " " + object);
        int allnumber =  object.getResult();
        int infoCount =  object.getInfoCount();
        List<Scc30.dingtetailAck.dingdata> groups = object.getInfoList();
        String string = "dingTetailAck result:" + allnumber + " ,infoCount:" + infoCount;

        Logger2.debug(TAG, string);
        // A null info list skips the per-entry lines, leaving only the summary.
        if(groups!=null)
        {
            for(Scc30.dingtetailAck.dingdata dingdata:groups)
            {
                int dingstatus = dingdata.getDingstatus();
                int dingtype =dingdata.getDingtype();
                String info = dingdata.getInfo();
                int messgaeid = dingdata.getMessgaeid();
                int messagtype = dingdata.getMessagtype();
                int scc_fromding = dingdata.getSccfromding();
                int scc_toding = dingdata.getScctoding();
                String string2 = "dingTetailAck" +" sccfromding:" + scc_fromding + " ,scctoding:" + scc_toding +
                                " ,messgaeid:" + messgaeid+" ,messagtype:" + messagtype + " ,dingtype:" + dingtype
                                + " ,dingstatus:" + dingstatus + " ,info:" + info;
                Logger2.debug(TAG, string2);
            }

        }
    }



    /**
     * Converts the numeric result to text and sends it under what 12. When the ack is null,
     * nothing is sent.
     */
    @Override
    public void enterGroupAck(short serialNumber, Scc30.EntergroupAck object) {

        Logger2.debug(TAG, "enterGroupAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String groupNum = object.getResult() + "";
            String string = "enterGroupAck result:" + groupNum;

            if (uiHandler != null) {
                uiHandler.obtainMessage(12, string).sendToTarget();
            }
        }
    }

    /**
     * Logs only. The result is printed when the ack is present.
     */
    @Override
    public void gpsReportAck(short serialNumber, Scc30.SCCGpsreportAck object) {

        Logger2.debug(TAG, "gpsReportAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            Logger2.debug(TAG, "result:" + object.getResult());
        }
    }

    /**
     * Acts only when both the config and the push are present and the pushed sccid equals the
     * logged-in sccid. Otherwise it just logs. On a match, it clears notifications, unregisters
     * ESL, push and intercom, hangs up every SIP call, deletes the default SIP account, resets
     * LiveRouter, opens LoginActivity and notifies the rest of the app.
     */
    @Override
    public void kickOut(LoginUserCfg loginUserCfg, Scc30.Kickout object) {
        Logger2.debug(TAG, "kickOut serialNumber:" + loginUserCfg + " " + object);
        String string;
        if (loginUserCfg != null) {
            string = "  " + loginUserCfg.getUid() + "  " + loginUserCfg.getSccid();
        } else {
            string = "kickOut :";
        }
        if (object != null) {
            string += "  " + object.getSccid() + "  " + object.getReason();
        }
        Logger2.debug(TAG, string);
        // Example: logged in as sccid 1005 and pushed 1005, so the session is torn down. Pushed
        // 1006, so the method returns after logging. A null config or a null push also returns.
        if(loginUserCfg==null ||object==null || loginUserCfg.getSccid() !=object.getSccid() )
        {
            return;
        }
        // Dismiss
        NotificationUtils.cancelAllNotifications(context);

        // reset
        //1.登出
        EslEngine.getInstance().unregistered();
        //2.登出推送
        PushHelper.logout(context);

        //3.关闭 intercom
        IntercomEngine intercomEngine = IntercomEngine.getInstance();
        // getInstance() may return null here. The check skips the unregister in that case.
        if (intercomEngine != null) {
            intercomEngine.unregister();
        }

        // The default account is read before the hangups and deleted after them, so calls are
        // ended before their account is removed.
        SIPAccount account = SIPEngine.getInstance().getDefaultAccount();
        List<SIPCall> calls = SIPEngine.getInstance().getCallList();
        // A null or empty call list skips the hangup loop entirely.
        if(calls!=null && calls.size()> 0)
        {
            for(int i=0;i<calls.size();i++)
            {
                calls.get(i).hangup();
            }
        }
        // Removes the SIP account read at the start of this block, after all calls have been hung
        // up.
        SIPEngine.getInstance().deleteAccount(account);
        LiveRouter.reset(context);


        // The extras carry the text LoginActivity receives under the key "LoginActivity" and a
        // notEditAccountCfg flag set to true.
        Intent mIntent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context. Without it, launching from an application or service context would throw.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("LoginActivity", "该账号在其他地方登录");
        mIntent.putExtra("notEditAccountCfg",true);
        context.startActivity(mIntent);


        // Sent to the activity stack with event code 48 and no payload.
        ActivityStack.getInstance().dispatchEvent(48,null);

        // IndexEvent 4 is posted before IndexEvent 8. Subscribers on the posting thread receive
        // them in that order.
        EventBus.getDefault().post(new IndexEvent(4));



        EventBus.getDefault().post(new IndexEvent(8));


    }

    /**
     * Has three outcomes. A null ack means failure: state 1 is reported and a failure text is
     * sent. A missing user or an sccid of zero or less also means failure. On success, the user
     * fields are copied into loginUserCfg, push and intercom are registered, work data is
     * reloaded, and a summary is sent.
     */
    @Override
    public void loginAck(LoginUserCfg loginUserCfg,
                         short serialNumber, Scc30.LoginAck loginAck,SocketStateInterf socketStateInterf,boolean needDing) {

        if (loginAck == null) {

            // State 1 is reported to the socket listener before the UI message on this path. On
            // the next failure path the order is reversed.
            if(socketStateInterf!=null)
            {
                socketStateInterf.accountLogin(loginUserCfg,needDing,1);
            }

            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, "登录失败").sendToTarget();
            }
            return;
        }

        // Holds the configured user type, which is later passed to setUserType. Stays -1 when the
        // ack carries no Configure.
        int groupID = -1;

        Scc30.LoginAck.Configure conf = loginAck.getConf();
        if (conf != null) {
            groupID = conf.getUsertype();
        }

        Scc30.LoginAck.User us = loginAck.getUsr();

        // An sccid of 0 or less counts as a failed login even though an ack arrived. For example,
        // a user block with sccid 0 takes this path and returns before loginUserCfg is touched.
        if(us==null || us.getSccid() <=0)
        {
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, "登录失败").sendToTarget();
            }
            if(socketStateInterf!=null)
            {
                socketStateInterf.accountLogin(loginUserCfg,needDing,1);
            }

            return;
        }


        int sccid = us.getSccid();
        int groupid = us.getDepartmentid();
        String groupName = us.getDisplayname();
        String uid = us.getUid();
        int usrAttri =us.getUsrAttri();
        String string =
                "loginAck serialNumber:" + serialNumber + " ,usertype:" + groupID + " ,uid:" + uid + " ,sccid:" + sccid
                + " ,departmentid:" + groupid + " ,displayname:" + groupName+ " ,usrAttri:"+usrAttri
                ;
        // On this path loginUserCfg must be non-null: it is mutated in place, and the same object
        // is later passed to accountLogin, intercom registration and loadUserData.
        loginUserCfg.setSccid(sccid);
        loginUserCfg.setDisplayname(groupName);

        loginUserCfg.setDepartmentid(groupid);
        loginUserCfg.setUserType(groupID);
        loginUserCfg.setUsrAttri(usrAttri);


        // Marked online and given the full ack before any listener is told about the login.
        loginUserCfg.setOnline(true);

        loginUserCfg.setLoginAck(loginAck);

        Logger2.debug(TAG, string);


        // Push login happens only when a registration id is already known. If none is known, two
        // log lines record it and this method makes no further push attempt.
        if (!TextUtils.isEmpty(PushHelper.registerId)) {
            PushHelper.handleLogin(context, PushHelper.registerId);
        } else {
            Logger2.debug(TAG, "登录成功了,但是没有获取到 token");
            Logger2.debug("PushDemoLog", "登录成功了,但是没有获取到 token");
        }

        // State 2 is reported after all the setters above have run, so the listener sees the new
        // sccid, name, department and user type.
        if(socketStateInterf!=null)
        {
            socketStateInterf.accountLogin(loginUserCfg,needDing,2);
        }

        //开始 对讲机 注册
        intercomEngine = IntercomEngine.getInstance();
        intercomEngine.register(sccid, loginUserCfg.getHost());

        // Rebuilds the user data from the full login ack. This runs after intercom registration
        // and before the UI summary is sent.
        WorkDataHelper.getInstanceOrReset(context, true).loadUserData(loginAck, sccid, loginUserCfg, false);

        if (uiHandler != null) {
            uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
        }
        // Uploads only when a socketConnectError has cleared the flag and SCCAPP.networkStatusLog
        // is on. The flag is then set back. Example: an error sets it false, the next successful
        // login uploads once and restores true, and a later login without an error uploads
        // nothing. With networkStatusLog off, the flag stays false.
        if (!socketConnected && SCCAPP.networkStatusLog) {
            UpdateLogUploader.uploadNetworkLog(false, us.getUid(), loginUserCfg.getHost());
            socketConnected = true;
        }

    }

    /**
     * Logs the ack, then sends a fixed failure text under what 11, whatever the ack contains.
     */
    @Override
    public void logoutAck(LoginUserCfg loginUserCfg,short serialNumber, Scc30.LogoutAck loginAck) {
        Logger2.debug(TAG, "serialNumber:" + serialNumber + " " + loginAck);
        if (uiHandler != null) {
            uiHandler.obtainMessage(11, "登录失败").sendToTarget();
        }
    }

    /**
     * Only forwards the response code and sequence to the UI. Nothing is logged here.
     */
    @Override
    public void parseFromError(short serialNumber, short sequence) {
        String string = "解析数据异常 响应吗:" + serialNumber + " 序号:" + sequence;
        if (uiHandler != null) {
            uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
        }
    }

    /**
     * Builds one log line: the query header followed by each GPS point's angle, description, type,
     * coordinates, time and speed.
     */
    @Override
    public void queryGpsInfoAck(short serialNumber, Scc30.SCCGQuerygpsinfoAck object) {

        Logger2.debug(TAG, "queryGpsInfoAck serialNumber:" + object + " " + object);

        if (object != null) {

            String string = "sccid:" + object.getSccid() + " ,pagenum:"
                    + object.getPagenum() + " ,starttime:"
                    + object.getStarttime() + " ,stoptime:"
                    + object.getStoptime() + " ,ginfoCount:"
                    + object.getGinfoCount() + " ,totalcount:"
                    + object.getTotalcount();
            List<Scc30.SCCGQuerygpsinfoAck.gpsinfo> gpsList = object
                    .getGinfoList();
            if (gpsList != null && gpsList.size() > 0) {
                // Each point is prefixed with " ," and appended in list order. An empty or null
                // list leaves only the header.
                String gpsString = "";
                for (Scc30.SCCGQuerygpsinfoAck.gpsinfo g : gpsList) {
                    gpsString += " ,angle:" + g.getAngle()
                            + " ,description:" + g.getDescription()
                            + " ,gpstype:" + g.getGpstype() + " ,latitude:"
                            + g.getLatitude() + " ,longitude:"
                            + g.getLongitude() + " ,reporttime:"
                            + g.getReporttime() + " ,speed:"
                            + g.getSpeed();
                }
                string += gpsString;
            }
            Logger2.debug(TAG, string);
        }

    }

    /**
     * Sends the group id list as text under what 11, and only when the list is non-null.
     */
    @Override
    public void queryGroupAck(short serialNumber,Scc30.QuerygroupAck object) {

        Logger2.debug(TAG, "queryGroupAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            List<Integer> groupIDList = object.getGroupidList();

            if (groupIDList != null) {
                String string =
                        "queryGroupAck serialNumber:" + serialNumber + " groupidList:"
                        + groupIDList.toString();
                Logger2.debug(TAG, string);
                if (uiHandler != null) {
                    uiHandler.obtainMessage(11, string)
                            .sendToTarget();
                }
            }

        }
    }

    /**
     * Logs only. The history payload is not read.
     */
    @Override
    public void queryGroupHistoryImAck(short serialNumber, Scc30.SccquerygrouphistoryimAck object) {

        Logger2.debug(TAG, "queryGroupHistoryImAck serialNumber:" + serialNumber + " ");
    }

    /**
     * For a non-null ack, sends an empty string under defaultWhat. The group fields read above are
     * not forwarded.
     */
    @Override
    public void queryGroupUserAck(short serialNumber,Scc30.QuerygroupuserAck object) {

        Logger2.debug(TAG, "queryGroupUserAck serialNumber:" + serialNumber + " ");
        if (object != null) {
            int groupID = object.getGroupid();
            String string = object.getGroupname();
            int sCreater =object.getSCreater();
            int sGrade = object.getSGrade();;
            int sGrouptype =object.getSGrouptype();

            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, "").sendToTarget();
            }
        }
    }

    /**
     * Logs only. The offline message payload is not read.
     */
    @Override
    public void queryOfflineMsgAck(short serialNumber, Scc30.SCCQueryofflinemsgAck object) {
        Logger2.debug(TAG, "queryOfflineMsgAck serialNumber:" + serialNumber + " ");
    }

    /**
     * Logs only. The personal history payload is not read.
     */
    @Override
    public void queryPersonHistoryImAck(short serialNumber, Scc30.SccquerypersonhistoryimAck object) {
        Logger2.debug(TAG, "queryPersonHistoryImAck serialNumber:" + serialNumber + " ");
    }

    /**
     * Logs the count plus the name and type of each recent session. Nothing is stored.
     */
    @Override
    public void queryRecentSessionAck(short serialNumber, Scc30.SCCQueryrecentsessionAck object) {

        Logger2.debug(TAG, "queryRecentSessionAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            // 条数，
            int infoCount = object.getInfoCount();
            // 最近会话信息集合
            List<Scc30.SCCQueryrecentsessionAck.sessioninfo> infoList = object
                    .getInfoList();
            String string = "infoCount:" + infoCount;
            if (infoList != null && infoList.size() > 0) {
                for (Scc30.SCCQueryrecentsessionAck.sessioninfo s : infoList) {
                    string += " ,sessionname:" + s.getSessionname()
                            + " ,sessiontype:" + s.getSessiontype();
                }
            }
            Logger2.debug(TAG, string);
        }
    }

    /**
     * Sends a fixed label under what 11 only when the department list is non-empty. The department
     * entries themselves are not forwarded.
     */
    @Override
    public void querySccDepartmentAck(short serialNumber, Scc30.QuerySccdepartmentAck object) {
        Logger2.debug(TAG, "querySccDepartmentAck serialNumber:" + serialNumber + " ");
        if (object != null) {
            List<Scc30.QuerySccdepartmentAck.departmentinfo> userList = object.getInfoList();
            if (userList != null && userList.size() > 0) {
                String string = "querySccDepartmentAck ";


                if (uiHandler != null) {
                    uiHandler.obtainMessage(11, string).sendToTarget();
                }
            }

        }
    }

    /**
     * Logs the ack's hash code, then each entry's sccid with its latitude and longitude, which
     * arrive as strings. Nothing is stored.
     */
    @Override
    public void querySccNearbyAck(short serialNumber, Scc30.querysccnearbyAck object) {

        Logger2.debug(TAG, "querySccNearByAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            Logger2.debug(TAG, "querySccNearByAck :" + object.hashCode());
            int count = object.getInfoCount();
            List<Scc30.querysccnearbyAck.sccgpsinfo> list = object.getInfoList();
            if (list != null && list.size() > 0) {

                for (Scc30.querysccnearbyAck.sccgpsinfo sccgpsinfo : list) {
                    String lat = sccgpsinfo.getLatitude();
                    String lon = sccgpsinfo.getLongitude();
                    Logger2.debug(TAG, "querySccNearByAck  sccid:" + sccgpsinfo.getSccid() + " " + lat + "  " + lon);
                }
            }

        }

    }

    /**
     * Logs a summary of the user's fields and sends the same text under defaultWhat.
     */
    @Override
    public void querySccUserAck(short serialNumber, Scc30.QuerySccuserAck object) {
        Logger2.debug(TAG, "querySccUserAck serialNumber:" + serialNumber + " " + object);
        if(object!=null)
        {

            int createtime =object.getCreatetime();
            int grade = object.getGrade();
            int sccid =object.getSccid();
            String displayname = object.getSDisplayname();
            int updatetime = object.getUpdatetime();
            int usertype = object.getUsertype();
            String string =
                    "querySccUserAck createtime:" + createtime + " ,sccid:" + sccid
                            + " ,displayname:" + displayname + " ,usertype:" + usertype + " ,grade:"
                            + grade + " ,updatetime" + updatetime + "\n";
            Logger2.debug(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
        }
    }


    /**
     * Logs the address, mailbox, phones, post and sccid in one line. Nothing is stored.
     */
    @Override
    public void queryUserDetailAck(short serialNumber, Scc30.SccqueryuserDetailAck object) {

    Logger2.debug(TAG, "queryUserDetailAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String address = object.getAddress();
            String string = address + "  " + object.getMailbox() + " " +
                    object.getMobilephone() + " " + object.getPhone()
                    + " " + object.getPost() + " " + object.getSccid();
            Logger2.debug(TAG, "string:" + string);

        }
    }

    /**
     * Logs only.
     */
    @Override
    public void queryUserSingedDataAck(short serialNumber, Scc30.queryusersingeddataAck object) {
        Logger2.debug(TAG, "queryUserSingedDataAck serialNumber:" + serialNumber + " " + object);
    }

    /**
     * Logs only. Local group data is changed by group change pushes, not here.
     */
    @Override
    public void sccCreateGroupAck(short serialNumber, Scc30.ScccreategroupAck object) {
        Logger2.debug(TAG, "sccCreateGroupAck serialNumber:" + serialNumber + " " + object);
    }

    /**
     * Treats any result of 0 or above as success and logs it. Local group data is not changed
     * here.
     */
    @Override
    public void sccDelGroupAck(short serialNumber, Scc30.SccdelgroupAck object) {

        Logger2.debug(TAG, "sccDelGroupAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            if (object.getResult() >= 0) {

                Logger2.debug(TAG, "sccDelGroupAck serialNumber:" + serialNumber + " " + "deleteGroup success");
            }
        }
    }

    /**
     * Logs only.
     */
    @Override
    public void sccGetGroupSignedPlanAck(short serialNumber, Scc30.SccgetgroupsignedplanAck object) {
        Logger2.debug(TAG, "sccGetGroupSignedPlanAck serialNumber:" + serialNumber + " " + object);
    }

    /**
     * Hands the push to dispatchGroupChange on a new thread. A null push still starts the thread,
     * and dispatchGroupChange's null check then does nothing.
     */
    @Override
    public void sccGroupChangePush(short serialNumber, final  Scc30.SccgroupchangePush object) {

        // 推送内容放在线程中解析
        new Thread() {
            public void run() {
                Scc30.SccgroupchangePush groupChangePush = object;
                dispatchGroupChange(groupChangePush);
            }
        }.start();



    }


    /**
     * Starts processing only for a non-null push whose reason is 0 or higher. A reason of -1 or
     * less is logged and ignored.
     */
    @Override
    public void sccGroupDelPush(final short serialNumber, final Scc30.SccgroupdelPush object) {

        Logger2.debug(TAG, "sccGroupDelPush serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            if (object.getReason() > -1) {
                new Thread() {
                    public void run() {
                        Scc30.SccgroupdelPush ac = object;
                        dispatchGroupDel(serialNumber,ac);
                    };
                }.start();
            }
        }
    }

    /**
     * Passes the message fields to MessageHelper.receiveMessage, then sends the receipt ack, then
     * logs and forwards a summary. The ack is sent after receiveMessage returns and does not
     * depend on its result.
     */
    @Override
    public void sccIMPush(short serialNumber, Scc30.SccIMPush object) {

        Logger2.debug(TAG, "sccIMPush serialNumber:" + serialNumber + " " + object);

        if (object != null) {

            String filetpath = object.getFiletpath();
            int fromsccid = object.getFromsccid();
            String iminfo = object.getIminfo();
            int imtype = object.getImtype();
            int messageid = object.getMessageid();
            int tosccid = object.getTosccid();
            int sendtype = object.getSendtype();
            int createtime = object.getCreatetime();
            int groupId = object.getGroupmessageid();
            String string = "sccIMPush" + " messageid:" + messageid + " ,fromsccid:" + fromsccid + " ,tosccid:"
                    + tosccid + " ,sendtype:" + sendtype + " ,imtype:" + imtype +" ,iminfo:" + iminfo +
                    " ,createtime:" + createtime + " ,groupmessageid:" + groupId;
            // The id, group message id, sender, receiver, send type, content type, text, file path
            // and context come from the push. The remaining arguments are the fixed values 0, 0
            // and 1.
            MessageHelper.receiveMessage(messageid,groupId,0, fromsccid,tosccid, sendtype, imtype, iminfo, filetpath, context,0,1);

            /**
             * 收到了push IM消息。要回ack。
             * 私聊消息 groupid 设置为0，群聊消息 groupid 设置为 tosccid
             * */
            if(sendtype==0) {
                // Example: sendtype 1 with tosccid 300 acks as (messageid, fromsccid, 300, 300,
                // 1). Sendtype 0 puts 0 in the group slot.
                EslEngine.getInstance().getEslRequest().pushIMAck(messageid, fromsccid, tosccid, 0, 1);
            }else{
                EslEngine.getInstance().getEslRequest().pushIMAck(messageid, fromsccid, tosccid, tosccid, 1);
            }

            Logger2.info(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
        }
    }


    /**
     * Handles the server's receipt for a pushed message. Only private receipts (groupid of 0 or
     * less) with a positive result update local state. Example: groupid 0 with result 1 updates.
     * Groupid 12, or result 0, only logs and forwards.
     */
    @Override
    public void sccIMPushAck(short serialNumber, Scc30.SccIMPushAck object) {

        Logger2.debug(TAG, "sccIMPushAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            int messageid = object.getMessageid();//消息编号
            int fromsccid= object.getFromsccid();//发送者Id
            int groupid =object.getGroupid();
            int result = object.getResult();
            int tosccid =object.getTosccid();//接收者Id
            String string = "sccIMPushAck" + " messageid:" + messageid + " ,fromsccid:" + fromsccid +
                    " ,groupid:" + groupid + " ,result:" + result + " ,tosccid:" + tosccid;

            if (groupid <=0 && result > 0) {
                // Builds a partial MessageInfo carrying only the ids, session id and read status.
                // It uses tosccid as the session id.
                MessageInfo imsg = new MessageInfo();
                imsg.setMessageId(messageid + "");
                imsg.setFromUid(fromsccid + "");
                imsg.setToUid(tosccid + "");
                imsg.setMessageSessionId(tosccid + "");
                imsg.setHaveReadStatus(result);
                // app 里面 接口 回调
                EventBus.getDefault().post(new MessageEvent(imsg));
                // The database row is updated after the event is posted, so subscribers run before
                // this write.
                SipDatabaseHelper.getInstance().updateMessageRange(messageid, fromsccid, tosccid, result);
            }
            Logger2.debug(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
        }
    }

    /**
     * Sends two messages: first the text summary under defaultWhat, then the payload object under
     * what 26. Each send checks the handler separately.
     */
    @Override
    public void sccIntercomStart(short serialNumber, Scc30.SCCIntercomStart object) {

        Logger2.debug(TAG, "sccIntercomStart serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String string = "sccIntercomStart" + " intercomgrpid:" + object.getIntercomgrpid() + " , sccuid:"
                    + object.getSccuid() +
                    " ,intercomtype" + object.getIntercomtype();
            Logger2.info(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
            if (uiHandler != null) {
                uiHandler.obtainMessage(26, object).sendToTarget();
            }
        }
    }

    /**
     * Same pattern as sccIntercomStart. The object is forwarded under what 27.
     */
    @Override
    public void sccIntercomStartAck(short serialNumber, Scc30.SCCIntercomStartAck object) {

        Logger2.debug(TAG, "sccIntercomStartAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String string = "sccIntercomStartAck" + " intercomgrpid:" + object.getIntercomgrpid() + " , startsccid:"
                    + object.getStartsccid() + " ,localsccid:" + object.getLocalsccid()
                    + " ,result:" + object.getResult() + " ,intercomtype:" + object.getIntercomtype();

            Logger2.info(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
            if (uiHandler != null) {
                uiHandler.obtainMessage(27, object).sendToTarget();
            }
        }

    }

    /**
     * Same pattern. The stop notice is forwarded under what 28 after its text summary.
     */
    @Override
    public void sccIntercomStop(short serialNumber, Scc30.SCCIntercomStop object) {

        Logger2.debug(TAG, "sccIntercomStop serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String string = "sccIntercomStop" + " intercomgrpid:" + object.getIntercomgrpid() + " , startsccid:"
                    + object.getStartsccid();
            Logger2.info(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
            if (uiHandler != null) {
                uiHandler.obtainMessage(28, object).sendToTarget();
            }
        }
    }

    /**
     * Same pattern. The stop ack is forwarded under what 29 after its text summary.
     */
    @Override
    public void sccIntercomStopAck(short serialNumber, Scc30.SCCIntercomStopAck object) {

        Logger2.debug(TAG, "sccIntercomStopAck serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String string = "sccIntercomStopAck" + " intercomgrpid:" + object.getIntercomgrpid() +
                    " , startsccid:" + object.getStartsccid() + " ,result:" + object.getResult();
            Logger2.info(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
            if (uiHandler != null) {
                uiHandler.obtainMessage(29, object).sendToTarget();
            }
        }
    }

    /**
     * Logs only.
     */
    @Override
    public void sccModGroupPlanSigndAck(short serialNumber, Scc30.SccmodgroupplansigndAck object) {
        Logger2.debug(TAG, "sccModGroupPlanSigndAck serialNumber:" + serialNumber + " " + object);
    }

    /**
     * Logs only. Member changes are applied through group change pushes.
     */
    @Override
    public void sccModGroupUser(short serialNumber,Scc30.Sccmodgroupuser object) {
        Logger2.debug(TAG, "sccModGroupUser serialNumber:" + serialNumber + " " + object);
    }

    /**
     * Logs only.
     */
    @Override
    public void sccModUserDetailAck(short serialNumber, Scc30.SccmoduserDetailAck object) {
        Logger2.debug(TAG, "sccModUserDetailAck serialNumber:" + serialNumber + " " + object);
    }

    /**
     * Logs the server's ping time at info level and forwards it.
     */
    @Override
    public void sccPing(short serialNumber, Scc30.SCCping object) {

        Logger2.debug(TAG, "sccPing serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String string = "sccPing" + " time:" + object.getTime();
            Logger2.info(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
        }
    }

    /**
     * Forwards the pong time to the UI. Unlike sccPing, it writes no info log line.
     */
    @Override
    public void sccPong(short serialNumber, Scc30.SCCpong object) {

        Logger2.debug(TAG, "sccPong serialNumber:" + serialNumber + " " + object);
        if (object != null) {
            String string = "sccPong" + " time:" + object.getTime();
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
        }
    }

    /**
     * Logs and forwards the sent message's ids. No database update happens here.
     */
    @Override
    public void sccSendIMAck(short serialNumber, Scc30.SccsendimAck object) {

        Logger2.debug(TAG, "sccSendIMAck serialNumber:" + serialNumber + " " + object);

        if(object!=null)
        {
            int fromsccid =  object.getFromsccid();
            int groupid=  object.getGroupmessageid();
            int tosccid =  object.getTosccid();

            int messageid = object.getMessageid();

            String string = "sccSendIMAck"+" messageid:" + messageid + " ,fromsccid:"+
                    fromsccid + " ,tosccid:"+tosccid+" ,groupmessageid:"+ groupid ;
            Logger2.debug(TAG, string);
            if (uiHandler != null) {
                uiHandler.obtainMessage(defaultWhat, string).sendToTarget();
            }
        }

    }

    /**
     * Forwards the call request under what 36, with arg1 set to 0, arg2 set to the serial number
     * widened from short, and the push itself as obj.
     */
    @Override
    public void sccTmpcall(short serialNumber, Scc30.SCCTmpcall object) {

        Logger2.debug(TAG, "sccTmpcall serialNumber:" + serialNumber + " " + object);
        if (object != null) {


            int sccid = object.getSccid();
            int tosccid = object.getTosccid();
            int tmpcalltype = object.getTmpcalltype();
            String string = "sccid:"+sccid+" ,tosccid:"+tosccid
                    +" ,tmpcalltype:"+tmpcalltype;
            if (uiHandler != null) {
                uiHandler.obtainMessage(36,0,serialNumber,object).sendToTarget();
            }
        }
    }

    /**
     * Only a result of 0 is forwarded, under what 37. A null ack or any non-zero result just logs
     * the failure text.
     */
    @Override
    public void sccTmpcallAck(short serialNumber, Scc30.SCCTmpcallAck object) {

        Logger2.debug(TAG, "sccTmpcallAck serialNumber:" + serialNumber + " " + object);
        if (object != null &&object.getResult() ==0) {

            int resultsult = object.getResult();

            int sccid = object.getSccid();
            int tosccid = object.getTosccid();
            int tmpcalltype = object.getTmpcalltype();
            String string = "sccid:"+sccid+" ,tosccid:"+tosccid
                    +" ,tmpcalltype:"+tmpcalltype;
            if (uiHandler != null) {
                uiHandler.obtainMessage(37, object).sendToTarget();
            }
            Logger2.debug(TAG,string);
        }
        else
        {
            Logger2.debug(TAG,"建立,结束单呼失败");
        }
    }

    /**
     * Logs only.
     */
    @Override
    public void sccUserSignGroupAck(short serialNumber, Scc30.SccusersigngroupAck object) {


        Logger2.debug(TAG, "sccUserSignGroupAck serialNumber:" + serialNumber + " " + object);
        //暂不处理
    }

    /**
     * Applies the status through updateMemberStatus. Nothing is logged or sent to uiHandler.
     */
    @Override
    public void sccUserStatusPush(short serialNumber, Scc30.SccuserstatusPush object) {

        if (object != null) {
            int groupid = object.getGroupid();
            int sccid = object.getSccid();
            int sccstatus = object.getSccstatus();
            updateMemberStatus(groupid,sccid,sccstatus);
            String string = "sccUserStatusPush groupid:"+groupid+" ,sccid:"+sccid+" ,sccstatus: "+sccstatus;
        }
    }

    /**
     * Clears socketConnected whether or not network logging is on, so the next successful loginAck
     * can upload a log.
     */
    @Override
    public void socketConnectError(String account, String address, String errorInfo) {
        socketConnected = false;
        Logger2.debug(TAG, " socketException  ");
        if (SCCAPP.networkStatusLog) {
            // 检测网络并记录，完成后标记网络状态文件需要更新
            NetCheckTool.getInstance().runCheckAsync(account, address, "esl account:" + account + " " + errorInfo,
                    new NetCheckTool.PingCallback() {
                        @Override
                        public void onComplete() {
                            // Runs in the check's completion callback. It marks the network status
                            // file as needing an update in preferences under SCCAPP.appContext.
                            PrefUtil.put(SCCAPP.appContext, "network_status_file_update", Boolean.valueOf(true));
                        }
                    });
        }
    }

    /**
     * Builds a member with only the group id, sccid and status set. It dispatches this member to
     * the activity stack with code 52 before saving it, so the event fires before the database
     * write.
     */
    public final void updateMemberStatus(int tgroupid, int tsccid, int tsccstatus) {
        IntercomGroupMember member = new IntercomGroupMember();//

        IntercomGroup group = new IntercomGroup();

        group.setGroupId(tgroupid);
        member.setIntercomGroup(group);
        member.setSccid(tsccid);

        member.setUserStatus(tsccstatus);
        ActivityStack.getInstance().dispatchEvent(52,member);
        SipDatabaseHelper.getInstance().saveIntercomGroupMember(member);
    }


    /**
     * 处理群组变更推送：changtype 为 1 时只更新群名称，
     * 否则重建本地群组及成员数据，新群组还会更新对应会话的名称
     */
    public final void dispatchGroupChange(final Scc30.SccgroupchangePush groupChange) {
        // The whole update runs under queryIntercomLock. Its database rewrites and IntercomHelper
        // changes cannot interleave with the locked removal in dispatchGroupDel or with other
        // holders of the lock.
        synchronized (WorkDataHelper.queryIntercomLock) {
            if (groupChange != null) {
                int groupid = groupChange.getGroupid();

                int infoCount = groupChange.getInfoCount();
                String groupname = groupChange.getGroupname();

                int sCreater = groupChange.getSCreater();

                int sgrade = groupChange.getSGrade(); //群等级

                int sGrouptype = groupChange.getSGrouptype(); //群类型

                int changtype = groupChange.getChangtype();//  更新类型 1.更新群名称

                IntercomGroup group = new IntercomGroup();
                group.setGroupId(groupid);
                group.setGroupName(groupname);
                group.setGroupType(sGrouptype);
                group.setGroupCreater(sCreater);
                group.setGroupGrade(sgrade);

                String string = "groupChangePush groupid:" + groupid + " ,groupname:" + groupname + " ,sCreater:" + sCreater +
                        " ,sGrade:" + sgrade + " ,sGrouptype:" + sGrouptype + " ,infoCount:" + infoCount + " ,changtype:" + changtype
                        + "\n";


                Logger2.info(TAG, "string :" + string);
                List<IntercomGroupMember> members = new ArrayList<IntercomGroupMember>();

                // Posted for every change type before any database work, so subscribers see the
                // change before it is stored.
                EventBus.getDefault().post(new ModifyGroupEvent(groupid, sCreater, changtype, groupname));


                // A rename applies only to a group already in the database. If the group is
                // unknown, nothing is saved and the in-memory list is not touched. Only the first
                // IntercomHelper group with a matching id is updated.
                if (changtype == 1) {
                    IntercomGroup oldone = SipDatabaseHelper.getInstance().getIntercomGroup(groupid);
                    if (oldone != null) {
                        oldone.setGroupName(groupname);
                        SipDatabaseHelper.getInstance().saveIntercomGroup(oldone);
                        //更新Engine 里面的数据
                        List<IntercomGroup> groups = IntercomHelper.getInstance().getGroups();
                        if (groups != null) {
                            for (IntercomGroup g : groups) {
                                if (g.getGroupId() == groupid) {
                                    g.setGroupName(groupname);
                                    IntercomHelper.getInstance().updateGroup(g);
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // Every member shares the same group object. The member list is attached only
                    // when the push carries at least one entry.
                    List<Scc30.SccgroupchangePush.groupinfouserinfo> infoList = groupChange.getInfoList();
                    if (infoList != null && infoList.size() > 0) {
                        for (Scc30.SccgroupchangePush.groupinfouserinfo inp : infoList) {

                            int createtime = inp.getCreatetime();
                            int tgrade = inp.getGrade();
                            int tsccid = inp.getSccid();
                            int utype = inp.getUsertype();
                            int tupdatetime = inp.getUpdatetime();
                            int userstatus = inp.getUserstatus();
                            String sDisplayname = inp.getSDisplayname();

                            IntercomGroupMember member = new IntercomGroupMember();//
                            member.setIntercomGroup(group);
                            member.setCreateTime(createtime);
                            member.setGrade(tgrade);
                            member.setSccid(tsccid);
                            member.setDisplayName(sDisplayname);
                            member.setUserType(utype);
                            member.setUserStatus(userstatus);

                            members.add(member);
                        }
                        group.setGroupMemberList(members);
                    }
                    // An existing group row is deleted and re-inserted rather than edited.
                    // foundone records whether it existed, which decides between updateGroup and
                    // addGroup below.
                    IntercomGroup oldone = SipDatabaseHelper.getInstance().getIntercomGroup(groupid);
                    boolean foundone = false;
                    if (oldone != null) {
                        //在本地 对讲群组列表中 已经存在了,更新一下
                        foundone = true;
                        SipDatabaseHelper.getInstance().removeIntercomGroupById(groupid);
                    }


                    // Members are removed even for a group that was not stored before, so stale
                    // member rows for this id never survive a rebuild.
                    SipDatabaseHelper.getInstance().removeIntercomGroupMember(groupid);

                    //插入数据表 并更新 对讲表里面对讲群列表
                    SipDatabaseHelper.getInstance().saveIntercomGroupEntry(group);
                    if (group.getGroupMemberList() != null && group.getGroupMemberList().size() > 0) {
                        SipDatabaseHelper.getInstance().saveIntercomGroupMembers(group.getGroupMemberList());
                    }
                    if (foundone) {
                        IntercomHelper.getInstance().updateGroup(group);
                    } else {
                        // Only a newly added group touches its message session. Example: the
                        // stored session is named "Team A" and the push says "Team B", so the
                        // session is renamed. If the names match, nothing is written. A null group
                        // name compares as the text "null".
                        IntercomHelper.getInstance().addGroup(group);

                        // 添加或者更新会话的信息
                        com.calritra.workspace.bean.MessageSession session = new MessageSession();
                        session.setMessageSessionId("" + groupid);
                        String uniqueMark = AccountUtil.getUniqueMark(context);
                        session.setUniqueMark(uniqueMark);

                        Logger2.debug(TAG,"跟新群组名称");
                        MessageSession mesession = SipDatabaseHelper.getInstance().updateSession(session);
                        if (mesession != null) {
                            if (!("" + groupname).equals(mesession.getMessageSessionName())) {
                                mesession.setMessageSessionName(groupname);
                                Logger2.debug(TAG,"收到了组的推送,更新会话了");
                                SipDatabaseHelper.getInstance().updateMessageSession(mesession);
                            }
                        }
                    }

                    //处理其他界面上的逻辑 通知到最新

                    ActivityStack.getInstance().dispatchEvent(54,group);

                }
            }
        }

    }


    /**
     * The disband notice, content type 22, is saved and added to its session outside the lock.
     * Only the group and member removals are done under queryIntercomLock.
     */
    public final void dispatchGroupDel(short serialNumber, Scc30.SccgroupdelPush groupDel) {
        // groupDel must be non-null. The only caller in this class checks this before starting the
        // thread.
        int groupId = groupDel.getGroupid();
        Logger2.debug(TAG, "sccGroupDelPush serialNumber:" + serialNumber + "  groupId:" + groupId + " , reason:" + groupDel.getReason());
        //收到解散群通知 更新界面 发送 广播通知 更新界面
        IntercomGroup oldone = SipDatabaseHelper.getInstance().getIntercomGroup(groupId);
        // The notice is built before the group is removed, so the stored name is still readable.
        // If the group is not in the database, the id text is used instead. Example: an unknown
        // group 77 is labelled "77".
        com.calritra.workspace.bean.MessageInfo imsg = MessageHelper.buildTextMessage(context.getString(R.string.group_has_disband), true, "" + groupId, oldone==null ? groupId+"" : oldone.getGroupName()+"", null);
        imsg.setMessageContentType(22);


        // The notice is dispatched with code 51, then saved as a message, then added to its
        // session, all before the locked removal.
        ActivityStack.getInstance().dispatchEvent(51,imsg);
        SipDatabaseHelper.getInstance().saveMessage(imsg);

        MessageHelper.toMessageSessionAndSave(imsg, true);
        // Removes the group row, its members and the in-memory group under the same lock as
        // dispatchGroupChange.
        synchronized (WorkDataHelper.queryIntercomLock) {
            SipDatabaseHelper.getInstance().removeIntercomGroupById(groupId);
            SipDatabaseHelper.getInstance().removeIntercomGroupMember(groupId);
            IntercomHelper.getInstance().deleteGroup(groupId);
        }
    }

    /**
     * Empty implementation. Completion status from the engine is ignored.
     */
    @Override
    public void onComplete(Context context, boolean status) {
    }

    /**
     * Empty implementation. Department user replies are ignored.
     */
    @Override
    public void queryDepartmentUserAck(short serialNumber, Scc30.QuerydepartmentuserAck object) {
    }

}
