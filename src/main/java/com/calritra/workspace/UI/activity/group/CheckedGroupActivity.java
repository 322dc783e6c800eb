/*
 * Lets the user pick one intercom group that they created and passes it back through EventBus.
 * initView builds the list. loadGroups takes IntercomHelper's groups, keeps only those whose
 * creator equals the logged-in user's sccid, and shows copies made by group.copy. Tapping a row
 * clears every check mark, checks that row and turns the confirm button on. Pressing the button
 * posts a GroupEvent carrying the chosen group and closes the screen. The button starts disabled
 * and grey.
 */
package com.calritra.workspace.UI.activity.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.WhiteToolbarActivity;
import com.calritra.workspace.bean.IntercomGroup;

import app.esl.listener.IntercomHelper;

import event.GroupEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckedGroupActivity extends WhiteToolbarActivity {
    @BindView(R.id.rv_checked_group)
    public RecyclerView mCheckedGroupView;
    @BindView(R.id.tv_createGroup)
    public TextView mCreateGroup;

    public GroupCheckAdapter adapter;
    /**
     * Set only by a row tap. While it is null, the confirm click does nothing.
     */
    public IntercomGroup selectedGroup = null;
    public List<IntercomGroup> groups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_checked_group;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(getString(R.string.filter_group_creator));
        setupRecycler();
    }

    @OnClick(R.id.tv_createGroup)
    public void onViewClicked() {
        // The button is disabled until a row is tapped, and this check also stops a post with no
        // selection.
        if(selectedGroup == null){
            return ;
        }
        EventBus.getDefault().post(new GroupEvent(selectedGroup));
         finish();
    }

    public final void setupRecycler() {
        mCheckedGroupView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mCheckedGroupView.setHasFixedSize(true);
        adapter = new GroupCheckAdapter(R.layout.item_checkedgroup, groups);
        mCheckedGroupView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntercomGroup group = CheckedGroupActivity.this.adapter.getItem(position);
                // Tapping the row that is already checked changes nothing, so it skips the clear
                // and the redraw.
                if(group.isCheck()){
                    return ;
                }
                // Clearing every item before checking the tapped one keeps at most one row
                // checked.
                CheckedGroupActivity.this.adapter.clearChecks();
                // The button is enabled and turned blue only on the first tap. Later taps find it
                // already enabled.
                if(!mCreateGroup.isEnabled()){
                    mCreateGroup.setEnabled(true);
                    mCreateGroup.setBackgroundResource(R.drawable.fake_blue_btn_bg);
                }

                group.setCheck(true);
                selectedGroup = group;
                // The whole list is redrawn because both the old and the new checked rows change.
                CheckedGroupActivity.this.adapter.notifyDataSetChanged();
            }
        });

        //首先禁止创建群的按钮，选中群后再启用
        mCreateGroup.setEnabled(false);
        mCreateGroup.setBackgroundResource(R.drawable.full_gray_btn_bg);

        // Groups are loaded only after the click listener and the disabled button are in place.
        loadGroups();
    }

    public final void loadGroups() {
        List<IntercomGroup> allGroups = IntercomHelper.getInstance().getGroups();
        // With no groups the adapter keeps its empty starting list.
        if (allGroups == null || allGroups.size() == 0) {
            return;
        }

        List<IntercomGroup> ownerGroups = new ArrayList<>();
        LoginUserCfg currentUser = EslEngine.getInstance().getLoginUserCfg();
        // -1 stands for no logged-in user, and the filter below then keeps nothing. For example,
        // with sccid 12 only groups whose creator is 12 are listed.
        int sccid = currentUser == null ? -1 : currentUser.getSccid();
        for (IntercomGroup group : allGroups) {
            if (sccid != -1 && group.getGroupCreater() == sccid) {
                ownerGroups.add(group.copy(group));
            }
        }

        showGroups(ownerGroups);
    }

    public final void showGroups(List<IntercomGroup> groups) {
        if (groups == null) {
            return;
        }
        if (mCheckedGroupView == null) {
            return;
        }
        // adapter is null only before setupRecycler has created it.
        if (adapter != null) {
            adapter.replaceData(groups);
        }
    }

    public class GroupCheckAdapter extends BaseQuickAdapter<IntercomGroup, BaseViewHolder> {

        public GroupCheckAdapter(int layoutResId, List<IntercomGroup> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IntercomGroup item) {
            helper.setText(R.id.tv_groupName, item.getGroupName());
            helper.setVisible(R.id.iv_checked, item.isCheck());
        }

        /**
         * Unchecks every item in the adapter's data without redrawing. The caller notifies the
         * adapter afterwards.
         */
        public void clearChecks(){
            List<IntercomGroup> groups = getData();
            if(groups != null){
                for (IntercomGroup group : groups){
                    group.setCheck(false);
                }
            }
        }
    }


}
