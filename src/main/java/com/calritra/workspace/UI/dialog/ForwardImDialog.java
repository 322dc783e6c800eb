/*
 * Confirmation dialog for forwarding chat items. It shows the chosen chats together with a title,
 * a text field and a switch. The constructor copies the given chats into chatList, and onCreate
 * builds the list after super.onCreate, which must already have bound mRecyclerView. setChatList
 * replaces the contents and rebuilds the list only after onCreate has built it once. Cancel
 * dismisses the dialog, and save reports the switch state to the inherited listener without
 * dismissing.
 */
package com.calritra.workspace.UI.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.ChatBean;
import com.zxing.R;

import app.dialog.LayoutDialog;
import log.Logger2;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ForwardImDialog extends LayoutDialog {


    /**
     * Set by initWindow.
     */
    public Window window = null;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.mEdit)
    public EditText mEdit;

    @BindView(R.id.content)
    public TextView mTextView;

    @BindView(R.id.mSeekBar)
    public Switch mSeekBar;

    /**
     * The dialog's own copy of the chats: the caller's list is copied in, so later changes to it
     * do not show up here.
     */
    public List<ChatBean> chatList=new ArrayList<>();
    public ChatAdapter adapter;

    /**
     *
     * @param chatBeanList  转发的聊天集合，也有可能是一个
     */
    public ForwardImDialog(Context context, List<ChatBean> chatBeanList) {
        super(context, R.style.baoguang_dialog_normal, R.layout.dialog_forward_im);
        // A null list leaves the dialog with no chats.
        if(chatBeanList!=null){
            this.chatList.addAll(chatBeanList);
        }
    }

    public final void initList() {
        // The layout depends on the count. One chat gives a vertical list, where ChatAdapter also
        // shows the full name. Three chats give a five-column grid without names.
        if(chatList.size()==1){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }else{
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        }
        // A new adapter is created on every call, and its data is chatList itself.
        adapter = new ChatAdapter(R.layout.layout_item_im_recent_or_group, chatList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Centres the window and sizes it to 70% of the display width. For example, 1080 px gives 1080
     * * 7 / 10 = 756, computed in integer arithmetic. The dialog also cannot be closed by an
     * outside tap or the back key.
     */
    public void initWindow() {
        window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 7/10); //宽度设置为屏幕的0.7
        Logger2.log("IOSDialog", "width:" + d.getWidth() + " , " + p.width);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);     //设置生效
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_save:
                // listener is inherited. While it is null, save does nothing.
                if (listener != null) {
                    // Reports the switch's checked state as the result.
                    listener.onResult(mSeekBar.isChecked());
                }
                break;
        }
    }

    public void setChatList(List<ChatBean> chatBeanList) {
        chatList.clear();
        if(chatBeanList!=null){
            this.chatList.addAll(chatBeanList);
        }
        // A non-null adapter means initList has already run and the views are bound. Before that,
        // the new chats are only stored and onCreate shows them.
        if(adapter!=null){
            initList();
        }
    }


    public class ChatAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {

        public ChatAdapter(int layoutResId, List<ChatBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatBean item) {
            // Full names appear only when exactly one chat is shown.
            boolean showName=getData().size()==1;
            helper.setGone(R.id.name2,!showName);

            // Type 0 is a message session: session type 1 shows the group icon, and any other
            // session type shows the NumberUtils.shortName form of its name. Type 1 always shows
            // the group icon. Type 3 shows the department user's short name. For any other type
            // nothing is set, so a recycled row keeps its earlier content.
            switch (item.getType()){
                case 0:
                    boolean isGroup=item.getMessageSession().getMessageSessionType()==1;
                    helper.setVisible(R.id.name_top,!isGroup);

                    helper.setVisible(R.id.chat_icon,isGroup);
                    if(!isGroup){
                        helper.setText(R.id.name_top, NumberUtils.shortName(item.getMessageSession().getMessageSessionName()) );
                    }
                    if(showName){
                        helper.setText(R.id.name2, item.getMessageSession().getMessageSessionName());
                    }
                    break;
                case 1:
                    helper.setVisible(R.id.name_top,false);
                    helper.setVisible(R.id.chat_icon,true);

                    helper.setText(R.id.name_top, "" );
                    if(showName){
                        helper.setText(R.id.name2, item.getIntercomGroup().getGroupName());
                    }

                    break;
                case 3:
                    helper.setVisible(R.id.name_top,true);
                    helper.setVisible(R.id.chat_icon,false);

                    helper.setText(R.id.name_top, NumberUtils.shortName(item.getDepartmentUser().getDisplayName()) );
                    if(showName){
                        helper.setText(R.id.name2, item.getDepartmentUser().getDisplayName());
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing before the views are bound or after unbind. Because of the string
     * concatenation, a null title shows as the text "null".
     */
    public void setTitle(String title) {
        if(mTextView!=null){
            mTextView.setText(""+title);
        }
    }
}
