/*
 * Binds intercom group members into swipeable rows. A member's type chooses between an icon and
 * the formatted-name text. Comparing the member's sccid with the logged-in sccid decides whether
 * the row shows a status badge and a swipe menu, or a fixed self label. The menu's listen and
 * forbid buttons report button index 0 or 1, plus the row position, to the MemberClickListener set
 * through setListener.
 */
package com.calritra.workspace.UI.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.view.swipelayout.SwipeMenuLayout;
import com.calritra.workspace.bean.IntercomGroupMember;

import listener.MemberClickListener;

import java.util.List;

import app.util.NumberUtils;
import log.Logger2;

public class IntercomGroupAdapter extends BaseQuickAdapter<IntercomGroupMember, IntercomGroupAdapter.SwipeViewHolder> {


    public LoginUserCfg loginUserCfg;
    public int loginSccid;
    public MemberClickListener listener;


    public IntercomGroupAdapter(int layoutResId, List<IntercomGroupMember> data) {
        super(layoutResId, data);
        // The login config is read only once, when the adapter is built. With no config,
        // loginSccid stays 0, so only a member whose sccid is 0 is rendered as self.
        loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg != null) {
            loginSccid = loginUserCfg.getSccid();
        }
    }

    @Override
    public void convert(SwipeViewHolder helper, IntercomGroupMember item) {

        // A positive user type shows the type icon and hides the name text; zero or negative does
        // the reverse. Both branches set both views because holders are recycled.
        if (item.getUserType() > 0) {
            helper.setVisible(R.id.tv_member_name_out, false);
            helper.setVisible(R.id.type_iv, true);
        } else {
            helper.setVisible(R.id.tv_member_name_out, true);
            helper.setVisible(R.id.type_iv, false);
            helper.setText(R.id.tv_member_name_out, NumberUtils.format(item.getDisplayName()));
        }
        // Other members' rows can be swiped and carry a status badge. The logged-in user's row
        // cannot be swiped, and its action badge is hidden.
        if (item.getSccid() != loginSccid) {
            helper.swipeLayout.setSwipeEnable(true);
            helper.setText(R.id.tv_item_name, item.getDisplayName());
            helper.setVisible(R.id.tv_action, true);
            int userStatus = item.getUserStatus();
            // Any positive status shows the talking badge in blue, exactly 0 shows online in
            // green, and any negative value such as -1 shows offline.
            if (userStatus > 0) {
                helper.setText(R.id.tv_action, getContext().getString(R.string.intercom_member_talking));
                helper.setBackgroundResource(R.id.tv_action, R.drawable.selector_member_action_blue);
            } else if (userStatus > -1) {
                helper.setText(R.id.tv_action, getContext().getString(R.string.intercom_member_online));
                helper.setBackgroundResource(R.id.tv_action, R.drawable.selector_member_action_green);
            } else {
                helper.setText(R.id.tv_action, getContext().getString(R.string.intercom_member_offline));
                helper.setBackgroundResource(R.id.tv_action, R.drawable.selector_member_action_offline);
            }
        } else {
            helper.setVisible(R.id.tv_action, false);
            helper.swipeLayout.setSwipeEnable(false);
            helper.setText(R.id.tv_item_name, getContext().getString(R.string.intercom_member_Self));
        }

    }


    /**
     * An inner class, so its click handlers read the adapter's listener field at click time and
     * pick up a listener set after binding.
     */
    public class SwipeViewHolder extends BaseViewHolder {
        public SwipeMenuLayout swipeLayout;

        public SwipeViewHolder(View view) {
            super(view);
            swipeLayout = view.findViewById(R.id.swipeLayout);
            view.findViewById(R.id.tv_listen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows later inserts and
                    // removals. RecyclerView reports -1 (NO_POSITION) while a row is being
                    // removed.
                    int position = getAdapterPosition();
                    Logger2.log("IntercomGroupAdapter", "点击了item button:" + position);
                    if (listener != null) {
                        listener.onButtonClick(0, position);
                    }
                    swipeLayout.closeMenu();
                }
            });
            // Same flow as the listen button, but reports button index 1.
            view.findViewById(R.id.tv_forbid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    Logger2.log("IntercomGroupAdapter", "点击了item button:" + position);
                    if (listener != null) {
                        listener.onButtonClick(1, position);
                    }
                    swipeLayout.closeMenu();
                }
            });
        }
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }
}
