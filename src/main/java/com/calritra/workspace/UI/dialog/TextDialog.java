/*
 * Declares a dialog with bound title and content text views whose negative and positive buttons
 * are both routed through ButterKnife to onViewClicked.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;

import app.dialog.LayoutDialog;

public class TextDialog extends LayoutDialog {

    @BindView(R.id.tv_dialog_title)
    public TextView mTvDialogTitle;
    @BindView(R.id.contentText)
    public TextView mContentText;


    @OnClick({R.id.tv_dialog_negative, R.id.tv_dialog_positive})
    public void onViewClicked(View view) {
        throw null;
    }

    protected TextDialog() {
        super(null, 0, 0);
    }
}
