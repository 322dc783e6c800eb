/*
 * Butter Knife binding for WhiteToolbarActivity. After the parent binding runs, the constructor
 * assigns the required toolbar view from source, failing if it is missing or not a Toolbar. unbind
 * nulls it and then the parent's fields; calling unbind twice throws IllegalStateException.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.zxing.R;

public class WhiteToolbarActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    public WhiteToolbarActivity target;

    public WhiteToolbarActivity_ViewBinding(WhiteToolbarActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        WhiteToolbarActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mToolbar = null;
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
