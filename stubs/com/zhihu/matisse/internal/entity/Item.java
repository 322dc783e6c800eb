/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): one picked media item, its content uri and its size in bytes.
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    public final Uri uri;
    public final long size;

    public Item(Uri uri, long size) {
        this.uri = uri;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
