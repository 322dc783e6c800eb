/*
 * Shows recent chats for forwarding and either forwards one at once or lets the user pick several
 * and confirm. `initRecyclerView` builds the adapter over `recentChats` and starts a background
 * load of message sessions, which is swapped into that same list on completion. The subtitle's tag
 * carries the mode: the subtitle click listener flips it, and the item click handler reads it. In
 * multi-select, taps fill `selectedChats`, capped at ten, and the confirm button passes that list
 * to `showForwardDialog`. Two EventBus subscribers close the host activity on a
 * `DepartmentRefreshEvent` and open the forward dialog for a `ChatListEvent`'s chats.
 */
package com.calritra.workspace.UI.fragment.forward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.forward.SelectorForwardMemberActivity;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.bean.ChatBean;
import com.calritra.workspace.bean.MessageSession;

import event.ChatListEvent;
import event.DepartmentRefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.SingleClickListener;

import app.util.AccountUtil;
import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.ToastUtils;

import app.forward.BaseForwardFragment;

import app.database.SipDatabaseHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectorForwardChatFragment extends BaseForwardFragment {


    @BindView(R.id.forward_layout)
    public RelativeLayout mForwardLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;
    @BindView(R.id.search_icon)
    public ImageView mSearchIcon;
    @BindView(R.id.search_edit)
    public EditText mSearchEdit;
    @BindView(R.id.delete)
    public ImageView mDelete;
    @BindView(R.id.checkedMemberCount)
    public TextView mCheckedMemberCount;
    @BindView(R.id.confirm)
    public TextView mConfirm;

    /**
     * The adapter is built over this exact list instance, so the loader refills it in place and
     * then notifies the adapter rather than assigning a new list.
     */
    public List<ChatBean> recentChats = new ArrayList<>();
    /**
     * Chats ticked in multi-select mode, in tap order; unticking removes an entry through
     * `List.remove`, which relies on `ChatBean.equals`.
     */
    public List<ChatBean> selectedChats = new ArrayList<>();

    public RecentChatAdapter recentChatAdapter;

    public static SelectorForwardChatFragment newInstance(){
        Bundle bundle = new Bundle();
        SelectorForwardChatFragment fragment = new SelectorForwardChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * EventBus delivers this on the main thread, so the activity can be finished directly; it is
     * skipped when `activity2` is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForwardCompleteEvent(DepartmentRefreshEvent event){
        if (event == null || activity2 == null){
            return;
        }

        activity2.finishAfterTransition();
    }

    /**
     * In BACKGROUND mode the handler may run off the main thread, so the dialog is opened through
     * `runOnUiThread`. The chats list is read only when that runnable runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSelectorChatBeanEvent(ChatListEvent event){
        if (event == null || event.getChats() == null){
            return;
        }
        if (activity2 == null){
            return;
        }

        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               showForwardDialog(event.getChats());
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_selector_forward_chat;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setBackgroundResource(R.color.mainUI);
        setTitle(getString(R.string.text_forward_selector_member));

        // This must come before the subtitle listener can fire, because that listener calls
        // `recentChatAdapter`, which is created here.
        initRecyclerView();

        subtitleView.setVisibility(View.VISIBLE);
        // The label names the mode a tap switches to, not the current mode.
        subtitleView.setText("多选");

        // A tag of "0" on the subtitle marks multi-select mode
        subtitleView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A null tag means single-select, so this tap enters multi-select: it shows the
                // confirm bar and the row check icons. Leaving multi-select does not clear
                // `selectedChats` or any chat's check flag, so those picks show again on re-entry.
                if (subtitleView.getTag() == null){
                    subtitleView.setText("单选");
                    subtitleView.setTag("0");
                    mForwardLayout.setVisibility(View.VISIBLE);
                    recentChatAdapter.setMultiSelectMode(true);
                }else if ("0".equals((String) subtitleView.getTag())){
                    subtitleView.setText("多选");
                    subtitleView.setTag(null);
                    recentChatAdapter.setMultiSelectMode(false);
                    mForwardLayout.setVisibility(View.GONE);
                }
            }
        });

        updateCheckedCount();

    }

    /**
     * Sets the confirm label and fills the count placeholder with the selection size passed as a
     * string. For example, 3 selected chats put "3" into the format resource.
     */
    public final void updateCheckedCount(){
        mConfirm.setText(getString(R.string.text_forward_selector_member));

        String text = String.format(getString(R.string.text_forward_selector_checked_member_count),selectedChats.size()+"");
        mCheckedMemberCount.setText(text);
    }


    /**
     * Hands the live `selectedChats` list to the dialog, which may be empty.
     */
    @OnClick(R.id.confirm)
    public void onViewClicked() {
        showForwardDialog(selectedChats);
    }

    public final void initRecyclerView(){
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        // The adapter shares `recentChats`, so its rows are whatever that list holds at the last
        // notify.
        recentChatAdapter = new RecentChatAdapter(R.layout.item_contact_member2,recentChats);
        mRecyclerview.setAdapter(recentChatAdapter);

        // The header is inflated with no parent and attached by `addHeaderView`. Its item opens
        // `SelectorForwardMemberActivity` to start a new chat.
        @SuppressLint("InflateParams") View headerView = LayoutInflater.from(activity2).inflate(R.layout.selector_forward_header_layout,null , false);
        SetItemView2 createChatItemView = headerView.findViewById(R.id.set_item_view);
        createChatItemView.setItemType(3);
        createChatItemView.setResource("创建聊天");

        recentChatAdapter.addHeaderView(headerView);

        createChatItemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                activity2.startActivity(new Intent(activity2,SelectorForwardMemberActivity.class));
            }
        });

        recentChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // In single-select mode the tapped chat is forwarded at once as a one-element
                // list.
                if (subtitleView.getTag() == null){
                    ChatBean chatBean = recentChatAdapter.getItem(position);
                    List<ChatBean> chatBeanList = new ArrayList<>();
                    chatBeanList.add(chatBean);
                    showForwardDialog(chatBeanList);
                }else {
                    ChatBean _chatBean = recentChatAdapter.getItem(position);
                    // In multi-select mode a tap toggles the chat. Unticking is always allowed,
                    // but ticking is refused with a toast once ten are held. With 10 selected,
                    // tapping an unticked chat changes nothing, while tapping a ticked one drops
                    // the count to 9.
                    if (_chatBean.isCheck()){
                        _chatBean.setCheck(false);
                        selectedChats.remove(_chatBean);
                    }else {
                        if (selectedChats.size()>=10) {
                            ToastUtils.show(activity2, "最多选择10个");
                            return;
                        }
                        _chatBean.setCheck(true);
                        selectedChats.add(_chatBean);
                    }
                    // The full refresh redraws every check icon. The count text is rebuilt the
                    // same way as in `updateCheckedCount`, but the confirm label is left alone.
                    recentChatAdapter.notifyDataSetChanged();
                    String text = String.format(getString(R.string.text_forward_selector_checked_member_count),selectedChats.size()+"");
                    mCheckedMemberCount.setText(text);
                }

            }
        });

        // Reads sessions from the database on a plain thread, and hands the finished list to
        // `ClickUtils.post` for the adapter update.
        new Thread(){
            @Override
            public void run() {
                if (activity2 == null){
                    return;
                }
                String uniqueMark = AccountUtil.getUniqueMark(activity2);

                // Sessions are fetched for the current account, keyed by its unique mark.
                List<MessageSession> orgList = SipDatabaseHelper.getInstance().getMessageSessions(uniqueMark);
               final List<ChatBean> chatBeans = new ArrayList<>();

                if (orgList != null){
                    // Rows appear in the natural order of `MessageSession`.
                    Collections.sort(orgList);

                    for (MessageSession session :
                             orgList) {
                        // Only sessions with type at most 1 and status 0 become rows. Each is
                        // wrapped as a type-0 `ChatBean`, the only type `convert` draws.
                        if (session.getMessageSessionType() <=1){

                            if (session.getStatus() == 0) {

                                ChatBean _chatBean = new ChatBean();
                                _chatBean.setType(0);
                                _chatBean.setMessageSession(session);
                                chatBeans.add(_chatBean);
                            }
                        }

                    }
                }

                ClickUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment's views may have been unbound while the thread ran;
                        // unbinding nulls `mRecyclerview`, and that check stops the update.
                        if (activity2 == null){
                            return;
                        }
                        if (mRecyclerview == null){
                            return;
                        }
                      // Replacing the contents keeps the adapter's list reference valid. When the
                      // database returned null, the list simply ends up empty.
                      recentChats.clear();
                      recentChats.addAll(chatBeans);

                        recentChatAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }


    /**
     * Draws each recent chat as a personal or group row, with a check icon shown only in
     * multi-select mode.
     */
    public class RecentChatAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {

        public boolean multiSelectMode;

        public RecentChatAdapter(int layoutResId, @Nullable List<ChatBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatBean item) {
            // Items of any type other than 0 are not bound here.
            if (item.getType() != 0){
                return;
            }
            // Type 1 is drawn as a group: the personal icon is hidden and the group icon shown,
            // and the reverse for other types. The personal icon's text is the session name passed
            // through `NumberUtils.format`.
            boolean group = item.getMessageSession().getMessageSessionType() == 1;
            helper.setGone(R.id.personal_icon_siv, group);
            helper.setGone(R.id.group_icon_context_meiv, !group);
            helper.setText(R.id.personal_icon_siv,NumberUtils.format(item.getMessageSession().getMessageSessionName()));
            helper.setText(com.zxing.R.id.title,item.getMessageSession().getMessageSessionName()+"");

            // The check image follows `isCheck()`, but it is only visible while `multiSelectMode`
            // is on.
            helper.setGone(R.id.search_checkedMember_miv, !multiSelectMode);
            helper.setImageResource(R.id.search_checkedMember_miv,item.isCheck() ?  R.drawable.sel:R.drawable.un_sel);
        }

        /**
         * Rebinds every row so check icons appear or vanish together.
         */
        public void setMultiSelectMode(boolean multiSelectMode) {
            this.multiSelectMode = multiSelectMode;
            notifyDataSetChanged();
        }

        /**
         * Row holder whose check icon is bound by ButterKnife in its constructor.
         */
        public class RecentChatHolder extends BaseViewHolder{

            @BindView(R.id.search_checkedMember_miv)
            public ImageView checkIcon;

            public RecentChatHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
