/*
 * Connects SearchContactActivity's annotated view fields and click handler to the inflated layout,
 * and undoes that in unbind. The constructor looks up each required view by ID, stores it in the
 * target's field, and gives cancel and delete debouncing click listeners that call onViewClicked.
 * unbind nulls those fields, removes the listeners and then lets the parent clear its own
 * bindings.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zxing.R;

public class SearchContactActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
    /**
     * Set to null by the first unbind, which makes any later unbind throw IllegalStateException.
     */
    private SearchContactActivity target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields are cleared.
     */
    private View viewCancel;
    private View viewDelete;

    public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
        // The parent binding runs before this screen's views are looked up.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
        target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancel = null;
        target.mSearchEdit = null;
        target.mSearchIcon = null;
        target.mDelete = null;
        target.mRecyclerView = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;

        super.unbind();
    }
}
