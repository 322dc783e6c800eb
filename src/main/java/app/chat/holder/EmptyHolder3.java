/*
 * Holder that inflates a fixed layout and does nothing else: it binds no content, finds no views
 * and ignores clicks, so the row shows only what the layout itself draws.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;

import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class EmptyHolder3 extends BaseMessageHolder {


    public EmptyHolder3(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindContent(List<MessageInfo> dataList, int position) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return 2131493425;
    }

    @Override
    public void onItemClick() {
    }
}
