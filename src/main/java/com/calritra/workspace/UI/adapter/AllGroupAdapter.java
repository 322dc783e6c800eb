/*
 * Shows intercom groups in rows that can swipe open a menu. Row taps, delete taps and optional
 * cancel taps all go to one MemberClickListener, keyed by adapter position. The checkable flag
 * decides whether the cancel button appears, and it is read only when a view holder is built, so
 * it must be set before rows are created. The radioStyle flag is read on every bind. convert fills
 * the name, the check mark, the radio image and a corner label for groups whose grade is above 1.
 * clearChecks only resets each group's check flag and leaves redrawing to the caller.
 */
package com.calritra.workspace.UI.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.view.swipelayout.SwipeMenuLayout;
import com.calritra.workspace.bean.IntercomGroup;

import listener.MemberClickListener;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import log.Logger2;

public class AllGroupAdapter extends BaseQuickAdapter<IntercomGroup, AllGroupAdapter.AllGroupViewHolder> {
    /**
     * Read in the view holder constructor, so changing it later affects only holders created after
     * the change.
     */
    public boolean checkable = false;
    /**
     * Picks the image for iv_cancle on every bind: radio_checked when true, radio_uncheck when
     * false.
     */
    public boolean radioStyle = false;
    /**
     * May stay null; each click handler checks it before calling.
     */
    public MemberClickListener memberClickListener;
    public AllGroupAdapter(int layoutResId, @Nullable List<IntercomGroup> data, boolean checkable, boolean radio) {
        super(layoutResId, data);
        this.checkable = checkable;
        radioStyle = radio;
    }

    /**
     * Click listeners are attached once per holder here, not on each bind, so they must work out
     * the row at click time.
     */
    public class AllGroupViewHolder extends BaseViewHolder {
        public SwipeMenuLayout swipeMenu;
        public TriangleLabelView label;
        public AllGroupViewHolder(View view) {
            super(view);
            swipeMenu = view.findViewById(R.id.swipe_menu);
            View clickContainer = view.findViewById(R.id.constraintLayout);
            if (clickContainer != null) {
                clickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, so it matches
                        // the row's current place after inserts or removals. It is
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        int order = getAdapterPosition();
                        Logger2.log("IntercomGroupAdapter", "点击了item:" + order);
                        if (memberClickListener != null) {
                            memberClickListener.onItemClick(order);
                        }
                        // The menu closes after the click whether or not a listener is set.
                        swipeMenu.closeMenu();
                    }
                });
            }
            View deleteButton =  view.findViewById(R.id.button_delete);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int order = getAdapterPosition();
                        Logger2.log("IntercomGroupAdapter", "点击了item button:" + order);
                        if (memberClickListener != null) {
                            // Action code 1 marks the delete button; the cancel button below sends
                            // 0.
                            memberClickListener.onItemAction(1, order);
                        }
                        swipeMenu.closeMenu();
                    }
                });
            }
            TextView cancleButton = view.findViewById(R.id.btn_cancel);
            if (cancleButton != null) {
                if (checkable) {
                    cancleButton.setVisibility(View.VISIBLE);
                    cancleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button is disabled while the listener runs and enabled again
                            // straight after.
                            cancleButton.setEnabled(false);
                            int position = getAdapterPosition();
                            if (memberClickListener != null) {
                                memberClickListener.onItemAction(0, position);
                                // Unlike the other two buttons, this one closes the menu only when
                                // a listener is set.
                                swipeMenu.closeMenu();
                            }
                            cancleButton.setEnabled(true);
                        }
                    });
                } else {
                    cancleButton.setVisibility(View.GONE);
                }
            }
            this.label = view.findViewById(R.id.label_intercom);
        }
    }

    /**
     * Changes only the items' flags; the caller must notify the adapter for rows to redraw.
     */
    public void clearChecks() {
        List<IntercomGroup> list = getData();
        for (IntercomGroup group : list) {
            group.setCheck(false);
        }
    }

    @Override
    public void convert(@NonNull AllGroupViewHolder helper, IntercomGroup item) {
        helper.setText(R.id.text, "" + item.getGroupName());
        Logger2.log("IntercomGroupAdapter", item.isCheck() + " ");
        helper.setVisible(R.id.iv_checked, item.isCheck());
        // The image depends on the adapter-wide radioStyle, not on the item.
        helper.setImageResource(R.id.iv_cancle, radioStyle ? R.drawable.radio_checked : R.drawable.radio_uncheck);
        int grade = item.getGroupGrade();
        // INVISIBLE keeps the label's space in the layout. Grade 2 shows the label; grades 1 and 0
        // hide it.
        helper.label.setVisibility(grade > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void setMemberClickListener(MemberClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }
}
