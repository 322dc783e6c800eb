/*
 * Edits a group's name. The screen is filled from the launch extras, and tapping the right text
 * validates the name, sends a rename request and arms a 6-second timeout. Success arrives as a
 * ModifyGroupEvent: the handler cancels the timeout, sends a text message announcing the new name,
 * opens the main screen on tab 0 and closes. If no event arrives in time, a toast appears and the
 * button is re-enabled. The other mode (isSetGroupName false) only changes the title, label and
 * icon; its right-text tap just hides the keyboard.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageInfo;

import app.esl.listener.MessageHelper;

import event.ModifyGroupEvent;

import callback.MessageSendCallback;

import app.util.ToastUtils;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetGroupNameActivity extends WhiteToolbarActivity {

    @BindView(R.id.set_group_name_edit)
    public EditText mSetGroupNameEdit;
    @BindView(R.id.set_group_name_title)
    public TextView mSetGroupNameTitle;
    @BindView(R.id.set_group_name_icon)
    public ImageView mSetGroupNameIcon;
    /**
     * Defaults to -1 when the extra is missing; the submit path refuses any value <= 0.
     */
    public int groupId;
    public boolean isNameMode;
    /**
     * True from sending a rename until the timeout fires; while true, back presses are ignored.
     */
    public boolean submitting = false;
    /**
     * Holds the pending timeout; a matching success event removes it.
     */
    public Handler handler = new Handler();

    @Override
    public void initView() {
        super.initView();
        mToolbar.setBackgroundResource(2131099771);
        Intent intent = getIntent();
        String groupName = intent.getStringExtra("groupName");
        groupId = intent.getIntExtra("groupId", -1);
        isNameMode = intent.getBooleanExtra("isSetGroupName", true);

        if(isNameMode) {
            setTitleText(getString(2131886081));
            mSetGroupNameTitle.setText(getString(2131886657));
            mSetGroupNameIcon.setImageResource(2131231101);
        } else {
            setTitleText(getString(2131886082));
            mSetGroupNameTitle.setText(getString(2131886875));
            mSetGroupNameIcon.setImageResource(2131231432);
        }
        mSetGroupNameEdit.setText(""+groupName);
        mSetGroupNameEdit.setSelection((""+groupName).length());
        setRightText(getString(2131887249));
        rightText.setTextColor(getResources().getColor(2131099773));
    }

    @Override
    public int getLayoutId() {
        return 2131492983;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Ignores back while a rename is pending. Success finishes the activity, and the timeout
        // clears the flag.
        if(submitting)  return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        detachView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onModifyGroupEvent(ModifyGroupEvent event) {
        if(event == null) {
            return;
        }
        int resultType = event.getResultType();

        switch(resultType) {
            case 1:
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                if(loginUserCfg == null) {
                    return;
                }

                if (event.getGroupId() == groupId && event.getSccid() == loginUserCfg.getSccid()) {
                    if(handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    String groupName = event.getGroupName();
                    // The announcement text is the new name, a comma, then the formatted notice,
                    // which contains the name again.
                    MessageInfo messageInfo = MessageHelper.buildTextMessage(""+groupName + "," + String.format("修改组名为%s", groupName) ,
                            true,
                            "" + groupId
                            , groupName, null);
                    messageInfo.setMessageContentType
                            (21);
                    MessageHelper.sendMessage(messageInfo, (MessageSendCallback) null);
                    MainActivity.startWithTab(this, MainActivity.class, 0);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRightTextClick() {
        hideKeyboard();
        if(isNameMode) { //设置组名

            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
            // Requires a logged-in, online user; otherwise shows a toast. Names must be 1 to 19
            // characters, so a 20-character name is rejected.
            if (loginUserCfg != null && loginUserCfg.isOnline()) {
                String string = mSetGroupNameEdit.getText().toString();
                if(TextUtils.isEmpty(string)) {
                    ToastUtils.showShort(this, getString(2131886561));
                    return;
                } else if(string.length() >= 20) {
                    ToastUtils.showShort(this, getString(2131886661));
                    return;
                }

                if (groupId <= 0) {
                    return;
                }
                // The button is disabled and the timeout posted before the request is sent. A
                // reply handled quickly on the event thread then still has a posted timeout to
                // cancel.
                submitting = true;
                rightText.setEnabled(false);
                onHide();
                Logger2.debug("UIActivity", "mGroupid:" + groupId + " sccid:" + loginUserCfg.getSccid() + " string :" + string);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug("UIActivity", "添加的成员超时了:" + rightText);
                        // Once unbind has nulled the views, this check makes the timeout do
                        // nothing.
                        if(mSetGroupNameEdit != null) {

                            ToastUtils.showLong(SetGroupNameActivity.this, getString(2131886964));

                            submitting = false;
                            rightText.setEnabled(true);
                            detachView();
                        }
                    }
                }, 6000);

                EslEngine.getInstance().getEslRequest().modGroupName(
                        groupId, loginUserCfg.getSccid(), string);
            } else {
                ToastUtils.showShort(this, getString(2131886126));
                return;
            }
        }
    }

    /**
     * Puts the three extras that initView reads; isSetGroupName chooses the mode.
     */
    public static void launch(Context activity, Class oriClass,
                              int groupId, String groupName, boolean isSetGroupName) {
        Intent intent = new Intent(activity,oriClass);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("isSetGroupName", isSetGroupName);
        activity.startActivity(intent);
    }
}
