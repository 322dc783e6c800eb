/*
 * Binds a HeadItemLayout's two LinearLayout fields by view id: the constructor finds loadmore and
 * notmore in the source view and assigns them, and unbind later sets them back to null.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.LinearLayout;

import com.calritra.workspace.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeadItemLayout_ViewBinding implements Unbinder {
    public HeadItemLayout target;

    public HeadItemLayout_ViewBinding(HeadItemLayout target, View source) {
        this.target = target;

        target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'mLoadMoreLayout'", LinearLayout.class);
        target.mNotMoreLayout = Utils.findRequiredViewAsType(source, R.id.notmore, "field 'mNotMoreLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        HeadItemLayout target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadMoreLayout = null;
        target.mNotMoreLayout = null;

    }
}
