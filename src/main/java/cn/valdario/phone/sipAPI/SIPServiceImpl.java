/*
 * Drives the pjsua2 Endpoint that the SIP service runs on: it loads the native libraries,
 * initializes the endpoint with media, log and user-agent settings, opens a UDP transport, creates
 * accounts and starts the library. Accounts come either from the JSON file SIP.cfg under appDir,
 * read into accCfgs, or, when that yields none, from four placeholder accounts. The created
 * accounts live in accList, which addAccount, updateAccount, deleteAccount and getAllAccount then
 * work on. The native libraries loaded by tryToLoadStack must be present before init creates the
 * Endpoint, and deinit destroys the static endpoint.
 */
package cn.valdario.phone.sipAPI;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.valdario.phone.sipAPI.internal.AccountCfg;
import cn.valdario.phone.sipAPI.internal.SIPCallInternel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.ContainerNode;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.JsonDocument;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_transport_type_e;

/**
 * 类名：SIPServiceImpl
 * 功能：PJSIP底层SDK调用接口的实现类，主要是用于处理PJSIP SDK底层给我们提供的接口。
 */
public class SIPServiceImpl {

    public static final String TAG = "SIPServiceImpl";

    /**
     * User-agent string used when init receives no version code or an empty one.
     */
    public static final String appVersionCode = "SCC SIP V1.0";

    /**
     * Set once both native libraries have loaded; later tryToLoadStack calls then return true at
     * once.
     */
    public boolean hasSipStack = false;

    /**
     * Set after a link error; from then on tryToLoadStack returns false without trying to load
     * again.
     */
    public boolean sipStackIsCorrupted = false;

    public String appDir;

    public EpConfig epConfig;

    public SIPObserver observer;

    /**
     * Live accounts, created in init; null before init runs.
     */
    public ArrayList<SIPAccount> accList;

    /**
     * Account configs read from the JSON file; when this list is non-empty after loading, init
     * creates one account per entry instead of the placeholders.
     */
    public ArrayList<SIPAccountAgent> accCfgs;

    public TransportConfig sipTpConfig;

    /**
     * 全局的SDK初始化引擎
     */
    public static Endpoint ep;
    public final String configName = "SIP.cfg";
    public final int SIP_PORT = 5060;
    /**
     * Applied to both the log level and the console log level in init.
     */
    public final int LOG_LEVEL = 1;

    /**
     * 日志配置，继承了LogWriter
     */
    public SIPLogWriter logWriter;

    /**
     * Rebuilds accCfgs from the live accounts: one agent per account, carrying the account config
     * and each buddy's config in list order.
     */
    private void buildAccConfigs() {
        accCfgs.clear();
        for (int i = 0; i < accList.size(); i++) {
            SIPAccount acc = accList.get(i);

            SIPAccountAgent am = new SIPAccountAgent();
            am.accCfg = acc.cfg;

            am.buddyCfgs.clear();
            for (int j = 0; j < acc.buddyList.size(); j++) {
                SIPBuddy bud = acc.buddyList.get(j);
                am.buddyCfgs.add(bud.cfg);
            }

            accCfgs.add(am);
        }
    }

    //加载配置
    private void loadConfig(String filename) {
        // Expects a root object with an "accounts" array and reads agents until none are unread.
        // accCfgs is cleared first, so a failure partway keeps only the entries read so far. The
        // native document is deleted after the try in both outcomes.
        JsonDocument json = new JsonDocument();

        try {
            json.loadFile(filename);
            ContainerNode root = json.getRootContainer();
            accCfgs.clear();

            ContainerNode accs = root.readArray("accounts");
            while (accs.hasUnread()) {
                SIPAccountAgent acc = new SIPAccountAgent();
                acc.readObject(accs);
                accCfgs.add(acc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        json.delete();
    }

    /*
     * 方法名：addAccount
     * 功能：添加sip账号，只修改第一个测试账号或空账号
     */
    public SIPAccount addAccount(AccountCfg cfg) {
        // When accounts exist, the first one whose username is "test" or empty is modified in
        // place and returned; if none matches, null is returned and nothing is added. For example,
        // after a fresh init there are four "test" placeholders, so four calls with real names use
        // them in turn and a fifth call returns null. acc is set before modify runs, so it is
        // returned even if modify throws.
        SIPAccount acc = null;
        if (accList.size() != 0) {
            try {
                for (int i = 0; i < accList.size(); i++) {
                    SIPAccount account = accList.get(i);
                    Log.e("sipdebug", "sipAccount.getUsername():" + account.getUsername());
                    if (account.getUsername().equals("test") || TextUtils.isEmpty(account.getUsername())) {
                        acc = account;
                        account.modify(cfg);
                        break;
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            Log.d("sipdebug", "SIPAccount is null ");

            SIPAccount newAcc = new SIPAccount(cfg, observer);
            try {
                newAcc.create(cfg);
            } catch (Exception e) {
                // If creation fails, the method returns before the observer is notified or the
                // account is listed.
                return null;
            }
            observer.onCreateAccount(newAcc);
            accList.add(newAcc);
            acc = newAcc;
        }

        //保存配置
        String configPath = appDir + "/" + configName;
        saveConfig(configPath);
        return acc;
    }

    /**
     * 方法名：deinit
     * 功能：PJSIP SDK 关闭的时候，回收释放资源、内存
     */
    public void deinit() {
        //保留配置
        String configPath = appDir + "/" + configName;
        // The endpoint is destroyed and ep is null afterwards, so init must run again before any
        // endpoint use.
        saveConfig(configPath);
        Runtime.getRuntime().gc();

        try {
            ep.libDestroy();
        } catch (Exception e) { /* ignore */ }

        ep.delete();
        ep = null;
    }

    /**
     * 删除账号
     *
     * @param account
     */
    public void deleteAccount(SIPAccount account) {
        // Only unregisters the account; it stays in accList and getAllAccount still returns it.
        try {
            account.setRegistration(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取到所有的sip账号
     *
     * @return
     */
    public List<SIPAccount> getAllAccount() {
        // Returns the live list itself, so changes made through it change accList.
        return accList;
    }


    /**
     * 初始化
     */

    public void init(SIPObserver observer, String appDir) {
        Log.e("sipdebug", "do init");
        init(observer, appDir, false, appVersionCode);
    }

    /**
     * With video there is one video and one audio stream, otherwise audio only. On failure the
     * call object is deleted and false is returned, so the caller must not use it again.
     */
    public boolean makeCall(String uri, SIPCallInternel call, boolean videoCall) {
        CallOpParam prm = new CallOpParam();

        if (videoCall) {
            prm.getOpt().setVideoCount(1);
            prm.getOpt().setAudioCount(1);
        } else {
            prm.getOpt().setVideoCount(0);
            prm.getOpt().setAudioCount(1);
        }

        try {
            call.makeCall(uri, prm);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            call.delete();
            return false;
        }
    }

    /**
     * Returns the account when the message was handed to pjsua2 and null when sending threw.
     */
    public SIPAccount sendMessage(SIPAccount acc, String sendTo, String msg, String contentType) {
        SendInstantMessageParam param = new SendInstantMessageParam();
        param.setMessagebody(msg);
        param.setUrl(sendTo);
        param.setContentType(contentType);
        try {
            acc.sendInstantMessage(param);
            return acc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Loads openh264 and then pjsua2. A link error marks the stack as corrupted for good; any
     * other exception returns false but leaves a later retry possible.
     */
    public boolean tryToLoadStack() {
        if (hasSipStack) {
            return true;
        }
        if (sipStackIsCorrupted) {
            return false;
        }
        try {
            System.loadLibrary("openh264");
            System.loadLibrary("pjsua2");
            hasSipStack = true;
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            hasSipStack = false;
            sipStackIsCorrupted = true;
        } catch (Exception e) {
            Log.e("SIP", "We have a problem with the current stack....", e);
            return false;
        }

        return false;
    }

    /**
     * Skipped when there are no accounts at all. Otherwise the new config is applied and
     * registration is started again.
     */
    public void updateAccount(SIPAccount acc, AccountCfg cfg) {
        if (accList.size() != 0) {
            try {
                acc.modify(cfg);
                acc.setRegistration(true);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        //保存配置
        String configPath = appDir + "/" + configName;
        saveConfig(configPath);

    }

    public void init(SIPObserver observer, String appDir, String appVersionCode) {
        Log.e("sipdebug", "do init app_version:" + appVersionCode);
        // A null or empty version code falls back to the default user-agent string.
        init(observer, appDir, false, TextUtils.isEmpty(appVersionCode) ? SIPServiceImpl.appVersionCode : appVersionCode);
    }

    /**
     * Each call replaces the static endpoint and both lists.
     */
    private void init(SIPObserver observer, String app_dir, boolean own_worker_thread, String app_version) {

        ep = new Endpoint();

        accList = new ArrayList<>();
        accCfgs = new ArrayList<>();

        epConfig = new EpConfig();
        sipTpConfig = new TransportConfig();

        Log.e("sipdebug", "init A");

        this.observer = observer;
        this.appDir = app_dir;

        //创建endpoint
        try {
            // If the endpoint cannot be created, init stops here with no accounts and no observer
            // calls.
            ep.libCreate();
        } catch (Exception e) {
            return;
        }
        Log.e("sipdebug", "init B");

        String configPath = appDir + "/" + configName;
        // The stored config is read only when the file exists; otherwise accCfgs stays empty and
        // the placeholder branch runs later.
        if (new File(configPath).exists()) {
            loadConfig(configPath);
        }

        //在endpoint中使用配置初始化库
        epConfig.getLogConfig().setLevel(LOG_LEVEL);
        epConfig.getLogConfig().setConsoleLevel(LOG_LEVEL);

        //回声消除及语音编码配置
        epConfig.getMedConfig().setEcOptions(899);
        epConfig.getMedConfig().setEcTailLen(300);
        epConfig.getMedConfig().setIlbcMode(20);
        epConfig.getMedConfig().setNoVad(true);
        // Only on one specific Build.PRODUCT value are the jitter-buffer initial size and playback
        // latency set.
        if ("BP43".equals(Build.PRODUCT)) {
            Log.e("sipdebug", "执行7608消除回音代码");
            epConfig.getMedConfig().setJbInit(300);
            epConfig.getMedConfig().setSndPlayLatency(200);
        }


        LogConfig log_cfg = epConfig.getLogConfig();

        logWriter = new SIPLogWriter();

        log_cfg.setWriter(logWriter);
        // Clears the CR and newline bits from the default decoration mask, so log entries come
        // without line endings.
        log_cfg.setDecor(log_cfg.getDecor() &
                ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() |
                        pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));

        UaConfig ua_cfg = epConfig.getUaConfig();
        ua_cfg.setUserAgent(app_version);

        if (own_worker_thread) {
            ua_cfg.setThreadCnt(0);
            ua_cfg.setMainThreadOnly(true);
        }
        Log.e("sipdebug", "init C :" + app_version);


        //初始化库
        try {
            // A failed library init ends init before the transport, accounts and start steps.
            ep.libInit(epConfig);
        } catch (Exception e) {
            return;
        }

        Log.e("sipdebug", "init D");
        //创建UDP传输协议方式
        try {
            // A transport failure is only logged; init goes on and creates accounts anyway.
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);
        } catch (Exception e) {
            Log.d("SIP", e.toString());
        }

        // With no stored configs, four placeholder accounts named "test" with empty passwords are
        // created on the loopback address. Each one is reported to the observer and added even if
        // create threw; addAccount later reuses these.
        if (accCfgs.size() == 0) {
            Log.e("sipdebug", "init E");
            //创建并且注册开始sip账号
            for (int j = 0; j < 4; j++) {
                SIPAccount acc;
                AccountCfg cfg = new AccountCfg("127.0.0.1", 5600, "test", "");
                Log.e("sipdebug", "00000  timeoutSec:" + cfg.getRegConfig().getTimeoutSec());
                acc = new SIPAccount(cfg, observer);
                try {
                    acc.create(cfg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                observer.onCreateAccount(acc);
                accList.add(acc);
            }
            Log.e("sipdebug", "accList.size() :" + accList.size());
        } else {
            Log.e("sipdebug", "init F");
            //根据已有的账号配置创建账号
            for (int j = 0; j < accCfgs.size(); j++) {
                SIPAccountAgent accCfg = accCfgs.get(j);

                // Forces a 300-second registration timeout onto each stored config before the
                // account is created.
                accCfg.accCfg.getRegConfig().setTimeoutSec(300);

                SIPAccount acc = new SIPAccount(accCfg.accCfg, observer);
                try {
                    acc.create(accCfg.accCfg);
                } catch (Exception e) {
                    // A stored account that fails to create is skipped without being reported or
                    // listed.
                    continue;
                }
                observer.onCreateAccount(acc);
                accList.add(acc);
            }
        }


        //保存配置
        saveConfig(appDir + "/" + configName);
        Log.e("sipdebug", "init G");
        try {
            // Blocks the calling thread for 2000 ms before libStart; if starting fails, init
            // returns silently.
            Thread.sleep(2000);
            ep.libStart();
        } catch (Exception e) {
            return;
        }
        Log.e("sipdebug", "init F");

    }

    private void saveConfig(String filename) {
    }

}
