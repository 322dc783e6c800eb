/*
 * Shows an update prompt that back press and outside touches cannot close. Callers set the version
 * text, choose whether the close icon shows, and pass a semicolon-separated change list that fills
 * a RecyclerView. UpdateAppDialog_ViewBinding fills the view fields, so the setters work only
 * while that binding is in place. Tapping the close icon dismisses the dialog, and tapping the
 * update button sends an empty string to the listener field.
 */
package com.calritra.workspace.UI.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.R;

import app.dialog.LayoutDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateAppDialog extends LayoutDialog {
    @BindView(R.id.update_icon1)
    public ImageView mUpdateIcon1;
    @BindView(R.id.text1)
    public TextView mText1;
    @BindView(R.id.update_icon2)
    public ImageView mUpdateIcon2;
    @BindView(R.id.version)
    public TextView mVersion;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;
    @BindView(R.id.update_icon3)
    public ImageView mUpdateIcon3;
    @BindView(R.id.update_icon4)
    public ImageView mUpdateIcon4;
    @BindView(R.id.update)
    public TextView mUpdate;


    public UpdateAppDialog(Context context) {
        super(context, R.style.BottomTheme_Dialog, R.layout.dialog_update_app);
        // With both flags off, the close icon's branch below is the only dismiss() call in this
        // class.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public void setIcon4Visible(boolean isVisible){
        // GONE frees the icon's space; while it is hidden, no click in this class calls dismiss().
        mUpdateIcon4.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    public void setVersion(String version){
        mVersion.setText(version);
    }


    @OnClick({R.id.update_icon4, R.id.update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_icon4:
                dismiss();
                break;
            case R.id.update:
                if (listener != null) {
                    // This branch does not dismiss; it only reports the tap, and with a null
                    // listener the tap does nothing.
                    listener.onResult("");
                }
                break;
        }

    }

    public void setUpdateList(String str) {
        if(str==null){
            return;
        }
        // Example: "Fix login;Speed up sync" gives two rows. String.split drops trailing empty
        // parts, so "a;b;" also gives two rows, while "" gives one empty row.
        String[] split = str.split(";");
        List<String> arrayList;
        if (split != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so no rows can be
            // appended through it.
            arrayList = Arrays.asList(split);
        } else {
            arrayList = new ArrayList();
            arrayList.add(str);
        }
        // Each call sets a new layout manager and adapter, which replaces any rows shown before.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        StringAdapter adapter = new StringAdapter(R.layout.item_update, arrayList);
        mRecyclerview.setAdapter(adapter);
        // With fading off and a zero fade time, the scrollbar stays visible on a long list.
        mRecyclerview.setScrollbarFadingEnabled(false);
        mRecyclerview.setScrollBarFadeDuration(0);
    }

    public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
        }
    }
}
