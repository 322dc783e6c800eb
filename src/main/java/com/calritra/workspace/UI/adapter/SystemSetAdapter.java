/*
 * Lists setting titles, one string per row, in holders whose root view is focusable.
 */
package com.calritra.workspace.UI.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;

public class SystemSetAdapter extends BaseQuickAdapter<String,SystemSetAdapter.SystemSetViewHolder> {

    @Override
    public void convert(SystemSetViewHolder helper, String item) {
        helper.setText(R.id.setting_item_title,item);
    }

    protected SystemSetAdapter() {
        super(0);
    }

    public class SystemSetViewHolder extends BaseViewHolder {
        /**
         * Making the root focusable, also in touch mode, lets a row take focus from a tap as well
         * as from key navigation.
         */
        public SystemSetViewHolder(View view) {
            super(view);
            view.setFocusableInTouchMode(true);
            view.setFocusable(true);
        }
    }
}
