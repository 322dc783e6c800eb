/*
 * Bottom sheet for turning days of the week on or off. It starts from a seven-digit selector
 * string in the arguments and hands the edited state back as a new selector. initView parses the
 * selector into selectedDays, keyed by day name with 1 for on and 0 for off, or uses weekdays-on
 * when the selector is invalid; tapping a row flips that day. The title_bar_left view rebuilds the
 * string and calls onConfirm unless no day is on. It does not dismiss the sheet.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekdayDialog extends BottomSheetDialogFragment {

    public List<String> itemList;

    public WeekSelectListener listener;

    public String[] weekNames;

    /**
     * Maps each day name to 0 or 1. initView fills it for all seven names, and every later lookup
     * here depends on that.
     */
    public Map<String, Integer> selectedDays;

    public static WeekdayDialog newInstance(String selector) {
        Bundle args = new Bundle();
        args.putString("selector", selector);
        WeekdayDialog fragment = new WeekdayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface WeekSelectListener {
        void onConfirm(List<String> itemList, Map<String, Integer> selected, String selector);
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
     * weekNames runs Sunday to Saturday. Its order is also the row order, since initView adds
     * these names to the adapter.
     */
    public WeekdayDialog() {
        this.itemList = new ArrayList<>();
        weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        selectedDays = new HashMap<>();

    }

    public final void initView(View view) {
        String selector = getArguments().getString("selector");
        // A selector must be exactly seven characters long and pass isNumeric. Anything else,
        // including null or empty, takes the default.
        if (TextUtils.isEmpty(selector) || (selector.length() != 7 || !ClickUtils.isNumeric(selector))) {
            // no valid selector: weekdays on, weekend off
            for (int i = 0; i < weekNames.length; i++) {
                if (i == 0 || i == weekNames.length - 1) {
                    selectedDays.put(weekNames[i], 0);
                } else {
                    selectedDays.put(weekNames[i], 1);
                }
            }
        } else {
            // first char is Sunday, the remaining chars run from Saturday back to Monday
            for (int i = 0; i < selector.length(); i++) {
                if (i == 0) {
                    selectedDays.put(weekNames[i], Integer.parseInt("" + selector.charAt(i)));
                } else {
                    // Example: "1000001" sets Sunday from index 0 and Monday from index 6, while
                    // Saturday reads index 1, so only Sunday and Monday are on.
                    selectedDays.put(weekNames[i], Integer.parseInt("" + selector.charAt(selector.length() - i)));
                }
            }
        }
        view.findViewById(R.id.title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // builds the selector in the same order it is parsed above
                int i = itemList.size() - 1;
                String result = "";
                for (; i >= 0; i--) {
                    Integer type = selectedDays.get(itemList.get(i));
                    if (i == 0) {
                        result = type + result;
                    } else {
                        result += type;
                    }
                }
                // Example: the default state gives "0011111" (Sunday, then Saturday down to
                // Monday). itemList, the list handed to the adapter, must hold the names in
                // weekNames order. If it is empty, result stays "" and only the toast shows.
                if (!result.contains("1")) {
                    ToastUtils.show(SCCAPP.appContext, getString(2131887262));
                } else {
                    if (listener != null) {
                        // onConfirm receives the live itemList and selectedDays references, plus
                        // the new selector string.
                        listener.onConfirm(itemList, selectedDays, result);
                    }
                }

            }
        });
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(true);
        WeekdayAdapter adapter = new WeekdayAdapter(2131493310, itemList);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                String e = (String) adapter.getItem(position);
                Integer type = selectedDays.get(e);
                // Flips 1 to 0 and any other value to 1, so a stray digit such as 2 from the
                // selector becomes 1 on its first tap.
                selectedDays.put(e, type == 1 ? 0 : 1);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addData(Arrays.asList(weekNames));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131952093);
    }

    public class WeekdayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public WeekdayAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.id_name, item);
            // Any value other than 1 shows the same image as 0.
            helper.setImageResource(R.id.id_image, selectedDays.get(item) == 1 ? 2131230938 : 2131230937);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), 2131493081, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ((View) (view.getParent())).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(view);
        return dialog;
    }

    public void setListener(WeekSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the raw List of shown day names, the same object this dialog reads on confirm.
     */
    public static List getItems(WeekdayDialog weekdayDialog) {
        return weekdayDialog.itemList;
    }

    public static WeekSelectListener getListener(WeekdayDialog weekdayDialog) {
        return weekdayDialog.listener;
    }
}
