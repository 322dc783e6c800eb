/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): where a photo taken from the picker goes (public or app storage, the FileProvider
 * authority, the sub-directory). The replacement picker takes no photos and only keeps it.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority) {
        this(isPublic, authority, null);
    }

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
