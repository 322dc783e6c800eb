/*
 * Takes a slot in the list with its own layout and reacts to nothing: init, bind, click and long
 * click all do nothing.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;

import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

/**
 * 不需要处理的条目
 */
public class PlaceholderHolder extends BaseMessageHolder {

    /**
     * The viewType argument is ignored; ChatAdapter passes -1.
     */
    public PlaceholderHolder(Context context, View item, int viewType) {
        super(context, item);
    }

    @Override
    public void bindContent(List<MessageInfo> data, int position) {

    }

    @Override
    public int getLayoutId() {
        return 2131493107;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onItemClick() {


    }

    @Override
    public void onLongClick2(View v) {
    }
}
