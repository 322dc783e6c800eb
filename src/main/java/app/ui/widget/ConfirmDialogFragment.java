/*
 * Shows an alert dialog with an optional title, an optional message and a single OK button that
 * only dismisses it. The text travels in the fragment arguments, so it is still there when the
 * fragment is recreated.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.zhihu.matisse.R;

import androidx.fragment.app.DialogFragment;

/**
 * fragment of alert dialog. confirm button only.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Create the dialog through this factory: onCreateDialog reads both keys from the arguments
     * and would fail if no arguments were set.
     */
    public static ConfirmDialogFragment newInstance(String title, String msg) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_message", msg);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("extra_title");
        String message = getArguments().getString("extra_message");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        // Null or empty strings are skipped, so the dialog leaves that part out rather than
        // showing a blank title or message.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }
}
