/*
 * Binds a CustomBean to a banner page by putting its image resource into the page's ImageView,
 * then fades that image in from fully transparent to opaque over 1.5 seconds.
 */
package app.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.CustomBean;

import com.zhpan.bannerview.holder.ViewHolder;

public class ImageItemDelegate implements ViewHolder<CustomBean> {

    public interface Listener{}

    public void setListener(Listener listener) {
    }

    @Override
    public int getLayoutId() {
        // item layout resource
        return 2131493350;
    }

    @Override
    public void onBind(View view, CustomBean data, final int pos, int viewType) {
        final ImageView imageView = view.findViewById(R.id.iv_img);
        imageView.setImageResource(data.getImageRes());

        // fade the image in
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
        alpha.setDuration(1500);
        alpha.start();
    }
}
