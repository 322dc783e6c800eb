/*
 * Shows a list of stored accounts in a dialog sized to part of the screen, and reports the account
 * the user taps. The constructor shows the window, sizes it and attaches an adapter over the
 * shared accounts list. It then loads rows from SipDatabaseHelper on a background thread and hands
 * them to the main thread to append and refresh. Each bound row stores its adapter position as a
 * tag on its subtitle view. A tap reads that tag back, looks the account up in accounts, passes it
 * to listener.onResult if a listener is set, and dismisses the dialog.
 */
package com.calritra.workspace.UI.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.AccountInfo;

import app.dialog.LayoutDialog;
import app.database.SipDatabaseHelper;
import app.util.ClickUtils;

import callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends LayoutDialog {

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    /**
     * Backing list shared by reference with the adapter; in this class it only grows on the main
     * thread, and adding to it without notifying the adapter leaves the screen stale.
     */
    public List<AccountInfo> accounts = new ArrayList<>();
    public MyAdapter adapter;

    public ListDialog(@NonNull Context context, DisplayMetrics metrics) {
        super(context, 0, R.layout.dialog_list);

        Window window = getWindow();
        //去掉背景变暗和模糊效果
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // The window resize and the mRecycler setup both come after show(); keep that order when
        // moving these steps.
        show();

        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division happens before the multiply, so a 1085-pixel-wide screen gives
        // 1085/10=108, then 864 pixels; a 1920-pixel-tall screen gives 960 for the height.
        params.width = metrics.widthPixels / 10 * 8;
        params.height = metrics.heightPixels / 2 * 1;
        window.setAttributes(params);

        mRecycler.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL,
                false));
        // accounts is passed as the adapter's data. The loader thread hands its rows to the main
        // thread, which adds them to this list and then asks the adapter to refresh.
        adapter = new MyAdapter(android.R.layout.simple_list_item_2, accounts);
        mRecycler.setAdapter(adapter);
        // While the list has no rows the adapter shows this layout instead, so it stays up if the
        // load returns null or nothing.
        View view = View.inflate(context, R.layout.item_empty_view, null);
        TextView emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyText.setText("当前没有帐号");
        adapter.setEmptyView(view);

        //获取帐号数据
        new Thread() {
            @Override
            public void run() {
                // The database query runs off the main thread; a null result is dropped, so the
                // dialog keeps its empty view.
                final List<AccountInfo> infos = SipDatabaseHelper.getInstance().getAccountInfos();
                if(infos!=null){
                    ClickUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            accounts.addAll(infos);
                            if(adapter!=null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

            }
        }.start();

        // Receives the position the row holder read from its tag and uses it as an index into
        // accounts, which holds as long as rows are bound straight from that list; the result goes
        // to the listener before the dialog closes.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object position) {
                int groupPosition = (int) position;
                AccountInfo info = accounts.get(groupPosition);
                //结果监听
                if (listener != null) {
                    listener.onResult(info);
                }
                dismiss();
            }
        });

    }

    /**
     * Renders each AccountInfo into the two text lines of android.R.layout.simple_list_item_2 and
     * forwards row taps to itemClickListener.
     */
    public class MyAdapter extends BaseQuickAdapter<AccountInfo, MyAdapter.MyHolder> {
        public ItemClickListener itemClickListener;

        public MyAdapter(int layoutResId, @Nullable List<AccountInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(MyHolder helper, AccountInfo item) {
            // The position captured at bind time is what a later tap reports, so a row that moves
            // without being rebound reports its old index.
            int position = helper.getAdapterPosition();
            helper.subtitleView.setTag(position);

            // Each line is a localized label, a colon, then the value from the account.
            helper.titleView.setText(ListDialog.this.context.getString(R.string.string_username) + ":" + item.getUsername());
            helper.subtitleView.setText(ListDialog.this.context.getString(R.string.title_server) + ":" + item.getServer());
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Finds the two standard text views of simple_list_item_2 and handles taps on the whole
         * row itself.
         */
        public class MyHolder extends BaseViewHolder implements View.OnClickListener {
            public TextView titleView;
            public TextView subtitleView;

            public MyHolder(View view) {
                super(view);
                titleView = view.findViewById(android.R.id.text1);
                subtitleView = view.findViewById(android.R.id.text2);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A row without a tag, such as one not yet bound, ignores the tap.
                if (subtitleView != null && subtitleView.getTag() != null) {
                    int p = (int) subtitleView.getTag();
                    itemClickListener.onItemClick(p);
                }
            }
        }
    }
}
