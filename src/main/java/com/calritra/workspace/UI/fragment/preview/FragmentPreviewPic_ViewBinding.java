/*
 * Binds the image_view view from the inflated layout to FragmentPreviewPic.imageView and clears
 * that field on unbind.
 */
package com.calritra.workspace.UI.fragment.preview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

import uk.co.senab.photoview.PhotoView;

public class FragmentPreviewPic_ViewBinding implements Unbinder {
    public FragmentPreviewPic target;

    @UiThread
    public FragmentPreviewPic_ViewBinding(FragmentPreviewPic target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a PhotoView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentPreviewPic target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
