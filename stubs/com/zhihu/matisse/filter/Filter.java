/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): a rule that rejects picked items of some media types (app.picker.ImageSizeFilter and
 * VideoSizeFilter extend it).
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

import app.media.MimeType;

public abstract class Filter {

    /** The media types this filter looks at; items of other types always pass. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item may be picked, otherwise why not. */
    public abstract IncapableCause filter(Context context, Item item);

    /** True when the item is of one of constraintTypes(). */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }
}
