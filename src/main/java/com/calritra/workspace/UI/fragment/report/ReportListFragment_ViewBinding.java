/*
 * Binds the tab indicator, pager and floating button of ReportListFragment after the superclass
 * constructor has run its bindings. On unbind it clears these three fields before handing off to
 * the superclass.
 */
package com.calritra.workspace.UI.fragment.report;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReportListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    public ReportListFragment target;

    @UiThread
    public ReportListFragment_ViewBinding(ReportListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        ReportListFragment target = this.target;
        // The check uses this class's own target, so a second unbind throws before super.unbind is
        // reached again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mFloatingActionButton = null;

        // Runs last, so the base bindings are released only after this class's fields are cleared.
        super.unbind();
    }
}
