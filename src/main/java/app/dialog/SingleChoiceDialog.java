/*
 * Shows an AlertDialog single-choice list built from the "list", "title" and "checkIndex"
 * arguments. A tap reports the row's index through DialogDismissListener.onDismiss and then closes
 * the dialog. The listener must be set before the tap to receive it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import listener.DialogDismissListener;

import java.util.ArrayList;

public class SingleChoiceDialog extends DialogFragment {

    public ArrayList<String> items;

    public DialogDismissListener listener;

    public static SingleChoiceDialog newInstance(ArrayList<String> removeDatas, String title, int checkIndex) {
        Bundle args = new Bundle();
        SingleChoiceDialog fragment = new SingleChoiceDialog();
        args.putStringArrayList("list", removeDatas);
        args.putString("title", title);
        args.putInt("checkIndex", checkIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131952093);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");
        // A missing key reads as 0, so the first row starts checked. A value of -1 starts with no
        // row checked.
        int checkIndex = args.getInt("checkIndex");
        items = args.getStringArrayList("list");
        // A null list gives an empty dialog rather than a failure.
        if (items == null) {
            items = new ArrayList<>();
        }
        // setSingleChoiceItems takes an array, so the list is copied into one of the same size.
        String[] itemArray = new String[items.size()];
        items.toArray(itemArray);
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getContext());
        mAlertDialog.setTitle(title + "");
        mAlertDialog.setSingleChoiceItems(itemArray, checkIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectItem = itemArray[which];
                if (listener != null) {
                    // which is the row's index in itemArray, so for items [a, b, c] a tap on b
                    // reports 1.
                    listener.onDismiss(which);
                }
                dialog.dismiss();

            }
        });

        Dialog dialog = mAlertDialog.create();
        dialog.show();
        return dialog;
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }
}
