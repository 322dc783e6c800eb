package app.media;

import java.util.Set;

/**
 * The choice started from MediaPicker.chooseMimeTypes: which media types may be picked, and
 * whether images and videos exclude each other in one selection.
 */
public final class SelectionModel {
    public final MediaPicker picker;
    public final Set<MimeType> mimeTypes;
    public final boolean mediaTypeExclusive;

    public SelectionModel(MediaPicker picker, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.picker = picker;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }
}
