/*
 * Shows a top-anchored, full-width banner dialog whose title and label pairs depend on a
 * forwardLive code and an optional MessageSession. Cancel and confirm taps are reported to a
 * DialogDismissListener as onResult(0) or onResult(1). newInstance packs the values into
 * arguments, and onCreateView inflates, binds and calls initView to read them back. onStart then
 * styles the window and onDestroyView unbinds. Clicks do not dismiss the dialog, so the listener's
 * owner must close it.
 */
package com.calritra.workspace.UI.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageSession;

import listener.DialogDismissListener;

import log.Logger2;

public class TopFragmentDialog extends DialogFragment {
    @BindView(R.id.title)
    public TextView mTitle;

    @BindView(R.id.left_text_1)
    public TextView mLeftText1;
    @BindView(R.id.left_text_2)
    public TextView mLeftText2;
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.right_text_1)
    public TextView mRightText1;
    @BindView(R.id.right_text_2)
    public TextView mRightText2;

    public DialogDismissListener listener;
    public Unbinder unbinder;

    /**
     * These argument keys must match the ones read in initView.
     */
    public static TopFragmentDialog newInstance(String rightText1, int forwardLive, MessageSession messageSession) {
        Bundle args = new Bundle();
        args.putString("rightText1", rightText1);
        args.putInt("forwardLive", forwardLive);
        args.putSerializable("messageSession", messageSession);
        TopFragmentDialog fragment = new TopFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects arguments from newInstance. A missing int reads as 0 and a missing session as null,
     * which both lead updateContent to its default branch.
     */
    public final void initView(View v) {
        Bundle args = getArguments();
        String rightText1 = args.getString("rightText1");
        int forwardLive = args.getInt("forwardLive");
        MessageSession messageSession = (MessageSession) args.getSerializable("messageSession");

        setRightText(rightText1);
        updateContent(messageSession, forwardLive);
    }

    /**
     * Returns false while the fragment has no dialog.
     */
    public boolean isShowing2() {
        if (null != getDialog()) {
            return getDialog().isShowing();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature is requested before any content is inflated, as Window requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Only the animation is set here; the other window attributes are applied in onStart.
        wlp.windowAnimations = R.style.DialogTopUpAnimation;//设置dialog弹出动画

        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_top, container, false);
        unbinder = ButterKnife.bind(this, v);
        initView(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run, since unbinder is assigned there.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the top edge across the full width, with height fitted to the content.
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        window.setDimAmount(0);//设置黑暗度

        getDialog().setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        setCancelable(false);//返回键不可取消
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        // Without a listener, taps do nothing; in either case the dialog stays open.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel:

                listener.onResult(0);
                break;
            case R.id.confirm:
                listener.onResult(1);
                break;
        }
    }

    public void setRightText(String rightText1) {
        // rightText1 is concatenated, so a null value is shown as the text "null".
        Logger2.log("heheheh", rightText1 + " " + mRightText1);
        if (null != mRightText1) {
            mRightText1.setText("" + rightText1);
        }
    }

    public void updateContent(MessageSession messageSession, int forwardLive) {
        // Does nothing until the views are bound. Code 23 leaves the left labels as laid out, and
        // 28 or 13 with a session shows the session's sender and content. Every other case uses
        // the default strings, including 28 or 13 without a session.
        if (null != mTitle && null != mLeftText1 && null != mLeftText2) {
            if (forwardLive == 23) {//PCM


                mTitle.setText(getString(R.string.pcmaing));
                mRightText2.setText(getString(R.string.pcmm));
            } else if ((forwardLive == 28 || forwardLive == 13) && null != messageSession) {//必达
                mTitle.setText("必达");
                mLeftText1.setText("发起人员");
                mLeftText2.setText("必达标题");
                setRightText("" + messageSession.getFromName());
                mRightText2.setText("" + messageSession.getContent());
            } else {
                mLeftText1.setText(getString(R.string.a1));
                mLeftText2.setText(getString(R.string.a4));
                mTitle.setText(getString(R.string.inc));
                mRightText2.setText(getString(R.string.r_n));
            }

        }
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fm) {
        show(fm, TopFragmentDialog.class.getName());
        // Running pending transactions adds the fragment before this returns, so isShowing2 can be
        // checked right away.
        fm.executePendingTransactions();
    }
}
