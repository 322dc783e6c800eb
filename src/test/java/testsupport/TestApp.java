package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.database.SipDatabaseHelper;
import app.esl.listener.WorkDataHelper;
import app.mvp.ActivityStack;
import app.util.ClickUtils;

import cn.valdario.phone.sipAPI.SIPEngine;

import com.calritra.esllib.CONSTANTS;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.TestSCCAPP;
import com.calritra.workspace.UI.activity.LoginActivity;

import common.PrefUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServers;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the jobs: the local servers (once per JVM), SCCAPP's init waited for (the
 * services, permissions and preferences the system gives are set up by TestSCCAPP, which
 * Robolectric uses in place of SCCAPP), a user logged in through the login screen; after each test the
 * process "ends" (the app's singletons that hold the old Application are dropped), as a new
 * launch would find it. Use as {@code @Rule public TestApp app = new TestApp();}.
 */
public class TestApp extends ExternalResource {

    public static final String PASSWORD = "123456";
    private static final String SERVERS = "testsupport.servers";

    public Application app;

    /** the loopback address the local servers bind and the app is pointed at */
    public static String host() {
        return System.getProperty("localserver.host", "127.0.0.1");
    }

    /**
     * The local servers, started on first use and kept for the JVM (held in the system
     * properties, so a second Robolectric sandbox finds them too; there this returns null and
     * only {@link #eslPort()} is known).
     */
    public static synchronized LocalServers servers() {
        Object s = System.getProperties().get(SERVERS);
        if (s == null) {
            try {
                s = LocalServers.start();
            } catch (IOException e) {
                throw new IllegalStateException("local servers did not start on " + host(), e);
            }
            System.getProperties().put(SERVERS, s);
        }
        return s instanceof LocalServers ? (LocalServers) s : null;
    }

    public static int eslPort() {
        servers();
        Object s = System.getProperties().get(SERVERS);
        try {
            return s.getClass().getField("eslPort").getInt(s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void before() {
        try {
            setUp();
        } catch (RuntimeException | Error e) {
            after();
            throw e;
        }
    }

    private void setUp() {
        servers();
        app = RuntimeEnvironment.getApplication();
        waitForInit();
        // the app's CrashHandler ends the process on an uncaught error; in tests the error fails the test instead
        uncaught.clear();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            uncaught.add(e);
        });
    }

    private static final java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** waits until SCCAPP.initSdks (run on its own thread from onCreate) has finished and the engines are bound */
    public static void waitForInit() {
        waitFor("SCCAPP init", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !initRunning() && EslEngine.getInstance() != null && EslEngine.getInstance().mRemoteService != null
                        && SIPEngine.getInstance() != null && SipDatabaseHelper.getInstance() != null;
            }
        }, 60000);
    }

    /** whether an app thread runs WorkDataHelper's code: a query's callback or a save it queued */
    private static boolean loading() {
        return running(e -> e.getClassName().startsWith(WorkDataHelper.class.getName()));
    }

    private static boolean initRunning() {
        return running(e -> e.getClassName().equals(SCCAPP.class.getName()) && e.getMethodName().equals("initSdks"));
    }

    /** whether some thread's stack holds a frame that matches */
    private static boolean running(java.util.function.Predicate<StackTraceElement> frame) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (frame.test(e)) return true;
            }
        }
        return false;
    }

    @Override
    protected void after() {
        // the process ends: its connection closes and a new launch starts the engines afresh
        // events already posted reach the screens while the engine is there; later ones find no screen
        shadowOf(Looper.getMainLooper()).idle();
        ActivityStack.instance = null;
        EslEngine engine = EslEngine.getInstance();
        if (engine != null) {
            engine.unregistered();
            idleFor(300);
        }
        // the process ends once its logins' data is saved: queries still out are dropped, the answered ones saved
        WorkDataHelper data = WorkDataHelper.instance;
        while (data != null && data.subscriptions != null) {
            data.release();
            waitFor("the answered queries handled", () -> !loading(), 60000);
        }
        try {
            WorkDataHelper.getDepartmentExecutor().submit(() -> { }).get(60, TimeUnit.SECONDS);
            WorkDataHelper.getGroupExecutor().submit(() -> { }).get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (TestSCCAPP.esl != null) TestSCCAPP.esl.destroy();
        if (TestSCCAPP.sip != null) TestSCCAPP.sip.destroy();
        // what the engine and services posted reaches the screens while the engine is still there
        shadowOf(Looper.getMainLooper()).idle();
        EslEngine.instance = null;
        SIPEngine.instance = null;
        if (SipDatabaseHelper.instance != null) SipDatabaseHelper.instance.close();
        SipDatabaseHelper.instance = null;
        // the DAO singletons hold the helper of the process that ended (their own open counts)
        for (String dao : "AccountInfoDao ApproveCountDao ApproveNotifyInfoDao DepartmentDao DepartmentUserDao DepartmentUserDao2 FileSystemDao GroupMessageDao IntercomGroupDao IntercomGroupMemberDao MessageSessionDao NoticeNotifyInfoDao NoticeUnconfirmCountDao PersonMessageDao SystemNotifyDao TaskCountDao TaskNotifyDao UnconfirmCountDao UndoneMessageDao UnreadMessageDao UpdateLogDao".split(" ")) {
            try {
                Class.forName("app.database." + dao).getField("instance").set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        WorkDataHelper.instance = null;
        forgetTaps();
        ActivityStack.instance = null;
        CONSTANTS.connectStatus = 0;
        SCCAPP.initDone = true;
        if (!uncaught.isEmpty()) throw new AssertionError("uncaught error in an app thread", uncaught.get(0));
    }

    /** the tap times ClickUtils' fast-click guards remember end with the process (the next test's clock starts again near 0) */
    public static void forgetTaps() {
        for (String field : "lastClickTime lastAllowedTime lastThrottleTime".split(" ")) {
            try {
                java.lang.reflect.Field f = ClickUtils.class.getDeclaredField(field);
                f.setAccessible(true);
                f.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** idles the main looper (its clock following real time) until the condition holds; fails after timeoutMs */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** lets the app run for ms (main looper idled, its clock following) */
    public static void idleFor(long ms) {
        final long end = System.currentTimeMillis() + ms;
        waitFor("idle", () -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** the activity the app started last (from any context), built and brought to the screen */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** the intent the home screen starts the app with: the manifest's MAIN/LAUNCHER activity */
    public static Intent launcherIntent() {
        Application a = RuntimeEnvironment.getApplication();
        Intent launcher = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
        if (launcher == null) throw new AssertionError("the manifest has no launcher activity");
        return launcher;
    }

    /** opens LoginActivity as MainActivity does with no saved user */
    public static ActivityController<LoginActivity> openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("notEditAccountCfg", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /**
     * The user types host and ESL port under Advanced settings, confirms, types account and password and taps login;
     * returns once the ESL engine reports the user online or the screen gives up (login button
     * enabled again).
     */
    public static void login(final LoginActivity screen, String uid, String password) {
        screen.findViewById(R.id.advanced_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.service)).setText(host());
        ((EditText) screen.findViewById(R.id.port)).setText(String.valueOf(eslPort()));
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.account)).setText(uid);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        waitFor("login of " + uid, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // online, and the app has saved the login (EsllibInitImpl writes the prefs last)
                return online() && PrefUtil.getInt(screen, "config_key_sccid", -1) == EslEngine.getInstance().getLoginUserCfg().getSccid()
                        && !PrefUtil.getString(screen, "cfg_key_displayname").isEmpty()
                        || screen.findViewById(R.id.login).isEnabled();
            }
        }, 60000);
    }

    /** logs a user in through the login screen (password 123456); fails unless the user is then online */
    public static LoginUserCfg login(String uid) {
        ActivityController<LoginActivity> c = openLogin();
        login(c.get(), uid, PASSWORD);
        if (!online()) throw new AssertionError(uid + " did not log in");
        return EslEngine.getInstance().getLoginUserCfg();
    }

    /** whether the ESL engine reports its user logged in */
    public static boolean online() {
        EslEngine engine = EslEngine.getInstance();
        return engine != null && engine.getLoginUserCfg() != null && engine.getLoginUserCfg().isOnline()
                && engine.getLoginUserCfg().getSccid() > 0;
    }
}
