/*
 * Confirmation dialog on the layout_check_version layout with a title and one or two buttons.
 * showTitle sets the text and, when asked, reveals the negative button and divider. A click on the
 * negative button dismisses the dialog and then calls listener.onStart(). The positive button
 * calls listener.onResult("") and leaves the dialog open.
 */
package com.calritra.workspace.UI.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;

import app.dialog.LayoutDialog;

public class TextDialog3 extends LayoutDialog {

    @BindView(R.id.tv_dialog_title)
    public TextView mTvDialogTitle;
    @BindView(R.id.horizontal_line)
    public View mHorizontalLine;
    @BindView(R.id.tv_dialog_positive)
    public TextView mTvDialogPositive;
    @BindView(R.id.tv_dialog_negative)
    public TextView mTvDialogNegative;

    public TextDialog3(@NonNull Context context) {
        super(context, R.style.base_dialog_fragment_missing_permission_style,R.layout.layout_check_version);
    }

    /**
     * With isMute false the divider and negative button keep the visibility the layout gives them;
     * nothing here hides them again.
     */
    public void showTitle(String message, String negativeName, boolean isMute){
        mTvDialogTitle.setText(message);
        if(isMute){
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
            // The dialog stays shown after this click, so the listener must dismiss it if needed.
            case R.id.tv_dialog_positive:
                //按钮监听
                if (listener != null) {
                    listener.onResult("");
                }

                break;
        }
    }


}
