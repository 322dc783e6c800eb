/*
 * Base class for dialog fragments that sit at the top of the screen, full width and without
 * dimming. In onCreateView it removes the title, applies the subclass's animation style if there
 * is one, inflates the subclass's layout, binds its views with ButterKnife, and only then calls
 * initView. The window is restyled in onStart, every time the dialog starts. Cancel and save
 * buttons report to the inherited clickListener as 0 and 1.
 */
package com.calritra.workspace.UI.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zxing.R;

import app.dialog.BaseDialogFragment;

public abstract class BaseFragmentDialog extends BaseDialogFragment {

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getAnimStyle() != 0) {
            getDialog().getWindow().getAttributes().windowAnimations = getAnimStyle();
        }
        View view = LayoutInflater.from(getContext()).inflate(getLayoutRes(), container, false);
        // The binder is kept so onDestroyView can release the bindings. A second unbind on the
        // same binder throws.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract void initView(View view);

    public abstract int getLayoutRes();

    @Override
    public void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        // clickListener comes from the parent class. When it is null, button clicks do nothing.
        if (clickListener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_cancel:
                // 0 stands for cancel and 1 for save.
                clickListener.onButtonClick(0);
                break;
            case R.id.btn_save:
                clickListener.onButtonClick(1);
                break;
        }
    }

    /**
     * 0 means keep the default window animation, because onCreateView only overrides the animation
     * when this value is nonzero.
     */
    public int getAnimStyle() {
        return 0;
    }

    public boolean isDialogShowing() {
        if (getDialog() != null)
            return getDialog().isShowing();
        return false;
    }

    /**
     * Runs from onStart, when the dialog's window exists. The window is made transparent, pinned
     * to the top, full width and content height, and undimmed, and it cannot be closed by an
     * outside tap or the back key.
     */
    public void applyWindowStyle() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setDimAmount(0.0f);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
