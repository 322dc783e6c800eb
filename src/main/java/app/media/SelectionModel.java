package app.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The choice started from MediaPicker.chooseMimeTypes: which media types may be picked, and
 * whether images and videos exclude each other in one selection, then the options set one by one
 * and forResult, which opens the picker screen (MatisseActivity) for this selection. Its result
 * Intent is read with MediaPicker.obtainResult / obtainPathResult.
 */
public final class SelectionModel {
    /** The selection the picker screen opened last works on. */
    public static SelectionModel current;

    public final MediaPicker picker;
    public final Set<MimeType> mimeTypes;
    public final boolean mediaTypeExclusive;

    public boolean countable;
    public boolean capture;
    public boolean originalEnable;
    public boolean showSingleMediaType;
    public boolean autoHideToolbarOnSingleTap;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public int gridExpectedSize;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public int maxOriginalSize;
    public float thumbnailScale;
    public final List<Filter> filters = new ArrayList<>();
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;

    public SelectionModel(MediaPicker picker, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.picker = picker;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionModel countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionModel capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionModel originalEnable(boolean originalEnable) {
        this.originalEnable = originalEnable;
        return this;
    }

    public SelectionModel showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionModel autoHideToolbarOnSingleTap(boolean autoHide) {
        this.autoHideToolbarOnSingleTap = autoHide;
        return this;
    }

    public SelectionModel captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionModel maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionModel addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionModel gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionModel restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionModel thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionModel maxOriginalSize(int size) {
        this.maxOriginalSize = size;
        return this;
    }

    public SelectionModel imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionModel setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
        return this;
    }

    public SelectionModel setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
        return this;
    }

    /**
     * Opens the picker screen; its result comes back to the fragment when the picker was made
     * with one, otherwise to the activity, with this requestCode.
     */
    public void forResult(int requestCode) {
        Activity activity = picker.getActivity();
        if (activity == null) {
            return;
        }
        current = this;
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = picker.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
