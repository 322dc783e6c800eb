/*
 * Abstract base for presenter-driven fragments that have a StateView, bound by the state_view id.
 */
package com.calritra.workspace.UI.fragment.work;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;

import app.base.BaseFragment2;
import app.mvp.MvpPresenter;

public abstract class StateViewFragment<T extends MvpPresenter> extends BaseFragment2<T> {
    @BindView(R.id.state_view)
    public StateView mStateView;
}
