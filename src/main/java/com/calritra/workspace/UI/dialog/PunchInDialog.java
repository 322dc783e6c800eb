/*
 * Check-in result dialog fragment built from a SinglePlan and a status code. newInstance stores
 * both in the arguments bundle. onCreateView inflates and binds the layout, and initView reads the
 * arguments back to set the title, the formatted time and, for statuses 1 and 2, a second button
 * and a divider. onStart makes the window transparent, full width and closable neither by an
 * outside touch nor by the back key. The buttons report 0 or 1 to the DialogDismissListener, and
 * the unbinder set in onCreateView is released in onDestroyView.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.SinglePlan;

import listener.DialogDismissListener;

import java.util.Date;

import app.util.TimeFormatter;

import app.dialog.BaseDialogFragment;

public class PunchInDialog extends BaseDialogFragment {

    /**
     * The argument keys "SinglePlan" and "type" must match the ones initView reads.
     */
    public static PunchInDialog newInstance(SinglePlan plan, int status) {
        Bundle args = new Bundle();
        args.putSerializable("SinglePlan", plan);
        args.putInt("type",status);//status 1：外勤打卡；2：迟到打卡；3：打卡成功
        PunchInDialog fragment = new PunchInDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives 0 for the negative button and 1 for the positive; while it is null, clicks do
     * nothing.
     */
    public DialogDismissListener listener;

    @BindView(R.id.tv_dialog_negative)
    public TextView mTvDialogNegative;
    @BindView(R.id.tv_dialog_positive)
    public TextView mTvDialogPositive;
    @BindView(R.id.text_time)
    public TextView mTextTime;
    @BindView(com.zxing.R.id.title)
    public TextView mTitle;
    @BindView(R.id.punch_in_status_img)
    public ImageView mPunchInStatusImage;
    public Unbinder unbinder;
    @BindView(R.id.horizontal_line)
    public View mHorizontalLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated, since a window feature has to be set before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.base_dialog_fragment_normal_anim;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_punch_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        Bundle args = getArguments();
        SinglePlan singlePlan = (SinglePlan) args.getSerializable("SinglePlan");
        int status = args.getInt("type", -1);//status 1：外勤打卡；2：迟到打卡；3：打卡成功
        // A missing plan or type leaves every view as the layout declares it.
        if (singlePlan == null || status == -1) {
            return;
        }

        String currentTime = "";
        // Statuses 1 and 2 differ only in title, and status 3 leaves the negative button and
        // divider as the layout has them. Any other value, such as 4, sets no title and leaves
        // currentTime empty, so the time text is cleared.
        switch (status) {
            case 1:
                mTitle.setText("外勤打卡");
                mTvDialogNegative.setVisibility(View.VISIBLE);
                mHorizontalLine.setVisibility(View.VISIBLE);
                currentTime = TimeFormatter.formatTime(new Date(singlePlan.getCurrentTimeMillis()));
                break;
            case 2:
                mTitle.setText("迟到打卡");
                mTvDialogNegative.setVisibility(View.VISIBLE);
                mHorizontalLine.setVisibility(View.VISIBLE);
                currentTime = TimeFormatter.formatTime(new Date(singlePlan.getCurrentTimeMillis()));
                break;
            case 3:
                mTitle.setText("打卡成功");
                currentTime = TimeFormatter.formatTime(new Date(singlePlan.getCurrentTimeMillis()));
                break;
        }

        mTextTime.setText(currentTime);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and the button listeners; it throws if run twice, so
        // each call here must pair with one bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup runs in onStart, once the dialog's window exists; the transparent drawable
        // replaces the default dialog background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centred, as wide as the screen, with height taken from the content.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Neither an outside touch nor the back key closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The buttons only report a choice; dismissing is left to the listener.
     */
    @OnClick({R.id.tv_dialog_negative, R.id.tv_dialog_positive})
    public void onViewClicked(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_dialog_negative:
                listener.onDismiss(0);
                break;
            case R.id.tv_dialog_positive:
                listener.onDismiss(1);
                break;
        }
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }
}
