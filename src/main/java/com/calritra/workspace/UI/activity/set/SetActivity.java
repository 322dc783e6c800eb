/*
 * Builds the settings screen: initView sets the title and then initSetItems gives each row its
 * item type, its label from string resources and, for the language, privacy and call rows, GONE
 * visibility. One click handler receives taps from every bound row and opens the matching screen.
 * Tapping logout opens a confirmation dialog whose result callback dispatches event 49 through the
 * activity stack and then runs logout. logout wipes the stored login preferences, stops
 * notifications, push, ESL, intercom and SIP sessions in turn, and ends on LoginActivity.
 * initSetItems dereferences each bound row, so it works only after view binding has filled them.
 */
package com.calritra.workspace.UI.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;

import app.dialog.LayoutDialog;
import app.mvp.ActivityStack;
import app.push.PushHelper;
import app.util.NotificationUtils;
import app.common.AppUtils;
import app.common.LiveRouter;
import log.Logger2;
import common.PrefUtil;

import com.calritra.esllib.EslEngine;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.LoginActivity;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.UI.activity.work.DeclarationTemplateListActivity;
import com.calritra.workspace.UI.dialog.TextDialog3;
import com.calritra.workspace.UI.view.SetItemView2;

import io.kvh.media.amr.intercom.IntercomEngine;

import java.util.List;

public class SetActivity extends SimpleToolbarActivity {

    /**
     * Each row field is assigned by SetActivity_ViewBinding and set back to null by its unbind, so
     * rows are usable only between those two points.
     */
    @BindView(R.id.set_item_account)
    public SetItemView2 mSetItemAccount;
    @BindView(R.id.set_item_language)
    public SetItemView2 mSetItemLanguage;
    @BindView(R.id.set_item_message_notify)
    public SetItemView2 mSetItemMessageNotify;
    @BindView(R.id.set_item_privacy_set)
    public SetItemView2 mSetItemPrivacySet;
    @BindView(R.id.set_item_common_set)
    public SetItemView2 mSetItemCommonSet;
    @BindView(R.id.set_item_call_set)
    public SetItemView2 mSetItemCallSet;
    @BindView(R.id.set_item_about)
    public SetItemView2 mSetItemAbout;
    /**
     * Logout is a plain TextView rather than a SetItemView2, so initSetItems leaves it
     * unconfigured.
     */
    @BindView(R.id.set_item_logout)
    public TextView mSetItemLogout;
    @BindView(R.id.set_item_declaration_set)
    public SetItemView2 mSetItemDeclarationSet;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_set;
    }

    @Override
    public void initView()
    {
        // Runs the parent setup first, then sets the title, and only then fills the rows.
        super.initView();
        setTitle(getString(R.string.set));
        initSetItems();
    }

    /**
     * Every row gets a numeric item type and a localized label; rows set to GONE keep their click
     * listeners but cannot be tapped while hidden.
     */
    public final void initSetItems()
    {
        mSetItemAccount.setItemType(3);
        mSetItemAccount.setResource(getString(R.string.account));

        mSetItemLanguage.setItemType(2);
        mSetItemLanguage.setResource(getString(R.string.language_settings));
        mSetItemLanguage.setVisibility(View.GONE);

        mSetItemMessageNotify.setItemType(0);
        mSetItemMessageNotify.setResource(getString(R.string.message_reminder_settings));

        mSetItemPrivacySet.setItemType(1);
        mSetItemPrivacySet.setResource(getString(R.string.privacy_setting));
        mSetItemPrivacySet.setVisibility(View.GONE);

        mSetItemCommonSet.setItemType(1);
        mSetItemCommonSet.setResource(getString(R.string.common_setting));

        mSetItemCallSet.setItemType(1);
        mSetItemCallSet.setResource(getString(R.string.call_set));
        mSetItemCallSet.setVisibility(View.GONE);

        mSetItemDeclarationSet.setItemType(2);
        mSetItemDeclarationSet.setResource(getString(R.string.declaration_template));

        mSetItemAbout.setItemType(3);
        mSetItemAbout.setResource(getString(R.string.about));
        // Concatenating with an empty string always hands setSetItemText2 a String; a null version
        // name would show as the text "null".
        mSetItemAbout.setSetItemText2("" + AppUtils.getVersionName(this));
    }

    /**
     * All nine ids share this handler, and the binding forwards each row's click here with the
     * clicked view, so the switch on its id decides which screen opens.
     */
    @OnClick({R.id.set_item_account, R.id.set_item_language, R.id.set_item_message_notify, R.id.set_item_privacy_set,
            R.id.set_item_common_set, R.id.set_item_call_set, R.id.set_item_about, R.id.set_item_logout,R.id.set_item_declaration_set})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.set_item_account:
                UIActivity.startActivity2(this,DebugActivity.class);
                break;
            case R.id.set_item_language:
                break;
            case R.id.set_item_declaration_set:
                UIActivity.startActivity2(this,DeclarationTemplateListActivity.class);
                break;
            case R.id.set_item_message_notify:
                UIActivity.startActivity2(this,SetNewNotifyActivity.class);
                break;
            case R.id.set_item_privacy_set:
                break;
            case R.id.set_item_common_set:
                UIActivity.startActivity2(this,CommonSettingsActivity.class);
                break;
            case R.id.set_item_call_set:
                break;
            case R.id.set_item_about:
                UIActivity.startActivity2(this,SetAboutActivity.class);
                break;
            case R.id.set_item_logout:
                // Declared final so the anonymous callback below can reach the dialog and dismiss
                // it.
                final TextDialog3 dialog = new TextDialog3(this);
                dialog.show();
                dialog.showTitle(getString(R.string.logout), "", true);
                dialog.setListener(new LayoutDialog.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // Dispatched before logout, so it goes out ahead of the preference wipe
                        // and the engine shutdown.
                        ActivityStack.getInstance().dispatchEvent(49,null);
                        logout();
                        // The dismiss listener is cleared first so that dismiss() triggers no
                        // dismiss callback after logout has already started the login screen.
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Tears down the session in a fixed order: stored keys, notifications, push, ESL, intercom,
     * SIP calls and account, the router, then the jump to login. Clearing the stored login keys
     * first means a restart partway through still finds no saved account.
     */
    public final void logout() {
        Logger2.print("EslObserverImpl","点击了退出登录");
        Logger2.print("UIActivity","点击了退出登录");

        // The keys are overwritten with an empty account and an sccid of -1 rather than removed.
        PrefUtil.put(this,"config_key_account","");
        PrefUtil.put(this,"config_key_sccid", -1);

        PrefUtil.put(this, "cfg_key_service", "");
        // Written through the application context, not this activity; the counter goes back to 0.
        PrefUtil.put(SCCAPP.appContext, "enter_intercom_number", 0);

        /**
         * 清除界面通知
         */
        NotificationUtils.cancelAllNotifications(this);
        //注销推送
        PushHelper.logout(this);
        //ESL注销账号
        EslEngine.getInstance().unregistered();

        IntercomEngine intercomEngine = IntercomEngine.getInstance();
        // getInstance may return null here, so unregistering happens only when an engine exists.
        if (intercomEngine != null) {
            intercomEngine.unregister();
        }

        /* 退出登录处理语音通话 */
        SIPAccount account = SIPEngine.getInstance().getDefaultAccount();
        // The default account is captured before any call is hung up so it can be deleted once
        // every call in the list has ended; a null or empty list skips the loop.
        List<SIPCall> calls = SIPEngine.getInstance().getCallList();
        if (calls != null && calls.size() > 0) {
            for (int i = 0; i < calls.size(); i++) {
                SIPCall call = calls.get(i);
                call.hangup();
            }
        }
        //断掉语音账号，使收不到信呼叫
        SIPEngine.getInstance().deleteAccount(account);
        LiveRouter.clear(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK starts the login screen and finish() then removes this one from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notEditAccountCfg flag is passed to LoginActivity as true on every logout.
        intent.putExtra("notEditAccountCfg", true);
        startActivity(intent);
        finish();
    }

}
