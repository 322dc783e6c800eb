/*
 * Lists members under alphabetical section headers. A row shows the first letter of its pinyin
 * above itself only when that letter differs from the previous row's, so each letter appears once
 * only if the data is sorted by pinyin. Each row also shows the name or JID and an avatar text.
 * When showCheckbox is on, a checkbox shows the item's check flag.
 */
package com.calritra.workspace.UI.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.MemberBuddy2;

import java.util.List;

import app.util.NumberUtils;

import log.Logger2;

public class DepartmentMemberAdapter extends BaseQuickAdapter<MemberBuddy2, BaseViewHolder> {
    public boolean showCheckbox = false;
    public DepartmentMemberAdapter(int layoutResId, @Nullable List<MemberBuddy2> data) {
        super(layoutResId, data);
    }
    public void setSelectable(boolean select) {

    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberBuddy2 item) {
        // Subtracting the header rows turns the holder position into an index into getData(). With
        // one header, adapter position 3 is data index 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        TextView text = helper.getView(R.id.tv_alpha_name);
        LinearLayout container = helper.getView(R.id.ll_alpha_container);
        List<MemberBuddy2> list = getData();
        // The section key is the first character of the pinyin, so each item needs a non-empty
        // pinyin.
        String currentLable = list.get(position).getPinyin().charAt(0) +"";
        if (position == 0) {
            container.setVisibility(View.VISIBLE);
            text.setText(currentLable);
        } else {
            String lastLable = list.get(position - 1).getPinyin().charAt(0) +"";
            boolean idEquals = TextUtils.equals(lastLable, currentLable);
            // "li" after "liu" shares "l", so its header is hidden; "ma" after "liu" shows "m".
            if (idEquals) {
                container.setVisibility(View.GONE);
            }  else {
                container.setVisibility(View.VISIBLE);
                text.setText(currentLable);
            }
        }
        helper.setText(R.id.member_name, item.getNameOrJid());
        helper.setText(R.id.tx, "" + NumberUtils.getAvatarText(item.getNameOrJid()));
        // When showCheckbox is false, the checkbox visibility is left as the layout sets it.
        if (showCheckbox) {
            helper.setVisible(R.id.checkBox_file, showCheckbox);
            AppCompatCheckBox checkBox = helper.getView(R.id.checkBox_file);
            checkBox.setChecked(item.isCheck());
        }
        Logger2.log("321123321", "加载完数据:" + position);
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }
}
