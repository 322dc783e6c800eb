/*
 * Wraps a ready-made footer view through the one-argument super constructor; its layout id is 0,
 * and init, bind and click do nothing.
 */
package app.chat.holder;

import android.view.View;

import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class EmptyHolder extends BaseMessageHolder {

    public EmptyHolder(View item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindContent(List<MessageInfo> data, int position) {

    }

    @Override
    public void onItemClick() {

    }
}
