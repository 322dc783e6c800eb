/*
 * Feedback form with a content field and a contacts field; tapping the toolbar subtitle checks
 * that content is non-empty and that the ESL login is online, hides the keyboard, and after an 800
 * ms delay shows a success toast and closes.
 */
package com.calritra.workspace.UI.activity.set;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import app.util.ToastUtils;

import com.calritra.esllib.EslEngine;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.zxing.R;

public class SetFeedbackActivity extends SimpleToolbarActivity {

    @BindView(R.id.content)
    public EditText mContent;
    @BindView(R.id.contacts)
    public EditText mContacts;

    /**
     * Holds the delayed close; onDestroy removes its pending callbacks so the runnable cannot
     * toast or finish on a destroyed activity.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_set_feedback;
    }

    @Override
    public void initView()
    {
        super.initView();
        setTitle(getString(R.string.usage_feedback));
        setSubtitle(getString(R.string.send_title));
    }

    @Override
    public void onDestroy()
    {
        detachView();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSubtitleClicked()
    {
        // Empty content stops here with a prompt and nothing else happens.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            ToastUtils.show(this, "请输入需要反馈的意见");
            return;
        }

        EslEngine eslEngine = EslEngine.getInstance();
        // A missing engine, a missing login config or an offline login each show the no-service
        // toast and return.
        if (eslEngine == null
                || eslEngine.getLoginUserCfg() == null
                || !eslEngine.getLoginUserCfg().isOnline()) {
            ToastUtils.show(this, getString(R.string.no_service));
            return;
        }

        hideKeyboard();
        onHide();
        // The toast and finish run 800 ms later on this activity's handler, unless onDestroy has
        // cleared it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detachView();
                ToastUtils.show(SetFeedbackActivity.this, "提交成功");
                finish();
            }
        }, 800);
    }
}
