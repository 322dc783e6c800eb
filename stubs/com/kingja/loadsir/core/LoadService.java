/*
 * Part of a small working replacement for LoadSir (com.kingja.loadsir:loadsir, not served by any
 * registry), written from the app's calls: state pages (loading, empty, error) laid over a content
 * view; a tap on a state page reloads.
 */
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    /**
     * The builder's Callback instances are used as they are, so every LoadService from the same
     * LoadSir shares them; LoadSir itself gives each service its own copy of each callback.
     */
    private final List<Callback> callbacks;
    private final Map<Class<?>, View> pages = new HashMap<>();

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = null;
        for (Callback c : callbacks) {
            if (c.getClass() == callbackClass) callback = c;
        }
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + callbackClass + ") is not registered");
        }
        View page = pages.get(callbackClass);
        if (page == null) {
            page = LayoutInflater.from(target.getContext()).inflate(callback.getLayoutId(), loadLayout, false);
            final Callback pageCallback = callback;
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pageCallback.handleReload(v.getContext(), v) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            loadLayout.addView(page);
            pages.put(callbackClass, page);
        }
        for (Map.Entry<Class<?>, View> entry : pages.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == callbackClass ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
    }
}
