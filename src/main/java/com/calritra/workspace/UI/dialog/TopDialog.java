/*
 * Declares a dialog with a title, two left and two right labels, and cancel and confirm text
 * views. TopDialog_ViewBinding assigns all of them and sends cancel and confirm taps to
 * onViewClicked.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;

import app.dialog.LayoutDialog;

public class TopDialog extends LayoutDialog {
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

    protected TopDialog() {
        super(null, 0, 0);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        throw null;
    }
}
