/*
 * Confirmation dialog whose layout adds a checkbox, and the checkbox state travels with the
 * positive click. The negative button dismisses the dialog and calls listener.onStart(). The
 * positive button calls listener.onResult with "" when the box is checked and null when it is not,
 * and leaves the dialog open. disableButtons turns both buttons off and lets an outside touch
 * close the dialog instead.
 */
package com.calritra.workspace.UI.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;

import app.dialog.LayoutDialog;

/**
 * 内部带多选
 */
public class TextDialog4 extends LayoutDialog {

    @BindView(R.id.tv_dialog_title)
    public TextView mTvDialogTitle;
    @BindView(R.id.horizontal_line)
    public View mHorizontalLine;
    @BindView(R.id.tv_dialog_positive)
    public TextView mTvDialogPositive;
    @BindView(R.id.tv_dialog_negative)
    public TextView mTvDialogNegative;
    @BindView(R.id.checkBox)
    public AppCompatCheckBox mCheckBox;

    public TextDialog4(@NonNull Context context) {
        super(context, R.style.base_dialog_fragment_missing_permission_style, R.layout.layout_check_version_checkbox);
    }

    /**
     * isMute true reveals the divider and negative button; false leaves them as the layout sets
     * them.
     */
    public void showTitle(String message, String negativeName, boolean isMute) {
        mTvDialogTitle.setText(message);
        if (isMute) {
            mHorizontalLine.setVisibility(View.VISIBLE);
            mTvDialogNegative.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_dialog_negative, R.id.tv_dialog_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_negative:
                dismiss();
                //按钮监听
                if (listener != null) {
                    listener.onStart();
                }
                break;
            case R.id.tv_dialog_positive:
                //按钮监听
                if (listener != null) {
                    // Checked gives "" and unchecked gives null, so the listener must test for
                    // null rather than read the text.
                    listener.onResult(mCheckBox.isChecked() ? "" : null);
                }

                break;
        }
    }

    //禁用按钮,点击外部可关闭
    public void disableButtons() {
        mTvDialogPositive.setEnabled(false);
        mTvDialogNegative.setEnabled(false);
        // With both buttons disabled, the outside touch enabled here is how the user closes the
        // dialog.
        setCanceledOnTouchOutside(true);
    }
}
