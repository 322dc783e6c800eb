/*
 * Bottom sheet with a title, two option rows and a cancel row, filled from the "Arrays" list
 * argument: entry 0 is the title, entries 1 and 2 are the option texts. Tapping the first option
 * reports 0 and the second reports 1 through DialogDismissListener.onDismiss. Cancel reports
 * nothing, and every tap closes the sheet.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import listener.DialogDismissListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calritra.workspace.R;

import java.util.ArrayList;

public class ThreeChoiceDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public TextView tvTitle;

    public TextView tvFirst;

    public TextView tvSecond;

    public  TextView tvCancel;

    /**
     * Called with 0 or 1 from onClick. If it is null, taps only close the sheet.
     */
    public DialogDismissListener listener;

    public static ThreeChoiceDialog newInstance(ArrayList<String> list) {
        Bundle args = new Bundle();
        args.putStringArrayList("Arrays", list);
        ThreeChoiceDialog fragment = new ThreeChoiceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initView(View view) {
        tvTitle = view.findViewById(R.id.id_title);
        tvFirst = view.findViewById(R.id.id_first);
        tvSecond = view.findViewById(R.id.id_second);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        Bundle bundle = getArguments();
        ArrayList<String> list = bundle.getStringArrayList("Arrays");
        // Any non-empty list sets the title, but the option texts are set only when there are
        // exactly three entries. Otherwise the layout's own texts stay.
        if (list != null && list.size() > 0) {
            tvTitle.setText(list.get(0));
        }
        if (list != null && list.size() == 3) {
            tvFirst.setText(list.get(1));
            tvSecond.setText(list.get(2));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_first:
                // Disabling the tapped row stops it from firing again before the sheet is gone.
                tvFirst.setEnabled(false);
                if (listener != null) {
                    listener.onDismiss(0);
                }
                break;
            case R.id.id_second:
                tvSecond.setEnabled(false);
                if (listener != null) {
                    listener.onDismiss(1);
                }
                break;
                // Cancel lands here and only dismisses.
                default:
                    break;
        }
        dismiss();
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, 2131952093);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // After this view is set as content, its parent container gets a transparent background,
        // so only the layout's own background shows.
        View view = View.inflate(getContext(), 2131493077, null);
        dialog.setContentView(view);
        ((View) (view.getParent())).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(view);
        return dialog;
    }
}
