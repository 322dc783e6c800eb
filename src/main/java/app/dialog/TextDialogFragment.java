package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import listener.DialogDismissListener;

/**
 * Text confirmation shown when the publisher leaves a live stream. Confirming reports 1 to the
 * dismiss listener; cancelling only closes the dialog.
 */
public class TextDialogFragment extends BaseDialogFragment {

    public static TextDialogFragment newInstance() {
        TextDialogFragment fragment = new TextDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        setDialogDismissListener(dismissListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("确定结束直播吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDismiss(1);
                        }
                    }
                })
                .create();
    }
}
