/*
 * Binds each string item to the text view with id text, using the R class imported from the
 * com.zxing package. The constructor passes layout id 0 to the base adapter.
 */
package com.calritra.workspace.UI.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zxing.R;

public class GroupFragmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    protected GroupFragmentAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
