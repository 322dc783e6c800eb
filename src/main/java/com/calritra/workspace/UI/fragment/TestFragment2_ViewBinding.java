/*
 * Extends the WhiteToolbarFragmentation binding for TestFragment2. After the parent binds its
 * views, the constructor binds seven buttons, a FrameLayout, a Chronometer and a RecyclerView into
 * the fragment's fields, and it sends clicks from nine buttons to onViewClicked. unbind reverses
 * this by nulling the fields and removing the nine listeners, then calls the parent's unbind.
 */
package com.calritra.workspace.UI.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zxing.R;

public class TestFragment2_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    /**
     * Holds the fragment from construction until unbind; a second unbind finds it null and throws.
     */
    public TestFragment2 target42;

    /**
     * Each clickable view is kept so unbind can detach its listener; button8View and button9View
     * are the only references this class holds to those two buttons, since the fragment has no
     * fields for them.
     */
    public View button1View;
    public View button2View;
    public View button3View;
    public View button4View;
    public View button5View;
    public View button6View;
    public View button7View;
    public View button8View;
    public View button9View;

    @UiThread
    public TestFragment2_ViewBinding(TestFragment2 target, View source) {
        // The parent runs first, so its views are bound before this class adds its own.
        super(target, source);

        this.target42 = target;

        View view;
        // The lookup is required: a layout without button1, or with a non-Button under that id,
        // fails here with a message naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.button1, "field 'mButton1' and method 'onViewClicked'");
        target.mButton1 = Utils.castView(view, R.id.button1, "field 'mButton1'", Button.class);
        button1View = view;
        // All nine listeners call the same onViewClicked, which tells the buttons apart by view
        // id; the debouncing wrapper drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button2, "field 'mButton2' and method 'onViewClicked'");
        target.mButton2 = Utils.castView(view, R.id.button2, "field 'mButton2'", Button.class);
        button2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button3, "field 'mButton3' and method 'onViewClicked'");
        target.mButton3 = Utils.castView(view, R.id.button3, "field 'mButton3'", Button.class);
        button3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // As with the buttons above, the View is kept in button4View as well as cast into the
        // field, because unbind needs it after the field is nulled.
        view = Utils.findRequiredView(source, R.id.button4, "field 'mButton4' and method 'onViewClicked'");
        target.mButton4 = Utils.castView(view, R.id.button4, "field 'mButton4'", Button.class);
        button4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button5, "field 'mButton5' and method 'onViewClicked'");
        target.mButton5 = Utils.castView(view, R.id.button5, "field 'mButton5'", Button.class);
        button5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button6, "field 'mButton6' and method 'onViewClicked'");
        target.mButton6 = Utils.castView(view, R.id.button6, "field 'mButton6'", Button.class);
        button6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button7, "field 'mButton7' and method 'onViewClicked'");
        target.mButton7 = Utils.castView(view, R.id.button7, "field 'mButton7'", Button.class);
        button7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views take no clicks, so each is fetched and typed in one step with no
        // listener.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // button8 and button9 are only click sources, but the lookup still fails if either id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.button8, "method 'onViewClicked'");
        button8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button9, "method 'onViewClicked'");
        button9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target42 first makes a repeated unbind throw instead of nulling the
        // fields twice.
        TestFragment2 target = target42;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target42 = null;

        target.mButton1 = null;
        target.mButton2 = null;
        target.mButton3 = null;
        target.mButton4 = null;
        target.mButton5 = null;
        target.mButton6 = null;
        target.mButton7 = null;
        target.frameLayout = null;
        target.chronometer = null;
        target.mRecyclerView = null;

        // Each listener calls back into the fragment through target, so removing it drops that
        // reference from the button.
        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
        button3View.setOnClickListener(null);
        button3View = null;
        button4View.setOnClickListener(null);
        button4View = null;
        button5View.setOnClickListener(null);
        button5View = null;
        button6View.setOnClickListener(null);
        button6View = null;
        button7View.setOnClickListener(null);
        button7View = null;
        button8View.setOnClickListener(null);
        button8View = null;
        button9View.setOnClickListener(null);
        button9View = null;

        // The parent's unbind runs last, after this class has cleared its own fields and
        // listeners; @CallSuper requires this call.
        super.unbind();
    }
}
