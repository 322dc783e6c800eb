/*
 * A small working replacement for StateView (com.github.nukc.stateview), which no registry serves,
 * written from the app's calls: an empty placeholder view that, on showEmpty/showRetry/showLoading,
 * inflates the layout named by its emptyResource/retryResource/loadingResource attribute (or the
 * layout base_empty/base_retry/base_loading) into its parent in its own place; showContent hides it.
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StateView extends View {

    public static final int EMPTY = 0;
    public static final int RETRY = 1;
    public static final int LOADING = 2;

    public interface OnInflateListener {
        void onInflate(int viewType, View view);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final int[] resources = new int[3];
    private final View[] views = new View[3];
    private OnInflateListener inflateListener;
    private OnRetryClickListener retryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String[] names = {"emptyResource", "retryResource", "loadingResource"};
        String[] defaults = {"base_empty", "base_retry", "base_loading"};
        for (int i = 0; i < 3; i++) {
            // The default layouts are looked up by name in the app's own package, and in inflate
            // an id of 0 falls back to a bare FrameLayout. The library ships base_empty,
            // base_retry and base_loading itself, so its defaults always exist.
            resources[i] = context.getResources().getIdentifier(defaults[i], "layout", context.getPackageName());
        }
        if (attrs != null) {
            for (int a = 0; a < attrs.getAttributeCount(); a++) {
                for (int i = 0; i < 3; i++) {
                    if (names[i].equals(attrs.getAttributeName(a))) {
                        resources[i] = attrs.getAttributeResourceValue(a, resources[i]);
                    }
                }
            }
        }
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setOnInflateListener(OnInflateListener listener) {
        inflateListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
        for (View view : views) {
            if (view != null) view.setVisibility(GONE);
        }
    }

    public View showEmpty() {
        return show(EMPTY);
    }

    public View showRetry() {
        return show(RETRY);
    }

    public View showLoading() {
        return show(LOADING);
    }

    private View show(int type) {
        View view = views[type];
        if (view == null) {
            view = inflate(type);
        }
        for (int i = 0; i < 3; i++) {
            if (views[i] != null) views[i].setVisibility(i == type ? VISIBLE : GONE);
        }
        return view;
    }

    private View inflate(final int type) {
        ViewGroup parent = (ViewGroup) getParent();
        View view = resources[type] != 0
                ? LayoutInflater.from(getContext()).inflate(resources[type], parent, false)
                : new FrameLayout(getContext());
        if (parent != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int index = parent.indexOfChild(this);
            if (params != null) {
                parent.addView(view, index, params);
            } else {
                parent.addView(view, index);
            }
        }
        views[type] = view;
        if (type == RETRY) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryClickListener != null) {
                        showLoading();
                        retryClickListener.onRetryClick();
                    }
                }
            });
        }
        if (inflateListener != null) {
            inflateListener.onInflate(type, view);
        }
        return view;
    }
}
