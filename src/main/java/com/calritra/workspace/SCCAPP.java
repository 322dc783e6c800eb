/*
 * Sets up the application process. In the main process it records itself in static fields and
 * starts a worker thread that initializes the networking, SIP, media, logging, sound and push
 * libraries in a fixed sequence. On the main thread it starts the map SDK and the location
 * tracker. Processes whose name ends in "remote" or "pushservice" skip all of this. A video proxy
 * cache is built on first use; it shares the download folder and is capped by a size derived from
 * total external storage.
 */
package com.calritra.workspace;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import cn.valdario.phone.sipAPI.SIPEngine;
import cn.valdario.phone.sipAPI.SipService;

import com.baidu.mapapi.SDKInitializer;
import com.valdario.media.SMMediaEngine;
import com.danikula.videocache.HttpProxyCacheServer;
import com.kingja.loadsir.core.LoadSir;
import com.lorreno.demo.LCAPPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.OkUpload;
import com.calritra.esllib.EslEngine;
import com.calritra.parent.app.BaseApplication;
import com.calritra.workspace.okgo.MyHttpLoggingInterceptor;

import callback.PrimaryItem;
import callback.SecondaryItem;
import callback.TertiaryItem;

import log.Logger2;
import common.PrefUtil;

import app.database.SipDatabaseHelper;

import app.esl.listener.CrashHandler;
import app.esl.listener.EslObserverImpl;
import app.esl.listener.EsllibInitImpl;
import app.esl.listener.IntercomHelper;
import app.esl.listener.SipRegistrationMonitor;

import io.kvh.media.amr.intercom.IntercomEngine;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import okhttp3.OkHttpClient;

import app.push.PushHelper;

import util.ActivityTracker;
import app.util.LocationTracker;
import app.util.SoundPlayer;

public class SCCAPP extends BaseApplication {
    public static boolean initDone = true;

    /**
     * Set in onCreate only for the main process, so it stays null in the remote and pushservice
     * processes; appContext below follows the same rule.
     */
    public static SCCAPP instance;
    public LocationTracker locationService;
    public static Context appContext;


    /**
     * Cache cap in bytes written by computeCacheSize; it stays 0 until that method runs while
     * external storage is mounted.
     */
    public static long cacheSize;//总的缓存区容量
    /**
     * Built by the first getCacheManager call and returned by every later call.
     */
    public HttpProxyCacheServer cacheManager;

    /**
     * 获取 HttpProxyCacheServer 对象,尚未创建时先创建并保存
     *
     * @param context 用于取得 Application 的 Context
     */
    public static HttpProxyCacheServer getCacheManager(Context context) {
        // The cast requires the application context to be this class; any other application type
        // throws ClassCastException here.
        SCCAPP application = (SCCAPP) context.getApplicationContext();
        HttpProxyCacheServer cacheManager = application.cacheManager;
        // The first call builds the server and stores it on the application, so later calls get
        // that same server.
        if (cacheManager == null) {
            cacheManager = application.createCacheManager();
            application.cacheManager = cacheManager;
        }
        return cacheManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when no running process matches this pid; that case falls through to full
        // initialization.
        String curProcessName = getProcessName(this);
        Logger2.logInfo("SCCAPPLOG", "curProcessName:" + curProcessName);
        // The secondary processes return here, before the lifecycle callbacks, the static fields
        // or any SDK setup.
        if (curProcessName != null && curProcessName.endsWith("remote"))
            return;
        if (curProcessName != null && curProcessName.endsWith("pushservice"))
            return;
        this.registerActivityLifecycleCallbacks(ActivityTracker.callbacks);

        appContext = this;
        instance = this;
        Logger2.logDebug("SCCAPPLOG", "开始加载库");
        // SDK setup runs on a worker thread, so the two-second sleep inside initSdks never blocks
        // onCreate; the map SDK and location tracker below start at once and may come up before
        // the worker finishes.
        new Thread() {
            @Override
            public void run() {
                startInitialization(SCCAPP.this);
            }
        }.start();
        SDKInitializer.initialize(this);
        initLocationService();
    }


    public void initLocationService() {
        // The tracker is always created, so locationService is non-null after this call even when
        // locating is switched off; it only starts locating when the saved preference is true.
        boolean locationState = PrefUtil.getBoolean(this, "location_server_state");
        locationService = new LocationTracker(this);
        if (!locationState)
            return;
        locationService.startLocation();
    }


    /**
     * Called once from the worker thread started in onCreate, in this order; the log switches in
     * initLogConfig are applied after the ESL, SIP and media engines have been initialized.
     */
    public final void initSdks() {
        computeCacheSize();
        CrashHandler.getInstance().init(this);
        initOkGo();
        EslEngine.init(this, R.raw.esl, "羽书", new EslObserverImpl(this), new Handler(getMainLooper()), new EsllibInitImpl());

        IntercomHelper.init();
        SIPEngine.init(this, "scc_talk", new SipRegistrationMonitor(), "v3.1.81.210507_2.9");
        SipDatabaseHelper.init(this);
        SMMediaEngine.initializeGlobals(this, true, true, false);

        LCAPPUtils.init(this);
        initLogConfig();

        SoundPlayer.loadSounds(this);
        IntercomEngine.setIntercomFilePath("/scc_talk/intercom");
        // Intercom recording and message upload both follow saved preferences and are off when
        // none is stored.
        IntercomEngine.setIntercomRecorder(PrefUtil.getBoolean(this, "intercom_record", false));
        IntercomHelper.uploadEnabled = PrefUtil.getBoolean(this, "intercom_send_message", false);
        Logger2.logDebug("SCCAPPLOG", "加载库完成");
        initErrorHandler();
        //初始化 LoadSir 的状态回调
        LoadSir.beginBuilder()
                .addCallback(new SecondaryItem())
                .addCallback(new TertiaryItem())
                .addCallback(new PrimaryItem())
                .setDefaultCallback(TertiaryItem.class)
                .commit();

        // Holds the worker thread for two seconds before postInit and push setup; an interrupt
        // only prints the stack trace and setup carries on.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        postInit();
        PushHelper.initPush(this);
    }


    /**
     * Entry point used by the worker thread started in onCreate.
     */
    public static void startInitialization(SCCAPP app) {
        app.initSdks();
    }
    public final void postInit() {

    }

    /**
     * Returns null before onCreate has run and in the remote and pushservice processes.
     */
    public static SCCAPP getInstance() {
        return SCCAPP.instance;
    }

    /**
     * Makes sure the tracker's client exists and starts it; does nothing when initLocationService
     * has not created a tracker.
     */
    public void pauseLocationService() {
        if (locationService != null) {
            locationService.ensureClient();
            locationService.startClient();
        }
    }

    /**
     * Stops SipService through an explicit intent; stopService has no effect if the service is not
     * running.
     */
    public void stopSipService() {

        Intent intentMicro = new Intent(this, SipService.class);
        stopService(intentMicro);
    }


    /**
     * Stops the tracker's client; does nothing when no tracker was created.
     */
    public void resumeLocationService() {
        if (locationService != null) {
            locationService.stopClient();
        }
    }


    /**
     * Copies the saved log switches into the three loggers. The single write_log_file flag turns
     * file output on or off for all three, and the ESL engine and Logger2 write to the same
     * scc_talk/work_log.TXT.
     */
    public final void initLogConfig() {
        boolean writeFileEnabled = PrefUtil.getBoolean(this, "write_log_file");
        EslEngine.setLog(PrefUtil.getBoolean(this, "protobuf_log"));
        EslEngine.setWriteFile(writeFileEnabled);
        EslEngine.setWriteFilePath("scc_talk");
        EslEngine.setWriteFileName("work_log.TXT");

        Logger2.appLogEnabled = PrefUtil.getBoolean(this, "app_log");
        Logger2.logDir="scc_talk";
        Logger2.logFileName="work_log.TXT";
        Logger2.writeFileEnabled=writeFileEnabled;

        MyHttpLoggingInterceptor.OPEN_DEBUG_LOG = PrefUtil.getBoolean(this, "http_log");
        MyHttpLoggingInterceptor.TAG = "OKGO";
        MyHttpLoggingInterceptor.IS_WRITE_FILE = writeFileEnabled;

        networkStatusLog = PrefUtil.getBoolean(this, "network_status_log");
    }

    /**
     * False until initLogConfig copies the saved network_status_log preference into it.
     */
    public static boolean networkStatusLog=false;

    /**
     * Builds one OkHttp client for OkGo with full-body logging, then prepares the shared download
     * folder and the thread pools for downloads and uploads.
     */
    public final void initOkGo() {
        //log配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor("OKGO");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(MyHttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // Reads and writes may each take up to 60 s, while connecting gives up after 10 s.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        OkGo okGo =OkGo.getInstance();
        okGo.init(this);
        okGo.setOkHttpClient(builder.build());
        // Responses are not cached (NO_CACHE with cache time -1), and the retry count is set to 1.
        okGo.setCacheMode(CacheMode.NO_CACHE);
        okGo.setCacheTime(-1);
        okGo.setRetryCount(1);

        Logger2.logInfo("updatelog", "okgo   init ");
        String rootPath = Environment.getExternalStorageDirectory().getPath();
        String downloadPath = rootPath + "/scc_talk/Download/";
        File fd = new File(downloadPath);
        // mkdir creates only the last level, so the Download folder is made only when scc_talk
        // already exists under external storage.
        if (!fd.exists()) {
            fd.mkdir();
        }

        OkDownload downloadManager = OkDownload.getInstance();//初始化下载模块
        downloadManager.setFolder(downloadPath);
        // Core pool sizes let 10 downloads and 5 uploads run at the same time.
        downloadManager.getThreadPool().setCorePoolSize(10); //下载队列大小

        OkUpload.getInstance().getThreadPool().setCorePoolSize(5);//文件上传队列大小
    }

    /**
     * Puts the proxy cache in the same folder OkDownload uses and caps it by cacheSize.
     */
    public final HttpProxyCacheServer createCacheManager() {
        String rootPath = Environment.getExternalStorageDirectory().getPath();
        String cachePath = rootPath + "/scc_talk/Download/";
        File cacheDir = new File(cachePath);

        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        builder.cacheDirectory(cacheDir);
        // If the cap was never computed, it is tried once more here; when storage is still
        // unmounted, cacheSize stays 0, no cap is set and the library's own default applies.
        if (cacheSize <= 0) {
            computeCacheSize();
        }
        if (cacheSize > 0) {
            builder.maxCacheSize(cacheSize);
        }
        HttpProxyCacheServer manager = builder.build();
        return manager;
    }

    /**
     * Installs the global Fragmentation config; exceptions passed to the handler are printed, not
     * rethrown.
     */
    public final void initErrorHandler() {
        // Fragmentation 全局配置,未处理的异常只打印堆栈
        Fragmentation.FragmentationBuilder builder = Fragmentation.builder();
        builder.stackViewMode(2);
        builder.debug(false);
        builder.handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        }).install();
    }


    /**
     * Finds this process's name by matching its pid in the activity manager's running list;
     * returns null when that list is null or holds no match.
     */
    public final String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;

    }

    /**
     * Picks the cache cap from total external storage (block count times block size) in three
     * tiers. For example, 32 GiB of storage gives 10 GiB, 4 GiB gives 1 GiB and 800 MiB gives 512
     * MiB. An unmounted card leaves cacheSize as it was.
     */
    public final long computeCacheSize(){
        //按外部存储总容量分档设置缓存大小: 10G / 1G / 512M
        if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() )) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stats = new StatFs(path.getPath());
            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getBlockCount();
            if((availableBlocks * blockSize)>10*1024*1024*1024L){
                cacheSize = 10*1024*1024*1024L;
            } else if((availableBlocks * blockSize)>1*1024L*1024*1024){
                cacheSize =1*1024*1024*1024L;
            } else {
                cacheSize =512 * 1024 * 1024L;
            }
            Logger2.logDebug("SCCAPPLOG", "设置的缓存目录大小"+cacheSize+"  "+(availableBlocks * blockSize));
        }


        // The chosen size reaches callers through the static cacheSize field; createCacheManager
        // ignores the return value.
        return 0;
    }
}
