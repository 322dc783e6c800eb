/*
 * Binds DepartmentUser rows: a user with a positive sccid shows its formatted display name, and a
 * user with sccid zero or below shows only the add view. A second child view is shown only when
 * showDelete is set and the user has a positive sccid, and taps on it reach the host through the
 * base adapter's child-click listener.
 */
package com.calritra.workspace.UI.adapter.coworker;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.DepartmentUser;
import com.zxing.R;

import java.util.List;

import app.util.NumberUtils;

public class CoworkerMemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder> {

    /**
     * Read on every bind. It stays false with the two-argument constructor, so the child-click
     * view is then hidden on every row.
     */
    public boolean showDelete;
    public CoworkerMemberAdapter(int layoutResId, @Nullable List<DepartmentUser> data,boolean showDelete) {
        super(layoutResId, data);
        this.showDelete=showDelete;
        addChildClickViewIds(2131296677);
    }

    public CoworkerMemberAdapter(int layoutResId, @Nullable List<DepartmentUser> data) {
        super(layoutResId, data);
        addChildClickViewIds(2131296677);
    }

    @Override
    public void convert(BaseViewHolder helper, DepartmentUser item) {
        helper.setText(2131297207, NumberUtils.format(item.getDisplayName()+""));
        // A user with sccid 0 hides the name and shows the add view; with sccid 5 it is the other
        // way round, so exactly one of the two is visible.
        helper.setVisible(2131297207,item.getSccid()>0);
        helper.setVisible(R.id.add,item.getSccid()<=0);
        if(showDelete==true){
            helper.setVisible(2131296677,item.getSccid()>0);
        }else{
            helper.setVisible(2131296677,false);
        }
    }
}
