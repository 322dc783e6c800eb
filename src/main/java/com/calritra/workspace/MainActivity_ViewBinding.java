package com.calritra.workspace;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.UI.view.TabButtonLayout;

import org.pjsip.pjsua2.app.R;

/**
 * findRequiredViewAsType throws if either view is missing from the layout or has a different type.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMessageSessionCount = Utils.findRequiredViewAsType(source, R.id.mMessageSessionCount, "field 'mMessageSessionCount'", TextView.class);
        target.mTabButtonLayout = Utils.findRequiredViewAsType(source, R.id.mTabButtonLayout, "field 'mTabButtonLayout'", TabButtonLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // unbind may run only once; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this both fields are null, which is why refreshMessageCount and onDestroy check
        // them.
        target.mMessageSessionCount = null;
        target.mTabButtonLayout = null;
    }
}
