/*
 * Lifecycle base for the intercom page fragments. It inflates getLayoutId(), binds views, then
 * calls the two-argument hook, and releases the bindings when the view is destroyed. onEvent may
 * arrive on any thread; it reposts each event to the main looper so onMessage can touch views.
 */
package com.calritra.workspace.UI.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the intercom page: inflates getLayoutId(), binds the views, then calls
 * onViewCreated(Bundle, View); app events reach onMessage on the main thread.
 */
public abstract class BaseFragment extends app.mvp.BaseFragment {

    public Unbinder unbinder;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread creates the
     * fragment.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    /**
     * This is an overload with the arguments swapped, not the framework callback; subclasses
     * override this one.
     */
    protected void onViewCreated(Bundle savedInstanceState, View view) {
    }

    public void onMessage(int what, Object obj) {
    }

    @Override
    public void onEvent(final int code, final Object data) {
        // Each event is queued, not run immediately, so onMessage may run after the view has been
        // destroyed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onMessage(code, data);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so subclasses see their bound fields.
        onViewCreated(savedInstanceState, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
