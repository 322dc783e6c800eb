/*
 * Collects an account, a password, a server host and a port, starts registration with the
 * signaling engine, and on success points the HTTP service domains at that host and closes the
 * screen. Two panels share the screen, account/password and host/port, and the click handlers and
 * login switch between them by visibility. Saved credentials and the server pair are kept in
 * preferences as comma-joined strings: the account dialog callback writes them and
 * initSavedAccounts reads them back. login installs an engine status callback before calling
 * registered; that callback drives handleLoginResult and, for an accepted account, addSipAccount,
 * and onDestroy clears it.
 */
package com.calritra.workspace.UI.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPAccountConfig;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.CONSTANTS;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.R;
import com.calritra.workspace.UI.dialog.ListDialog;
import com.calritra.workspace.bean.AccountInfo;

import log.Logger2;
import common.PrefUtil;

import app.dialog.LayoutDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import app.mvp.ActivityStack;

import okhttp3.HttpUrl;

import app.util.ClickUtils;
import util.LanguageUtil;
import app.util.ToastUtils;

public class LoginActivity extends ToolbarActivity{
    /**
     * Request code checked in onActivityResult; only this code leads to a fresh permission check
     * after returning from the settings screen.
     */
    private static final int REQUEST_CODE_SETTING = 16061;
    @BindView(R.id.account)
    EditText mAccount;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.service)
    EditText mService;
    @BindView(R.id.port)
    EditText mPort;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.account_help)
    TextView accountHint;
    @BindView(R.id.account_password_layout)
    LinearLayout mAccountPasswordLayout;
    @BindView(R.id.language_spinner)
    Spinner mLanguageSpinner;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.host_port_layout)
    LinearLayout mHostPortLayout;
    @BindView(R.id.advanced_setting)
    TextView mAdvancedSetting;
    /**
     * handleIntent sets this from the notEditAccountCfg extra, which defaults to true when absent;
     * while it is true, Back sends the task to the background instead of closing the screen.
     */
    private boolean notEditAccount = false;
    /**
     * Language labels from R.array.language_support; the spinner listener treats position 0 as
     * Chinese and any other position as English.
     */
    private List<String> languages = new ArrayList<>();
    private ArrayAdapter adapter;
    /**
     * The account entry is split with limit 2, so only the first comma separates user from
     * password: a stored user,p,w gives user and p,w. The service entry is split on every comma
     * and only the first two pieces are used, as host and port. An entry without a comma is
     * skipped and those fields stay empty.
     */
    private void initSavedAccounts() {
        // Limits typed port input to digits, since login parses the field with Integer.parseInt.
        mPort.setInputType(InputType.TYPE_CLASS_NUMBER);
        String string = PrefUtil.getString(this, "config_key_account");
        if (!TextUtils.isEmpty(string) && string.contains(",")) {
            String[] splits = string.split(",", 2);
            if (splits != null && splits.length > 1) {
                mAccount.setText(splits[0]);
                mPassword.setText(splits[1]);
            }
        }

        String string1 = PrefUtil.getString(this, "cfg_key_service");
        Logger2.debug("LoginActivity", "string :" + string1);
        if (!TextUtils.isEmpty(string1) && string1.contains(",")) {
            String[] splits = string1.split(",");
            if (splits != null && splits.length > 1) {
                mService.setText(splits[0]);
                mPort.setText(splits[1]);
            }
        }
        // The screen starts on the account panel; the host/port panel is reached through
        // advanced_setting, or when login finds the host or port empty.
        mAccountPasswordLayout.setVisibility(View.VISIBLE);
        mHostPortLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }

    /**
     * Sizes the saved-account list dialog from the default display's metrics. Picking an account
     * writes it back in the same comma formats that initSavedAccounts reads, so the choice is
     * restored on the next start, and copies all four values into the form; a null result changes
     * nothing.
     */
    private void showAccountDialog() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ListDialog listDialog = new ListDialog(this, dm);
        listDialog.setListener(new LayoutDialog.ResultCallback() {
            @Override
            public void onResult(Object object) {
                AccountInfo account = (AccountInfo)object;
                if(account == null){
                    return;
                }
                String values = account.getUsername() + "," + account.getPassword();
                String serviceVlues = account.getServer() +","+account.getPort();
                PrefUtil.putString(LoginActivity.this,"config_key_account",values);
                PrefUtil.putString(LoginActivity.this,"cfg_key_service",serviceVlues);
                mAccount.setText(account.getUsername());
                mPassword.setText(account.getPassword());
                mService.setText(account.getServer());
                mPort.setText(""+account.getPort());
            }
        });
    }


    private void handleLoginResult(final boolean isSuccess,final int errorType){
        if (isSuccess) {
            // Point every service domain at the configured host
            String serviceString = mService.getText().toString();
            String http_BasePath = "http://"+serviceString+":9980";
            String http_sccPath = "http://"+serviceString+":9888";
            String http_workerPath =  "http://"+serviceString+":17888";
            String http_coworkerPath = "http://"+serviceString+":9986";
            String http_taskPath = "http://"+serviceString+":9990";
            String http_notice ="http://"+serviceString+":9992";

            // Each domain is written only when it is unset or when its URL text differs from the
            // new value, and the old and new values are logged first.
            HttpUrl app_old = RetrofitUrlManager.getInstance().fetchDomain("app");
            if(app_old == null || !app_old.toString().equals(http_BasePath)){
                Logger2.debug("LoginActivity","old:"+app_old+" ,new:"+http_BasePath);
                RetrofitUrlManager.getInstance().putDomain("app", http_BasePath);
            }

            HttpUrl scc_old = RetrofitUrlManager.getInstance().fetchDomain("scc");
            if(scc_old == null || !scc_old.toString().equals(http_sccPath)){
                Logger2.debug("LoginActivity","old:"+scc_old+" ,new:"+http_sccPath);
                RetrofitUrlManager.getInstance().putDomain("scc", http_sccPath);

            }

            HttpUrl workerUrl_old = RetrofitUrlManager.getInstance().fetchDomain("work");
            if(workerUrl_old == null || !workerUrl_old.toString().equals(http_workerPath)){
                Logger2.debug("LoginActivity","old:"+workerUrl_old+" ,new:"+http_workerPath);
                RetrofitUrlManager.getInstance().putDomain("work", http_workerPath);
            }

            HttpUrl coworker_old = RetrofitUrlManager.getInstance().fetchDomain("coworker");
            if(coworker_old == null || !coworker_old.toString().equals(http_coworkerPath)){
                Logger2.debug("LoginActivity","old:"+coworker_old+" ,new:"+http_coworkerPath);
                RetrofitUrlManager.getInstance().putDomain("coworker", http_coworkerPath);
            }

            HttpUrl task_old = RetrofitUrlManager.getInstance().fetchDomain("task");
            if(task_old == null || !task_old.toString().equals(http_taskPath)){
                Logger2.debug("LoginActivity","old:"+task_old+" ,new:"+http_taskPath);
                RetrofitUrlManager.getInstance().putDomain("task", http_taskPath);
            }

            HttpUrl notice_old = RetrofitUrlManager.getInstance().fetchDomain("notice");
            if(notice_old == null || !notice_old.toString().equals(http_notice)){
                Logger2.debug("LoginActivity","old:"+notice_old+" ,new:"+http_notice);
                RetrofitUrlManager.getInstance().putDomain("notice", http_notice);
            }

            // finish is overridden below to hide the soft keyboard before closing.
            LoginActivity.this.finish();
        }
        else{

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the reset when unbind has already cleared the bound views to null.
                    if(mLogin!= null){
                        String errorHint;
                        if(errorType == 0){
                            errorHint = getString(R.string.socket_connect_failed);

                        }
                        else{
                            errorHint = getString(R.string.login_failed);
                        }
                        Toast.makeText(LoginActivity.this,errorHint , Toast.LENGTH_SHORT).show();
                        // Reverses the logging state that login set, so the user can try again.
                        mLogin.setText(getString(R.string.login));
                        mLogin.setEnabled(true);
                        mAdvancedSetting.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the superclass closes the activity.
        hideKeyboard();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen re-reads the permission state; any other request code
        // only reaches the superclass.
        if (requestCode == REQUEST_CODE_SETTING) {
            Logger2.debug("LoginActivity", "onPermissionsGranted: 当从软件设置界面，返回当前程序时候 resultCode:" + resultCode + " ,data:" + data);
            checkPermissions();
        }
    }

    @Override
    public void onBackPressed() {
        if(notEditAccount){
            // moveTaskToBack(true) sends the whole task behind other apps, so this screen stays
            // alive.
            moveTaskToBack(true);
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        Logger2.debug("LoginActivity", "界面销毁了");
        // Removes the callback installed in login, so later engine events no longer call into this
        // screen.
        EslEngine.getInstance().setConnectStatusInterf(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance refreshes the hint text and the Back behaviour from
        // its extras.
        handleIntent(intent);
    }

    @OnClick({R.id.login, R.id.confirm, R.id.advanced_setting,R.id.account_setting})
    public void onViewClicked(View view) {
        // confirm returns to the account panel only after the host and port pass validation.
        // advanced_setting switches to the host/port panel without any checks. account_setting
        // opens the saved-account dialog.
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.confirm:
                showAccountPanel();
                break;
            case R.id.advanced_setting:
                mAccountPasswordLayout.setVisibility(View.INVISIBLE);
                mHostPortLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.account_setting:
                showAccountDialog();
                break;
            default:break;
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void checkPermissions() {
        Logger2.info("LoginActivity", " onSettingActivityResult");
        permission.RxPermissions rxPermissions = new permission.RxPermissions(this);
        boolean granted0 = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean granted1 = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean granted2 = rxPermissions.isGranted(Manifest.permission.CAMERA);
        boolean granted3 = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);
        boolean granted4 = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean granted5 = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (granted0 && granted1 && granted2 && granted3 && granted4 && granted5) {
            Logger2.info("LoginActivity", "请求权限,aBoolean:");
            Logger2.info("LoginActivity", " 设置界面返回,全部通过");

        }
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_view).navigationBarColor(R.color.black).fullScreen(true).addTag("LoginActivity").init();
    }

    /**
     * The listener is attached before the adapter and the initial selection, so the setSelection
     * call at the end also reaches onItemSelected. The guard there then returns, because that
     * position already matches the current locale.
     */
    private void initLanguageSpinner(){
        languages = Arrays.asList(getResources().getStringArray(R.array.language_support));
        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger2.info("LoginActivity123", "spinner 选择了:" + position);
                String currentLanguage = getResources().getConfiguration().locale.getLanguage();
                // Returns when the choice already matches the locale: position 0 under zh gives
                // true == true, and position 1 under en gives false == false. Only a mismatch,
                // such as position 1 while zh is active, changes the locale.
                if((position == 0) == "zh".equals(currentLanguage)){
                    return;
                }
                if(position == 0){
                    LanguageUtil.setLocale(LoginActivity.this,"zh","ZH");
                }
                else{
                    LanguageUtil.setLocale(LoginActivity.this,"en","US");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = new ArrayAdapter(this,R.layout.spinner_simple_item,languages);
        adapter.setDropDownViewResource(R.layout.spinner_simple_dropdown);
        mLanguageSpinner.setAdapter(adapter);
        // Index 0 for a Chinese locale, 1 for any other language.
        mLanguageSpinner.setSelection("zh".equals(getResources().getConfiguration().locale.getLanguage()) ? 0 : 1);
    }


    /**
     * Leaves the host/port panel only when both the host and the port are non-empty; otherwise it
     * shows a message and stays on the host/port panel.
     */
    private void showAccountPanel(){
        String hostString = mService.getText().toString();
        String portString = mPort.getText().toString();
        if(TextUtils.isEmpty(hostString) || TextUtils.isEmpty(portString)) {
            ToastUtils.show(this,getString(R.string.service_port_not_legal));
            return;
        }
        mAccountPasswordLayout.setVisibility(View.VISIBLE);
        mHostPortLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks run in order: network, then account and password, then host and port. The first
     * failure shows a message and stops, and a missing host or port also switches to the host/port
     * panel. After that the button and the advanced link are disabled; the failure branch of
     * handleLoginResult enables them again.
     */
    protected void login(){
        if(!CONSTANTS.isNetWorkAvailable(this)){
            Toast.makeText(this,getString(R.string.network_unavailable),Toast.LENGTH_SHORT).show();
            return;
        }
        String accountString = mAccount.getText().toString();
        String passwordString = mPassword.getText().toString();
        String serviceString = mService.getText().toString();
        String portString = mPort.getText().toString();
        if(TextUtils.isEmpty(accountString) || TextUtils.isEmpty(passwordString)) {
            ToastUtils.show(this,getString(R.string.account_password_not_legal));
            return;
        }
        if(TextUtils.isEmpty(serviceString) || TextUtils.isEmpty(portString)) {
            ToastUtils.show(this,getString(R.string.service_port_not_legal));
            mAccountPasswordLayout.setVisibility(View.INVISIBLE);
            mHostPortLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The port text is parsed as a base-10 int; the client label passed along is fixed.
        LoginUserCfg loginUserCfg = new LoginUserCfg(accountString,passwordString,"android workspace",serviceString,Integer.parseInt(portString));
        mLogin.setText(getString(R.string.logging));
        mLogin.setEnabled(false);
        mAdvancedSetting.setEnabled(false);
        // The callback is installed before registered is called, so it is in place when the engine
        // reports status for this attempt.
        EslEngine.getInstance().setConnectStatusInterf(new EslEngine.ConnectStatusInterf() {
            @Override
            public void socketConnect(boolean connecting, boolean trueSocket) {
                // trueSocket is passed as the success flag, so a connected socket also takes the
                // success branch, while a failed connect shows the socket error message.
                handleLoginResult(trueSocket,0);
            }
            @Override
            public void accountLogin(LoginUserCfg cfg, boolean loging, boolean trueBack) {
                // The SIP account is set up only for an accepted login, and before
                // handleLoginResult closes the screen.
                if(trueBack){
                    addSipAccount(cfg);
                }
                handleLoginResult(trueBack,1);
            }

            @Override
            public void networkUnavailable(boolean status) {

            }
        });
        ActivityStack.getInstance().dispatchEvent(2,null);
        EslEngine.getInstance().registered(loginUserCfg,true,false);
      }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Restores the saved form values, styles the bars, sets up the language spinner, asks for
        // permissions, then reads the extras of the launching intent, since a null argument makes
        // handleIntent fall back to getIntent.
        initSavedAccounts();
        setupImmersionBar();
        initLanguageSpinner();
        requestPermissions(LoginActivity.this);
        handleIntent(null);
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    private void handleIntent(Intent intent) {
        // A null argument means the intent that launched this activity.
        if (null == intent) {
            intent = getIntent();
        }
        String hintMessage = intent.getStringExtra("LoginActivity");
        notEditAccount = intent.getBooleanExtra("notEditAccountCfg", true);
        // A missing or empty hint extra leaves the hint view as it was.
        if (!TextUtils.isEmpty(hintMessage)) {
            accountHint.setVisibility(View.VISIBLE);
            accountHint.setText(hintMessage);
        }
    }


    /**
     * Builds a SIP config from the sip_server preference, with a built-in fallback host, fixed
     * port 20060, the login uid as user name and the login password. When the engine already holds
     * any account, the default account is updated with it; otherwise the config is added, so a
     * call creates at most one new account.
     */
    private void addSipAccount(LoginUserCfg loginUserCfg) {
        SIPAccountConfig config = new SIPAccountConfig(android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("sip_server", "203.0.113.10"), 20060, "" +loginUserCfg.getUid(),loginUserCfg.getPassword());
        List<SIPAccount> allAccounts = SIPEngine.getInstance().getAllAccount();
        // The flag is set before either branch runs, whether the account is added or updated.
        ClickUtils.sipAccountAdded = true;
        if(allAccounts != null && allAccounts.size() > 0){
            SIPAccount defaultAccount = SIPEngine.getInstance().getDefaultAccount();
            SIPEngine.getInstance().updateAccount(defaultAccount,config);
            Logger2.info("LoginActivity", "updateAccount :");
        }
        else{
            SIPEngine.getInstance().addAccount(config);
            Logger2.info("LoginActivity", "addAccount :");
        }
    }

    @Override
    public void showPermissionDialog(boolean go) {
        // Only a true go shows the alert with the permission message and the go-to-settings label;
        // false does nothing.
        if (go) {
            final app.alert.AlertDialog.AlertDialogBuilder builder = new app.alert.AlertDialog.AlertDialogBuilder(LoginActivity.this);
            builder.setMessage(getString(R.string.permission_alert));
            builder.setConfirmText( getString(R.string.permission_go_setting));
            builder.build().show();

        }
    }
}
