/*
 * Lifecycle base for the group list fragments. It inflates the layout, binds ButterKnife views
 * before initView runs, and releases the bindings when the view is destroyed. onUserVisible fires
 * from three paths: resume, unhide and the visible hint. Each path requires the other visibility
 * conditions too, so it fires only when the fragment is resumed, not hidden and visible to the
 * user.
 */
package com.calritra.workspace.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the group lists: inflates getLayoutId(), binds the views, calls initView, and
 * calls onUserVisible each time the fragment becomes visible to the user.
 */
public abstract class BaseFragment extends app.mvp.BaseFragment {

    public Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState, View v);

    protected void onUserVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initView, so subclasses can use their bound fields there.
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to a fragment that is already shown, for example coming back from
        // another activity.
        if (!isHidden() && getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers being shown again through show/hide transactions while resumed.
        if (!hidden && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers pager tab switches, where the hint changes but the fragment stays resumed.
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field avoids a second unbind, which would throw if onDestroyView ran
            // again.
            unbinder = null;
        }
    }
}
