/*
 * Butter Knife binding for WelcomeGuideActivity. The constructor lets the parent binding bind its
 * fields first, then looks up the pager and Start button in source and assigns them, failing if
 * either id is missing or has the wrong type. unbind clears these fields before the parent's; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zxing.R;

public class WelcomeGuideActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    public WelcomeGuideActivity target;

    public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mStart = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStart'", Button.class);
    }

    @Override
    public void unbind() {
        WelcomeGuideActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mViewPager = null;
            target.mStart = null;
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
