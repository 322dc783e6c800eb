package com.calritra.workspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.calritra.workspace.UI.activity.LoginActivity;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.UI.activity.work.SystemNotifyMessageActivity;
import com.calritra.workspace.UI.dialog.TextDialog3;
import com.calritra.workspace.UI.fragment.home.GroupFragment2;
import com.calritra.workspace.UI.fragment.home.IntercomFragment;
import com.calritra.workspace.UI.fragment.home.MessageFragment;
import com.calritra.workspace.UI.fragment.home.MinFragment;
import com.calritra.workspace.UI.fragment.home.WorkFragment;
import com.calritra.workspace.UI.view.TabButtonLayout;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.UndoneMessage;
import com.calritra.workspace.bean.UnreadMessage;

import app.alert.AlertDialog;

import log.Logger2;
import common.PrefUtil;

import component.ComponentFactory;
import component.MainComponent;

import app.contract.ProgressView;

import app.database.SipDatabaseHelper;

import di.AppComponent;

import app.dialog.LayoutDialog;

import event.SystemNotifyEvent;
import listener.DialogDismissListener;

import app.fragment.BaseLazyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.pjsip.pjsua2.app.R;

import app.presenter.MainPresenter;

import app.push.PushHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AccountUtil;
import app.util.NotificationUtils;

/**
 * 首页Activity，底部导航切换各个fragment
 */
public class MainActivity extends UIActivity<MainPresenter> implements ProgressView {
    @BindView(R.id.mTabButtonLayout)
    public TabButtonLayout mTabButtonLayout;

    public FragmentManager fragmentManager;
    /**
     * The list index is the tab index, and each fragment is registered under its index as a string
     * tag, for example tab 2 under "2".
     */
    public List<BaseLazyFragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, so the first showTab only hides a previous fragment if one is already
     * registered under tag "0".
     */
    public int currentTab = 0;
    @BindView(R.id.mMessageSessionCount)
    public TextView mMessageSessionCount;


    @Inject
    public KeyValue keyValue;


    @Override
    public void initData2(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // The list must be filled before showTab(0), which reads fragments by index.
        initFragments();
        mTabButtonLayout.showTab(0);
        showTab(0);
        refreshMessageCount();
        loadUndoneMessages();//清理未处理消息
        setTabListener();
        // A missing sccid (default -1) or any value of 0 or below opens login and skips the rest
        // of the setup. The first tab, unread count and cleanup have already started by then.
        if (PrefUtil.getInt(this, "config_key_sccid", -1) <= 0) {
            Intent intent_login = new Intent(MainActivity.this, LoginActivity.class);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_login.putExtra("notEditAccountCfg", true);
            startActivity(intent_login);
            return;
        }
        requestPermissions((FragmentActivity) this);
        resetTabState();
        // When notifications are disabled, a dialog offers to open this app's settings page.
        boolean b = NotificationUtils.isNotificationEnabled(this);
        Logger2.info("UIActivity", "b:" + b);
        if (!b) {
            TextDialog3 textDialog = new TextDialog3(this);
            textDialog.show();
            textDialog.showTitle(getString(R.string.open_notification_message_tip), "", true);
            textDialog.setListener(new LayoutDialog.ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // SDK_INT is either at least 9 or at most 8, so exactly one branch runs: app
                    // details settings on 9 and up, the legacy settings component below that.
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", MainActivity.this.getPackageName());
                    }
                    startActivity(localIntent);
                    // The dismiss listener is removed first so it does not run when the user
                    // accepts.
                    textDialog.setOnDismissListener(null);
                    textDialog.dismiss();
                }
            });
        }
        // Runs last so that a target opened from the intent appears on top of a fully set-up
        // screen.
        handleIntent(getIntent());


    }

    /**
     * 清理未处理的消息：删除收到消息的本地文件，删除发出消息的记录
     */
    public final void loadUndoneMessages() {
        // Database and file work runs on a background thread and is not tied to the activity
        // lifecycle.
        new Thread() {
            @Override
            public void run() {
                List<UndoneMessage> allUndoneMessage = SipDatabaseHelper.getInstance().getUndoneMessages();
                if (allUndoneMessage != null) {
                    LogUtil.d("UIActivity", "allUndoneMessage:" + allUndoneMessage.toString());
                } else {
                    LogUtil.d("UIActivity", "allUndoneMessage:" + allUndoneMessage);
                }
                if (allUndoneMessage == null || allUndoneMessage.size() == 0) return;
                // Received messages lose their local file; sent messages are deleted from both the
                // message and unread tables by their session time.
                for (UndoneMessage undoneMessage : allUndoneMessage) {
                    if (undoneMessage.isComeMessage()) {
                        String localPath = undoneMessage.getLocalPath();
                        File file = new File(localPath);
                        if (file.exists()) file.delete();
                    } else {
                        String time = undoneMessage.getMessageSessionTime();
                        if (!TextUtils.isEmpty(time)) {
                            try {
                                // The session time string is the numeric key for both deletes; a
                                // value that does not parse is logged and that message is skipped.
                                long imTime = Long.parseLong(time);
                                SipDatabaseHelper.getInstance().deleteMessageById(imTime);
                                SipDatabaseHelper.getInstance().deleteUnreadByTime(imTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 重置 work
     */
    public final void resetTabState() {
        // The work dot stays hidden until event 66 arrives with a non-zero count.
        mTabButtonLayout.setWorkPointVisible(false);
        presenter.loadTodoCounts();

    }


    @Override
    public void onDestroy() {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
        // Removing the listener keeps a late selection from switching fragments on a destroyed
        // activity.
        if (mTabButtonLayout != null) {
            mTabButtonLayout.setOnSelectedListener(null);
            mTabButtonLayout.resetSelection();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * BaseActivity attaches the presenter right after this returns, and resetTabState dereferences
     * it without a check, so the presenter must be set by the time initData2 runs.
     */
    @Override
    public void handleEvent(AppComponent appComponent) {
        MainComponent.Builder builder = ComponentFactory.builder();
        builder.appComponent(appComponent);
        builder.view(this);
        builder.build().inject(this);
        Logger2.debug("UIActivity", "mKeyValue:" + keyValue);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra means tab 0. The tab bar lights the same tab as the fragment shown.
        int switchTab = intent.getIntExtra("switchTab", 0);
        mTabButtonLayout.showTab(switchTab);
        showTab(switchTab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the whole task to the background instead of finishing, so the
                // activity and its fragments stay alive. All other keys return false without
                // calling super.
                moveTaskToBack(true);
                return true;
        }
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPhoneSystemNotifyEvent(SystemNotifyEvent systemNotifyEvent){
        SystemNotifyMessageActivity.start(this);
    }

    @Override
    public void updateProgress(boolean isPerformed, int progress) {

    }

    @Override
    public void showPermissionDialog(boolean isForce) {
        // A non-forced request shows nothing.
        if (isForce) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
            builder.setMessage(getString(R.string.intercom_permission_message)+"");
            builder.setConfirmText(getString(R.string.multi_finger_fly_sure)+"");
            builder.create().show();
        }
    }

    @Override
    public void dispatchEventToFragments(int action, Object param) {
        super.dispatchEventToFragments(action, param);
        switch (action) {
            case 1:
                refreshMessageCount();
                resetTabState();
                break;
            case 11:
                refreshMessageCount();
                break;
            case 36:
                refreshMessageCount();
                break;
            // Only an Integer param is used: a non-zero value shows the work dot, and 0 hides it.
            case 66:
                if (param instanceof Integer) {
                    Integer integer = (Integer) param;
                    if (mTabButtonLayout != null) mTabButtonLayout.setWorkPointVisible(integer != 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dropping saved fragment state before super stops old fragments from being restored under
        // the same tags as the fresh ones from initFragments.
        if (savedInstanceState != null && shouldClearFragmentState()) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        MyReceiver receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.codelabpush.ON_NEW_TOKEN");
        registerReceiver(receiver, intentFilter);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.huawei.codelabpush.ON_NEW_TOKEN".equals(intent.getAction())) {
                 Logger2.info("UIActivity", "token received");
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is removed after super has written it, so nothing is saved; the check in
        // onCreate covers bundles that still carry it.
        if (outState != null && shouldClearFragmentState()) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    public boolean shouldClearFragmentState() {
        return true;
    }

    /**
     * 监听事件
     */
    public final void setTabListener() {
        //底部导航监听事件
        mTabButtonLayout.setOnSelectedListener(new DialogDismissListener() {
            @Override
            public void onSelected(int index) {
                // The index from the tab layout goes straight into the list, so it must be from 0
                // to 4.
                BaseLazyFragment fragment = fragments.get(index);
                switchTabFragment(MainActivity.this, index, fragment);
            }
        });
    }

    public static void switchTabFragment(MainActivity activity, int index, BaseLazyFragment fragment) {
        activity.switchFragment(index, fragment);
    }

    /**
     * 初始化fragment
     */
    public final void initFragments() {
        fragments.add(new MessageFragment());//聊天
        fragments.add(new GroupFragment2());
        fragments.add(new WorkFragment());//工作
        fragments.add(new IntercomFragment());
        fragments.add(new MinFragment());
    }

    /**
     * 切换fragment(hide-show)
     *
     * @param index    tab index
     * @param fragment fragment 对象
     */
    public final void switchFragment(int index, BaseLazyFragment fragment) {
        // The first visit to a tab adds its fragment under the index tag; later visits only switch
        // fragments when the index changes.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragmentManager.findFragmentByTag(index + "");
        BaseLazyFragment lastFragment = fragments.get(currentTab);
        // The fragment is added only if both the tag lookup and isAdded say it is absent, so the
        // same instance is never added twice.
        if (targetFragment == null && !fragment.isAdded()) {
            // If the current tab's fragment was never registered, there is nothing to hide and no
            // onHide2 call.
            if (fragmentManager.findFragmentByTag(currentTab + "") != null) {
                transaction.hide(lastFragment);
                lastFragment.onHide2();
            }
            transaction.add(R.id.mFramelayout, fragment, index + "");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            // Pending work runs now, so the fragment state is settled before onShow and
            // onHide2 are called.
            getSupportFragmentManager().executePendingTransactions();
            fragment.onShow();
        } else {
            if (currentTab != index) {
                transaction.hide(lastFragment);
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                lastFragment.onHide2();
                fragment.onShow();
            }
        }
        currentTab = index;
    }

    /**
     * 切换fragment(hide-show)
     *
     * @param index tab index
     */
    public final void showTab(int index) {
        // Same flow as switchFragment, but the fragment comes from the list by index. It is used
        // at startup and from onNewIntent.
        Fragment targetFragment = fragmentManager.findFragmentByTag(index + "");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (targetFragment == null) {
            if (fragmentManager.findFragmentByTag(currentTab + "") != null) {
                transaction.hide(fragments.get(currentTab));
                fragments.get(currentTab).onHide2();
            }
            transaction.add(R.id.mFramelayout, fragments.get(index), index + "");
            transaction.show(fragments.get(index));
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            fragments.get(index).onShow();
        } else if (currentTab != index) {
            transaction.hide(fragments.get(currentTab));
            transaction.show(fragments.get(index));
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            fragments.get(currentTab).onHide2();
            fragments.get(index).onShow();
        }
        currentTab = index;
    }

    /**
     * 刷新消息（chat）的数量
     */
    public final void refreshMessageCount() {
        // Unread counts are summed off the main thread, and only the badge update is posted to the
        // UI thread.
        new Thread() {
            @Override
            public void run() {
                String uniqueMark = AccountUtil.getUniqueMark(MainActivity.this);
                // Without a unique mark the badge is left at its previous value.
                if (TextUtils.isEmpty(uniqueMark)) return;
                List<UnreadMessage> unreadMessages = SipDatabaseHelper.getInstance().getUnreadMessages(uniqueMark);
                int count = 0;
                if (unreadMessages != null) {
                    for (UnreadMessage unreadMessage : unreadMessages) {
                        count += unreadMessage.getCount();
                    }
                }
                final int finalCount = count;
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is null once the bindings are cleared, for example if the
                        // activity is destroyed before this runs.
                        if (mMessageSessionCount != null) {
                            if (finalCount != 0) {
                                mMessageSessionCount.setVisibility(View.VISIBLE);
                                // Totals above 99 are capped, for example 150 shows "99+" and 42
                                // shows "42".
                                mMessageSessionCount.setText(finalCount > 99 ? "99+" : finalCount + "");
                            } else {
                                // INVISIBLE rather than GONE keeps the badge's layout space.
                                mMessageSessionCount.setVisibility(View.INVISIBLE);
                                mMessageSessionCount.setText("");
                            }
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * 启动Activity直接切换到指定Tab
     */
    public static void startWithTab(Context context, Class clazz, int targetTab) {
        // The extra is read only in onNewIntent; a fresh launch goes through initData2, which
        // always shows tab 0.
        Intent intent = new Intent(context, clazz);
        intent.putExtra("switchTab", targetTab);
        context.startActivity(intent);
    }

    public final void handleIntent(Intent intent) {
        // 群组标记以 "1" 或 "0" 传递
        int isGroup = intent.getBooleanExtra("isGroup", false) ? 1 : 0;
        String msessionId = intent.getStringExtra("messageSessionId");
        intent.getStringExtra("messageSessionName");
        int msessionType = intent.getIntExtra("messageSessionType", 0);
        // Without a session id the intent is ignored and notifications are left in place.
        if (TextUtils.isEmpty(msessionId)) {
            return;
        }
        // Every notification of the app is cleared, not only the one for this session.
        NotificationUtils.cancelAllNotifications(SCCAPP.appContext);
        PushHelper.openTarget(MainActivity.this, msessionId, isGroup+"", msessionType, false);
    }
}
