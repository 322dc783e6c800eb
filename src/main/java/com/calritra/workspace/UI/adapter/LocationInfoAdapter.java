/*
 * Lists location points with name, address and a check mark from each item's checked flag.
 * clearChecks unsets every flag without redrawing any row.
 */
package com.calritra.workspace.UI.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.PoiInfoChild;

import java.util.List;

public class LocationInfoAdapter extends BaseQuickAdapter<PoiInfoChild, BaseViewHolder> {

    public LocationInfoAdapter(int layoutResId, List<PoiInfoChild> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PoiInfoChild item) {
        // Appending "" shows a null name or address as the text "null".
        helper.setText(R.id.tv_name, item.name + "");
        helper.setText(R.id.tv_address, item.address + "");
        helper.setVisible(R.id.select_iv, item.isChecked());

    }

    public void clearChecks() {
        List<PoiInfoChild> mData = getData();
        if (mData != null) {
            for (PoiInfoChild item : mData) {
                item.setChecked(false);
            }
        }
    }
}
