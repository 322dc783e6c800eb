/*
 * Binds the player_view view to FragmentPreviewVideo.playerView and clears that field on unbind.
 */
package com.calritra.workspace.UI.fragment.preview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calritra.workspace.R;

public class FragmentPreviewVideo_ViewBinding implements Unbinder {
    public FragmentPreviewVideo target;

    @UiThread
    public FragmentPreviewVideo_ViewBinding(FragmentPreviewVideo target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if player_view is missing or is not a PlayerView.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentPreviewVideo target = this.target;
        // unbind can run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
    }
}
