/*
 * Shows a non-cancelable agreement dialog whose content text holds two tappable, tinted links and
 * whose two buttons report the user's choice. setupAgreementText writes into mContentText, so it
 * must run after the views are bound. Every tap goes to the inherited listener, as onResult with a
 * code string or as onStart, and the buttons also dismiss the dialog.
 */
package com.calritra.workspace.UI.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;

import app.dialog.LayoutDialog;

public class TextDialog5 extends LayoutDialog {

    @BindView(R.id.tv_dialog_title)
    public TextView mTvDialogTitle;
    @BindView(R.id.content_text)
    public TextView mContentText;

    public TextDialog5(Context mContext) {
        super(mContext, R.style.AppTheme, 2131493087);
        // Back press and outside taps are both blocked, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 协议弹窗文本
     */
    public void setupAgreementText() {
        mContentText.setVisibility(View.VISIBLE);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请充分阅读并理解《服务协议》和《隐私政策》，点击同意按钮代表你已知晓并同意前述协议以及以下约定: \n" +
                " 1.在使用时，我们可能会申请系统设备权限收集设备信息、日志信息，用于推送和安全风控，并申请存储权限，用于下载以及缓存相关文件。\n" +
                " 2.我们可能会申请位置权限，用于位置共享、地图定位、一键报警、视频回传、视频联动功能，以上功能默认关闭，只有使用的时候才会采集位置信息。\n" +
                "3. 摄像头、麦克风、相册(存储)、GPS、日历等权限均不会默认或强制收集信息。\n" +
                "4.当前版本不会推送个性化、定制化广告。");

        // 通过ClickableSpan对APP协议进行单独设置
        //APP 服务协议
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Code "1" means the service agreement link was tapped; the privacy link sends "2"
                // and the positive button sends "0".
                if (listener != null) {
                    listener.onResult("1");
                }
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 隐私政策
                if (listener != null) {
                    listener.onResult("2");
                }
            }
        };

        // Offsets are character indices into the text above, with exclusive ends. Index 8 to 14
        // covers 《服务协议》 and 15 to 21 covers 《隐私政策》, so any edit to the opening sentence must shift
        // these numbers.
        spannable.setSpan(span1, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentText.setText(spannable);

        ForegroundColorSpan span3 = new ForegroundColorSpan(context.getResources().getColor(R.color.PrimaryColor));
        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(R.color.PrimaryColor));
        spannable.setSpan(span3, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span4, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches to the ClickableSpan handlers. The text is set again
        // after the colour spans are added, so the shown text carries both span kinds.
        mContentText.setMovementMethod(LinkMovementMethod.getInstance());
        mContentText.setText(spannable);
    }

    @OnClick({R.id.tv_dialog_negative, R.id.tv_dialog_positive})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_dialog_negative:
                if (listener != null) {
                    listener.onStart();
                }
                break;
            case R.id.tv_dialog_positive:
                if (listener != null) {
                    listener.onResult("0");
                }
                break;
        }

        // Reached for either bound button, after the listener (if set) has been told.
        dismiss();
    }
}
