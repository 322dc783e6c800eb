/*
 * Base for the app's MVP activities. It tracks whether it is resumed, registers each instance with
 * ActivityStack, turns events from dispatchEventToFragments into an incoming-message banner or a
 * download prompt, and opens the screen a message points to. It also offers helpers for runtime
 * permissions, the keyboard, calls and keeping the screen on. The resumed flag is set in onResume
 * and cleared in onPause, and it gates both the banner and the download dialog, so events that
 * arrive in the background are dropped.
 */
package com.calritra.workspace.UI.activity;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.mvp.ActivityStack;
import app.mvp.MvpPresenter;
import app.util.AppExiter;
import app.util.BusyChecker;
import app.util.ToastUtils;
import app.util.UpdateChecker;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calritra.parent.base.BaseActivity;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.UI.activity.ding.DingInfoActivity;
import com.calritra.workspace.UI.activity.live.PullStreamActivity2;
import com.calritra.workspace.UI.dialog.TopFragmentDialog;
import com.calritra.workspace.bean.DownloadJson;
import com.calritra.workspace.bean.LiveBeanJson;
import com.calritra.workspace.bean.MessageSession;
import com.serenegiant.usb.Log;

import listener.DialogDismissListener;

import java.util.Map;

import permission.Permission;
import permission.RxPermissions;

import app.common.LiveRouter;
import log.Logger2;

import app.alert.AlertDialog;

/**
 * @param <T>
 */
public abstract class UIActivity<T extends MvpPresenter> extends BaseActivity<T> {
    /**
     * One banner dialog is reused across messages; only its own dismiss handler sets this field
     * back to null.
     */
    public TopFragmentDialog topDialog;
    /**
     * True between onResume and onPause; showMessageDialog and startDownload read it.
     */
    public boolean resumed = false;

    //所需申请的全部权限
    static {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * The first call creates the banner from the session's sender name and content type. Later
     * calls, while the banner exists, update its content instead. It is shown only if it is not
     * already on screen. synchronized serializes concurrent calls on the same activity.
     */
    public final synchronized void showMessageDialog(final MessageSession session) {
        if (!resumed) {
            return;
        }
        if (topDialog == null) {
            topDialog = TopFragmentDialog.newInstance(session.getFromName(), session.getMessageContentType(), ((MessageSession) session));
        } else {
            topDialog.updateContent(session, ((MessageSession) session).getMessageContentType());
        }
        if (!topDialog.isShowing2()) {
            topDialog.showDialog(getSupportFragmentManager());
            topDialog.getClass().getName();
        }
        LiveRouter.alert(this, 100L);
        // The listener is replaced on every call, so the session it captures is always the latest
        // one shown.
        topDialog.setListener(new DialogDismissListener() {
            @Override
            public void onResult(int code) {
                // Code 0, or any other code, just dismisses. Code 1 opens the message; if
                // openMessage refuses because the app is busy, the banner stays up and the field
                // keeps it.
                switch (code) {
                    case 0:

                        break;
                    case 1:
                        if (!openMessage(session)) {
                            return;
                        }
                        break;

                }
                topDialog.dismiss();
                topDialog = null;
            }
        });
    }

    // Resets the configuration so that system font scaling is ignored
    @Override
    public Resources getResources() {
        // This runs on every getResources call, so each lookup rewrites the shared Resources
        // configuration to defaults.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 16061 re-runs the full permission check, which exits the app
        // if any permission is still missing.
        if (requestCode == 16061) {
            Logger2.logInfo("UIActivity", "onPermissionsGranted: 当从软件设置界面，返回当前程序时候 resultCode:" + resultCode + " ,data:" + data);
            checkPermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("devtrace", " 添加了一个activity:" + getComponentName().getClassName());
        // Every UIActivity is added to ActivityStack here and removed in onDestroy; added before
        // super.onCreate so the events of the work its initData2 starts reach it.
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("devtrace", " 销毁了 一个activity:" + getComponentName().getClassName());
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view with a window token; if nothing has focus or the input
        // method is inactive, nothing happens.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Logger2.logInfo("UIActivity", "hideSoftInputFromWindow ");
            }

        }
    }

    @Override
    public int getLoadingLayoutId() {
        return 2131493346;
    }

    @Override
    public int getLoadingViewId() {
        return 2131296475;
    }


    /**
     * Requires all six permissions: storage read and write, camera, audio, and both location
     * levels. If any one is missing the app exits; otherwise the method only logs.
     */
    public void checkPermissions() {
        Logger2.log("UIActivity", " onSettingActivityResult");
        //判断是否全部拥有权限
        RxPermissions rxPermission = new RxPermissions(this);
        if (rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermission.isGranted(Manifest.permission.CAMERA) && rxPermission.isGranted(Manifest.permission.RECORD_AUDIO)
                && rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Logger2.log("UIActivity", "请求权限,aBoolean:");
            Logger2.log("UIActivity", " 设置界面返回,全部通过");
        } else {
            //有未授权的权限
            AppExiter.exitApp();
        }
    }

    @Override
    public void dispatchEventToFragments(int event_id, Object object) {
        // After the switch, every event still reaches the superclass, except event 48 in
        // MainActivity or LoginActivity.
        switch (event_id) {
            // Event 59 shows the banner for a MessageSession and then falls through into the break
            // shared with 28, 30 and 31, which do nothing here.
            case 59:
                if ((object == null) || !(object instanceof MessageSession)) {
                    break;
                }
                showMessageDialog((MessageSession) object);
            case 28:
            case 30:
            case 31:
                break;
            case 48:
                // These two screens ignore event 48 and, by returning, also skip the superclass
                // dispatch; any other UIActivity finishes.
                if (this instanceof MainActivity || this instanceof LoginActivity) {
                    return;
                }
                finish();
                break;
            // Event 56 without a MessageSession falls into event 53's check, which fails the same
            // way, so nothing is shown.
            case 56:
                if ((object != null) && (object instanceof MessageSession)) {
                    showMessageDialog((MessageSession) object);
                    break;
                }
            case 53:
                if ((object != null) && (object instanceof MessageSession)) {
                    showMessageDialog((MessageSession) object);
                }
                break;
            case 55:
                // instanceof is false for null, so a null payload is ignored.
                if (object instanceof DownloadJson) {
                    startDownload((DownloadJson) object);
                }
                break;

        }
        super.dispatchEventToFragments(event_id, object);
    }


    public boolean openMessage(MessageSession session) {
        // When BusyChecker reports busy, nothing is opened, and false tells the banner to stay.
        if (BusyChecker.isBusy(true, true)) {
            return false;
        }

        String url = session.getContent();
        Logger2.log("UIActivity", "url:" + url + " " + session.toString());
        // Type 23 content is JSON whose forwardUrl entry becomes the stream address; if parsing
        // yields null, the raw content is used. For example, content {"forwardUrl":"u"} starts
        // PullStreamActivity2 with u.
        if (session.getMessageContentType() == 23) {
            url = session.getContent();
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(url, new TypeToken<Map<String, String>>() {
            }.getType());
            url = map != null ? map.get("forwardUrl") : url;
            PullStreamActivity2.start(this, url, session);
        } else if (session.getMessageContentType() == 11) {
            url = session.getContent();
            // Type 11 content is read as JSON only when it contains both braces; the bean's base
            // URL then replaces it. Otherwise the plain content is the stream address.
            if (url != null && url.contains("{") && url.contains("}")) {

                Gson gson = new Gson();
                LiveBeanJson bean = gson.fromJson(url, LiveBeanJson.class);
                if (bean != null) {
                    url = bean.getBaseUrl() + "";
                }
            }
            PullStreamActivity2.start(this, url, session);
        } else if (session.getMessageContentType() == 28 || session.getMessageContentType() == 13) {
            // Types 28 and 13 open DingInfoActivity, with the session type passed as text. Any
            // other type opens nothing but still returns true, so the banner closes.
            DingInfoActivity.start(this, session.getMessageId(), session.getMessageSessionType() + "", session.getMessageSessionId(), session.getMessageSessionName(), session.getMessageContentType());
        }
        return true;
    }

    public final void startDownload(DownloadJson downloadJson) {
        // Dropped when the activity is not resumed, like the message banner.
        if (!resumed) {
            return;
        }
        UpdateChecker updateChecker = new UpdateChecker();
        // The activity's hash code, as text, is passed along with the download data.
        updateChecker.showUpdateDialog(this, hashCode() + "", downloadJson);

    }

    /**
     * Static, so any Activity can use it; it adds or clears the keep-screen-on flag on that
     * activity's window.
     */
    public static void setKeepScreenOn(Activity mActivity, boolean keepScreenOn) {
        Window window = mActivity.getWindow();
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    public void startCall(int callType, String address,
                          String titleName, boolean needReturn) {
        SIPAccount account = SIPEngine.getInstance().getDefaultAccount();
        // A call starts only when SIP has a default account that is online, and that account's
        // server is passed to CallActivity. Otherwise a toast is shown and nothing is dialed.
        if (account != null && account.isOnline()) {
            CallActivity.startCallActivity(this, true, needReturn, callType, address,
                    titleName, account.getServer(), -2);
        } else {
            ToastUtils.show(this, getResources().getString(2131886126));
        }
    }

    /**
     * Starts mClass from the given context with an intent that carries no extras or flags.
     */
    public static void startActivity2(Context context, Class mClass) {
        Intent intent = new Intent(context, mClass);
        context.startActivity(intent);
    }

    public void requestPermissions(FragmentActivity activity) {
        //申请权限
        RxPermissions permissions = new RxPermissions(activity);
        // requestEach emits one Permission result per name, so the consumer runs six times and can
        // show a dialog for each denied permission.
        permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A denial that can still be asked again goes to
                        // showPermissionDialog(false), which exits the app. A permanent denial
                        // shows the explanatory alert instead.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Logger2.log("UIActivity", permission.name + " is granted.");
                            //用户已经同意该权限
                        } else if (permission.shouldShowRationale) {
                            // Denied permission without ask never again
                            showPermissionDialog(false);
                            Logger2.log("UIActivity", permission.name + " is denied. More info should be provided.");
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            showPermissionDialog(true);
                            Logger2.log("UIActivity", permission.name + " is denied.");
                        }
                    }
                });
    }

    public void showPermissionDialog(boolean isForever) {
        // The permanent case shows a title and message taken from string resources; the other case
        // exits the app.
        if (isForever) {
            AlertDialog.AlertDialogBuilder dialogBuilder = new AlertDialog.AlertDialogBuilder(UIActivity.this);

            String msg = "";
            msg += getString(2131887078);
            String title = "";
            title += getString(2131886655);
            dialogBuilder.setTitle("" + title);

            dialogBuilder.setMessage("" + msg);

            dialogBuilder.create().show();
        } else {
            AppExiter.exitApp();
        }
    }

    public void focusAndShowKeyboard(EditText editText) {
        /**
         * 这里一定要设置为true，默认是false
         */
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        /**
         * 如果不设置焦点，是无法弹出输入法
         */
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 ask the input method to show for this field; the call relies on the focus
        // requested just before.
        inputManager.showSoftInput(editText, 0);
    }
}
