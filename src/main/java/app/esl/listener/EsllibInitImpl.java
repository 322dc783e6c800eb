/*
 * Callback implementation for the ESL library. When initialisation completes, it rebuilds login
 * settings from preferences stored as comma-joined pairs and registers the engine with them. A
 * successful login with password saving writes the same preference keys back in the same format,
 * so the two methods form a round trip. Login failures and socket errors unregister the intercom
 * engine and dispatch event 2 through ActivityStack, while a successful login dispatches event 1.
 * Crash logs recorded by CrashHandler are uploaded once a host is known, either right after
 * registration or when the network comes back.
 */
package app.esl.listener;

import android.content.Context;
import android.text.TextUtils;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.EsllibInitInterf;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.AccountInfo;
import com.calritra.workspace.bean.UpdateLog;

import io.kvh.media.amr.intercom.IntercomEngine;

import java.util.List;

import app.util.ClickUtils;
import app.util.UpdateLogUploader;

import app.database.SipDatabaseHelper;

import app.mvp.ActivityStack;

import log.Logger2;

import common.PrefUtil;

public class EsllibInitImpl implements EsllibInitInterf{

    /**
     * Assigned only in onComplete; accountLogin writes preferences through it, so onComplete must
     * have run before a login that saves the password.
     */
    public Context context;

    @Override
    public void socketConnect(boolean isConnected, boolean isServiceStop) {

    }


    @Override
    public void onComplete(Context ctx, boolean isSuccess) {
        context = ctx;
        Logger2.debug("EsllibInitImpl", "EsllibInitImpl onComplete");
        String account = PrefUtil.getString(context, "config_key_account");
        String service = PrefUtil.getString(context, "cfg_key_service");

        String displayName = PrefUtil.getString(context, "cfg_key_displayname");

        int sccID = PrefUtil.getInt(context, "config_key_sccid", -1);
        String uid = "";
        String password = "";
        if (!TextUtils.isEmpty(account)&&account.contains(",")) {
            // The limit of 2 keeps any further commas in the password: "u1,pa,ss" gives uid "u1"
            // and password "pa,ss".
            String[] strings = account.split(",", 2);
            if (strings != null && strings.length > 1) {
                uid = strings[0];
                password = strings[1];
            }
        }

        String service_host = "";
        int service_post = 0;
        Logger2.info("EsllibInitImpl", "string :"+service);
        if (!TextUtils.isEmpty(service) && service.contains(",")) {
            // There is no limit here: "hostA,5060" gives host "hostA" and port 5060, while a
            // non-numeric port leaves 0. An empty second part followed by more parts, as in
            // "hostA,,x", returns without registering.
            String[] strings = service.split(",");
            if (strings != null && strings.length > 1) {
                service_host = strings[0];
                String strPost = strings[1];
                if (TextUtils.isEmpty(strPost))return;
                if (ClickUtils.isNumeric(strPost)) {
                    service_post = Integer.parseInt(strPost);
                }
            }
        }
        String appID = "android workspace";

        // Registration is attempted when any one of the four values is set, so a saved host alone
        // is enough to trigger it.
        if (!TextUtils.isEmpty(uid)
                || !TextUtils.isEmpty(password)
                || !TextUtils.isEmpty(service_host)
                || service_post != 0) {
            LoginUserCfg tempLoginUserCfg = new LoginUserCfg(uid, password, appID, service_host, service_post);
            tempLoginUserCfg.setDisplayname(displayName);
            tempLoginUserCfg.setSccid(sccID);
            EslEngine eslEngine = EslEngine.getInstance();
            eslEngine.registered(tempLoginUserCfg,false, false);
            // Skipped once UpdateLogUploader.uploaded is set, which uploadUpdateLogs does itself
            // when no logs are stored.
            if (!UpdateLogUploader.uploaded){
                uploadUpdateLogs(tempLoginUserCfg.getHost());
            }
        }
    }

    @Override
    public void accountLogin(LoginUserCfg loginUserCfg, boolean isSavePwd, boolean isOnSuc) {
        if (isOnSuc) {
            ActivityStack.getInstance().dispatchEvent(1, loginUserCfg);
            // Both strings use the keys and comma format that onComplete parses, so the next start
            // registers with these values.
            if (isSavePwd && null != loginUserCfg) {
                String account = loginUserCfg.getUid() + "," + loginUserCfg.getPassword();
                String service_post = loginUserCfg.getHost() + "," + loginUserCfg.getPort();
                PrefUtil.put(context, "config_key_account", account);
                PrefUtil.put(context, "cfg_key_service", service_post);
                PrefUtil.put(context, "config_key_sccid", Integer.valueOf(loginUserCfg.getSccid()));
                PrefUtil.put(context, "cfg_key_displayname", loginUserCfg.getDisplayname());
                AccountInfo accountInfo = new AccountInfo(loginUserCfg.getUid(), loginUserCfg.getPassword(), loginUserCfg.getPort(), loginUserCfg.getHost());
                // A new account is stored only when none with the same unique mark exists, so
                // repeated logins add no duplicate rows.
                AccountInfo accountInfo1 = SipDatabaseHelper.getInstance().getAccountInfo(accountInfo.getUniqueMark());
                if (accountInfo1 == null){
                    SipDatabaseHelper.getInstance().saveAccountInfo(accountInfo);
                }
            }
        } else {
            //先注销
            IntercomEngine iKMedia = IntercomEngine.getInstance();
            if (iKMedia != null){
                iKMedia.unregister();
            }
            ActivityStack.getInstance().dispatchEvent(2, loginUserCfg);
        }
        Logger2.debug("EsllibInitImpl","accountLogin:"+isOnSuc+"  "+Thread.currentThread().getName());
    }


    @Override
    public void socketConnectError() {
        //注销对讲引擎
        IntercomEngine iKMedia = IntercomEngine.getInstance();
        if (iKMedia != null){
            iKMedia.unregister();
        }

        ActivityStack.getInstance().dispatchEvent(2, null);
        Logger2.debug("EsllibInitImpl","socketConnectError:"+Thread.currentThread().getName());
    }

    @Override
    public void networkUnavailable(boolean isNetAvailable) {
        Logger2.debug("updatelog","networkUnavailable :"+isNetAvailable );
        // A true argument is the trigger: when the network is available and logs are still
        // pending, the upload is retried against the host of the engine's current login, if there
        // is one.
        if (isNetAvailable && !UpdateLogUploader.uploaded){
            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
            if (loginUserCfg != null){
                uploadUpdateLogs(loginUserCfg.getHost());
            }
        }

    }

    /**
     * 上传程序异常日志
     */
    public final void uploadUpdateLogs(String url) {
        // Reads the crash log rows saved by CrashHandler.saveCrashLog; a null or empty result
        // marks the upload as done, so later callbacks stop checking.
        List<UpdateLog> updateLogs = SipDatabaseHelper.getInstance().getUpdateLogs();
        if (updateLogs != null && updateLogs.size()>0){
            UpdateLogUploader.uploadUpdateLogs(updateLogs,url);
        }else {
            UpdateLogUploader.uploaded = true;
        }

    }

}
