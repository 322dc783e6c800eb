/*
 * Wires the forward-selector's three destination views to its onViewClicked handler without
 * binding any fields. Each view is required and gets its own debouncing listener that passes the
 * clicked view through, so the fragment tells the destinations apart by view id. The views are
 * kept so unbind can detach the listeners.
 */
package com.calritra.workspace.UI.fragment.selector;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreno.demo.R;

public class ForwardSelectorFragment_ViewBinding implements Unbinder {
    public ForwardSelectorFragment target;
    /**
     * The three view references exist only so unbind can remove their listeners later.
     */
    public View mineView;
    public View groupView;
    public View departmentView;

    public ForwardSelectorFragment_ViewBinding(final ForwardSelectorFragment target, View view) {
        this.target = target;
        // Throws if the layout lacks this id; the text describes the binding for the error
        // message.
        this.mineView = Utils.findRequiredView(view, R.id.mine, "method 'onViewClicked'");
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does
        // not start two selector fragments.
        this.mineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        this.groupView = Utils.findRequiredView(view, R.id.group, "method 'onViewClicked'");
        this.groupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        this.departmentView = Utils.findRequiredView(view, R.id.department, "method 'onViewClicked'");
        this.departmentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and fails instead of silently passing.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Removing the listeners drops the anonymous classes that capture the fragment, so the
            // views no longer reach it.
            this.mineView.setOnClickListener(null);
            this.mineView = null;
            this.groupView.setOnClickListener(null);
            this.groupView = null;
            this.departmentView.setOnClickListener(null);
            this.departmentView = null;
        }
    }
}
