/*
 * Launch screen that decides where the app starts. When SCCAPP.initDone is false, it forwards
 * straight to MainActivity, carrying any chat-session extras from the launching intent, and
 * finishes. Otherwise it shows the privacy dialog until agreement is stored, then requests the two
 * storage permissions. Each granted permission calls checkVersionDelayed, which the canProceed
 * flag lets run once. After a 50 ms delay that method opens WelcomeGuideActivity when the
 * installed version name is greater than the stored "app_version", and calls enterMain otherwise;
 * enterMain resets SCCAPP.initDone to false.
 */
package com.calritra.workspace.UI.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.alert.AlertDialog;
import app.common.AppUtils;
import log.Logger2;
import common.PrefUtil;
import app.dialog.LayoutDialog;
import app.util.AppExiter;
import app.util.ClickUtils;

import com.calritra.workspace.MainActivity;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.set.PrivacyPolicyActivity;
import com.calritra.workspace.UI.activity.set.ServiceAgreementActivity;
import com.calritra.workspace.UI.dialog.TextDialog5;

import permission.Permission;
import permission.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 启动界面
 */
public class WelcomeActivity extends UIActivity {
    /**
     * Holds the dialog last built by showPermissionDialog(true); each such call replaces the
     * previous one.
     */
    public AlertDialog permissionDialog;
    /**
     * One-shot guard for checkVersionDelayed: the first call sets it to false, so repeated grant
     * callbacks and checkPermissions start the version check only once.
     */
    public boolean canProceed = true;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this branch the screen never inflates a layout: it forwards, either with session
        // extras through handleMessageIntent or plainly to MainActivity, and finishes right away.
        if (!SCCAPP.initDone) {
            boolean handled = handleMessageIntent();
            if (handled) {
                finish();
                return;
            }
            ClickUtils.startActivity((Activity) WelcomeActivity.this, MainActivity.class);
            finish();
        } else {
            // The layout is set only on the path that stays on screen for the privacy and
            // permission dialogs.
            setContentView(2131493015);
            showPrivacyPolicy();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info("UIActivity", "onNewIntent  ");
    }

    /**
     * Re-checks storage access without prompting; it continues to the version check only when both
     * read and write are already granted, and otherwise does nothing.
     */
    @Override
    public void checkPermissions() {
        Logger2.debug("UIActivity"," onSettingActivityResult");
        RxPermissions rxPermissions = new RxPermissions(WelcomeActivity.this);
        boolean writeGranted = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean readGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writeGranted && readGranted) {
            Logger2.debug("UIActivity", "请求权限,aBoolean:");
            Logger2.debug("UIActivity", " 设置界面返回,全部通过");
            checkVersionDelayed();
        }

    }



    public final void showPrivacyPolicy() {
        // The flag reads as false when it was never stored, so the dialog shows on first launch;
        // once true, the permission request starts at once.
        boolean agree = PrefUtil.getBoolean(WelcomeActivity.this, "privacy_policy", false);
        if (!agree) {
            final TextDialog5 dialog = new TextDialog5(this);
            dialog.show();
            dialog.setupAgreementText();

            dialog.setListener(new LayoutDialog.ResultCallback() {
                @Override
                public void onStart() {
                    // Exits the whole app through AppExiter rather than only closing this screen.
                    AppExiter.exitApp();
                }
                @Override
                public void onResult(Object attach) {
                    if (attach instanceof String) {
                        String str = (String) attach;
                        // "0" persists agreement before requesting permissions, so later launches
                        // skip the dialog; "1" and "2" open the service agreement and privacy
                        // policy pages; any other value or a non-String result is ignored.
                        if ("0".equals(str)) {
                            PrefUtil.put(WelcomeActivity.this, "privacy_policy", true);
                            requestPermissions(WelcomeActivity.this);
                        } else if ("1".equals(str)) {
                            Intent intent0 = new Intent(WelcomeActivity.this, ServiceAgreementActivity.class);
                            startActivity(intent0);
                        } else if ("2".equals(str)) {
                            Intent intent1 = new Intent(WelcomeActivity.this, PrivacyPolicyActivity.class);
                            startActivity(intent1);
                        }
                    }
                }
            });

        } else {
            requestPermissions(WelcomeActivity.this);
        }
    }


    public final void checkVersionDelayed() {
        if (!canProceed) {
            return;
        }
        // Cleared before posting, so a second call during the 50 ms wait also returns early.
        canProceed = false;
        // new Handler() binds to the calling thread's Looper, and run() executes on that same
        // thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String version = PrefUtil.getString(WelcomeActivity.this, "app_version");

                String currentVersion = AppUtils.getVersionName(WelcomeActivity.this);

                // String.compareTo is lexicographic: with stored "1.1" and installed "1.2" the
                // result is positive and the guide opens, while equal strings go to enterMain.
                if (currentVersion.compareTo(version) > 0) {
                    Intent intent = new Intent(WelcomeActivity.this,WelcomeGuideActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    finish();
                } else {
                    enterMain();
                }
            }
        }, 50);
    }

    //进入主界面
    public final void enterMain() {
        // When session extras were forwarded, the plain MainActivity launch, the finish and the
        // initDone reset below are all skipped.
        boolean handled = handleMessageIntent();
        if (handled) {
            return;
        }

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        Logger2.info("UIActivity", "NotificationBroadcastReceiver 跳转界面 ");
        finish();
        // Cleared after leaving, so a later WelcomeActivity launch in this process takes the
        // direct-forward branch of onCreate.
        SCCAPP.initDone = false;
    }

    /**
     * Forwards only when messageSessionId is non-empty, copying isGroup, id, name and type into a
     * new MainActivity intent; returns whether it forwarded and never finishes this activity
     * itself.
     */
    public final boolean handleMessageIntent() {
        Intent messageIntent = getIntent();
        boolean isGroup = messageIntent.getBooleanExtra("isGroup", false);
        String messageSessionId = messageIntent.getStringExtra("messageSessionId");
        String messageSessionName = messageIntent.getStringExtra("messageSessionName");
        int sessionType = messageIntent.getIntExtra("messageSessionType", 0);
        if (!TextUtils.isEmpty(messageSessionId)) {
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            intent.putExtra("isGroup", isGroup);
            intent.putExtra("messageSessionId", "" + messageSessionId);
            // Concatenation turns a missing name into the text "null" instead of an absent extra.
            intent.putExtra("messageSessionName", "" + messageSessionName);
            intent.putExtra("messageSessionType", sessionType);
            startActivity(intent);
            return true;
        }
        return false;
    }


    @Override
    public void requestPermissions(final FragmentActivity activity) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // requestEach emits one Permission per requested name, so accept runs twice; two grants
        // call checkVersionDelayed twice and rely on canProceed to act once.
        rxPermission.requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted.
                    Logger2.debug("UIActivity",permission.name + " is granted.");
                    checkVersionDelayed();
                } else if (permission.shouldShowRationale) {
                    // Denied permission without ask never again
                    showPermissionDialog(false);
                    Logger2.debug("UIActivity",permission.name + " is denied. More info should be provided.");
                } else {
                    // Denied permission with ask never again
                    Logger2.debug("UIActivity",permission.name + " is denied.");
                    showPermissionDialog(true);
                }
            }
        });

    }

    @Override
    public void showPermissionDialog(boolean never) {
        // Only never == true builds and shows a dialog, replacing permissionDialog; false shows
        // nothing, so a rationale-type denial only logs.
        if (never) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
            builder.setMessage("" + getString(2131886655));
            builder.setConfirmText("" + getString(2131887077));
            permissionDialog = builder.build();
            permissionDialog.show();
        }
    }


}
