/*
 * Looks up the three views of a TaskListFragment layout in a given root view, stores them in the
 * fragment's fields, and clears those fields again on unbind, with the parent binding doing its
 * part first on bind and last on unbind.
 */
package com.calritra.workspace.UI.fragment.task;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TaskListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {

    public TaskListFragment target;

    public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, 2131297170, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, 2131297918, "field 'mViewPager'", ViewPager.class);
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, 2131296854, "field 'mFloatingActionButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        TaskListFragment target = this.target;
        // A null target means unbind has already run, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mFloatingActionButton = null;

        super.unbind();
    }
}
