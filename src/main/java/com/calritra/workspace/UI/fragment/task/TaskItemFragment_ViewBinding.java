/*
 * Binds the three views a TaskItemFragment needs, the state view, the list and the pull-to-refresh
 * container, from its layout into the fragment's fields, checking each against its expected type.
 * unbind nulls those fields again.
 */
package com.calritra.workspace.UI.fragment.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.R;

public class TaskItemFragment_ViewBinding implements Unbinder
{
	public TaskItemFragment target;

	public TaskItemFragment_ViewBinding(TaskItemFragment target, View source)
	{
		this.target = target;

		target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'",
				StateView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
				RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'",
				TwinklingRefreshLayout.class);
	}

	@Override
	public void unbind()
	{
		TaskItemFragment target = this.target;
		// Throws on a second unbind, since the first one clears the target.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mStateView = null;
		target.mRecyclerView = null;
		target.mRefreshLayout = null;
	}
}
