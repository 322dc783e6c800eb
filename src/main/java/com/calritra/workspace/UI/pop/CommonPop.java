/*
 * Reusable popup menu showing a vertical list of icon-and-text rows with a divider between rows.
 * The constructor builds a wrap-content, focusable popup that closes on an outside touch, inflates
 * pop_common_dialog, binds mPopRecycler and creates the adapter over the items list. Callers
 * supply rows through setItems and a listener through setListener. A tapped row reports its
 * position to that listener.
 */
package com.calritra.workspace.UI.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;

import listener.DialogDismissListener;

import java.util.ArrayList;
import java.util.List;

public class CommonPop extends PopupWindow {

    @BindView(R.id.pop_recycler)
    public RecyclerView mPopRecycler;

    public CommonPopAdapter adapter;

    /**
     * Starts empty and is handed to the adapter as its initial data, so the popup shows no rows
     * until setItems is called.
     */
    public List<PopItem> items = new ArrayList<>();

    public DialogDismissListener listener;

    public Context context;

    public CommonPop(Context context){
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_common_dialog, null, false);
        setContentView(inflate);
        // Binding must run before setupRecycler, which needs mPopRecycler.
        ButterKnife.bind(this,inflate);
        setupRecycler();
    }


    public final void setupRecycler(){
        mPopRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        adapter = new CommonPopAdapter(R.layout.item_common_pop, items);
        mPopRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps made before a listener is set are ignored.
                if(listener!=null){
                    listener.onItemSelected(position);
                }
            }
        });
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PopItem> items){
        // The adapter is created in the constructor, so this can be called right after
        // construction; replaceData also refreshes the list.
        adapter.replaceData(items);
    }

    /**
     * One row: a drawable resource id for the icon and the label text.
     */
    public static class PopItem{
        public int icon;
        public String text;

        public PopItem(int icon, String name) {
            this.icon = icon;
            this.text = name;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }


    public class CommonPopAdapter extends BaseQuickAdapter<PopItem,BaseViewHolder> {

        public CommonPopAdapter(int layoutResId, @Nullable List<PopItem> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, PopItem item) {
            helper.setText(R.id.pop_title,item.getText());
            helper.setImageResource(R.id.pop_icon,item.getIcon());
            // Shows the divider on every row except the last. With three rows, positions 0 and 1
            // show it and position 2 does not. The raw adapter position is compared with the data
            // size.
            helper.setVisible(R.id.split,helper.getAdapterPosition()!= getData().size()-1);
        }
    }
}
