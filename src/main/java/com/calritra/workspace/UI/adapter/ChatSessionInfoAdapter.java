/*
 * Shows a capped grid of group members, optionally followed by a remove cell and an add cell. Each
 * tap becomes an action code for an OnMemberActionListener: 0 for a member, 1 for add, 2 for
 * remove. getItemCount computes shownCount and stores it in a field. Binding and clicks then read
 * that field to tell the button cells from members, so they rely on getItemCount having run first,
 * which RecyclerView does before binding. Each bound position is stored as the tag of the name
 * view, and the click handler reads it back.
 */
package com.calritra.workspace.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.IntercomGroupMember;

import java.util.List;

import app.util.NumberUtils;

import log.Logger2;

public class ChatSessionInfoAdapter extends RecyclerView.Adapter<ChatSessionInfoAdapter.ChatSessionInfoViewHolder> {
    /**
     * The constructor sets this to 20, replacing the initial 1.
     */
    public int maxCount = 1;
    /**
     * Cached result of the last getItemCount call; bind and click logic read it.
     */
    public int shownCount = 0;
    public Context context;
    public List<IntercomGroupMember> members;
    public OnMemberActionListener listener;
    public boolean showAddButtons = false;

    public ChatSessionInfoAdapter(Context context, List<IntercomGroupMember> members, boolean addButtons) {
        this.context = context;
        this.members = members;
        showAddButtons = addButtons;
        maxCount = 20;
    }
    @Override
    public int getItemCount() {
        // A null or empty list shows no cells at all, not even the buttons.
        if (null == members || members.size() == 0) {
            return 0;
        }
        if (showAddButtons) {
            // With buttons on, 5 members give 5 + 2 = 7 cells, and positions 5 and 6 are remove
            // and add. With 25 members there are 20 cells: positions 18 and 19 are the buttons, so
            // 18 members show.
            if (members.size() - 1 >= maxCount) {
                shownCount = maxCount;
            } else {
                shownCount = members.size() + 2;
            }
        } else {
            // Without buttons the count is the smaller of the list size and maxCount.
            if (members.size() >= maxCount) {
                shownCount =  maxCount;
            } else {
                shownCount = members.size();
            }
        }
        return shownCount;
    }

    public void setShowAddButtons(boolean showAddButtons) {
        this.showAddButtons = showAddButtons;
    }

    @Override
    public void onBindViewHolder(ChatSessionInfoViewHolder holder, int i) {
        // The tag keeps the position last bound into this holder so the click handler can find it.
        holder.mMemberName.setTag(i);
        Logger2.log("ChatSessionInfoAdapter", "i:" + i + " showMaxCount:" + shownCount + " setMaxCount:" + maxCount);
        if (showAddButtons) {
            // The last cell is add and the one before it is remove. Both show only a drawable and
            // hide the name.
            if (shownCount - 1 == i) {
                holder.mMemberIcon.setImageResource(R.drawable.button_add_temp_member_icon);
                holder.mMemberTextIcon.setVisibility(View.INVISIBLE);
                holder.mMemberIcon.setVisibility(View.VISIBLE);
                holder.mMemberName.setText("");
                holder.mMemberName.setVisibility(View.INVISIBLE);
            } else if (shownCount - 2 == i) {
                holder.mMemberIcon.setImageResource(R.drawable.button_remove_temp_member_icon);
                holder.mMemberIcon.setVisibility(View.VISIBLE);
                holder.mMemberTextIcon.setVisibility(View.INVISIBLE);
                holder.mMemberName.setText("");
                holder.mMemberName.setVisibility(View.INVISIBLE);
            } else {
                // Any other position is a member index. It stays inside the list because member
                // cells come before the two buttons.
                IntercomGroupMember member = members.get(i);
                holder.mMemberIcon.setVisibility(View.INVISIBLE);
                holder.mMemberName.setText("" + member.getDisplayName());
                holder.mMemberTextIcon.setText(NumberUtils.getAvatarText(member.getDisplayName()));
                holder.mMemberName.setVisibility(View.VISIBLE);
                holder.mMemberTextIcon.setVisibility(View.VISIBLE);
            }
        } else {
            IntercomGroupMember member = members.get(i);
            holder.mMemberIcon.setVisibility(View.INVISIBLE);
            holder.mMemberName.setText("");
            holder.mMemberName.setText("" + member.getDisplayName());
            holder.mMemberTextIcon.setText(NumberUtils.getAvatarText(member.getDisplayName()));
            holder.mMemberName.setVisibility(View.VISIBLE);
            holder.mMemberTextIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ChatSessionInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_chat_session_info, viewGroup, false);
        return new ChatSessionInfoViewHolder(v);
    }

    public class ChatSessionInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.member_icon)
        public ImageView mMemberIcon;
        @BindView(R.id.member_name)
        public TextView mMemberName;
        @BindView(R.id.member_text_icon)
        public TextView mMemberTextIcon;

        public ChatSessionInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position stored at bind time instead of asking the holder for it.
            Integer o = (Integer) mMemberName.getTag();
            int index = o.intValue();
            Logger2.log("ChatSessionInfoAdapter", "onclick :" + index);
            if (showAddButtons) {
                // Same rule as in binding: last cell is add (1), second last is remove (2),
                // anything else is a member (0).
                boolean isAdd = shownCount - 1 == index;
                boolean isDelete = shownCount - 2 == index;
                if (listener != null) {
                    if (isAdd) {
                        listener.onMemberAction(1, index);
                    } else if (isDelete){
                        listener.onMemberAction(2, index);
                    } else {
                        listener.onMemberAction(0, index);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onMemberAction(0, index);
                }
            }
        }
    }

    public void setOnMemberActionListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * action is 0 for a member, 1 for add and 2 for remove; position is the cell index.
     */
    public interface OnMemberActionListener {
        void onMemberAction(int action,int position);
    }
}
