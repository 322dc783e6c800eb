/*
 * Renders live message lines as "sender:  content". The content is the content-type text from
 * Message.getContentShow, or the raw content when that text is null or empty.
 */
package com.calritra.workspace.UI.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class LiveRecyclerAdapter extends BaseQuickAdapter<MessageInfo,BaseViewHolder> {

    public LiveRecyclerAdapter(int layoutResId, List<MessageInfo> data) {
        super(layoutResId,data);
    }
    @Override
    public void convert(BaseViewHolder helper, MessageInfo item) {
        String content = Message.getContentShow(getContext(),item.getMessageContentType());
        if(TextUtils.isEmpty(content)){
            content = item.getContent();
        }
        LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
        if(cfg!=null){
            // The login sccid is turned into a string to match the string sender id. For example,
            // sccid 1005 matches fromUid "1005", so the line starts with the self label instead of
            // the sender name. Without a login config, every line uses the sender name.
            if((""+cfg.getSccid()).equals(item.getFromUid())){
                helper.setText(R.id.tv_live,getContext().getString(R.string.intercom_member_Self)+":  "+content);
            }else{
                helper.setText(R.id.tv_live,item.getFromName()+":  "+content);
            }
        }else{
            helper.setText(R.id.tv_live,item.getFromName()+":  "+content);
        }
    }
}
