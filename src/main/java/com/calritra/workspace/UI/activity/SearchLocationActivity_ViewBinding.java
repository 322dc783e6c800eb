/*
 * Binds SearchLocationActivity's search box and result list to required views from the layout, and
 * clears them in unbind. A second unbind throws IllegalStateException because target is nulled on
 * the first, and the parent's bindings are cleared last.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zxing.R;

public class SearchLocationActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
    private SearchLocationActivity target;

    public SearchLocationActivity_ViewBinding(SearchLocationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
        target.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'mSearchRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearch = null;
        target.mSearchRecycler = null;

        super.unbind();
    }
}
