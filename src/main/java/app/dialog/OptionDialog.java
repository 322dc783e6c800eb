/*
 * Bottom sheet that lists the strings passed under "Switch" and lets the user check and uncheck
 * them, with a mark on each checked row. Checked items live in selected, keyed by text with the
 * tapped position as the value. The title_bar_left view reports the most recently checked item
 * through OptionSelectListener, or shows a toast when nothing is checked. Touching outside does
 * not close the sheet, and confirming does not dismiss it either.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OptionDialog extends BottomSheetDialogFragment {

    public List<String> items;

    public OptionSelectListener listener;

    /**
     * A LinkedHashMap keeps check order, which the confirm handler relies on. Entries are keyed by
     * text, so two equal option strings share one entry and show as checked together.
     */
    public Map<String, Integer> selected;

    public static OptionDialog newInstance(String[] items) {
        Bundle args = new Bundle();
        args.putStringArray("Switch", items);
        OptionDialog fragment = new OptionDialog();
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

    /**
     * items starts empty and is handed to the adapter; the argument strings are added later in
     * initView.
     */
    public OptionDialog() {
        this.items = new ArrayList<>();
        selected = new LinkedHashMap<>();

    }

    public final void initView(View view) {
        String[] switchStrings = getArguments().getStringArray("Switch");
        view.findViewById(R.id.title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Set<String> keys = selected.keySet();
                if (keys == null || keys.size() == 0) {
                    ToastUtils.show(SCCAPP.appContext, getString(2131887354));
                } else {
                    // Several items may be checked at once. The one reported is whichever the
                    // map iterates last, which is the most recently checked item.
                    String key = "";
                    for (String s : keys) {
                        key = s;
                    }
                    // Example: check "A" at position 0, then "B" at 1, then uncheck and recheck
                    // "A". The map order is now B, A, so onSelect("A", 0) is called.
                    Integer type = selected.get(key);
                    if (listener != null) {
                        listener.onSelect(key, type);
                    }
                }

            }
        });
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(true);
        OptionAdapter adapter = new OptionAdapter(2131493296, items);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                String e = (String) adapter.getItem(position);
                Integer type = selected.get(e);
                // Tapping toggles the row. An unchecked item is stored with its current position,
                // a checked one is removed, and the full redraw updates every row's mark.
                if (type == null) {
                    selected.put(e, position);
                } else {
                    selected.remove(e);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // A null or empty array leaves the list empty, so confirming can only show the toast.
        if (switchStrings != null && switchStrings.length > 0) {
            adapter.addData(Arrays.asList(switchStrings));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131952093);
    }

    public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public OptionAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.id_name, item);
            // Checked state is looked up by text, not by position.
            if (selected.get(item) == null) {
                helper.setVisible(R.id.id_image, false);
            } else {
                helper.setVisible(R.id.id_image, true);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), 2131493081, null);
        dialog.setContentView(view);
        // Outside touches are ignored, so a stray tap cannot throw away the checked items.
        dialog.setCanceledOnTouchOutside(false);
        ((View) (view.getParent())).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(view);
        return dialog;
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public static OptionSelectListener getListener(OptionDialog optionDialog) {
        return optionDialog.listener;
    }

    /**
     * type receives the position stored when the reported item was checked.
     */
    public interface OptionSelectListener {
        void onSelect(String selected, int type);
    }
}
