/*
 * Shows a non-cancelable prompt with two actions while a countdown runs on the positive button.
 * When the count reaches zero, both buttons are disabled and the listener receives onResult(1).
 * initView fills the texts and starts the timer once views are bound. onDismiss cancels the timer
 * so it cannot finish after the dialog is gone.
 */
package com.calritra.workspace.UI.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calritra.workspace.R;

import log.Logger2;

/**
 * 定时弹窗
 */
public class TimingFragmentDialog extends BaseFragmentDialog {
    @BindView(R.id.tv_dialog_title)
    public TextView mTvDialogTitle;
    @BindView(R.id.horizontal_line)
    public View mHorizontalLine;
    @BindView(R.id.tv_dialog_positive)
    public TextView mTvDialogPositive;
    @BindView(R.id.tv_dialog_negative)
    public TextView mTvDialogNegative;


    /**
     * 定时时长
     */
    public int countdownSeconds = 3;
    /**
     * Held so onDismiss can cancel it; startCountdown replaces it on every call.
     */
    public CountDownTimer countDownTimer;

    public static TimingFragmentDialog newInstance(String rightText1) {
        Bundle args = new Bundle();
        args.putString("rightText1", rightText1);
        TimingFragmentDialog fragment = new TimingFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void showTitle(String title, String title2, boolean line_show) {
        if (null != mTvDialogTitle) {
            mTvDialogTitle.setText(title);
        }
        if (line_show) {
            if (null != mHorizontalLine && null != mTvDialogNegative) {
                mHorizontalLine.setVisibility(View.VISIBLE);
                mTvDialogNegative.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView(View view) {
        showTitle("打开定位可以准确的获取报警位置!", "", true);
        // The label shows the full count, "3s", until the timer's first tick replaces it.
        mTvDialogPositive.setText("直接报警(" + countdownSeconds + "s)");
        mTvDialogNegative.setText("去打开");

        startCountdown();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.timing_fragmeat_dialog_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle is called here, before the dialog exists, which it needs in order to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void applyWindowStyle() {
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public final void startCountdown() {

        // Total duration is countdownSeconds times 1000 ms, ticking once a second; with 3 this
        // runs for 3000 ms.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {

            @Override
            public void onTick(long arg0) {
                // arg0 is the milliseconds left, truncated by integer division, so 2400 ms shows
                // as "2s".
                mTvDialogPositive.setText("直接报警(" + arg0 / 1000 + "s)");
                Logger2.log("TimingFragmentDialog", "onTick ............");
            }

            @Override
            public void onFinish() {
                Logger2.log("TimingFragmentDialog", "onFinish ............");
                mTvDialogPositive.setEnabled(false);
                mTvDialogNegative.setEnabled(false);

                listener.onResult(1);
            }
        }.start();

    }
}
