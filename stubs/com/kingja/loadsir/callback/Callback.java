/*
 * Part of a small working replacement for LoadSir (com.kingja.loadsir:loadsir, not served by any
 * registry), written from the app's calls: state pages (loading, empty, error) laid over a content
 * view; a tap on a state page reloads.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** True when the page handles the tap itself; otherwise the reload listener runs. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** True when the content stays visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    public int getLayoutId() {
        return onCreateView();
    }

    public boolean handleReload(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
