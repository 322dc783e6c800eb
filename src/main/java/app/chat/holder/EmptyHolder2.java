/*
 * Placeholder holder that binds nothing and ignores clicks. getLayoutId returns 0, and it uses the
 * single-argument base constructor, which takes no context.
 */
package app.chat.holder;

import android.view.View;

import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class EmptyHolder2 extends BaseMessageHolder{
    public EmptyHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {

    }

    @Override
    public void onItemClick() {

    }
}
